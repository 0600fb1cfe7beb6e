/*
 * Volley JSON request that takes its headers and parameters from a BaseRequest. When a response
 * arrives, it first hands the decoded body text to that BaseRequest and only then parses the text
 * into a JSONObject for the listener. Decoding uses the charset named in the response headers, or
 * UTF-8 when none is given.
 */
package com.autonavi.its.protocol.ability.net;

import com.autonavi.its.protocol.BaseRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessJsonObjectRequest extends JsonObjectRequest {
	private final BaseRequest req;
	private final VolleyJSONObjectRequest outer;

	public BusinessJsonObjectRequest(VolleyJSONObjectRequest outer, int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, BaseRequest req) {
		super(method, url, jsonRequest, listener, errorListener);
		this.outer = outer;
		this.req = req;
	}

	@Override
	public Map<String, String> getHeaders() {
		// Headers are read from the BaseRequest each time Volley asks for them.
		return req.getHeader();
	}

	@Override
	public Map<String, String> getParams() {
		return req.getParams();
	}

	@Override
	public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {

			String str = new String(response.data, HttpHeaderParser.parseCharset(response.headers,
					"utf-8"));

			// The BaseRequest stores and processes the text before JSON parsing, so it sees the
			// body even when the text is not valid JSON and the request then fails with
			// ParseError.
			req.setResponseContent(str);
			req.dealBusinessData(str);
			JSONObject jsonObject = new JSONObject(str);
			// Cache metadata comes from the response headers.
			return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}
}
