/*
 * Reads debugMode and gameId from the JSON argument, registers one listener with the SDK, then
 * initialises the SDK with the current activity and its launch intent. The listener turns SDK
 * result codes into events, so login, logout, payment and exit outcomes are all dispatched through
 * this object's context, not through the Login or PayMoney objects that started them. The call
 * itself returns true at once, and the init outcome arrives later as InitBack.
 */
package com.branefen.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.dormefen.integratesdk.integratelibrary.XYSDK;
import com.dormefen.integratesdk.integratelibrary.constant.XYSDKCode;
import com.dormefen.integratesdk.integratelibrary.entity.LoginResult;
import com.dormefen.integratesdk.integratelibrary.observer.IXYSDKListener;

/* ================================================
 * 文件名称: InitSDK.java
 * 功能说明: 初始化SDK
 * ================================================
 */
public class InitSDK extends FREFun {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            super.call(context, args);

            // getBoolean and getString throw when the key is missing, and m_params is null when no
            // usable argument came in; both cases end in the catch, which dispatches InitBack with
            // succ false.
            final Boolean debugMode = m_params
                    .getBoolean("debugMode");

            final String gameId = m_params
                    .getString("gameId");

            Print("initSDK gameId=" + gameId);

            // The listener is registered before init is called, so results reported during init
            // are routed through it.
            XYSDK.getInstance().setSDKListener(new IXYSDKListener() {

                @Override
                public void onResult(int code, String msg) {
                    Print("code:" + code + "msg:" + msg);
                    // Codes without a case here match nothing in the switch and send no event.
                    switch (code) {
                        case XYSDKCode.CODE_INIT_SUCCESS:// SDK初始化成功
                            dispatch(Init, getJsonObject(true));

                            break;
                        case XYSDKCode.CODE_INIT_FAIL:// SDK初始化失败
                            dispatch(Init, getJsonObject(false, "desc", msg));

                            break;
                        case XYSDKCode.CODE_PAY_SUCCESS:// 支付成功
                            dispatch(Pay, getJsonObject(true));

                            break;
                        case XYSDKCode.CODE_PAY_FAIL:// 支付失败
                            dispatch(Pay, getJsonObject(false, "desc", "支付失败"));

                            break;
                        case XYSDKCode.CODE_PAY_CANCEL:// 支付取消
                            dispatch(Pay, getJsonObject(false, "desc", "支付取消"));

                            break;
                        case XYSDKCode.CODE_LOGIN_FAIL:// 登录失败
                            dispatch(Login, getJsonObject(false, "desc", "登录失败"));
                            break;
                        case XYSDKCode.CODE_LOGIN_CANCEL:// 登录取消
                            dispatch(Login, getJsonObject(false, "desc", "登录取消"));
                            break;
                        case XYSDKCode.CODE_LOGOUT_SUCCESS:// 注销成功
                            dispatch(Logout, getJsonObject(true));

                            break;
                        case XYSDKCode.CODE_LOGOUT_FAIL:// 注销失败
                            dispatch(Logout, getJsonObject(false));
                            break;
                        case XYSDKCode.CODE_EXIT_SUCCESS:// 退出游戏
                            dispatch(EXIT, getJsonObject(true));
                            break;
                        case XYSDKCode.CODE_EXIT_CANCEL:// 取消退出游戏
                            dispatch(EXIT, getJsonObject(false));
                            break;
                    }
                }

                @Override
                public void onLoginResult(LoginResult loginResult) {
                    // Login success arrives here rather than through onResult; the token is sent
                    // as accid, giving {"succ":true,"accid":token,"userId":id} inside a LoginBack
                    // event.
                    dispatch(Login, getJsonObject(true, "accid", loginResult.getToken(), "userId", loginResult.getUserId()));
                }
            });
            XYSDK.getInstance().setRuntimeMode(debugMode);
            XYSDK.getInstance().init(getActivity(), gameId);
            // Passes on the extras and the intent that started the activity, which the activity
            // received before this function ran.
            XYSDK.getInstance().onCreate(getActivity(),
                    getActivity().getIntent().getExtras());
            XYSDK.getInstance().onNewIntent(getActivity().getIntent());
        } catch (Exception e) {
            e.printStackTrace();
            Print("initSDK Exception:" + e.getMessage());
            dispatch(Init, getJsonObject(false));
        }
        return getFREObject();
    }
}
