/*
 * Base for fragments that load data off the UI thread and then show one of four stacked pages:
 * loading, error, empty, or the subclass's content. ContentPage is built once per fragment
 * instance; it inflates the fixed pages, asks getSuccessView for the content, and starts the first
 * load right away. Each load runs requestData on a new thread, classifies the result, and posts
 * the page change back to the UI thread.
 */
package com.fentalix.woyaolicai.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.util.CommonUtil;

import java.util.Collection;

/**
 * 
 * <p>
 * Description:联网加载数据的Fragment基类：先显示加载中，子线程请求数据后按结果显示成功、出错或空页面
 * <p>
 * 
 * 
 */
public abstract class BaseFragment extends Fragment {

	protected ContentPage contentPage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reusing the page keeps loaded content when the view is recreated. The page must first be
		// detached from its old parent, because a View can have only one parent.
		if (contentPage == null) {
			contentPage = new ContentPage(getActivity());
		} else if (contentPage.getParent() != null) {
			// 重建视图时复用已加载的页面
			((ViewGroup) contentPage.getParent()).removeView(contentPage);
		}
		return contentPage;
	}

	/**
	 * 数据加载成功后显示的视图，在请求数据之前创建
	 */
	protected abstract View getSuccessView();

	/**
	 * 在子线程中请求数据：null表示出错，空集合表示没有数据
	 */
	protected abstract Object requestData();

	/**
	 * 根据加载状态显示对应页面
	 */
	public class ContentPage extends FrameLayout {
		private static final int STATE_LOADING = 0;
		private static final int STATE_ERROR = 1;
		private static final int STATE_EMPTY = 2;
		private static final int STATE_SUCCESS = 3;

		private int state = STATE_LOADING;
		private View loadingView, errorView, emptyView, successView;

		public ContentPage(Context context) {
			super(context);
			loadingView = View.inflate(context, R.layout.page_loading, null);
			errorView = View.inflate(context, R.layout.page_error, null);
			emptyView = View.inflate(context, R.layout.page_empty, null);
			successView = getSuccessView();
			// 出错页面点击重新加载
			errorView.findViewById(R.id.btn_reload).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					loadDataAndRefreshPage();
				}
			});
			addView(loadingView);
			addView(errorView);
			addView(emptyView);
			addView(successView);
			loadDataAndRefreshPage();
		}

		/**
		 * 重新请求数据并刷新页面。已显示数据时（如上拉加载更多）请求失败或没有更多数据，仍保留已显示的数据
		 */
		public void loadDataAndRefreshPage() {
			// After success has been shown once, the state no longer changes, so later reloads
			// keep the content visible instead of showing the loading page.
			if (state != STATE_SUCCESS) {
				state = STATE_LOADING;
			}
			showPage();
			new Thread() {
				@Override
				public void run() {
					Object data;
					try {
						data = requestData();
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception is handled the same as a null result, which leads to the
						// error page.
						data = null;
					}
					final int result = checkData(data);
					CommonUtil.runOnUIThread(new Runnable() {
						@Override
						public void run() {
							// The same rule applies here: a failed or empty reload after success
							// still leaves the success page showing.
							if (state != STATE_SUCCESS) {
								state = result;
							}
							showPage();
						}
					});
				}
			}.start();
		}

		private int checkData(Object data) {
			if (data == null) {
				return STATE_ERROR;
			}
			// Only a Collection can count as empty. Any other non-null object, including an empty
			// array or an empty string, is treated as success.
			if (data instanceof Collection && ((Collection<?>) data).isEmpty()) {
				return STATE_EMPTY;
			}
			return STATE_SUCCESS;
		}

		private void showPage() {
			loadingView.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
			errorView.setVisibility(state == STATE_ERROR ? View.VISIBLE : View.GONE);
			emptyView.setVisibility(state == STATE_EMPTY ? View.VISIBLE : View.GONE);
			successView.setVisibility(state == STATE_SUCCESS ? View.VISIBLE : View.GONE);
		}
	}
}
