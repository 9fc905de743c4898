/*
 * Thin subclass that forwards its two constructors to de.hdodenhof.circleimageview.CircleImageView
 * and adds no behaviour. The three-argument style constructor is not declared here.
 */
package com.fentalix.woyaolicai.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 
 * <p>
 * Description:圆形头像，基于de.hdodenhof.circleimageview（只支持CENTER_CROP）
 * <p>
 * 
 * 
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
