/*
 * Downloads a patch bundle and merges it into the app's files/kaoi folder, reporting to
 * ActionScript through status events. call stores the context in fields, builds a Handler and
 * starts a DownloadTask with that handler and the URL from the first argument. The handler takes
 * code 1 with the list of unpacked files, code 2 with progress and code 3 with a download failure.
 * For code 1, files under cache/update/ are binary diffs applied to an old copy of each resource,
 * and files under cache/add/ are copied in as new resources.
 */
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.app.kaoi.tool.FileUtils;
import com.app.kaoi.tool.LogUtil;
import com.galasports.bsdiff.PatchUtil;
import com.zenvevan.update.DownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class UpdateFunction implements FREFunction {

	private static String TAG = "UpdateFunction";
	private FREContext freContext;
	private Context context;
	private String appName;
	private Handler handler;
	/**
	 * Temporary old copies made in the update branch; all of them are deleted after the loop,
	 * whatever the result.
	 */
	private List<String> oldNameList;

	@Override
	public FREObject call(final FREContext ctx, FREObject[] args) {
		// The handler and makeTempCache read these fields later, so they must be set before the
		// handler is built; a later call overwrites them.
		freContext = ctx;
		context = ctx.getActivity().getApplicationContext();
		appName = context.getApplicationInfo().packageName;

		LogUtil.log(getClass().getName() + " AppName:" + appName);

		// Built without a looper argument, so it binds to the calling thread's looper and
		// handleMessage runs on that thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					
				// 差异包下载完毕
				case 1:
					@SuppressWarnings("unchecked")
					List<File> files = (List<File>) msg.obj;
					callBack("load compress data complete complete complete "
							+ files.size());
					LogUtil.log(getClass().getName()
							+ " load compress data complete complete complete "
							+ files.size());
					String pathchFilesRelative = context.getCacheDir()
							.getAbsolutePath() + "/";
					String pathchFilesRelativeAdd = pathchFilesRelative
							+ "add/";
					String pathchFilesRelativeUpdate = pathchFilesRelative
							+ "update/";
					String pathchCache = context.getFilesDir().getAbsolutePath()
							+ "/";
					LogUtil.log(getClass().getName() + " Files:"
							+ pathchFilesRelative);
					LogUtil.log(getClass().getName() + " AddFiles:"
							+ pathchFilesRelativeAdd);
					LogUtil.log(getClass().getName() + " UpdateFiles:"
							+ pathchFilesRelativeUpdate);
					LogUtil.log(getClass().getName() + " Cache:" + pathchCache);

					oldNameList = new ArrayList<String>();
					// Holds the relative path of the last file that failed, so earlier failures
					// are overwritten; null means every file succeeded.
					String failName = null;// 合并或复制失败的文件

					int fileSize = files.size();
					LogUtil.log(getClass().getName()
							+ " 差异包解压完毕,长度:" + fileSize);
					// Progress is sent as done/total text: with 3 files the caller sees 0/3, then
					// 1/3, 2/3 and 3/3, one step per file whichever branch it takes.
					freContext.dispatchStatusEventAsync("PATCH_PROGRESS", "0/"
							+ fileSize);
					for (int i = 0; i < fileSize; i++) {

						File fileItem = files.get(i);
						String loadPath = fileItem.getAbsolutePath();
						String fileName = fileItem.getName();

						LogUtil.log(getClass().getName()
								+ " 差异包名字:" + fileName);
						LogUtil.log(getClass().getName()
								+ " 差异包路径:" + loadPath);

						if (loadPath.indexOf(pathchFilesRelativeUpdate) == 0) {
							// Example: with cache dir C, the patch C/update/img/a.png gives
							// relative path img/a.png, target files/kaoi/img/a.png and old copy
							// C/_a.png.
							String pathchRelative = loadPath.replaceAll(
									pathchFilesRelativeUpdate, "");
							LogUtil.log(getClass().getName()
									+ " 原始文件相对路径:" + pathchRelative);
							String cachePath = pathchCache + "kaoi/"
									+ pathchRelative;
							String oldName = pathchFilesRelative + "_"
									+ fileName;
							// The old copy must exist before doPatch, because the patch writes its
							// output to cachePath, which is the same file the old copy may be
							// taken from.
							makeTempCache(pathchRelative, oldName,
									pathchFilesRelative, cachePath);

							oldNameList.add(oldName);

							try {

								LogUtil.log(getClass().getName()
										+ " oldApkPath:" + oldName);
								LogUtil.log(getClass().getName()
										+ " newApkPath:" + cachePath);
								LogUtil.log(getClass().getName()
										+ " patchPath:" + loadPath);
								FileUtils.createDir(cachePath, false);
								LogUtil.log(getClass().getName()
										+ " 创建新缓存目录    成功");
								// doPatch takes the old file, the output path and the patch file,
								// in that order; the patch file is deleted only if no exception is
								// thrown, and any exception marks this file as failed.
								PatchUtil.doPatch(oldName, cachePath, loadPath);
								FileUtils.delFile(loadPath);
								LogUtil.log(getClass().getName()
										+ " 差异缓存文件使用完毕,执行删除");

							} catch (Exception e) {
								LogUtil.log(getClass().getName()
										+ " Error=" + e.getMessage());
								e.printStackTrace();
								failName = pathchRelative;
							}
						} else if (loadPath
								.indexOf(pathchFilesRelativeAdd) == 0) { // add
							String pathchRelative = loadPath.replaceAll(
									pathchFilesRelativeAdd, "");
							LogUtil.log(getClass().getName()
									+ " 原始文件相对路径:" + pathchRelative);

							String addPath = pathchCache + "kaoi/"
									+ pathchRelative;
							LogUtil.log(getClass().getName()
									+ " add addPath=" + addPath);
							// The existing target is removed first, so the copy writes a new file
							// in its place.
							FileUtils.delFile(addPath);
							LogUtil.log(getClass().getName()
									+ " 新增缓存文件已存在,执行删除");
							try {
								InputStream inputStream = new FileInputStream(
										fileItem);
								File file = new File(addPath);
								if (!file.getParentFile().exists()) {
									file.getParentFile().mkdirs();
								}
								if (!FileUtils.copyFile(inputStream, addPath)) {
									failName = pathchRelative;
								}
								LogUtil.log(getClass().getName()
										+ " add file=" + addPath + " succ");
							} catch (FileNotFoundException e) {

								LogUtil.log(getClass().getName()
										+ " else error FileNotFoundException="
										+ e.getMessage());
								e.printStackTrace();
								failName = pathchRelative;
							}
						} else {
							LogUtil.log(getClass().getName()
									+ " 未知资源=" + loadPath);
						}

						freContext.dispatchStatusEventAsync(
								"PATCH_PROGRESS", (i + 1) + "/"
										+ fileSize);
					}
					// Exactly one final event is sent: PATCH_COMPLETE with SUCESS, or DOWN_FAIL
					// with the last failed relative path.
					if (failName == null) {
						freContext.dispatchStatusEventAsync("PATCH_COMPLETE",
								"SUCESS");
					} else {
						freContext.dispatchStatusEventAsync("DOWN_FAIL", failName);
					}
					for (int j = 0; j < oldNameList.size(); j++) {
						FileUtils.delFile(oldNameList.get(j));
						LogUtil.log(getClass().getName()
								+ " 原始缓存文件="
								+ oldNameList.get(j) + "使用完毕,执行删除");
					}
					oldNameList.clear();

					LogUtil.log(getClass().getName()
							+ " 资源合并成功,派发成功事件!");
					break;
				case 2:
					// Code 2 forwards msg.obj as a PROGRESS event, while code 3 sends it as
					// DOWN_FAIL, the same event a failed merge uses.
					freContext.dispatchStatusEventAsync("PROGRESS", msg.obj
							.toString());
					break;
				case 3:
					LogUtil.log(getClass().getName()
							+ " 游戏补丁下载失败!");
					freContext.dispatchStatusEventAsync("DOWN_FAIL", msg.obj
							.toString());
					break;
				}

			}
		};

		try {

			if (ActivityCompat.checkSelfPermission(ctx.getActivity(),
					"android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
				LogUtil.log(getClass().getName() + "写入权限没开,请求开启权限");
				ActivityCompat.requestPermissions(ctx.getActivity(),
						new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
			}

			// The first argument must be the URL as a string; type or thread errors from reading
			// it are logged and no download starts.
			String url = args[0].getAsString();
			DownloadTask downTask = new DownloadTask(handler);
			downTask.setContext(context);
			downTask.execute(url);

		} catch (IllegalStateException | FRETypeMismatchException
				| FREInvalidObjectException | FREWrongThreadException e) {
			LogUtil.log(getClass().getName() + " DownTask error="
					+ e.getMessage());
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Makes the old copy at tempPath only when it is absent. It first copies the current resource
	 * at cachePath, and if that copy fails, it uses the packaged asset at the same relative path.
	 * An existing tempPath is reused as it is.
	 */
	private void makeTempCache(String pathchRelative, String tempPath,
			String pathchFilesRelative, String cachePath) {
		File file = new File(tempPath);
		if (!file.exists()) {
			boolean flag = FileUtils
					.copyFile(cachePath, tempPath);
			if (!flag) {
				try {

					InputStream inputStream = context.getAssets().open(
							pathchRelative);
					LogUtil.log(getClass().getName()
							+ " 原始文件路径:" + tempPath);
					FileUtils.createDir(file, false);
					FileUtils.copyFile(inputStream, tempPath);
					LogUtil.log(getClass().getName()
							+ " 原始文件路径复制结束.....");

				} catch (IOException e) {
					e.printStackTrace();
					LogUtil.log(getClass().getName()
							+ " Error1=" + e.getMessage());
				}
			} else {
				LogUtil.log(getClass().getName()
						+ " 从缓存路径复制结束.....");
			}

		}
	}

	/**
	 * Sends status as an event whose code is TAG and logs it; the handler uses this to report how
	 * many files arrived.
	 */
	public void callBack(String status) {
		LogUtil.log(getClass().getName() + " CallBack" + status);
		freContext.dispatchStatusEventAsync(TAG, status);
	}
}
