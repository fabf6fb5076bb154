/*
 * Stand-in for the Adobe AIR runtime's ActivityResultCallBack (com.adobe.air), a host program
 * that is not rebuilt here.
 */
package com.adobe.air;

import android.content.Intent;

public interface ActivityResultCallBack {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
