/*
 * Shows an exit confirmation dialog whose two buttons each report an exit outcome code and message
 * to the XYSDK singleton and then close the dialog. The style, layout and view ids are all
 * resolved by name at runtime through ResourceUtil, so those resource names must exist in the host
 * package.
 */
package com.dormefen.integratesdk.integratelibrary.test.exit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormefen.integratesdk.integratelibrary.Utils.ResourceUtil;
import com.dormefen.integratesdk.integratelibrary.XYSDK;
import com.dormefen.integratesdk.integratelibrary.constant.XYSDKCode;

public class ExitDialog extends Dialog {

	private Context mContext;
	private TextView mTextView;

	public ExitDialog(Context context) {
		super(context, ResourceUtil.getStyleId(context, "Mydialog"));
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(mContext, "plugin_exit"));

		findViewById(ResourceUtil.getId(mContext, "dormefen_id_confirm"))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The result is reported before dismiss, so the listener runs while the
						// dialog is still on screen.
						XYSDK.getInstance().onResult(XYSDKCode.CODE_EXIT_SUCCESS, "退出成功！");
						dismiss();
					}
				});

		findViewById(ResourceUtil.getId(mContext, "dormefen_id_cancel"))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						XYSDK.getInstance().onResult(XYSDKCode.CODE_EXIT_CANCEL, "退出取消！");
						dismiss();
					}
				});


	}

}
