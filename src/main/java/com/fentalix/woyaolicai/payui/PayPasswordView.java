/*
 * Builds a pay-password panel from a layout. It shows the amount and wires the ten digit keys,
 * delete and cancel to one click handler, recording digits in a StringBuilder mirrored by six
 * masked boxes. When the sixth digit arrives, the entry is cleared and passed to OnPayListener
 * together with the keyboard and progress bar; getView returns the panel for the caller to host.
 */
package com.fentalix.woyaolicai.payui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentalix.woyaolicai.R;

/**
 * 支付密码框：显示金额，用数字键盘输入六位密码，输满六位即回调 onSurePay
 */
public class PayPasswordView implements View.OnClickListener {

	/** 键盘 0-9 的按键 id，下标即数字 */
	private static final int[] KEY_IDS = { R.id.pay_keyboard_zero, R.id.pay_keyboard_one,
			R.id.pay_keyboard_two, R.id.pay_keyboard_three, R.id.pay_keyboard_four,
			R.id.pay_keyboard_five, R.id.pay_keyboard_sex, R.id.pay_keyboard_seven,
			R.id.pay_keyboard_eight, R.id.pay_keyboard_nine };
	/**
	 * The number of boxes sets the password length: boxes.length limits entry and triggers the
	 * callback.
	 */
	private static final int[] BOX_IDS = { R.id.pay_box1, R.id.pay_box2, R.id.pay_box3,
			R.id.pay_box4, R.id.pay_box5, R.id.pay_box6 };

	private View mView;
	private TextView[] boxes = new TextView[BOX_IDS.length];
	private LinearLayout keyBoard;
	private ProgressBar pBar;
	private StringBuilder password = new StringBuilder();
	private OnPayListener listener;

	public interface OnPayListener {
		/** 输满六位密码；keyBoard 和 pBar 供调用者切换键盘与进度条 */
		void onSurePay(String password, LinearLayout keyBoard, ProgressBar pBar);

		void onCancelPay();
	}

	/**
	 * Each call creates a new panel, and the listener is called without a null check on every
	 * cancel and completed entry.
	 */
	public static PayPasswordView getInstance(String monney, Context context, OnPayListener listener) {
		return new PayPasswordView(monney, context, listener);
	}

	private PayPasswordView(String monney, Context context, OnPayListener listener) {
		this.listener = listener;
		mView = View.inflate(context, R.layout.item_paypassword, null);
		((TextView) mView.findViewById(R.id.pay_content)).setText(monney);
		keyBoard = (LinearLayout) mView.findViewById(R.id.keyboard);
		pBar = (ProgressBar) mView.findViewById(R.id.bottom_pb);
		for (int i = 0; i < BOX_IDS.length; i++) {
			boxes[i] = (TextView) mView.findViewById(BOX_IDS[i]);
		}
		for (int id : KEY_IDS) {
			mView.findViewById(id).setOnClickListener(this);
		}
		mView.findViewById(R.id.pay_keyboard_del).setOnClickListener(this);
		mView.findViewById(R.id.pay_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.pay_cancel) {
			listener.onCancelPay();
			return;
		}
		if (id == R.id.pay_keyboard_del) {
			if (password.length() > 0) {
				password.deleteCharAt(password.length() - 1);
				// After deleting, the length equals the index of the box that held the removed
				// digit; going from 3 digits to 2 clears boxes[2].
				boxes[password.length()].setText("");
			}
			return;
		}
		for (int i = 0; i < KEY_IDS.length; i++) {
			// The index i is the digit itself, and presses after the sixth digit are ignored by
			// the length check.
			if (KEY_IDS[i] == id && password.length() < boxes.length) {
				password.append(i);
				boxes[password.length() - 1].setText("●");
			}
		}
		// This can be true only right after a digit has filled the last box, because the delete
		// and cancel paths return earlier.
		if (password.length() == boxes.length) {
			String psw = password.toString();
			// 清空已输入的密码，失败后可重新输入
			password.setLength(0);
			for (TextView box : boxes) {
				box.setText("");
			}
			listener.onSurePay(psw, keyBoard, pBar);
		}
	}

	public View getView() {
		return mView;
	}
}
