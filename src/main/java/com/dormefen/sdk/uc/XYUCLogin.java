/*
 * Implements ILogin on top of the XYUCSDK singleton, using the Activity given to it. The
 * constructor initializes the SDK right away with XYSDK's parameters, so this happens before any
 * login or logout call.
 */
package com.dormefen.sdk.uc;

import android.app.Activity;

import com.dormefen.integratesdk.integratelibrary.XYSDK;
import com.dormefen.integratesdk.integratelibrary.component.base.ILogin;

public class XYUCLogin implements ILogin {

    private Activity mActivity;

    public XYUCLogin(Activity activity){
        mActivity = activity;
        initSDK();
    }

    public void initSDK(){
          XYUCSDK.getInstance().initSDK(mActivity, XYSDK.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        XYUCSDK.getInstance().login(mActivity,XYSDK.getInstance().getSDKParams());
    }

    @Override
    public void logout() {
        XYUCSDK.getInstance().logout(mActivity);
    }
}
