/*
 * Downloads one file over HTTP on an AsyncTask background thread into a caller-given local path,
 * reporting to a Handler with the message codes DownloadTask also uses. Progress is what=2 with an
 * Integer percent, completion is what=1, and failure is what=3 carrying the HTTP code or, via
 * DownloadTask.downFail, the exception. execute takes the local path first and the URL second.
 */
package com.zenvevan.update;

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

public class DownApkTask extends AsyncTask<String, Integer, Boolean>
{
	/**
	 * Must be non-null: every report, progress or result, goes through it.
	 */
	private Handler handler;
	
	public DownApkTask(Handler handler)
	{
		this.handler=handler;
	}

	@Override
	protected void onProgressUpdate(Integer... values) 
	{
		super.onProgressUpdate(values);
		
		// Runs on the UI thread after publishProgress and queues the percent as what=2.
		Message msg = handler.obtainMessage();
		msg.what = 2;
		msg.obj = values[0];
		handler.sendMessage(msg);
	}
	@Override
	protected Boolean doInBackground(String... params) 
	{
		String filePath=params[0];
		String httpUrl=params[1];
		LogUtil.log(getClass().getName()+" APK网络资源路径:"+httpUrl);
		LogUtil.log(getClass().getName()+" LocalPath:"+filePath);
		try 
		{
			URL fileUrl=new URL(httpUrl);
			LogUtil.log(getClass().getName()+" APK网络资源路径:"+httpUrl);
			HttpURLConnection urlConn = (HttpURLConnection) fileUrl.openConnection();
			LogUtil.log(getClass().getName()+" 打开资源路径:"+httpUrl);
			urlConn.setConnectTimeout(5000);
			LogUtil.log(getClass().getName()+" 设置超时时间:"+5000);
			
			// Content length is -1 when the server sends none; every percent below is then
			// negative and no progress is published.
			int fileSize=urlConn.getContentLength();
			int code=urlConn.getResponseCode();
			
			LogUtil.log(getClass().getName()+" 获得响应ID:"+code);
			if(code==HttpURLConnection.HTTP_OK)
			{
				LogUtil.log(getClass().getName()+" APK网络资源开始加载中.....");
	            InputStream is=urlConn.getInputStream();
	            byte[]buffer=new byte[1024*4];
	            int len=0;
	            File file=new File(filePath);
	            LogUtil.log(getClass().getName()+" 创建新文件成功.....");
	            FileOutputStream os=new FileOutputStream(file);
	            int Filelength=0;
	            int percent=0;
				while((len=is.read(buffer))!=-1)
				{
					Filelength=Filelength+len;
					os.write(buffer, 0, len);
					// Publishes only when the truncated percent rises: with a 200000-byte file,
					// the first 4096-byte chunk gives 2.048, cast to 2, so 2 is sent.
					if((int)(((float)Filelength/fileSize)*100)>percent)
					{
						percent=(int)(((float)Filelength/fileSize)*100);
						this.publishProgress(percent);
					}
				}
			    os.close();
			    is.close();
			    LogUtil.log(getClass().getName()+" 整包加载完毕");
				Message msg = handler.obtainMessage();
				msg.what = 1;
				// dispatchMessage handles this at once on the background thread instead of queuing
				// it.
				handler.dispatchMessage(msg);
				return true;
			} 
			else
			{
				// Any status other than 200 is reported as failure with the numeric code as obj.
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
			LogUtil.log(getClass().getName()+" DownApk MalformedURLException="+e.getMessage());
			return DownloadTask.downFail(handler, e);
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
			LogUtil.log(getClass().getName()+" DownApk SecurityException="+e.getMessage());
			return DownloadTask.downFail(handler, e);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			LogUtil.log(getClass().getName()+" DownApk IOException="+e.getMessage());
			return DownloadTask.downFail(handler, e);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogUtil.log(getClass().getName()+" DownApk Exception="+e.getMessage());
			return DownloadTask.downFail(handler, e);
		}
	}
}
