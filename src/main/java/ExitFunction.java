/*
 * Ends the whole app process when AIR calls it. It takes no arguments and returns null.
 */
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.app.kaoi.tool.LogUtil;

public class ExitFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			// Kills the current process by its own pid, and System.exit follows as a second way to
			// stop.
			android.os.Process.killProcess(android.os.Process.myPid()) ;
			System.exit(0);
			LogUtil.log(getClass().getName()+" exit succ");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log(getClass().getName()+" exit error="+e.getMessage());
		}
		return null;
	}

}
