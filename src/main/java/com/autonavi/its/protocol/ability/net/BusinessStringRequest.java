/*
 * Volley string request that takes its headers and parameters from a BaseRequest and passes the
 * decoded body to that BaseRequest before delivering the same text to the listener. Unlike the
 * JSON variant, parsing here always returns success.
 */
package com.autonavi.its.protocol.ability.net;

import com.autonavi.its.protocol.BaseRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class BusinessStringRequest extends StringRequest {
	private final BaseRequest req;
	private final VolleyStringRequest outer;

	public BusinessStringRequest(VolleyStringRequest outer, int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, BaseRequest req) {
		super(method, url, listener, errorListener);
		this.outer = outer;
		this.req = req;
	}

	@Override
	public Map<String, String> getHeaders() {
		return req.getHeader();
	}

	@Override
	public Map<String, String> getParams() {
		return req.getParams();
	}

	@Override
	public Response<String> parseNetworkResponse(NetworkResponse response) {
		String str = "";
		try {
			// The charset comes from the Content-Type header; when none is named, the one-argument
			// parseCharset uses Volley's default charset.
			str = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			try {
				// If the named charset is unsupported, decoding is retried as UTF-8, and if that
				// also fails, str stays empty.
				str = new String(response.data, "utf-8");
			} catch (UnsupportedEncodingException e1) {

			}
		}

		// The BaseRequest receives the text on the network thread before success is returned to
		// Volley.
		req.setResponseContent(str);
		req.dealBusinessData(str);
		return Response.success(str, HttpHeaderParser.parseCacheHeaders(response));
	}

}
