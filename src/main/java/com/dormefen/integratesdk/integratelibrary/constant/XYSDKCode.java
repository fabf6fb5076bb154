/*
 * Result codes passed to XYSDK.onResult. All are negative and grouped by area: init in the -1000s,
 * login -100s, pay -200s, logout -300s and exit -500s, with -404 for no network.
 */
package com.dormefen.integratesdk.integratelibrary.constant;

public final class XYSDKCode {

    /**
     * XYLogin.init reports only these two init codes.
     */
    public static final int CODE_INIT_SUCCESS = -1000;//初始化成功
    public static final int CODE_INIT_FAIL = -1001;//初始化失败

    public static final int CODE_PAY_SUCCESS = -200; //支付成功
    public static final int CODE_PAY_FAIL = -201; //支付失败
    public static final int CODE_PAY_CANCEL = -202; //取消支付

    public static final int CODE_LOGIN_SUCCESS = -100; //登录成功
    public static final int CODE_LOGIN_FAIL = -101; //登录失败
    public static final int CODE_LOGIN_CANCEL = -102; //取消登录

    public static final int CODE_EXIT_SUCCESS = -500; //游戏退出
    public static final int CODE_EXIT_CANCEL = -501; //游戏退取消

    public static final int CODE_LOGOUT_SUCCESS = -300; //登出成功
    public static final int CODE_LOGOUT_FAIL = -301; //登出失败

    public static final int CODE_NO_NETWORK = -404; //未连接网络
}
