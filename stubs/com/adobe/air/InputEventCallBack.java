/*
 * Stand-in for the Adobe AIR runtime's InputEventCallBack (com.adobe.air), a host program that
 * is not rebuilt here.
 */
package com.adobe.air;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface InputEventCallBack {
    boolean onGenericMotionEvent(MotionEvent event);

    boolean onKeyEvent(KeyEvent event);
}
