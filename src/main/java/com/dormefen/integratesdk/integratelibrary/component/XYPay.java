/*
 * Sends a payment either to the pay component from ComponentFactory or, when there is none, to a
 * PayDialog filled with the same params. init must run before pay, or the dialog is always used.
 */
package com.dormefen.integratesdk.integratelibrary.component;

import com.dormefen.integratesdk.integratelibrary.XYPayParams;
import com.dormefen.integratesdk.integratelibrary.XYSDK;
import com.dormefen.integratesdk.integratelibrary.component.base.IPay;
import com.dormefen.integratesdk.integratelibrary.constant.ActionConstants;
import com.dormefen.integratesdk.integratelibrary.test.pay.PayDialog;

public class XYPay {

    private static XYPay sInstance = null;

    /**
     * Null until init runs, and also null when the factory has no pay component.
     */
    private IPay mPay;

    private XYPay() {
    }

    public static XYPay getInstance() {
        if (sInstance == null) {
            sInstance = new XYPay();
        }
        return sInstance;
    }

    public void init() {
        mPay = (IPay) ComponentFactory.getInstance().initComponent(ActionConstants.PAY);
    }

    /**
     * 充值
     */
    public void pay(XYPayParams params) {
        if (mPay == null) {
            PayDialog payDialog = new PayDialog(XYSDK.getInstance().getContext());
            payDialog.setData(params);
            payDialog.show();
        } else {
            mPay.pay(params);
        }
    }
}
