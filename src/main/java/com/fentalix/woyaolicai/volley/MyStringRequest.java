/*
 * A Volley StringRequest that always decodes the body as UTF-8, ignoring any charset in the
 * headers. It adds a sessionId cookie whenever MyApplication.sessionId is non-empty.
 */
package com.fentalix.woyaolicai.volley;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.fentalix.woyaolicai.act.MyApplication;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 按UTF-8解析响应的StringRequest；已登录时在Cookie中带上sessionId，服务器据此识别用户
 */
public class MyStringRequest extends StringRequest {

	public MyStringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// This branch is reached only if UTF-8 is unsupported, and it falls back to the
			// platform default charset.
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// The headers are copied into a new map, so adding the cookie never changes the parent's
		// map. A Cookie entry already present is replaced.
		Map<String, String> headers = new HashMap<String, String>(super.getHeaders());
		if (!TextUtils.isEmpty(MyApplication.sessionId)) {
			headers.put("Cookie", "sessionId=" + MyApplication.sessionId);
		}
		return headers;
	}
}
