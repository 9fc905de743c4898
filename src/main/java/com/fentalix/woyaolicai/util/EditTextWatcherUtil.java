/*
 * Reformats a card-number field in place after every edit, regrouping the characters in fours and
 * keeping the caret after the same digit.
 */
package com.fentalix.woyaolicai.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡号输入框：每四位数字插入一个分隔符，如"6222 0202 0000 1234"
 */
public class EditTextWatcherUtil implements TextWatcher {

	private EditText editText;
	private String separator;
	// 自己改写文本时不再处理
	private boolean isFormatting;

	public EditTextWatcherUtil(EditText editText, String separator) {
		this.editText = editText;
		this.separator = separator;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (isFormatting) {
			return;
		}
		String text = s.toString();
		// All separators are stripped first, so typed, pasted or deleted text is always regrouped
		// from scratch.
		String digits = text.replace(separator, "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				sb.append(separator);
			}
			sb.append(digits.charAt(i));
		}
		String formatted = sb.toString();
		// Returning when nothing changed avoids a needless replace and the caret jump it would
		// cause.
		if (formatted.equals(text)) {
			return;
		}
		// 光标保持在原来那一位数字之后
		int cursor = Math.max(editText.getSelectionEnd(), 0);
		int before = text.substring(0, Math.min(cursor, text.length())).replace(separator, "").length();
		// Example with separator " " and the caret after "1234 5": before is 5, (5-1)/4 adds one
		// separator, so position is 6, directly after the fifth digit.
		int position = before + (before > 0 ? (before - 1) / 4 * separator.length() : 0);
		// replace fires afterTextChanged again; the flag makes that nested call return at once.
		isFormatting = true;
		s.replace(0, s.length(), formatted);
		isFormatting = false;
		editText.setSelection(Math.min(position, s.length()));
	}
}
