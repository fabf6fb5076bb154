/*
 * Starts the SDK logout. Success or failure comes from the InitSDK listener, and this class
 * dispatches LogoutBack with succ false only when the call itself throws.
 */
package com.branefen.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.dormefen.integratesdk.integratelibrary.XYSDK;

public class Logout extends FREFun {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            super.call(context, args);
            XYSDK.getInstance().logout(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            Print(" Exception:" + e.getMessage());
            dispatch(Logout, getJsonObject(false, "desc", "登录失败"));
        }
        return getFREObject();
    }
}
