/*
 * Routes login and logout to a login component from ComponentFactory, or to a built-in LoginDialog
 * when the factory returns none. init must run first. It fills mLogin and, when no component
 * exists, may also fetch a first ticket through NetworkManager. It stores that ticket and guid on
 * XYSDK and reports the outcome through XYSDK.onResult. login and logout then branch on whether
 * mLogin was set.
 */
package com.dormefen.integratesdk.integratelibrary.component;

import android.text.TextUtils;

import com.dormefen.integratesdk.integratelibrary.Utils.LogUtils;
import com.dormefen.integratesdk.integratelibrary.Utils.SpUtils;
import com.dormefen.integratesdk.integratelibrary.XYSDK;
import com.dormefen.integratesdk.integratelibrary.component.base.ILogin;
import com.dormefen.integratesdk.integratelibrary.constant.ActionConstants;
import com.dormefen.integratesdk.integratelibrary.constant.XYSDKCode;
import com.dormefen.integratesdk.integratelibrary.http.IResponseListener;
import com.dormefen.integratesdk.integratelibrary.http.NetworkManager;
import com.dormefen.integratesdk.integratelibrary.http.core.InitialResponse;
import com.dormefen.integratesdk.integratelibrary.test.login.LoginDialog;

public class XYLogin {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static XYLogin sInstance = null;

    /**
     * Null until init runs, and stays null when the factory has no login component; every method
     * below branches on this.
     */
    private ILogin mLogin;

    private XYLogin() {
    }

    public static XYLogin getInstance() {
        if (sInstance == null) {
            sInstance = new XYLogin();
        }
        return sInstance;
    }

    public void init() {
        mLogin = (ILogin) ComponentFactory.getInstance().initComponent(ActionConstants.LOGIN);

        if (mLogin == null) {
            // A ticket is requested only when the stored isfirst flag is true; the request
            // finishes later on the network queue, so its callbacks run after init has returned.
            if (SpUtils.getInstance(XYSDK.getInstance().getContext()).getBooleanValue("isfirst")) {
                NetworkManager.getInstance().getTicket(XYSDK.getInstance().getContext(), new IResponseListener<InitialResponse>() {

                    @Override
                    public void onSucceed(InitialResponse response) {
                        // A null response or a null payload reports neither success nor failure,
                        // so the caller hears nothing.
                        if (response != null && response.getD() != null) {
                            LogUtils.e(response.getD().getTicket());
                            if (response != null && response.getD() != null) {
                                XYSDK.getInstance().setTicket(response.getD().getTicket());
                                XYSDK.getInstance().setGuid(response.getD().getGuid());
                                XYSDK.getInstance().setFirst(false);
                                XYSDK.getInstance().onResult(XYSDKCode.CODE_INIT_SUCCESS, "初始化成功");
                            }
                        }
                    }

                    @Override
                    public void onFailed(int error) {
                        XYSDK.getInstance().onResult(XYSDKCode.CODE_INIT_FAIL, "初始化失败");
                    }
                });
            }
            // Runs right after the request above is queued, so it sees only a ticket XYSDK already
            // held, not the one being fetched.
            if (!TextUtils.isEmpty(XYSDK.getInstance().getTicket())) {
                XYSDK.getInstance().onResult(XYSDKCode.CODE_INIT_SUCCESS, "初始化成功");
            }
        }
    }

    /**
     * 登录
     */
    public void login() {
        // With no component, login falls back to the dialog built on the XYSDK context.
        if (mLogin == null) {
            LoginDialog loginDialog = new LoginDialog(XYSDK.getInstance().getContext());
            loginDialog.show();
        } else {
            mLogin.login();
        }
    }

    /**
     * 登出
     */
    public void logout() {
        // With no component, logout does nothing and reports no result.
        if (mLogin != null) {
            mLogin.logout();
        }
    }
}
