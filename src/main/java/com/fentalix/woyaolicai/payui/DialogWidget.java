/*
 * Dialog with the platform's translucent, title-less fullscreen theme, whose whole content is the
 * view passed in at construction.
 */
package com.fentalix.woyaolicai.payui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * 全屏的对话框，内容是传入的视图（如支付密码框）
 */
public class DialogWidget extends Dialog {

	public DialogWidget(Activity activity, View view) {
		super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		setContentView(view);
	}
}
