/*
 * Downloads a package from the URL in params[0] into a temporary file in the app cache directory,
 * unpacks it there with Zip.UnZipFolder, then deletes the temporary file. Results go to the
 * Handler with the same codes as DownApkTask: what=2 for percent progress, what=1 with the files
 * list on success, and what=3 with a response code or exception on failure. setContext must be
 * called before execute, because the cache directory is read from the context on the background
 * thread.
 */
package com.zenvevan.update;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.app.kaoi.tool.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadTask extends AsyncTask<String, Integer, Boolean>
{
	private Handler handler;
	/**
	 * Handed to Zip.UnZipFolder and then sent as obj of the success message, so the receiver gets
	 * this same list instance.
	 */
	private List<File> files=new ArrayList<File>();
	private Context context;
	/**
	 * These are fields rather than locals, so they keep the last response code and content length
	 * after the task runs.
	 */
	private int code;
	private long fileSize;
	
	public DownloadTask(Handler handler)
	{
		this.handler=handler;
	}

	@Override
	protected void onProgressUpdate(Integer... values) 
	{
		super.onProgressUpdate(values);
		
		Message msg = handler.obtainMessage();
		msg.what = 2;
		msg.obj = values[0];
		handler.sendMessage(msg);
	}

	@Override
	protected Boolean doInBackground(String... params) 
	{
		try
		{
			URL fileUrl=new URL(params[0]);
			LogUtil.log(getClass().getName()+" "+fileUrl.getPath());
			HttpURLConnection urlConn = (HttpURLConnection) fileUrl.openConnection();
			urlConn.setConnectTimeout(5000);
			fileSize=urlConn.getContentLength();
			code=urlConn.getResponseCode();
			
			if(code==HttpURLConnection.HTTP_OK)
			{
				LogUtil.log(getClass().getName()+" 差异包开始加载中.....");
	            InputStream is=urlConn.getInputStream();
	            byte[]buffer=new byte[1024*4];
	            int len=0;
	            // The fixed name temp.save is overwritten by each download and removed once
	            // unpacking returns.
	            File file=new File(context.getApplicationContext().getCacheDir().getAbsolutePath()+"/temp.save");
	            FileOutputStream os=new FileOutputStream(file);
	            int Filelength=0;
	            int percent=0;
				while((len=is.read(buffer))!=-1)
				{
					Filelength=Filelength+len;
					os.write(buffer, 0, len);
					if((int)(((float)Filelength/fileSize)*100)>percent)
					{
						percent=(int)(((float)Filelength/fileSize)*100);
						this.publishProgress(percent);
					}
				}
			    os.close();
			    is.close();
			    LogUtil.log(getClass().getName()+" 差异包加载完毕.");
				Zip.UnZipFolder(file.getAbsolutePath(), context.getApplicationContext().getCacheDir().getAbsolutePath(), files);
				LogUtil.log(getClass().getName()+" 差异包解压完毕.");
				if(file.exists())
				{
					file.delete();
				}
				LogUtil.log(getClass().getName()+" 清除Temp缓存文件.");
				Message msg = handler.obtainMessage();
				msg.what=1;
				msg.obj=files;
				// Unlike the failure path, success is queued with sendMessage, so the handler
				// receives it on its own thread.
				handler.sendMessage(msg);
			}
			else
			{
				Message msg = handler.obtainMessage();
				msg.what = 3;
				msg.obj = code;
				handler.dispatchMessage(msg);
				return false;
			}
		}
		catch(MalformedURLException e)
		{
			e.printStackTrace();
			LogUtil.log(getClass().getName()+" MalformedURLException"+e.getMessage());
			return downFail(handler, e);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			LogUtil.log(getClass().getName()+" IOException"+e.getMessage());
			return downFail(handler, e);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogUtil.log(getClass().getName()+" Exception"+e.getMessage());
			return downFail(handler, e);
		}
		// Reached only after the success message; every failure path returns false earlier.
		return true;
	}

	// 下载出错:与响应码不是200时一样通知失败(DownApkTask 也用)
	static Boolean downFail(Handler handler, Exception e)
	{
		Message msg = handler.obtainMessage();
		msg.what = 3;
		msg.obj = e;
		handler.dispatchMessage(msg);
		return false;
	}
	
	public void setContext(Context context)
	{
		this.context=context;
	}
}
