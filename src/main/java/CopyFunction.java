/*
 * Copies one bundled asset into the app's files directory under "kaoi/", keeping the asset's
 * relative path. It replaces any file already there, creates missing parent folders and returns
 * nothing. Failures are only logged.
 */
import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.app.kaoi.tool.FileUtils;
import com.app.kaoi.tool.LogUtil;

import java.io.File;
import java.io.InputStream;

public class CopyFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Context cont=context.getActivity().getApplicationContext();
		String path=null;
		try {
			path=args[0].getAsString();
		} catch (IllegalStateException | FRETypeMismatchException | FREInvalidObjectException
				| FREWrongThreadException e) {
			e.printStackTrace();
			LogUtil.log(getClass().getName()+"获取参数错误,Error:"+e.getMessage());
		}
		try {
			// Example: the asset "a/b.png" ends up at filesDir + "/kaoi/a/b.png".
			String pathchCache=cont.getFilesDir().getAbsolutePath()+"/kaoi/";
			// The asset is opened with the original relative path before path is rewritten to the
			// destination.
			InputStream inputStream=cont.getAssets().open(path);
			path=pathchCache+path;
			LogUtil.log(getClass().getName()+"复制文件路径:"+path);
			// The old copy is deleted first and the parent folders are made, so the copy writes
			// into an existing directory.
			FileUtils.delFile(path);
			File file=new File(path);
			if(!file.getParentFile().exists()){
				file.getParentFile().mkdirs();
			}
			FileUtils.copyFile(inputStream, path);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log(getClass().getName()+"复制缓存文件失败,Error:"+e.getMessage());
		}
		
		return null;
	}

}
