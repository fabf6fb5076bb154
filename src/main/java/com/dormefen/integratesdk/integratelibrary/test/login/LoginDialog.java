/*
 * Presents a test login dialog. The login button closes it at once and, one second later,
 * publishes a LoginResult built from fixed values to the XYSDK singleton. The cancel button
 * reports a login-cancel code. Resources are looked up by name through ResourceUtil.
 */
package com.dormefen.integratesdk.integratelibrary.test.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.dormefen.integratesdk.integratelibrary.Utils.ResourceUtil;
import com.dormefen.integratesdk.integratelibrary.XYSDK;
import com.dormefen.integratesdk.integratelibrary.constant.XYSDKCode;
import com.dormefen.integratesdk.integratelibrary.entity.LoginResult;

public class LoginDialog extends Dialog {
	private Context mContext;
	private Handler mHandler;

	public LoginDialog(Context context) {
		super(context, ResourceUtil.getStyleId(context, "Mydialog"));
		this.mContext = context;
		// The no-argument Handler binds to the Looper of the thread that constructs the dialog, so
		// that thread must have one, and the delayed login callback runs there.
		mHandler = new Handler();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(mContext, "plugin_login"));
		findViewById(ResourceUtil.getId(mContext, "login"))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								LoginResult result = new LoginResult("123456", "123456");
								// The result is stored on the singleton before listeners are
								// notified, so the stored value is already in place when
								// onLoginResult fires.
								XYSDK.getInstance().setLoginResult(result);
								XYSDK.getInstance().onLoginResult(result);
							}
						}, 1000);
						// Dismissing right away does not cancel the posted runnable, so the login
						// result still arrives a second after the dialog has gone.
						dismiss();
					}
				});

		findViewById(ResourceUtil.getId(mContext, "cancel"))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						XYSDK.getInstance().onResult(XYSDKCode.CODE_LOGIN_CANCEL, "登录取消！");
						dismiss();
					}
				});


	}

}
