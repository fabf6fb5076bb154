/*
 * Returns the application's internal cache directory as an absolute-path string to the AIR caller.
 * It needs no arguments.
 */
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.app.kaoi.tool.LogUtil;

public class CachePathFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// Stays null and is returned as null when the runtime rejects object creation, for example
		// when called off its thread.
		FREObject fb=null;
		try {
			fb = FREObject.newObject(context.getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
		} catch (IllegalStateException e) {
			e.printStackTrace();
			LogUtil.log(getClass().getName()+" IllegalStateException "+e.getMessage());
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
			LogUtil.log(getClass().getName()+" IllegalStateException "+e.getMessage());
		}
		return fb;
	}

}
