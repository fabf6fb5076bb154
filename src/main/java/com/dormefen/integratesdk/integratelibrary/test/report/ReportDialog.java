/*
 * Shows a dialog that lists string key/value pairs, one per line, with a confirm button that
 * closes it. The style, layout and view ids are looked up by name through ResourceUtil at runtime.
 * The text is built only once, in onCreate, so setData must be called before the dialog is first
 * shown.
 */
package com.dormefen.integratesdk.integratelibrary.test.report;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormefen.integratesdk.integratelibrary.Utils.ResourceUtil;

import java.util.Map;

public class ReportDialog extends Dialog {

    private TextView mTextView;

    private Map<String,String> infos;
    private Context mContext;

    public ReportDialog(Context context) {
        super(context , ResourceUtil.getStyleId(context, "Mydialog"));
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "plugin_report"));
        findViewById(ResourceUtil.getId(mContext,"dormefen_id_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTextView = (TextView) findViewById(ResourceUtil.getId(mContext, "dormefen_id_report"));

        StringBuilder stringBuilder = new StringBuilder();
        // With no data set, the text view is left empty.
        if(infos != null) {
            for (String key : infos.keySet()) {
                // Each entry becomes one line, so key "level" with value "5" becomes "level = 5".
                // The lines follow the map's own iteration order.
                stringBuilder.append(String.format("%s = %s\n",key,infos.get(key)));
            }
        }

        mTextView.setText(stringBuilder.toString());

    }

    /**
     * A null map is ignored, so any earlier data is kept.
     */
    public void setData(Map<String,String> data){
        if(data != null){
            this.infos = data;
        }
    }
}
