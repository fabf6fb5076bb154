/*
 * Stand-in for the Adobe AIR runtime's AndroidActivityWrapper (com.adobe.air), a host program
 * that is not rebuilt here. It holds what the runtime holds: the activity it runs in and the
 * listeners that extensions register. The host playing the runtime's part sets the activity and
 * reports the activity's states and results through it.
 */
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AndroidActivityWrapper {

    public enum ActivityState {
        STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED
    }

    private static final AndroidActivityWrapper sWrapper = new AndroidActivityWrapper();

    private Activity mActivity;
    private final List<ActivityResultCallBack> mResultListeners = new ArrayList<ActivityResultCallBack>();
    private final List<StateChangeCallBack> mStateListeners = new ArrayList<StateChangeCallBack>();
    /**
     * Input listeners are only kept here and nothing calls them, while the AIR runtime passes them
     * the activity's key and motion events.
     */
    private final List<InputEventCallBack> mInputListeners = new ArrayList<InputEventCallBack>();

    public static AndroidActivityWrapper GetAndroidActivityWrapper() {
        return sWrapper;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void addActivityResultListener(ActivityResultCallBack listener) {
        mResultListeners.add(listener);
    }

    public void removeActivityResultListener(ActivityResultCallBack listener) {
        mResultListeners.remove(listener);
    }

    public void addActivityStateChangeListner(StateChangeCallBack listener) {
        mStateListeners.add(listener);
    }

    public void removeActivityStateChangeListner(StateChangeCallBack listener) {
        mStateListeners.remove(listener);
    }

    public void addInputEventListner(InputEventCallBack listener) {
        mInputListeners.add(listener);
    }

    public void removeInputEventListner(InputEventCallBack listener) {
        mInputListeners.remove(listener);
    }

    /** The activity entered a state: every registered state listener hears it. */
    public void onActivityStateChanged(ActivityState state) {
        for (StateChangeCallBack listener : new ArrayList<StateChangeCallBack>(mStateListeners)) {
            listener.onActivityStateChanged(state);
        }
    }

    /** The activity received a result: every registered result listener hears it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityResultCallBack listener : new ArrayList<ActivityResultCallBack>(mResultListeners)) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
