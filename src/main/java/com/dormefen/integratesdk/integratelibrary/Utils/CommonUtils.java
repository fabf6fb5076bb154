/*
 * Resolves a string resource by its name through ResourceUtil and returns the resource's text.
 */
package com.dormefen.integratesdk.integratelibrary.Utils;

import android.content.Context;

public class CommonUtils {

    public static String getString(Context context, String resName){
        return context.getString(ResourceUtil.getStringId(context,resName));
    }
}
