/*
 * Shows a first-launch prompt with two panels in one layout. The get button hides the load panel
 * and shows the regist panel. Ignore closes the screen, and the register link opens
 * RegisterActivity and closes this one. Every exit goes through the overridden finish, so each one
 * plays the same close animation.
 */
package com.fentalix.woyaolicai.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.woyaolicai.R;

/**
 * 首次登陆
 * 
 */
public class FirstLoadActivity extends FragmentActivity implements
		OnClickListener {
	private RelativeLayout load, regist;
	private TextView getf, ignore,registeraccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_firstload);
		initView();
	}

	private void initView() {
		load = (RelativeLayout) findViewById(R.id.first_load);
		regist = (RelativeLayout) findViewById(R.id.first_regist);
		getf = (TextView) findViewById(R.id.main_load_get);
		ignore = (TextView) findViewById(R.id.main_load_ignore);
		registeraccount = (TextView) findViewById(R.id.registeraccount);
		// Sets the starting state explicitly, so only the first panel shows whatever the layout's
		// defaults are.
		load.setVisibility(View.VISIBLE);
		regist.setVisibility(View.GONE);
		getf.setOnClickListener(this);
		ignore.setOnClickListener(this);
		registeraccount.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_load_get:// 领奖
			load.setVisibility(View.GONE);
			regist.setVisibility(View.VISIBLE);
			break;
		case R.id.main_load_ignore:
			finish();
			break;
		case R.id.registeraccount:
			Intent intent = new Intent(getBaseContext(), RegisterActivity.class);
			startActivity(intent);
			// Closing here means back from the registration screen does not return to this prompt.
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.activity_close);
	}
}
