/*
 * Implements IPay by passing each payment's parameters, together with the Activity held since
 * construction, directly to the XYUCSDK singleton.
 */
package com.dormefen.sdk.uc;

import android.app.Activity;

import com.dormefen.integratesdk.integratelibrary.XYPayParams;
import com.dormefen.integratesdk.integratelibrary.component.base.IPay;

public class XYUCPay implements IPay {

    private Activity mContext = null;

    public XYUCPay(Activity context){
        this.mContext = context;
    }

    @Override
    public void pay(XYPayParams params) {
        XYUCSDK.getInstance().pay(mContext,params);
    }
}
