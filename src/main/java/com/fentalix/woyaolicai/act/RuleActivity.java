/*
 * Full-screen page without a title bar that shows the rules layout and closes when its image is
 * tapped.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.fentalix.woyaolicai.R;

public class RuleActivity extends Activity {
	private ImageView rule_ib;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android rejects the call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_rule);
		initView();
	}

	private void initView() {
		rule_ib = (ImageView) findViewById(R.id.act_rule_ib);
		rule_ib.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
