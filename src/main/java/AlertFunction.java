/*
 * Shows a modal Android alert dialog for the AIR runtime and reports which button was pressed back
 * through an asynchronous status event. The first two arguments are the title and the message.
 * Each further argument adds one button. Every button shares the same click logic, which maps the
 * pressed button to a number and dispatches it as "ALERT_MESSAGE".
 */
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.app.kaoi.tool.LogUtil;

public class AlertFunction implements FREFunction {

	/**
	 * Set on every call and read by all click listeners, so an earlier dialog still open will
	 * dispatch on the most recent context.
	 */
	private FREContext freContext;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		try {
			freContext=context;
			String title=args[0].getAsString();
			String message=args[1].getAsString();
			AlertDialog.Builder builder=new AlertDialog.Builder(context.getActivity());
			builder.setMessage(message);
			builder.setTitle(title);
			int nCount=args.length;
			// Example: the args "T", "M", "No", "Maybe", "Yes" give negative "No", neutral "Maybe"
			// and positive "Yes".
			for(int i=2;i<nCount;i++){
				final String btnLabel=args[i].getAsString();
				DialogInterface.OnClickListener btnFun=new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Negative stays 0, neutral gives 1 and positive gives 2, so pressing
						// "Yes" in the example dispatches "2".
						int rst=0;
						if(which==AlertDialog.BUTTON_POSITIVE){
							rst=2;
						}else if(which==AlertDialog.BUTTON_NEUTRAL){
							rst=1;
						}
						freContext.dispatchStatusEventAsync("ALERT_MESSAGE", rst+"");
						dialog.dismiss();
					}
				};
			
				if(i==2){//Negative == 取消
					builder.setNegativeButton(btnLabel, btnFun);
				}else if(i==3){//Neutral == 中立
					builder.setNeutralButton(btnLabel, btnFun);
				}else{//positive == 肯定
					builder.setPositiveButton(btnLabel, btnFun);	
				}
			}
		    // With cancel turned off, back or outside taps cannot dismiss the dialog, so every
		    // close comes through a button and sends an event.
		    builder.setCancelable(false);
			builder.create().show();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			LogUtil.log(getClass().getName()+" IllegalStateException "+e.getMessage());
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
			LogUtil.log(getClass().getName()+" FRETypeMismatchException "+e.getMessage());
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
			LogUtil.log(getClass().getName()+" FREInvalidObjectException "+e.getMessage());
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
			LogUtil.log(getClass().getName()+" FREWrongThreadException "+e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log(getClass().getName()+" Exception "+e.getMessage());
		}
		return null;
	}

	
}
