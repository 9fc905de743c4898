/*
 * Loads pages of news articles with Volley and shows them in a pull-to-refresh list. onCreateView
 * builds the list and sends the page-1 request. NewsFragListener parses each reply with Gson and
 * then does one of two things: for a first load or pull-down it replaces newsDataInfos and sets a
 * new adapter, and for a pull-up it appends to the list. The fields newsDataInfos and page are
 * shared by the listener, the refresh handler and NewsAdapter, so pull-up does nothing until a
 * page-1 reply has set the list. Tapping a row passes that article's fields to NewsDetailActivity.
 */
package com.fentalix.woyaolicai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.act.MyApplication;
import com.fentalix.woyaolicai.act.NewsDetailActivity;
import com.fentalix.woyaolicai.bean.NewsBean;
import com.fentalix.woyaolicai.constant.BackConstant;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows news articles in a pull-to-refresh list. The first load and pull-down request page 1 and
 * replace the list. Pull-up requests the page after the last one loaded and appends to it.
 */
public class NewsFragment extends Fragment {

	private View view;
	private PullToRefreshListView newslv;
	private NewsAdapter adapter;
	private ArrayList<NewsBean.NewsData> newsDataInfos;
	private NewsBean newsInfo;
	private NewsBean.NewsData info;
	/**
	 * Last page merged into the list. A page-1 reply resets it to 1 and each appended non-empty
	 * page raises it by one, so pull-up asks for page + 1.
	 */
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initView(inflater, container);
		//默认第一页数据
		settingAdapter(1, false);
		return view;
	}

	

	/**
	 * 适配数据 
	 * @param page
	 * @param isRefresh
	 */
	private void settingAdapter(int page, boolean isRefresh) {
		// Builds a GET for the given page with pageShow=6 in the query. isRefresh goes with the
		// listener so the reply knows whether to append or replace, and the request runs only once
		// it is queued on MyApplication's shared queue.
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				"http://api.finance.example//news/index?page=" + page
						+ "&pageShow=6", new NewsFragListener(isRefresh),
				new NewsFragErrorListener());
		MyApplication.getHttpRequestQueue().add(stringRequest);
	}

	private void initView(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.frag_news, container, false);
		newslv = (PullToRefreshListView) view.findViewById(R.id.news_lv);
		newslv.setMode(PullToRefreshBase.Mode.BOTH);
		newslv.setOnRefreshListener(new NewsFragOnRefreshListener());
		newslv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),NewsDetailActivity.class);
				// Row positions reported by the list run one ahead of the data index, so position
				// 1 maps to newsDataInfos[0]. The article id is sent under the key url.
				intent.putExtra("url", newsDataInfos.get(position-1).id);//解决position溢出
				intent.putExtra("title", newsDataInfos.get(position-1).title);
				intent.putExtra("content", newsDataInfos.get(position-1).articleInfo);
				intent.putExtra("imgurl", newsDataInfos.get(position-1).articleImg);
				BackConstant.isBack = true;
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 监听
	 */
	class NewsFragListener implements Response.Listener<String> {

		private boolean isRefresh;

		public NewsFragListener(boolean isRefresh) {
			super();
			this.isRefresh = isRefresh;
		}

		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			// A null parse result is reported as a network failure below. Only status 200 and 0
			// are handled; any other status leaves the list and the indicator as they are.
			newsInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response), NewsBean.class);
			if (newsInfo != null) {
				switch (newsInfo.status) {
				case 200:
					if (isRefresh) {
						if (newslv.isRefreshing()) {
							MyApplication.stopLoadMore(newslv);
						}
						List<NewsBean.NewsData> dataInfos = newsInfo.data;
						// An empty page leaves page unchanged, so the next pull-up asks for the
						// same page again. Example: with pages 1 and 2 loaded, page is 2 and a
						// pull-up requests 3; only a non-empty page 3 moves page to 3.
						if (dataInfos.size() != 0) {
							page++;
							for (int i = 0; i < dataInfos.size(); i++) {
								newsDataInfos.add(dataInfos.get(i));
							}
							adapter.notifyDataSetChanged();
						} else {
							ToastUtil.showToastInShort("已无更多数据");
						}
					} else {
						// A page-1 reply swaps in a new list object and a fresh adapter, which
						// drops any appended pages.
						newsDataInfos = (ArrayList<NewsBean.NewsData>) newsInfo.data;
						page = 1;
						if (newsDataInfos != null) {
							adapter = new NewsAdapter();
							newslv.setAdapter(adapter);
						}
					}
					break;
				case 0:
					ToastUtil.showToastInShort(newsInfo.info);
					MyApplication.stopLoadMore(newslv);
					break;
				}
			} else {
				ToastUtil.showToastInShort("网络连接失败，请检查您的网络设置");
			}
		}
	}
	
	/**
	 * 监听
	 */
	class NewsFragOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// 下拉刷新
			settingAdapter(1, false);
			// The indicator is stopped right after the request is queued, not when the reply
			// arrives.
			if (newslv.isRefreshing()) {
				MyApplication.stopLoadMore(newslv);
			}

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// 上拉加载
			if (newsDataInfos != null) {
				settingAdapter(page + 1, true);
			}

		}

	}
	
	/**
	 * NewsAdapter
	 */
	class NewsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return newsDataInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getActivity(), R.layout.news_lv, null);
				holder.title = (TextView) convertView.findViewById(R.id.news_lv_title);
				holder.articleInfo = (TextView) convertView.findViewById(R.id.news_lv_articleInfo);
				holder.time = (TextView) convertView.findViewById(R.id.news_lv_articleTime);
				holder.iv = (ImageView) convertView.findViewById(R.id.news_iv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Recycled rows keep their ViewHolder in the tag, so each bind only resets the text
			// and the image. The image path from the item is appended to the API base URL.
			info = newsDataInfos.get(position);
			holder.articleInfo.setText(info.articleInfo);
			holder.title.setText(info.title);
			holder.time.setText(info.articleTime);
			MyApplication.loader.displayImage("http://api.finance.example/" + info.articleImg,holder.iv , MyApplication.options);
			return convertView;
		}
		
		class ViewHolder {
			public TextView title ;
			public TextView articleInfo ;
			public TextView time ;
			public ImageView iv;
		}
		
	}
	
	class NewsFragErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {

		}

	}

}
