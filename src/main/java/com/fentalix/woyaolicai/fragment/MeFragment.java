/*
 * Shows the signed-in user's account summary and sends taps on its rows and buttons to other
 * screens. Each time the view is created and each time the fragment resumes, a GET request goes
 * onto the shared Volley queue. Its listener parses the reply with Gson and, on status 200, fills
 * the text views and keeps the parsed data in meDataInfo. onClick then reads meDataInfo to decide
 * whether a money action may open or a prompt dialog must be shown first. The dialogs' buttons
 * come back through the same onClick, and the verification results are also published in the
 * static isIdCard and isBindCard flags.
 */
package com.fentalix.woyaolicai.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.act.CardActivity;
import com.fentalix.woyaolicai.act.CashActivity;
import com.fentalix.woyaolicai.act.ChargeActivity;
import com.fentalix.woyaolicai.act.IdentityAfterActivity;
import com.fentalix.woyaolicai.act.IdentityBeforeActivity;
import com.fentalix.woyaolicai.act.MyApplication;
import com.fentalix.woyaolicai.act.MyGiftCertificateActivity;
import com.fentalix.woyaolicai.act.MyIntegrationActivity;
import com.fentalix.woyaolicai.act.MyInvestActivity;
import com.fentalix.woyaolicai.act.MyRecommendActivity;
import com.fentalix.woyaolicai.act.NewsActivity;
import com.fentalix.woyaolicai.act.SignActivity;
import com.fentalix.woyaolicai.act.TradeRecordActivity;
import com.fentalix.woyaolicai.act.WriteActivity;
import com.fentalix.woyaolicai.bean.MeDataInfo;
import com.fentalix.woyaolicai.bean.MeInfo;
import com.fentalix.woyaolicai.constant.BackConstant;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressLint("NewApi")
public class MeFragment extends Fragment implements View.OnClickListener {

	private View view;
	private TextView assest;
	private TextView income;
	private TextView total;
	private TextView investOr;
	private TextView identityOr;
	private TextView cardOr;
	private LinearLayout identity;
	private LinearLayout card;
	private LinearLayout topLinear;
	private LinearLayout invest;
	private LinearLayout trade;
	private LinearLayout setting;
	private LinearLayout.LayoutParams rl;
	private ImageView email;

	private ImageView write;
	private TextView charge;
	private TextView cash;
	private CircleImageView headIcon;

	private MeInfo meInfo;
	private TextView recommend;
	private TextView giftcertificate;
	private TextView sign;
	private TextView integration;

	/**
	 * 身份认证dialog
	 */
	private Dialog identityDialog;
	private TextView identityYes;
	private TextView identityNo;
	/**
	 * Set by settingText on every successful load. Being static, they can be read from other
	 * classes and outlive this fragment instance.
	 */
	public static boolean isIdCard;
	public static boolean isBindCard;

	/**
	 * 银行卡dialog
	 */
	private Dialog cardDialog;
	private TextView cardYes;
	private TextView cardNo;

	/**
	 * Cached from the last status-200 reply and passed to the recommend screen. It stays null
	 * until such a reply arrives.
	 */
	private String invitationCode;

	/**
	 * Null until a status-200 reply with data arrives. onClick treats null as a network failure
	 * and refuses the write, charge, cash, identity and card actions.
	 */
	private MeDataInfo meDataInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initView(inflater, container);
		// The top block takes half the screen height; for example, a 1920-pixel-tall screen gives
		// 1920 * 5 / 10 = 960.
		rl = (LinearLayout.LayoutParams) topLinear.getLayoutParams();
		rl.height = MyApplication.screenHeight * 5 / 10;
		topLinear.setLayoutParams(rl);

		// The charge and cash buttons are given a height of one eighth of the screen width, so
		// 1080 wide gives 135. The same params object is handed to both views, so the two share
		// one instance.
		rl = (LinearLayout.LayoutParams) charge.getLayoutParams();
		rl.height = MyApplication.screenWidth / 8;
		charge.setLayoutParams(rl);
		cash.setLayoutParams(rl);

		settingContent();

