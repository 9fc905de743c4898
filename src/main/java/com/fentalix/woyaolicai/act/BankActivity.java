/*
 * Lets the user pick an opening bank from a radio group and saves it to BindCardConstant only when
 * they confirm. Checking a button records its text and id in fields. The complete button copies
 * those values to BindCardConstant.bankName and rbId, while the back button discards them. When
 * the screen opens again, the stored rbId re-checks the button chosen before.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.constant.BindCardConstant;
import com.fentalix.woyaolicai.util.ToastUtil;

/**
 * 银行选择界面
 * 
 */
public class BankActivity extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{

	private Context context=this;
	private ImageView back;
	private TextView complete;
	private RadioGroup group;
	
	//选中的银行名称和radiobutton的id
	private String bankName;
	private int rbId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bank);
		initView();
		
		settingContent();
	}

	/**
	 * 设置已选中的银行
	 */
	private void settingContent() {
		// An rbId of 0 means no bank has been confirmed yet. The check listener is already
		// registered in initView, so setChecked here fires onCheckedChanged and refills bankName
		// and rbId. Confirming again without touching the list therefore keeps the previous bank.
		if (BindCardConstant.rbId!=0) {
			RadioButton rb=(RadioButton) group.findViewById(BindCardConstant.rbId);
			rb.setChecked(true);
		}
	}

	private void initView() {
		back=(ImageView) findViewById(R.id.act_bank_back);
		complete=(TextView) findViewById(R.id.act_bank_complete);
		group=(RadioGroup) findViewById(R.id.act_bank_group);
		
		back.setOnClickListener(this);
		complete.setOnClickListener(this);
		
		group.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_bank_back:
			finish();
			break;
		case R.id.act_bank_complete:
			// bankName stays null until some button has been checked.
			if (bankName==null) {
				ToastUtil.showToastInShort("您还没有选择开户银行");
			}else {
				BindCardConstant.bankName=bankName;
				BindCardConstant.rbId=rbId;
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton rb=(RadioButton) group.findViewById(checkedId);
		bankName=rb.getText().toString();
		rbId=checkedId;
	}
}
