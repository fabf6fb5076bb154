/*
 * Returns the device identifier from the telephony service as a string. It returns null when the
 * lookup or the object creation fails.
 */
import android.content.Context;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.app.kaoi.tool.LogUtil;

public class DeviceIdFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String value=null;
		try {
			// Any exception here, such as a SecurityException when the phone-state permission is
			// missing, is logged and leaves value null.
			TelephonyManager tm=(TelephonyManager)context.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			value=tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log(getClass().getName()+"获取参数错误,Error:"+e.getMessage());
		}
		FREObject fb=null;
		try {
			fb = FREObject.newObject(value);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
			LogUtil.log(getClass().getName()+"获取参数错误,Error:"+e.getMessage());
		}
		// Null if the runtime refused to create the return object.
		return fb;
	}

}
