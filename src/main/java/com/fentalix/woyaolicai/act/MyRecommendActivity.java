/*
 * Shows the user's invitation code and offers two actions: share the code through the system
 * chooser, or open the invitation record list. The code is read from the launching intent once in
 * onCreate, before initView, because both initView and onClick read the invitationCode field. When
 * the extra is absent, the code label keeps its layout text and the invite button shows a
 * network-error toast instead of sharing.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.constant.URLConstant;
import com.fentalix.woyaolicai.util.ToastUtil;

/**
 * 我的推荐页面：显示邀请码，可邀请好友、查看邀请记录
 */
public class MyRecommendActivity extends Activity implements View.OnClickListener {

	private ImageView back;
	private TextView inviteCode;
	private View invite;
	private View inviteRecord;
	private String invitationCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myrecommend);
		// MeFragment传来的邀请码，未加载到账户信息时为null
		invitationCode = getIntent().getStringExtra("yaoqingma");
		initView();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.act_myinvest_back);
		inviteCode = (TextView) findViewById(R.id.yourinvitecode);
		invite = findViewById(R.id.btn_yaoqing);
		inviteRecord = findViewById(R.id.inviterecode);
		if (invitationCode != null) {
			inviteCode.setText(invitationCode);
		}
		back.setOnClickListener(this);
		invite.setOnClickListener(this);
		inviteRecord.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_myinvest_back:
			finish();
			break;
		case R.id.btn_yaoqing:
			if (invitationCode == null) {
				ToastUtil.showToast("网络连接失败，请检查您的网络");
				break;
			}
			// 通过系统分享发送邀请码和注册地址
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			// The shared text is the code followed by the share link, e.g. code AB12 gives
			// 注册时填写我的邀请码AB12，一起来理财： plus URLConstant.Get_Share.
			share.putExtra(Intent.EXTRA_TEXT, "注册时填写我的邀请码" + invitationCode
					+ "，一起来理财：" + URLConstant.Get_Share);
			// createChooser shows the app picker on every tap instead of reusing a remembered
			// default app.
			startActivity(Intent.createChooser(share, "邀请好友"));
			break;
		case R.id.inviterecode:
			startActivity(new Intent(this, InvitationRecordActivity.class));
			break;
		default:
			break;
		}
	}
}
