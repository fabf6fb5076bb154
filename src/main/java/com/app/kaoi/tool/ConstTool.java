/*
 * Collects app and telephony identifiers into static fields and offers small helpers for order
 * IDs, date strings, MD5 hex digests and ending the process. InitBaseInfo must run before the
 * static fields are read, because until then they are null. It also keeps the passed Context in a
 * package-visible static field. Lookup failures are caught and logged through LogUtil rather than
 * thrown, so callers get null or fallback values instead of exceptions.
 */
package com.app.kaoi.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class ConstTool {
	/**
	 * Set by InitBaseInfo and held statically, so the Context stays referenced for as long as this
	 * class is loaded.
	 */
	static Context context;
	public static String APP_NAME;
	public static String PACKAGE_NAME;
	public static String VERSION_CODE;
	public static String VERSION_NAME;
	public static String DEVICE_ID;
	public static String IMEI;
	public static String IMSI;
	public static String TEL_NUM;
    /**
     * Fills the package fields first and the telephony fields second, in two independent try
     * blocks. A telephony failure, such as a SecurityException when the phone-state permission is
     * missing, still leaves the version fields set.
     */
    public static void InitBaseInfo(Context activity)
    {
    	context = activity;
		// 获得当前包名
		try {
			
			PACKAGE_NAME = activity.getPackageName();
			PackageInfo packInfo = activity.getPackageManager().getPackageInfo(
					PACKAGE_NAME, 0);
			VERSION_CODE = String.valueOf(packInfo.versionCode);
			VERSION_NAME = packInfo.versionName;
			APP_NAME = packInfo.applicationInfo
					.loadLabel(activity.getPackageManager()).toString();

			
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log("获得版本信息失败!");
		}

		LogUtil.log("APP_NAME:" + APP_NAME + "   PACKAGE_NAME:" + PACKAGE_NAME
				+ "   VERSION_CODE:" + VERSION_CODE + "   VERSION_NAME:"
				+ VERSION_NAME);

		try {
			TelephonyManager telephonyManager = ((TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE));
			
			// IMEI is taken from the SIM serial number, while DEVICE_ID comes from getDeviceId.
			ConstTool.DEVICE_ID = telephonyManager.getDeviceId();
			ConstTool.IMEI = telephonyManager.getSimSerialNumber();
			ConstTool.IMSI = telephonyManager.getSubscriberId();
			ConstTool.TEL_NUM = telephonyManager.getLine1Number();
			
			// Missing or empty SIM values become "0", so later string use of IMEI and IMSI never
			// meets null. DEVICE_ID and TEL_NUM keep whatever the telephony calls returned,
			// including null.
			if (ConstTool.IMEI == null || ConstTool.IMEI.length() == 0) {
				ConstTool.IMEI = "0";
			}
			if (ConstTool.IMSI == null || ConstTool.IMSI.length() == 0) {
				ConstTool.IMSI = "0";
			}
			

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log("获得手机SIM卡信息失!权限不足!");
		}

		// The value printed under the SubscriberId label is DEVICE_ID.
		LogUtil.log(" SubscriberId:" + ConstTool.DEVICE_ID + " IMEI:"
				+ ConstTool.IMEI + " IMSI:" + ConstTool.IMSI);
    }
	/**
	 * Reads a manifest meta-data entry as an int first and falls back to the string read when that
	 * gives 0. A numeric entry 1001 yields "1001", and a text entry yields its text. A stored 0
	 * with no string value ends as "". A missing metaData bundle throws inside the try, which
	 * leaves the result "".
	 */
	@SuppressLint("NewApi")	
    static String GetMetaData(ApplicationInfo appInfo,String key)
    {
    	String value = "";
		
		
		try {
			
			value = String.valueOf(appInfo.metaData.getInt(key, 0));
			if (value.equals("0")) {
				value = appInfo.metaData.getString(key, "");
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log("MetaData: Key is "+key+" is geted error!");
		}
		
		
		return value;
    }
   
    /**
     * Starts from a 12-character yyMMddHHmmss timestamp and appends random characters from the
     * 36-character pool until the length reaches stringCount. The do-while always appends at least
     * one character. So stringCount 16 gives 12 date characters plus 4 random ones, and
     * stringCount 10 still gives 13 characters.
     */
    @SuppressLint("SimpleDateFormat")
	public static final String RandomOrderID(int stringCount)
	{
		Random rndWord = new Random();
	       	       
	    String data = "QWERTYUIOPLKJHGFDSAZXCVBNM0123654789";
	    Date CurentDate = new Date();
	    SimpleDateFormat txtDateFormat = new SimpleDateFormat("yyMMddHHmmss");
	    String currentDate = txtDateFormat.format(CurentDate);
		do{ 				
			currentDate += data.charAt(rndWord.nextInt(data.length()));
		
		}while (currentDate.length() < stringCount);
		
	    return currentDate;	 
	}
    
    /**
     * Inserts addStr after the timestamp only when the combined length stays strictly below
     * stringCount. With stringCount 20, addStr "ab" gives 12 + 2 + 6 random characters, but a
     * 10-character addStr (total 22) is dropped. This plain while loop adds nothing when the
     * timestamp alone already reaches stringCount.
     */
    @SuppressLint("SimpleDateFormat")
	public static final String RandomOrderID(int stringCount,String addStr)
	{
		Random rndWord = new Random();
		       	       
	    String data = "QWERTYUIOPLKJHGFDSAZXCVBNM0123654789";
	    Date CurentDate = new Date();
	    SimpleDateFormat txtDateFormat = new SimpleDateFormat("yyMMddHHmmss");
	    String currentDate = txtDateFormat.format(CurentDate);
	    if (currentDate.length()+addStr.length() < stringCount) {
	    	currentDate =currentDate+addStr;
		}
		while (currentDate.length() < stringCount){ 
			currentDate += data.charAt(rndWord.nextInt(data.length()));
		
		}
		
	    return currentDate;	 
	}
    
    /**
     * Formats the current time with the caller's SimpleDateFormat pattern. An invalid pattern
     * throws IllegalArgumentException out to the caller.
     */
    @SuppressLint("SimpleDateFormat")
    final static public String GetDateString(String format)
    {
    	Date CurentDate = new Date();
	    SimpleDateFormat txtDateFormat = new SimpleDateFormat(format);
	    String currentDate = txtDateFormat.format(CurentDate);
	    return currentDate;
    }
    
    
    /**
     * Hashes the UTF-8 bytes with MD5 and renders them as 32 lowercase hex characters. If the
     * digest or encoding lookup fails, the result is "".
     */
    public static String Md5 (String string) {
        byte[] hash = null;
        try {
            hash = MessageDigest.getInstance ("MD5").digest (string.getBytes ("UTF-8"));
        } catch (NoSuchAlgorithmException e) {LogUtil.log (e.getMessage ());} 
        	catch (UnsupportedEncodingException e) {LogUtil.log (e.getMessage ());}

        if (hash != null) {
            StringBuilder hashString = new StringBuilder (hash.length * 2);
            for (byte aHash : hash) {
                // Bytes below 0x10 get a leading zero so each byte takes two characters; for
                // example, 0x0a becomes "0a" rather than "a".
                if ((aHash & 0xff) < 0x10) {
                    hashString.append ("0");
                }
                hashString.append (Integer.toHexString (aHash & 0xff));
            }
            return hashString.toString ();
        }
        return "";
    }
    
    /**
     * Ends the current process at once, so no code queued after this call gets to run in it.
     */
    public final static void killProcess() {
    	int pid = android.os.Process.myPid();
    	 android.os.Process.killProcess(pid);
    }
}
