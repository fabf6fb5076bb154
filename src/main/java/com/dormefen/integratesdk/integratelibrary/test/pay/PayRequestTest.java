/*
 * Builds a request that asks the billing service for an order id. The Builder gathers form fields
 * from XYPayParams, SDK state and caller extras into one map, build hands that map to the request,
 * and buildParams returns it when the request is sent. The JSON reply is decoded with Gson into a
 * PayResponse. Builder calls may come in any order, but a later put for the same key overwrites an
 * earlier one.
 */
package com.dormefen.integratesdk.integratelibrary.test.pay;

import com.google.gson.Gson;
import com.dormefen.integratesdk.integratelibrary.XYPayParams;
import com.dormefen.integratesdk.integratelibrary.XYSDK;
import com.dormefen.integratesdk.integratelibrary.http.BaseRequest;
import com.dormefen.integratesdk.integratelibrary.http.core.NetworkResponse;
import com.dormefen.integratesdk.integratelibrary.http.core.ParseError;
import com.dormefen.integratesdk.integratelibrary.http.core.PayResponse;
import com.dormefen.integratesdk.integratelibrary.http.core.Response;
import com.dormefen.integratesdk.integratelibrary.http.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * pay接口
 * 
 * 
 */
public final class PayRequestTest extends BaseRequest<PayResponse> {

	protected static final String PROTOCOL_CHARSET = "utf-8";

	private Map<String, String> mParams;

	public PayRequestTest(int method, final Response.Listener<PayResponse> listener,
						  final Response.ErrorListener errorListener) {
		super(method, "http://billing.sdk.example/billing/getOrderId_test", listener, errorListener);
	}

	public PayRequestTest(int method, Map<String, String> params, final Response.Listener<PayResponse> listener,
						  final Response.ErrorListener errorListener) {
		this(method, listener, errorListener);
		// The map is stored as given, not copied; with the three-argument constructor alone it
		// stays null.
		mParams = params;
	}

	@Override
	protected Response<PayResponse> parseNetworkResponse(NetworkResponse response) {
		Response<PayResponse> result = null;
		try {
			// PROTOCOL_CHARSET is passed as the default for parseCharset when the headers name no
			// charset.
			String str = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
			// Gson returns null for an empty body, which still becomes a successful Response
			// holding null. Only an unsupported charset becomes a ParseError here; unchecked Gson
			// syntax exceptions propagate.
			PayResponse message = new Gson().fromJson(str, PayResponse.class);
			result = Response.success(message, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}



	@Override
	protected Map<String, String> buildParams() {
		return mParams;
	}

	public static class Builder {

		private int mMethod;

		private Map<String, String> mParams;

		private Response.Listener<PayResponse> mListener;

		private Response.ErrorListener mErrorListener;

		public Builder() {
			// Each builder owns one map, and build passes that same object to the request, so
			// builder calls made after build change the request's parameters too.
			mParams = new HashMap<String, String>();
		}

		public Builder setRequestMethod(final int method) {
			mMethod = method;
			return this;
		}

		/**
		 * A null argument adds nothing. Otherwise it fills a fixed key set, with userid and token
		 * as constants and extension1 sent under both callbackInfo and extinfo. The amount is the
		 * total's string form with a 0 appended, so a total of 6 becomes "60".
		 */
		public Builder setPayParams(XYPayParams payParams){
			if (payParams != null) {
				mParams.put("appId",XYSDK.getInstance().getAppId());
				mParams.put("userid","123456");
				mParams.put("token","123456");
				mParams.put("CPCallbackUrl",payParams.getCallBackUrl());
				mParams.put("cpOrderId",payParams.getCpOrderId());
				mParams.put("ticket",XYSDK.getInstance().getTicket());
				mParams.put("guid",XYSDK.getInstance().getGuid());
				mParams.put("roleId",payParams.getRoleId());
				mParams.put("roleName",payParams.getRoleName());
				mParams.put("grade",payParams.getRoleLevel());
				//价格最后加0
				mParams.put("amount",payParams.getTotal()+"0");
				mParams.put("callbackInfo",payParams.getExtension1());

				mParams.put("productId",payParams.getProductId());
				mParams.put("productName",payParams.getProductName());
				mParams.put("extinfo",payParams.getExtension1());
			}
			return  this;
		}

		public Builder setOthers(final Map<String,String> _params) {
			if (_params != null) {
				// putAll lets these entries override matching keys set earlier, while a later
				// setPayParams overrides them in turn.
				mParams.putAll(_params);
			}
			return this;
		}

		public Builder setType(final String type) {
			// the type argument is ignored; always sends "GG"
			mParams.put("type", "GG");
			return this;
		}

		public Builder setListener(final Response.Listener<PayResponse> listener) {
			// A null listener is skipped and any earlier one is kept; if none is ever set, the
			// request receives null.
			if (listener != null) {
				mListener = listener;
			}
			return this;
		}

		public Builder setErrorListener(final Response.ErrorListener errorListener) {
			if (errorListener != null) {
				mErrorListener = errorListener;
			}
			return this;
		}

		public PayRequestTest build(){
			return new PayRequestTest(mMethod, mParams, mListener, mErrorListener);
		}

	}

}
