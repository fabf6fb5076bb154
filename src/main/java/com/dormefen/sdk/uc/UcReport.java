/*
 * Implements IReport by passing each parameter map, together with the Activity given at
 * construction, to the XYUCSDK singleton.
 */
package com.dormefen.sdk.uc;

import android.app.Activity;

import com.dormefen.integratesdk.integratelibrary.component.base.IReport;

import java.util.Map;

public class UcReport implements IReport {

    private Activity mContext = null;

    public UcReport(Activity activity){
        this.mContext = activity;
    }

    @Override
    public void report(Map<String,String> params) {
        XYUCSDK.getInstance().report(mContext,params);
    }
}
