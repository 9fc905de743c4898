/*
 * Fetches the message list once when the page opens and appends one inflated row per message to a
 * linear layout inside the scroll view. onCreate must call initView before settingContent, because
 * the response listener writes into scrollLinear. The reply text goes through
 * JsonUniCodeUtil.decodeUnicode before Gson maps it onto NewsBean. Its numeric status picks the
 * branch: 0 shows the server's info, 200 builds rows, and any other value is ignored. A network
 * failure only shows a toast.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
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
import com.fentalix.woyaolicai.bean.NewsBean;
import com.fentalix.woyaolicai.constant.URLConstant;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.List;

/**
 * 我的消息页面：每条消息(时间、内容)加入滚动列表
 */
public class NewsActivity extends Activity implements View.OnClickListener {

	private ImageView back;
	private LinearLayout scrollLinear;
	private NewsBean newsInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_news);
		initView();
		settingContent();
	}

	private void settingContent() {
		MyStringRequest request = new MyStringRequest(Method.GET,
				URLConstant.Get_News, new NewsListener(), new NewsErrorListener());
		// The request runs on the shared queue from MyApplication, and Volley delivers the reply
		// on the main thread, so the listener can touch views directly; nothing after this call
		// can assume the list is filled.
		MyApplication.getHttpRequestQueue().add(request);
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.act_news_back);
		scrollLinear = (LinearLayout) findViewById(R.id.act_news_scroll_linear);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_news_back:
			finish();
			break;
		default:
			break;
		}
	}

	class NewsListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			newsInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response), NewsBean.class);
			if (newsInfo != null) {
				switch (newsInfo.status) {
				case 0:
					ToastUtil.showToastInShort(newsInfo.info);
					break;
				case 200:
					List<NewsBean.NewsData> messages = newsInfo.data;
					// Rows are only ever appended, never cleared. A missing or empty list adds
					// nothing and shows a "no messages" toast.
					if (messages == null || messages.size() == 0) {
						ToastUtil.showToastInShort("暂无消息");
						break;
					}
					// 消息时间在 articleTime，内容在 articleInfo
					for (NewsBean.NewsData message : messages) {
						View item = View.inflate(NewsActivity.this, R.layout.scroll_item_news, null);
						((TextView) item.findViewById(R.id.scroll_item_news_time)).setText(message.articleTime);
						((TextView) item.findViewById(R.id.scroll_item_news_content)).setText(message.articleInfo);
						scrollLinear.addView(item);
					}
					break;
				default:
					break;
				}
			}
		}
	}

	class NewsErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			ToastUtil.showToastInShort("网络连接失败，请检查您的网络设置");
		}
	}
}
