/*
 * Downloads an APK from a URL and launches the system installer for it, reporting progress and
 * failure to AIR. The call reads the URL, deletes the old "kaoi" cache folders and builds a
 * Handler. It then chooses the download path and either starts DownApkTask at once or, when
 * storage permission is missing, asks for it and waits for the activity to resume. The task
 * reports back through the handler, and a success message opens the saved file. The fields link
 * these steps, because the handler and the deferred download read them later.
 */
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallBack;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.app.kaoi.tool.FileUtils;
import com.app.kaoi.tool.LogUtil;
import com.zenvevan.update.DownApkTask;

import java.io.File;

public class DownAndOpenApkFunction implements FREFunction {

	/**
	 * Shared by the immediate and the deferred download, so both report to the same message logic.
	 */
	private Handler handler;
	private FREContext freContext;
	/**
	 * Holds the directory first and, from the append onward, the full APK path that the handler
	 * and deferred download open.
	 */
	private String filePath;
	private Activity activity;
	private String apkName;
	private String url;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		freContext=context;
		activity=context.getActivity();

		// Example: a package named "p.q" gives "p.q.apk".
		apkName=activity.getApplicationContext().getApplicationInfo().packageName+".apk";
		LogUtil.log(getClass().getName()+" DownAndOpenApk apkName="+apkName);
		
		
		try {
			url=args[0].getAsString();
			LogUtil.log(getClass().getName()+" DownAndOpenApk URL="+url);
		} catch (IllegalStateException | FRETypeMismatchException | FREInvalidObjectException
				| FREWrongThreadException e1) {
			LogUtil.log(getClass().getName()+" DownAndOpenApk url error="+e1.getMessage());
			e1.printStackTrace();
		}
		
		
		try {//删除原始缓存文件
			deleteCache(activity.getApplicationContext().getFilesDir().getAbsolutePath()+"/kaoi/");//删除上一版本缓存文件
			deleteCache(activity.getApplicationContext().getCacheDir().getAbsolutePath()+"/kaoi/");//删除上一版本缓存文件
			LogUtil.log(getClass().getName()+" 删除原始缓存文件 succ");
		} catch (Exception e1) {
			LogUtil.log(getClass().getName()+" 删除原始缓存文件  error="+e1.getMessage());
			e1.printStackTrace();
		}
		
		// Created on the calling thread, so handleMessage runs on that thread's looper.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Message codes: 1 means download finished and the file is opened, 2 carries
				// progress in obj, and 3 carries a failure description in obj.
				switch (msg.what) {
				case 1://成功下载APK 执行打开
				{
					try {
						File file=new File(filePath);
						openFile(activity,file);
						LogUtil.log(getClass().getName()+" OpenApk succ");
					} catch (Exception e) {
						LogUtil.log(getClass().getName()+" OpenApk error="+e.getMessage());
						e.printStackTrace();
					}
					break;
				}
				case 2://下载进度
				{
					freContext.dispatchStatusEventAsync("APK_PROGRESS", msg.obj.toString());
					break;
				}
				case 3://下载失败
				{
					LogUtil.log(getClass().getName()+" Down Apk Fail"+msg.obj.toString());
					freContext.dispatchStatusEventAsync("APK_DOWN_FAIL","APK加载失败!"+msg.obj.toString());
					break;
				}
				default:
					break;
				}
			}
		};
		
		try {
			// Uses the external storage root when it is mounted, and a fixed sdcard path
			// otherwise.
			if ((Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED)) {
				File path = Environment.getExternalStorageDirectory();
				filePath = path.getAbsolutePath() + "/updateKaoi/";
			} else {
				filePath = "/sdcard/update/updateKaoi/";//无存储卡
			}
			// Removes any earlier APK of the same name before the new download.
			FileUtils.delFile(filePath+apkName);//删除上一版本apk
			FileUtils.createDir(filePath+apkName, true);
			// From this point filePath is the complete file path, for example
			// ".../updateKaoi/p.q.apk".
			filePath+=apkName;
			LogUtil.log(getClass().getName()+" DownAndOpenApk filePath="+filePath);
			try {
				// Without write permission the method asks for it, hands the download to the
				// resume listener and returns right away, so this call never starts the task
				// itself.
				if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					LogUtil.log(getClass().getName()+" 写入权限没开,请求开启权限");
					ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
					downWhenResumed();
					return null;
				}
	    		
		    	// Gets the target path first and the URL second.
		    	DownApkTask downTask = new DownApkTask(handler);
		    	downTask.execute(filePath,url);
		    	
		    	LogUtil.log(getClass().getName()+" DownApk succ");
			} catch (IllegalStateException e) {
				LogUtil.log(getClass().getName()+" DownTask error="+e.getMessage());
				e.printStackTrace();
			}
		} catch (Exception e) {
			LogUtil.log(getClass().getName()+" DownAndOpenApk error="+e.getMessage());
		}
		return null;
	}

	// 权限对话框关闭、界面回到前台后再开始下载
	private void downWhenResumed() {
		// The listener removes itself on the first RESUMED state, so the deferred download starts
		// only once.
		final AndroidActivityWrapper wrapper = AndroidActivityWrapper.GetAndroidActivityWrapper();
		wrapper.addActivityStateChangeListner(new StateChangeCallBack() {
			@Override
			public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state) {
				if (state == AndroidActivityWrapper.ActivityState.RESUMED) {
					wrapper.removeActivityStateChangeListner(this);
					// Prepares the full file path again, because the download happens after the
					// permission dialog closes.
					FileUtils.createDir(filePath, true);
					new DownApkTask(handler).execute(filePath, url);
				}
			}

			@Override
			public void onConfigurationChanged(Configuration newConfig) {
			}
		});
	}

	/**
	 * Deletes the given folder through FileUtils and returns false whatever happened, and the
	 * callers ignore the result.
	 */
	private Boolean deleteCache(String path){
		LogUtil.log(getClass().getName()+" deleteAndCreateDir path:"+path);
		FileUtils.delFile(path);
		LogUtil.log(getClass().getName()+" 递归删除所有缓存文件");
		return false;
	}
	
	/**
	 * Starts an ACTION_VIEW intent with a file Uri and the APK MIME type, so the system package
	 * installer opens the file. NEW_TASK lets it run in its own task.
	 */
	private void openFile(Activity activity, File file) {
		LogUtil.log(getClass().getName()+" "+file.getAbsolutePath());
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		Uri inputUri = Uri.fromFile(file);
		intent.setDataAndType(inputUri, "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
}
