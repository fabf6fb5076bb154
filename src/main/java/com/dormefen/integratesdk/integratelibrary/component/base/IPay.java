/*
 * Contract for a pay component that XYPay hands payment params to.
 */
package com.dormefen.integratesdk.integratelibrary.component.base;

import com.dormefen.integratesdk.integratelibrary.XYPayParams;

public interface IPay {

    public void pay(XYPayParams info);
}
