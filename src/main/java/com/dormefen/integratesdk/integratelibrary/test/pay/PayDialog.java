/*
 * Runs a two-step test payment. Confirm requests an order id for the current XYPayParams and
 * stores it in those params. It then reports the payment with that id and the total, and tells the
 * XYSDK singleton whether it succeeded. Cancel reports a pay-cancel code and closes at once. The
 * params must be set through setData before the dialog is first shown, because onCreate reads them
 * once to fill the product name and details.
 */
package com.dormefen.integratesdk.integratelibrary.test.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormefen.integratesdk.integratelibrary.Utils.LogUtils;
import com.dormefen.integratesdk.integratelibrary.Utils.ResourceUtil;
import com.dormefen.integratesdk.integratelibrary.XYPayParams;
import com.dormefen.integratesdk.integratelibrary.XYSDK;
import com.dormefen.integratesdk.integratelibrary.constant.XYSDKCode;
import com.dormefen.integratesdk.integratelibrary.http.IResponseListener;
import com.dormefen.integratesdk.integratelibrary.http.NetworkManager;
import com.dormefen.integratesdk.integratelibrary.http.core.PayResponse;

public class PayDialog extends Dialog {

	private Context mContext;
	private TextView mTvInfo;
	private TextView mTvName;
	private XYPayParams mParams;

	public PayDialog(Context context) {
		super(context, ResourceUtil.getStyleId(context, "Mydialog"));
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(mContext, "plugin_pay"));

		findViewById(ResourceUtil.getId(mContext, "dormefen_id_confirm"))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						NetworkManager.getInstance().getOrderIdTest(
								XYSDK.getInstance().getContext(), mParams, null,
								new IResponseListener<PayResponse>() {

									@Override
									public void onSucceed(PayResponse response) {
										// If the first call succeeds but the response or its data
										// part is null, nothing is reported and the dialog stays
										// open.
										if (response != null
												&& response.getD() != null) {
											// The order id is written into mParams as well as
											// passed on, so the shared params object carries it
											// from here on.
											mParams.setOrderId(response.getD().getOrderid());
											LogUtils.e(response.getD().getOrderid());
											NetworkManager
													.getInstance()
													.payTest(
															XYSDK.getInstance()
																	.getContext(),
															response.getD().getOrderid(),
															mParams.getTotal()+"",
															new IResponseListener<String>() {

																@Override
																public void onSucceed(
																		String response) {
																	LogUtils.e("onSucceed");
																	// Only a successful second call closes the dialog,
																	// and it is dismissed before the success code is
																	// reported.
																	dismiss();
																	XYSDK.getInstance()
																			.onResult(
																					XYSDKCode.CODE_PAY_SUCCESS,
																					"支付成功");
																}

																@Override
																public void onFailed(
																		int code) {
																	// A failure reports CODE_PAY_FAIL but leaves the
																	// dialog open, so another confirm click starts again
																	// with a new order-id request.
																	XYSDK.getInstance()
																			.onResult(
																					XYSDKCode.CODE_PAY_FAIL,
																					"支付失败");

																}
															});
										}
									}

									@Override
									public void onFailed(int code) {
										XYSDK.getInstance().onResult(XYSDKCode.CODE_PAY_FAIL,
												"支付失败");
									}
								});

					}
				});

		findViewById(ResourceUtil.getId(mContext, "dormefen_id_cancel"))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						XYSDK.getInstance().onResult(XYSDKCode.CODE_PAY_CANCEL, "支付取消");
						dismiss();
					}
				});

		mTvInfo = (TextView) findViewById(ResourceUtil.getId(mContext, "dormefen_id_info"));
		mTvName = (TextView) findViewById(ResourceUtil.getId(mContext, "dormefen_id_name"));
		if(mParams!=null){

			mTvName.setText(mParams.getProductName());
			// For example, a total of 6 shows "价格为6元" followed by one labelled line per field; any
			// null field prints as "null" through string concatenation.
			mTvInfo.setText("价格为" + mParams.getTotal() +  "元" +
					"\n商品id:" + mParams.getProductId() +
					"\n服务器名字:" + mParams.getServerName() +
					"\n游戏名字:" + mParams.getGameName() +
					"\n角色名字:" + mParams.getRoleName() +
					"\n订单号:" + mParams.getCpOrderId() +
					"\n扩展字段:" + mParams.getExtension1() + "\n");
		}

	}

	/**
	 * A null argument is ignored and earlier params stay in place. Calling this after the first
	 * show changes what confirm sends, but not the text already displayed.
	 */
	public void setData(XYPayParams params) {
		if (params != null) {
			mParams = params;
		}
	}
}
