/*
 * Base for the SDK's HTTP requests. Subclasses supply form params through buildParams, which are
 * sent only for POST. The parsed response is handed to the success listener.
 */
package com.dormefen.integratesdk.integratelibrary.http;

import com.dormefen.integratesdk.integratelibrary.http.core.AuthFailureError;
import com.dormefen.integratesdk.integratelibrary.http.core.Request;
import com.dormefen.integratesdk.integratelibrary.http.core.Response;

import java.util.Map;

public abstract class BaseRequest<T> extends Request {

	protected abstract Map<String, String> buildParams();

	private Response.Listener<T> mListener;

	private Map<String, String> mParams;

	private int mMethod;

	public BaseRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
		mMethod = method;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// buildParams runs again on every call, so mParams always holds the latest set; GET and
		// any other method send no params.
		if (this.mMethod == Method.POST) {
			mParams = buildParams();
			return mParams;
		} else if (this.mMethod == Method.GET) {
			return null;
		}
		return null;
	}

	@Override
	protected void deliverResponse(Object response) {
		// The cast is unchecked, so the subclass must parse the response into T.
		mListener.onResponse((T) response);
	}
}
