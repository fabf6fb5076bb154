/*
 * Forwards report values to the report component from ComponentFactory. When init found none, it
 * falls back to a ReportDialog that is given the values.
 */
package com.dormefen.integratesdk.integratelibrary.component;

import com.dormefen.integratesdk.integratelibrary.XYSDK;
import com.dormefen.integratesdk.integratelibrary.component.base.IReport;
import com.dormefen.integratesdk.integratelibrary.constant.ActionConstants;
import com.dormefen.integratesdk.integratelibrary.test.report.ReportDialog;

import java.util.Map;

public class XYReport {

    private static XYReport sInstance = null;

    /**
     * Null until init runs, or when the factory has no report component.
     */
    private IReport mReport;

    private XYReport() {
    }

    public static XYReport getInstance() {
        if (sInstance == null) {
            sInstance = new XYReport();
        }
        return sInstance;
    }

    public void init() {
        mReport = (IReport) ComponentFactory.getInstance().initComponent(ActionConstants.REPORT);
    }

    /**
     * 上报
     */
    public void report(Map<String, String> values) {
        if (mReport == null) {
            ReportDialog reportDialog = new ReportDialog(XYSDK.getInstance().getContext());
            reportDialog.setData(values);
            reportDialog.show();
        } else {
            // With a component, a null map is dropped without notice, but the dialog path above
            // still receives it.
            if (values != null) {
                mReport.report(values);
            }
        }
    }
}
