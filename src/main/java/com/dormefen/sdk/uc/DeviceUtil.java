/*
 * Reports whether the context's current orientation is landscape. Portrait, square and any other
 * value, such as undefined, all give false.
 */
package com.dormefen.sdk.uc;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtil {


    public static boolean isLanscape(Context mContext){
        int ori = mContext.getResources().getConfiguration().orientation;
        if(ori == Configuration.ORIENTATION_LANDSCAPE){
            return true;
        }else if(ori == Configuration.ORIENTATION_SQUARE || ori == Configuration.ORIENTATION_PORTRAIT){
            return false;
        }

        return false;
    }

}
