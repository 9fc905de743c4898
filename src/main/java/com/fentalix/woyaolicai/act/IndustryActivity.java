/*
 * Lets the user pick one industry from a radio group. On confirm it stores the chosen button's
 * label in the shared WriteConstant.industry and closes; back closes without storing. The selected
 * id is tracked through the checked-change listener, not read from the group at click time.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.constant.WriteConstant;
import com.fentalix.woyaolicai.util.ToastUtil;

/**
 * 行业页面
 * 
 */
public class IndustryActivity extends Activity implements OnClickListener,RadioGroup.OnCheckedChangeListener {
	private Context context = this;
	private ImageView back;
	private RadioGroup group;
	private TextView sure;
	/**
	 * Holds 0 until the user checks a button; the confirm handler treats a failed lookup as
	 * nothing chosen.
	 */
	private int checkId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_industry);
		initView();
	}
	
	private void initView() {
		back = (ImageView) findViewById(R.id.act_industry_back);
		group = (RadioGroup)findViewById(R.id.act_industry_group);
		sure = (TextView)findViewById(R.id.act_industry_sure);
		back.setOnClickListener(this);
		group.setOnCheckedChangeListener(this);
		sure.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		 checkId = checkedId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_industry_back:
			finish();
			break;
		case R.id.act_industry_sure:
			//遍历group 拿到被选中对象
			RadioButton rb = (RadioButton)group.findViewById(checkId);
			if(rb == null){
				ToastUtil.showToast("请选择行业");
				break;
			}
			WriteConstant.industry = rb.getText().toString();
			finish();
			break;
		}
	}
}
