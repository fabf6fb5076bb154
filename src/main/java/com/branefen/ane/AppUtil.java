/*
 * Android helpers for checking for an installed package, testing whether the app's own process is
 * in the foreground, logging under the "ane" tag and showing toasts.
 */
package com.branefen.ane;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

public class AppUtil {
	/**
	 * Scans the list from getInstalledPackages(0). An empty packagename matches at index 0, so it
	 * returns true whenever any package is listed.
	 */
	public static boolean isAppInstalled(Context context, String packagename) {  
	    List<PackageInfo> pkgList = context.getPackageManager().getInstalledPackages(0);
	    if (pkgList == null || pkgList.size() == 0) {
	        return false;
	    }
	    for (int i = 0; i < pkgList.size(); i++) {
	        PackageInfo packageInfo = pkgList.get(i);
	        // any installed package whose name contains the given text counts
	        if (packageInfo.packageName.indexOf(packagename) != -1) {
	            return true;
	        }
	    }
	    return false;
	}
   
   /**
    * True only when a running process has foreground importance and carries this app's own process
    * name. FRECtx uses this to decide what a STOPPED state means.
    */
   public static boolean isRunningForeground(Activity activity)  {  
	    ActivityManager am = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);  
	    List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();  
	    for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {  
	        if(appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND  
	                && appProcessInfo.processName.equals(activity.getApplicationInfo().processName)) {  
	            return true;  
	        }  
	    }  
	    return false;  
	}  
   
   public static void Trace(String msg)
   {
	  Log.e("ane", "msg:"+msg);
   }
   
   public static void makeText(Context context, String msg, int time)
   {
	   Toast.makeText(context, msg, time).show();
   }
}
