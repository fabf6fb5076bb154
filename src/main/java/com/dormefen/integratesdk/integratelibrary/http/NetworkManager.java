/*
 * Public entry point for the SDK's network calls. Each method passes its arguments straight to the
 * NetworkImpl singleton, which it fetches with the given context. NetworkImpl builds its queue
 * from the first context it sees, so whichever method runs first fixes that context for all later
 * requests.
 */
package com.dormefen.integratesdk.integratelibrary.http;

import android.content.Context;

import com.dormefen.integratesdk.integratelibrary.XYPayParams;
import com.dormefen.integratesdk.integratelibrary.http.core.InitialResponse;
import com.dormefen.integratesdk.integratelibrary.http.core.LoginResponse;
import com.dormefen.integratesdk.integratelibrary.http.core.PayResponse;

import java.util.Map;

public final class NetworkManager {

	private static NetworkManager sInstance;

	private NetworkManager() {
	}

	/**
	 * Checks once without the lock and again inside it, so two callers that both pass the outer
	 * check cannot both create an instance.
	 */
	public static NetworkManager getInstance() {
		if (sInstance == null) {
			synchronized (NetworkManager.class) {
				if (sInstance == null) {
					sInstance = new NetworkManager();
				}
			}
		}
		return sInstance;
	}

	/**
	 * XYLogin.init uses this for the first ticket; the result reaches the listener after this call
	 * returns.
	 */
	public void getTicket(Context context, IResponseListener<InitialResponse> listener) {
		NetworkImpl.getInstance(context).getTicket(context, listener);
	}

	public void getTokenInfo(Context context, String token, String channelUserId, Map<String, String> ext,
							 IResponseListener<LoginResponse> listener) {
		NetworkImpl.getInstance(context).getTokenInfo(context, token, channelUserId, ext, listener);
	}

	public void getPayOrderId(Context context, XYPayParams info, Map<String, String> params,
							  IResponseListener<PayResponse> listener) {
		NetworkImpl.getInstance(context).getPayOrderId(context, info, params, listener);
	}

	public void payNotify(Context context, Map<String, String> params, IResponseListener<BaseResponse> listener) {
		NetworkImpl.getInstance(context).payNotify(context, params, listener);
	}

	public void payTest(Context context, String orderId, String price,
						IResponseListener<String> listener) {
		NetworkImpl.getInstance(context).payTest(context, orderId, price, listener);
	}

	public void getOrderIdTest(Context context, XYPayParams info, Map<String, String> params,
							   IResponseListener<PayResponse> listener) {
		NetworkImpl.getInstance(context).getOrderIdTest(context, info, params, listener);
	}
}
