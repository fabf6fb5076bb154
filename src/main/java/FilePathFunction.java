/*
 * Returns the application's internal files directory as an absolute-path string to the AIR caller.
 */
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.app.kaoi.tool.LogUtil;

public class FilePathFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// Null is returned if the runtime rejects creating the string object.
		FREObject fb=null;
		try {
			fb = FREObject.newObject(context.getActivity().getApplicationContext().getFilesDir().getAbsolutePath());
		} catch (IllegalStateException e) {
			e.printStackTrace();
			LogUtil.log(getClass().getName()+" "+e.getMessage());
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
			LogUtil.log(getClass().getName()+" "+e.getMessage());
		}
		return fb;
	}

}
