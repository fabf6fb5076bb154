/*
 * Forwards one message string from AIR into the native log with a class-name prefix and returns
 * nothing.
 */
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.app.kaoi.tool.LogUtil;

public class LogFunction implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		try {
			String msg = args[0].getAsString();
			LogUtil.log(getClass().getName()+" AIR Log:"+msg);
		} catch (Exception e) {
			LogUtil.log(getClass().getName()+" AIR Log error="+e.getMessage());
		}
		
		return null;
	}

}
