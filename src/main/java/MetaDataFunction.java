/*
 * Looks up one entry in the application manifest's meta-data by key and returns it as a string to
 * AIR.
 */
import android.app.Activity;
import android.content.pm.PackageManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.app.kaoi.tool.LogUtil;

public class MetaDataFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String value=null;
		try {
			String key=args[0].getAsString();
			Activity activity=context.getActivity();
			// Bundle.getString gives null for values that are not strings, such as integers or
			// booleans declared in the manifest.
			value=activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
			if(value==null){
				// Reads the value again as a plain object, so an integer 5 comes back as "5" and a
				// missing key as "0".
				Object raw=activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key);
				value=raw!=null ? raw.toString() : "0";
			}
		} catch (IllegalStateException | FRETypeMismatchException | FREInvalidObjectException
				| FREWrongThreadException e) {
			e.printStackTrace();
			LogUtil.log(getClass().getName()+" 获取参数错误,Error:"+e.getMessage());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			LogUtil.log(getClass().getName()+" NameNotFoundException,Error:"+e.getMessage());
		}
		// Value stays null when reading the argument or the package lookup failed, and the call
		// returns that to AIR.
		FREObject obj=null;
		try {
			obj= FREObject.newObject(value);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
			LogUtil.log(getClass().getName()+" 获取参数错误,Error:"+e.getMessage());
		}
		
		return obj;
	}

}
