/*
 * A static wrapper over one private SharedPreferences file named kaoi. put and getString use the
 * instance that init stores, so calling either before init throws NullPointerException.
 */
package com.app.kaoi.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored strings, kept in SharedPreferences so that they outlive the process.
 * init must run first; Tools.init calls it.
 */
public class Preferences {
	private static SharedPreferences preferences;

	public static void init(Context ctx)
	{
		preferences = ctx.getSharedPreferences("kaoi", Context.MODE_PRIVATE);
	}

	public static void put(String key, String value)
	{
		// commit writes synchronously, so the value is on disk by the time put returns.
		preferences.edit().putString(key, value).commit();
	}

	/**
	 * null for a key never set.
	 */
	public static String getString(String key)
	{
		return preferences.getString(key, null);
	}
}
