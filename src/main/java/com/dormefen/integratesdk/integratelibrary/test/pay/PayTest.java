/*
 * Builds a request that reports a test payment to the billing service as an order id and price,
 * and returns the raw response body as a string. The Builder collects the parameters into a map,
 * build hands that same map to the request, and buildParams supplies it when the request is sent.
 */
package com.dormefen.integratesdk.integratelibrary.test.pay;

import com.dormefen.integratesdk.integratelibrary.http.BaseRequest;
import com.dormefen.integratesdk.integratelibrary.http.core.NetworkResponse;
import com.dormefen.integratesdk.integratelibrary.http.core.ParseError;
import com.dormefen.integratesdk.integratelibrary.http.core.Response;
import com.dormefen.integratesdk.integratelibrary.http.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class PayTest extends BaseRequest<String> {

	protected static final String PROTOCOL_CHARSET = "utf-8";

	private Map<String, String> mParams;

	@Override
	protected Map<String, String> buildParams() {
		return mParams;
	}

	public PayTest(int method, Response.Listener<String> listener,
				   Response.ErrorListener errorListener) {
		super(method, "http://billing.sdk.example/billing/payCallback_test", listener, errorListener);
	}

	public PayTest(int method, Map<String, String> params, Response.Listener<String> listener,
				   Response.ErrorListener errorListener) {
		this(method, listener, errorListener);
		// The map is kept by reference, so later changes made through the builder show up here;
		// the three-argument constructor leaves it null.
		mParams = params;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		Response<String> result = null;
		try {
			// The body is decoded with the charset from the headers, with PROTOCOL_CHARSET as the
			// default, and nothing more is parsed; an empty body gives a successful empty string.
			String str = new String(response.data, HttpHeaderParser.parseCharset(
					response.headers, PROTOCOL_CHARSET));
			result = Response.success(str,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	public static class Builder {

		private int mMethod;

		private Map<String, String> mParams;

		private Response.Listener<String> mListener;

		private Response.ErrorListener mErrorListener;

		public Builder() {
			mParams = new HashMap<String, String>();
		}

		public Builder setRequestMethod(final int method) {
			mMethod = method;
			return this;
		}

		public Builder setOrderId(final String orderId) {
			// HashMap accepts null, so a null order id is stored as a null value rather than
			// skipped; calling this twice keeps only the latest value.
			mParams.put("orderid", orderId);
			return this;
		}

		public Builder setPrice(final String price) {
			mParams.put("price", price);
			return this;
		}

		public Builder setListener(final Response.Listener<String> listener) {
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

		public PayTest build() {
			// If setRequestMethod was never called, the method field is still its default of 0.
			return new PayTest(mMethod, mParams, mListener, mErrorListener);
		}

	}
}
