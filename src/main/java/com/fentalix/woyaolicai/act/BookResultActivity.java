/*
 * Confirmation screen shown after a successful reservation. Its confirm button opens MainActivity
 * and finishes this screen, so pressing back does not return here.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fentalix.woyaolicai.R;

public class BookResultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bookresult);
		initView();
	}
	
	private void initView() {
		TextView sure = (TextView) findViewById(R.id.investresultsure);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
}
