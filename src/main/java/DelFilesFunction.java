/*
 * Deletes the file or directory at the path given as the first argument, using FileUtils, and
 * returns nothing.
 */
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.app.kaoi.tool.FileUtils;
import com.app.kaoi.tool.LogUtil;

public class DelFilesFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String path=null;
		try {
			path=args[0].getAsString();
		} catch (IllegalStateException | FRETypeMismatchException | FREInvalidObjectException
				| FREWrongThreadException e) {
			e.printStackTrace();
			LogUtil.log(getClass().getName()+"获取参数错误,Error:"+e.getMessage());
		}
		// When reading the argument fails, path is still null here and is passed on as it is.
		FileUtils.delFile(path);
		// This log line is written no matter what the delete did.
		LogUtil.log(getClass().getName()+"成功删除:"+path);
		return null;
	}

}
