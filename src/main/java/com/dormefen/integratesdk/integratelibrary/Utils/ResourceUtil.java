/*
 * Thin wrappers over Resources.getIdentifier for the style, layout, id and string types, always
 * looked up in the given context's own package.
 */
package com.dormefen.integratesdk.integratelibrary.Utils;

import android.content.Context;

/**
 * Looks up the id of a resource of the app's package by its type and name.
 */
public class ResourceUtil {

	public static int getStyleId(Context context, String name) {
		return getResId(context, "style", name);
	}

	public static int getLayoutId(Context context, String name) {
		return getResId(context, "layout", name);
	}

	public static int getId(Context context, String name) {
		return getResId(context, "id", name);
	}

	public static int getStringId(Context context, String name) {
		return getResId(context, "string", name);
	}

	private static int getResId(Context context, String type, String name) {
		// getIdentifier returns 0 when the package has no resource of that type and name, so
		// callers have to treat 0 as not found.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
