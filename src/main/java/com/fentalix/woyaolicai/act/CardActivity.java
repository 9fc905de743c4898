/*
 * Shows the user's bound bank card, or a prompt to add one. onCreate reads MeFragment.isBindCard:
 * when it is true, the activity posts a request for the card and CardListener sets the bank icon
 * and card number. Otherwise only the add row shows, and tapping it opens BindCardActivity. The
 * icon comes from bankMaps, which is built before the request is sent so the reply can look up
 * bank codes.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.CardDataInfo;
import com.fentalix.woyaolicai.bean.CardInfo;
import com.fentalix.woyaolicai.fragment.MeFragment;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.HashMap;

/**
 * 我的银行卡
 * 
 */
public class CardActivity extends Activity implements View.OnClickListener {

	private ImageView back, bankIcon;
	private TextView bankName;
	private LinearLayout addLinear, bankLinear;
	private Context context = this;
	/**
	 * Set to this instance in onCreate and exposed statically.
	 */
	public static CardActivity cardActivity;
	private CardInfo cardInfo;
	private CardDataInfo cardDataInfo;
	// 绑定的银行对应的资源
	private HashMap<String, Integer> bankMaps = new HashMap<String, Integer>();
	/**
	 * The order must match the banks string array, because the i-th name gets the i-th icon, and
	 * that array may not be longer than these ten entries.
	 */
	private int[] imgs = { R.drawable.bank_icbc, R.drawable.bank_ccb,
			R.drawable.bank_boc, R.drawable.bank_abc, R.drawable.bank_ceb,
			R.drawable.bank_cmbc, R.drawable.bank_sdb, R.drawable.bank_psbc,
			R.drawable.bank_ccbx, R.drawable.bank_cib };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_card);
		cardActivity = (CardActivity) context;
		initView();
		// Runs before settingContent, so bankMaps is full when the reply reaches CardListener.
		initBankMaps();
		settingContent();
	}

	private void initBankMaps() {
		String[] bankArray = getResources().getStringArray(R.array.banks);
		for (int i = 0; i < bankArray.length; i++) {
			bankMaps.put(bankArray[i], imgs[i]);
		}
	}

	private void settingContent() {
		if (MeFragment.isBindCard) {
			bankLinear.setVisibility(View.VISIBLE);
			addLinear.setVisibility(View.GONE);
			sendBindBank();
		} else {
			bankLinear.setVisibility(View.GONE);
			addLinear.setVisibility(View.VISIBLE);
		}
	}

	// 绑定的银行卡
	private void sendBindBank() {
		MyStringRequest request = new MyStringRequest(Method.POST,
				"http://api.licai-server.example/bank/mybank", new CardListener(), new CardErrorListener());
		MyApplication.getHttpRequestQueue().add(request);
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.act_card_back);
		bankIcon = (ImageView) findViewById(R.id.act_card_bankicon);
		bankName = (TextView) findViewById(R.id.act_card_bankname);
		addLinear = (LinearLayout) findViewById(R.id.act_card_add_linear);
		bankLinear = (LinearLayout) findViewById(R.id.act_card_bank_linear);

		back.setOnClickListener(this);
		addLinear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Stays null for the back button, so only the add row starts a new screen.
		Class<?> clazz = null;
		switch (v.getId()) {
		case R.id.act_card_back:
			finish();
			break;
		case R.id.act_card_add_linear:
			clazz = BindCardActivity.class;
			break;
		}
		if (clazz != null) {
			startActivity(new Intent(context, clazz));
		}
	}

	class CardListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			cardInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response),
					CardInfo.class);
			if (cardInfo != null) {
				// The status arrives as a string and is parsed: 0 shows the server's message, 200
				// fills the card view, and other values are ignored.
				switch (Integer.parseInt(cardInfo.getStatus())) {
				case 0:
					ToastUtil.showToastInShort(cardInfo.getInfo());
					break;
				case 200:
					cardDataInfo = cardInfo.getData();
					if (cardDataInfo != null) {
						// A bank code missing from bankMaps keeps the layout's default icon, while
						// the card number still shows.
						if (bankMaps.containsKey(cardDataInfo.getBankCode())) {
							bankIcon.setImageResource(bankMaps.get(cardDataInfo
									.getBankCode()));
						}
						bankName.setText("卡号：" + cardDataInfo.getBankNum());
					}
					break;
				}
			}
		}
	}

	class CardErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
		}
	}
}
