/*
 * Stand-in for the Adobe AIR runtime's StateChangeCallBack (com.adobe.air), a host program that
 * is not rebuilt here.
 */
package com.adobe.air;

import android.content.res.Configuration;

public interface StateChangeCallBack {
    void onActivityStateChanged(AndroidActivityWrapper.ActivityState state);

    void onConfigurationChanged(Configuration newConfig);
}
