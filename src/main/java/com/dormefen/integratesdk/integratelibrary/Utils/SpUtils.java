/*
 * Each getInstance call wraps the application's xysdk preferences file in a new object, so every
 * instance, whatever context made it, reads and writes the same stored values.
 */
package com.dormefen.integratesdk.integratelibrary.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored values, kept in the SharedPreferences of the given context's app. A flag
 * never stored reads true: "isfirst" holds until the first ticket has been stored.
 */
public class SpUtils {

	private static final String NAME = "xysdk";

	private SharedPreferences mPreferences;

	private SpUtils(Context context) {
		mPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static SpUtils getInstance(Context context) {
		return new SpUtils(context);
	}

	public boolean getBooleanValue(String key) {
		return mPreferences.getBoolean(key, true);
	}

	public String getStringValue(String key) {
		// A string never stored reads as the empty string, not null.
		return mPreferences.getString(key, "");
	}

	public void putString(String key, String value) {
		// apply writes to disk asynchronously, but a read through any instance sees the new value
		// at once.
		mPreferences.edit().putString(key, value).apply();
	}

	public void putBoolean(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).apply();
	}
}
