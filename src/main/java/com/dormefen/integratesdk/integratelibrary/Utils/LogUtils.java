/*
 * Thin wrappers over android.util.Log that write output only while the shared isDebug flag is
 * true, and put a fixed arrow marker in front of every message. The one-argument forms log under
 * the fixed tag. The two-argument forms log under the tag the caller passes.
 */
package com.dormefen.integratesdk.integratelibrary.Utils;

import android.util.Log;

public class LogUtils {
	
    private static final String TAG = "gamesdk";
    /**
     * This flag is public and mutable, so any caller can silence all of these methods at runtime;
     * it starts as true.
     */
    public static boolean isDebug = true;

    /**
     * The constructor is private, so the class is used only through its static methods.
     */
    private LogUtils() {

    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, ">>>>>>>>>>>>>>> " + msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, ">>>>>>>>>>>>>>> " + msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, ">>>>>>>>>>>>>>> " + msg);
        }
    }

    public static void v(String msg) {
        if (isDebug) {
            Log.v(TAG, ">>>>>>>>>>>>>>> " + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, ">>>>>>>>>>>>>>> " + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, ">>>>>>>>>>>>>>> " + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, ">>>>>>>>>>>>>>> " + msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, ">>>>>>>>>>>>>>> " + msg);
        }
    }
    
}
