/*
 * Computes the MD5 of the file at the path given as the first argument and returns it as a string.
 * It returns null when the hash is unavailable or any step throws.
 */
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.app.kaoi.tool.FileUtils;
import com.app.kaoi.tool.LogUtil;

public class GetFileMd5Function implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		FREObject object = null;

		try {
			String path = args[0].getAsString();
			String md5 = FileUtils.getFileMD5(path);
			// A null hash from FileUtils leaves object null instead of wrapping it.
			if (md5 != null) {
				object = FREObject.newObject(md5);
			}

		} catch (Exception e) {
			LogUtil.log(getClass().getName()+" AIR Log error="+e.getMessage());
		}

		return object;
	}

}
