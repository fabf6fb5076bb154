/*
 * Reads or writes one string in the app's preferences store and always returns the stored value
 * for the key. Argument 0 selects "set" or any other mode, argument 1 is the key and argument 2 is
 * the value for "set".
 */
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.app.kaoi.tool.LogUtil;
import com.app.kaoi.tool.Preferences;
import com.app.kaoi.tool.Tools;

public class DataFunction implements FREFunction{

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String fun=null;
		String key=null;
		String value = null;
		try {
			fun=args[0].getAsString();//参数设置 get set
			key=args[1].getAsString();
			// Only "set" reads a third argument, so a get call needs just two.
			if(fun.equals("set")){
				value=args[2].getAsString();
			}
		} catch (IllegalStateException | FRETypeMismatchException | FREInvalidObjectException
				| FREWrongThreadException e) {
			e.printStackTrace();
			LogUtil.log(getClass().getName()+"获取参数错误,Error:"+e.getMessage());
		}
		// Tools is initialised with the application context before Preferences is used.
		Tools.init(context.getActivity().getApplicationContext());
		if(fun.equals("set")){//set 数据 到缓存
			Preferences.put(key,value);
		}
		//get数据
		FREObject obj=null;
		try {
			// Reached for both modes, so a "set" call returns the value read back right after
			// writing it.
			obj= FREObject.newObject(Preferences.getString(key));
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
			LogUtil.log(getClass().getName()+"获取参数错误,Error:"+e.getMessage());
		}
		
		return obj;
	}

}
