/*
 * Sends every message to the Android log at error level under the tag "ane".
 */
package com.app.kaoi.tool;

import android.util.Log;

public class LogUtil {
	public static void log(String log)
	{
		Log.e("ane", log);
	}
}
