/*
 * Each method builds one SDK HTTP request with its builder, wraps the caller's IResponseListener
 * in the queue's success and error listeners, and adds the request to one shared RequestQueue.
 * Guid, ticket and type are read from XYSDK when each call is made, so getTokenInfo relies on init
 * having stored a ticket first. Every error becomes onFailed(-1), and only some paths log the
 * error message. Callbacks run when the queue delivers, after the method has returned.
 */
package com.dormefen.integratesdk.integratelibrary.http;

import android.content.Context;

import com.dormefen.integratesdk.integratelibrary.Utils.LogUtils;
import com.dormefen.integratesdk.integratelibrary.XYPayParams;
import com.dormefen.integratesdk.integratelibrary.XYSDK;
import com.dormefen.integratesdk.integratelibrary.http.core.InitialRequest;
import com.dormefen.integratesdk.integratelibrary.http.core.InitialResponse;
import com.dormefen.integratesdk.integratelibrary.http.core.LoginRequest;
import com.dormefen.integratesdk.integratelibrary.http.core.LoginResponse;
import com.dormefen.integratesdk.integratelibrary.http.core.PayNotifyRequest;
import com.dormefen.integratesdk.integratelibrary.http.core.PayRequest;
import com.dormefen.integratesdk.integratelibrary.http.core.PayResponse;
import com.dormefen.integratesdk.integratelibrary.http.core.Request;
import com.dormefen.integratesdk.integratelibrary.http.core.RequestQueue;
import com.dormefen.integratesdk.integratelibrary.http.core.Response;
import com.dormefen.integratesdk.integratelibrary.http.core.VolleyError;
import com.dormefen.integratesdk.integratelibrary.http.toolbox.Volley;
import com.dormefen.integratesdk.integratelibrary.test.pay.PayRequestTest;
import com.dormefen.integratesdk.integratelibrary.test.pay.PayTest;

import java.util.Map;

public final class NetworkImpl {

	/**
	 * Created on the first getInstance call; the context given then is the one that builds the
	 * queue.
	 */
	private static NetworkImpl sInstance;

	/**
	 * One queue shared by every request this singleton sends.
	 */
	private RequestQueue mRequestQueue;

	private NetworkImpl(Context context) {
		mRequestQueue = getRequestQueue(context);
	}

	/**
	 * Creates the queue only once; later calls return the existing one.
	 */
	private RequestQueue getRequestQueue(Context context) {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context);
		}
		return mRequestQueue;
	}

	/**
	 * The context matters only on the first call; later contexts are ignored.
	 */
	public static NetworkImpl getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new NetworkImpl(context);
		}
		return sInstance;
	}

	public void getTicket(Context context, final IResponseListener<InitialResponse> listener) {
		// Read at call time, so the request carries whatever guid XYSDK holds now.
		String guidString = XYSDK.getInstance().getGuid();
		InitialRequest request = new InitialRequest.Builder().setGuid(guidString).setRequestMethod(Request.Method.POST)
				.setListener(new Response.Listener<InitialResponse>() {

					@Override
					public void onResponse(InitialResponse response) {
						listener.onSucceed(response);
					}
				}).setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The VolleyError is dropped; callers only ever see -1.
						listener.onFailed(-1);
					}
				}).build();
		mRequestQueue.add(request);
	}

	public void getTokenInfo(Context context, String token, String channelUserId, Map<String, String> ext,
							 final IResponseListener<LoginResponse> listener) {
		// Type, ticket and guid come from XYSDK at call time, so a ticket must already be stored
		// by init; ext is passed through as extra fields.
		LoginRequest request = new LoginRequest.Builder().setType(XYSDK.getInstance().getType())
				.setTicket(XYSDK.getInstance().getTicket())
				.setGuid(XYSDK.getInstance().getGuid())
				.setToken(token).setUid(channelUserId).setOthers(ext)
				.setRequestMethod(Request.Method.POST)
				.setListener(new Response.Listener<LoginResponse>() {

					@Override
					public void onResponse(LoginResponse response) {
						// Logs getC() of the response before handing the whole response on.
						LogUtils.e(response.getC() + "");
						listener.onSucceed(response);
					}
				}).setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						listener.onFailed(-1);
					}
				}).build();
		mRequestQueue.add(request);
	}

	public void getPayOrderId(Context context, XYPayParams info, Map<String, String> params,
							  final IResponseListener<PayResponse> listener) {
		// Type comes from XYSDK; the pay params and the extra params map go into the order
		// request.
		PayRequest request = new PayRequest.Builder().setType(XYSDK.getInstance().getType()).setPayParams(info)
				.setRequestMethod(Request.Method.POST).setOthers(params).setListener(new Response.Listener<PayResponse>() {

					@Override
					public void onResponse(PayResponse response) {
						listener.onSucceed(response);
					}
				}).setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.e("error === " + error.getMessage());
						listener.onFailed(-1);
					}
				}).build();
		mRequestQueue.add(request);
	}

	public void getOrderIdTest(Context context, XYPayParams info, Map<String, String> params,
							   final IResponseListener<PayResponse> listener) {
		// Same flow as getPayOrderId, but the request is built with PayRequestTest.
		PayRequestTest request = new PayRequestTest.Builder().setType(XYSDK.getInstance().getType())
				.setPayParams(info).setRequestMethod(Request.Method.POST).setOthers(params)
				.setListener(new Response.Listener<PayResponse>() {

					@Override
					public void onResponse(PayResponse response) {
						listener.onSucceed(response);
					}
				}).setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.e("error === " + error.getMessage());
						listener.onFailed(-1);
					}
				}).build();
		mRequestQueue.add(request);
	}

	public void payNotify(Context context, Map<String, String> params,
						  final IResponseListener<BaseResponse> listener) {
		// Only the given params are sent; nothing is read from XYSDK.
		PayNotifyRequest request = new PayNotifyRequest.Builder().setParams(params)
				.setRequestMethod(Request.Method.POST).setListener(new Response.Listener<BaseResponse>() {

					@Override
					public void onResponse(BaseResponse response) {
						listener.onSucceed(response);
					}
				}).setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.e("error === " + error.getMessage());
						listener.onFailed(-1);
					}
				}).build();
		mRequestQueue.add(request);
	}

	public void payTest(Context context, String orderId, String price,
						final IResponseListener<String> listener) {
		PayTest request = new PayTest.Builder()
				.setRequestMethod(Request.Method.POST)
				.setOrderId(orderId)
				.setPrice(price)
				.setListener(new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// The response body is thrown away; the listener always gets null on
						// success.
						listener.onSucceed(null);
					}
				}).setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.e("error === " + error.getMessage());
						listener.onFailed(-1);
					}
				}).build();
		mRequestQueue.add(request);
	}
}