		return view;
	}

	/**
	 * 页面重新加载时刷新页面
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the one right after creation, so the figures refresh
		// after the user returns from a screen this fragment opened.
		settingContent();
	}

	private void settingContent() {
		MyStringRequest request = new MyStringRequest(Request.Method.GET,
				"https://api.finance.example/user/account", new MeFragListener(),
				new MeFragErrorListener());
		MyApplication.getHttpRequestQueue().add(request);
	}

	class MeFragListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			System.out.println("MeFragment--" + response);
			Gson gson = new Gson();
			// Unicode escapes in the raw reply are decoded before Gson maps it onto MeInfo.
			meInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response),
					MeInfo.class);
			// Status 0 shows the server's message as a toast. Any status other than 0 or 200 is
			// ignored and leaves the view as it was.
			switch (meInfo.getStatus()) {
			case 0:
				ToastUtil.showToastInShort(meInfo.getInfo());
				break;
			case 200:
				meDataInfo = meInfo.getData();
				// A status-200 reply without data leaves both the views and the earlier meDataInfo
				// unchanged.
				if (null != meDataInfo) {
					settingText(meDataInfo);
					invitationCode = meDataInfo.getInvitationCode();
				}
				break;

			default:
				break;
			}
		}

	}

	class MeFragErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
		}

	}

	/**
	 * Copies the account figures into the views. The avatar URL is stored in MyApplication.headurl
	 * even when it is empty, and an empty URL shows the built-in logo instead of loading an image.
	 */
	private void settingText(MeDataInfo meDataInfo) {
		MyApplication.headurl = meDataInfo.getAvatar();
		if (!TextUtils.isEmpty(meDataInfo.getAvatar())) {
			MyApplication.loader.displayImage(meDataInfo.getAvatar(), headIcon,
					MyApplication.optionshead);
		} else {
			headIcon.setImageResource(R.drawable.icon_logo);
		}

		assest.setText(meDataInfo.getMoney());
		income.setText(meDataInfo.getTodayProfit());
		total.setText(meDataInfo.getAllProfit());
		// An empty investment string shows ￥0.00 rather than a bare currency sign.
		if (TextUtils.isEmpty(meDataInfo.getInvestment())) {
			investOr.setText("￥0.00");
		} else {
			investOr.setText("￥" + meDataInfo.getInvestment());
		}

		// Only the string "1" counts as verified. Any other value shows the unverified text and
		// clears the static flag, and the bank card check below follows the same rule.
		if (meDataInfo.getIdCard().equals("1")) {
			identityOr.setText("已认证");
			isIdCard = true;
		} else {
			identityOr.setText("未认证");
			isIdCard = false;
		}

		if (meDataInfo.getBankCard().equals("1")) {
			cardOr.setText("已绑定");
			isBindCard = true;
		} else {
			cardOr.setText("未绑定");
			isBindCard = false;
		}
	}

	private void initView(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.frag_me, container, false);
		email = (ImageView) view.findViewById(R.id.frag_me_email);
		write = (ImageView) view.findViewById(R.id.frag_me_write);
		headIcon = (CircleImageView) view.findViewById(R.id.frag_me_headicon);
		charge = (TextView) view.findViewById(R.id.frag_me_charge);
		cash = (TextView) view.findViewById(R.id.frag_me_cash);
		assest = (TextView) view.findViewById(R.id.frag_me_assest);
		income = (TextView) view.findViewById(R.id.frag_me_income);
		total = (TextView) view.findViewById(R.id.frag_me_total);
		investOr = (TextView) view.findViewById(R.id.frag_me_invest_or);
		identityOr = (TextView) view.findViewById(R.id.frag_me_identity_or);
		cardOr = (TextView) view.findViewById(R.id.frag_me_card_or);
		topLinear = (LinearLayout) view.findViewById(R.id.frag_me_top_linear);
		invest = (LinearLayout) view.findViewById(R.id.frag_me_invest_linear);
		trade = (LinearLayout) view.findViewById(R.id.frag_me_trade_linear);
		identity = (LinearLayout) view
				.findViewById(R.id.frag_me_identity_linear);
		card = (LinearLayout) view.findViewById(R.id.frag_me_card_linear);
		recommend = (TextView) view.findViewById(R.id.frag_me_recommend);
		giftcertificate = (TextView) view
				.findViewById(R.id.frag_me_giftcertificate);
		sign = (TextView) view.findViewById(R.id.frag_me_sign_linear);
		integration = (TextView) view.findViewById(R.id.frag_me_integration);

		recommend.setOnClickListener(this);
		giftcertificate.setOnClickListener(this);
		integration.setOnClickListener(this);
		email.setOnClickListener(this);
		write.setOnClickListener(this);
		charge.setOnClickListener(this);
		cash.setOnClickListener(this);
		sign.setOnClickListener(this);
		invest.setOnClickListener(this);
		trade.setOnClickListener(this);
		identity.setOnClickListener(this);
		card.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each branch may put extras into the intent and pick a target class. The single launch at
		// the end runs only when a class was chosen, so branches that only show a toast or a
		// dialog leave clazz null.
		Intent intent = new Intent();
		Class clazz = null;
		switch (v.getId()) {
		case R.id.frag_me_email:
			clazz = NewsActivity.class;
			break;
		case R.id.frag_me_write:
			if (null != meDataInfo) {
				intent.putExtra("IdCard", meDataInfo.getIdCard());
				clazz = WriteActivity.class;
			} else {
				ToastUtil.showToast("网络连接失败，请检查您的网络");
			}
			break;
		case R.id.frag_me_charge:
			// Charge opens only when the id is verified and a bank card is bound. With the id
			// verified but no card, showIdentityDialog appears, and its confirm button opens
			// CardActivity. With the id unverified, showCardDialog appears, and its confirm button
			// opens IdentityBeforeActivity.
			if (null != meDataInfo) {
				if (meDataInfo.getIdCard().equals("1")) {
					if (meDataInfo.getBankCard().equals("1")) {
						clazz = ChargeActivity.class;
					} else {
						showIdentityDialog();
					}
				} else {
					showCardDialog();
				}
			} else {
				Toast.makeText(getActivity(), "网络连接失败，请检查您的网络",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.frag_me_cash:
			// Same gate as charge, ending in CashActivity.
			if (null != meDataInfo) {
				if (meDataInfo.getIdCard().equals("1")) {
					if (meDataInfo.getBankCard().equals("1")) {
						clazz = CashActivity.class;
					} else {
						showIdentityDialog();
					}
				} else {
					showCardDialog();
				}
			} else {
				Toast.makeText(getActivity(), "网络连接失败，请检查您的网络",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.frag_me_recommend:
			// invitationCode is still null here if no successful load has stored it yet.
			intent.putExtra("yaoqingma", invitationCode);
			clazz = MyRecommendActivity.class;
			break;
		case R.id.frag_me_sign_linear:
			clazz = SignActivity.class;
			break;
		case R.id.frag_me_giftcertificate:
			clazz = MyGiftCertificateActivity.class;
			break;
		case R.id.frag_me_integration:
			clazz = MyIntegrationActivity.class;
			break;
		case R.id.frag_me_invest_linear:
			clazz = MyInvestActivity.class;
			break;
		case R.id.frag_me_trade_linear:
			clazz = TradeRecordActivity.class;
			break;
		case R.id.frag_me_identity_linear:
			// Users whose id is verified see IdentityAfterActivity; everyone else sees
			// IdentityBeforeActivity.
			if (null != meDataInfo) {
				if (meDataInfo.getIdCard().equals("1")) {
					clazz = IdentityAfterActivity.class;
				} else {
					clazz = IdentityBeforeActivity.class;
				}
			} else {
				Toast.makeText(getActivity(), "网络连接失败，请检查您的网络",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.frag_me_card_linear:
			if (null != meDataInfo) {
				// A card can be bound only after the id is verified; otherwise the prompt that
				// leads to IdentityBeforeActivity is shown.
				if (meDataInfo.getIdCard().equals("1")) {
					clazz = CardActivity.class;
				} else {
					showCardDialog();
				}
			} else {
				Toast.makeText(getActivity(), "网络连接失败，请检查您的网络",
						Toast.LENGTH_SHORT).show();
			}

			break;
		// Dialog buttons reach this method because each dialog registers this fragment as its
		// click listener. dismiss acts on the field, which holds the most recently created dialog.
		case R.id.dialog_meafter_identity_yes:
			clazz = CardActivity.class;
			identityDialog.dismiss();
			break;
		case R.id.dialog_meafter_identity_no:
			identityDialog.dismiss();
			break;
		case R.id.dialog_meafter_card_yes:
			clazz = IdentityBeforeActivity.class;
			cardDialog.dismiss();
			break;
		case R.id.dialog_meafter_card_no:
			cardDialog.dismiss();
			break;
		}

		if (clazz != null) {
			// BackConstant.isBack is set before every launch from this fragment.
			BackConstant.isBack = true;
			intent.setClass(getActivity(), clazz);
			getActivity().startActivity(intent);
		}

	}

	/**
	 * A new layout and dialog are built on every call, replacing the dialog field and both button
	 * references.
	 */
	private void showIdentityDialog() {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_meafter_identity, null);
		identityYes = (TextView) view
				.findViewById(R.id.dialog_meafter_identity_yes);
		identityNo = (TextView) view
				.findViewById(R.id.dialog_meafter_identity_no);

		identityYes.setOnClickListener(this);
		identityNo.setOnClickListener(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setView(view);
		identityDialog = builder.create();
		if (!identityDialog.isShowing()) {
			identityDialog.show();
		}
	}

	/**
	 * Built the same way as showIdentityDialog: a fresh layout and dialog on each call, with the
	 * buttons wired to this fragment's onClick.
	 */
	private void showCardDialog() {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_meafter_card, null);
		cardYes = (TextView) view.findViewById(R.id.dialog_meafter_card_yes);
		cardNo = (TextView) view.findViewById(R.id.dialog_meafter_card_no);

		cardYes.setOnClickListener(this);
		cardNo.setOnClickListener(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setView(view);
		cardDialog = builder.create();
		if (!cardDialog.isShowing()) {
			cardDialog.show();
		}
	}
}
