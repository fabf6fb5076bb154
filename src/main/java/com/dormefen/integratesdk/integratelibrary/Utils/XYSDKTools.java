/*
 * Static helpers for reading asset files, checking connectivity and testing strings.
 * getAssetConfigs returns a whole asset as one string. The two getPlatformsConfig overloads parse
 * an asset of key=value lines into a map, and they differ only in whether an Activity or an
 * Application supplies the assets. A read failure is logged and yields an empty result rather than
 * an exception.
 */
package com.dormefen.integratesdk.integratelibrary.Utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class XYSDKTools {

	public static String getAssetConfigs(Context context , String configsName) {
		InputStream fs = null;

		String configs = "";
		byte[] buffer;
		
		try {
			fs = context.getResources().getAssets().open(configsName);

			// The buffer is sized from available() and filled by a single read, and the bytes are
			// decoded with the platform default charset.
			buffer = new byte[fs.available()];

			fs.read(buffer);

			fs.close();

			return new String(buffer);
		} catch (IOException e) {
			// On an open or read failure the method falls through and returns the empty string.
			LogUtils.e(e.getMessage());
		}
		return configs;
	}

	// Reads "key=value" lines from an asset file
	public static Map<String, String> getPlatformsConfig(Activity activity,
            String sdkParamFile) {
        // The map stays empty if the asset cannot be opened, so callers get an empty map, not
        // null.
        Map<String, String> nameToValue = new HashMap<String, String>();
        InputStream is = null;
        BufferedReader br = null;

        try {
            is = activity.getResources().getAssets().open(sdkParamFile);
            br = new BufferedReader(new InputStreamReader(is));
            String line = null;

            while ((line = br.readLine()) != null) {
                // The line is split on every '=', so the value stops at the second '='. For
                // example, "k=a=b" stores "a". A later line with the same key overwrites an
                // earlier one. A blank line, or one with no '=' or nothing after it, is skipped.
                String[] s = line.split("=");
                if (s.length > 1) {
                    nameToValue.put(s[0], s[1]);
                }
            }
        } catch (IOException e1) {
            LogUtils.e(e1.getMessage());
            // The finally block still runs before this return, so whatever was opened gets closed.
            return nameToValue;
        } finally {
            try {
                // Both the stream and its reader are closed here; a failure while closing is only
                // printed.
                if (is != null) {
                    is.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return nameToValue;
    }

	public static Map<String, String> getPlatformsConfig(Application application,
            String sdkParamFile) {
        Map<String, String> nameToValue = new HashMap<String, String>();
        InputStream is = null;
        BufferedReader br = null;

        try {
            is = application.getResources().getAssets().open(sdkParamFile);
            br = new BufferedReader(new InputStreamReader(is));
            String line = null;

            while ((line = br.readLine()) != null) {
                // This uses the same parsing as the Activity overload: split on '=', keep the
                // first two pieces, and let a later duplicate key win.
                String[] s = line.split("=");
                if (s.length > 1) {
                    nameToValue.put(s[0], s[1]);
                }
            }
        } catch (IOException e1) {
            LogUtils.e(e1.getMessage());
            return nameToValue;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return nameToValue;
    }

    public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, which is reported as unavailable; otherwise only
		// the CONNECTED state counts as available.
		NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			return mNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
		}
		return false;
	}

	/**
	 * Returns true for null or a zero-length string; a string made only of spaces is not empty.
	 */
	public static boolean isNullOrEmpty(String str) {
		if (str == null) {
			return true;
		} else if (TextUtils.isEmpty(str)) {
			return true;
		} else {
			return false;
		}
	}
   
}
