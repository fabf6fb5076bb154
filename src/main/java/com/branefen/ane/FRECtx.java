/*
 * Acts as the AIR extension context: it registers for activity-result, lifecycle and input
 * callbacks when constructed and removes them in dispose. getFunctions maps each
 * ActionScript-facing name to a function object; hasFun gets HasFun and every other name gets a
 * generic FREFun. Lifecycle states are turned into protected hooks that here only trace. Any state
 * that arrives while the activity is finishing also runs onDestroy.
 */
package com.branefen.ane;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.adobe.air.ActivityResultCallBack;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.AndroidActivityWrapper.ActivityState;
import com.adobe.air.InputEventCallBack;
import com.adobe.air.StateChangeCallBack;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class FRECtx extends FREContext implements ActivityResultCallBack,InputEventCallBack,StateChangeCallBack {

	/**
	 * These strings are the keys of m_functionMap, so changing a value changes the name the
	 * ActionScript side must call.
	 */
	public static final String INIT = "initSDK";
	public static final String LOGIN = "login";
	public static final String PAY = "payMoney";
	public static final String LOGOUT="logout";

	public static final String SWITCH_ACCOUNT = "switchAccount";

	public static final String CREATE_FLOAT_BTN = "createFloatButton";
	public static final String SHOW_FLOAT_BTN = "showFloatButton";
	public static final String HIDE_FLOAT_BTN = "hideFloatButton";
	public static final String DESTROY_FLOAT_BTN = "destroyFloatButton";
	public static final String SUBMIT_EXTEND_DATA = "submitExtendData";
	public static final String EXIT_INSIDE_SDK="exitInsideSDK";
	public static final String ENTER_USER_CENTER="enterUserCenter";
	public static final String SET_SERVER="setServer";
	
	public static final String PAUSE="pause";
	public static final String RESUME="resume";
	
	public static final String EXIT_SDK="exitSDK";
	public static final String DEALLOC="dealloc";
	
	public static final String SHARE="share";
	
	public static final String BIND_PHONE="bindPhone";
	public static final String CHECK_BIND_PHONE_STATE="checkBindPhoneState";
	
	public static final String GET_VERSION="getVersion";
	public static final String RESTART="restart";
	public static final String STOP="stop";
	public static final String GET_CHANNEL_ID = "getChannelId";
	public static final String GET_CHANNEL_NAME = "getChannelName";
	public static final String INVOKE="invoke";
	public final static String MUSIC_ENABLE="musicEnable";
	public static final String HAS_FUN="hasFun"; 

    /**
     * The same wrapper instance is used to add and remove listeners, so dispose unregisters
     * exactly what the constructor registered.
     */
    protected AndroidActivityWrapper aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();

	/**
	 * Callbacks start arriving from construction until dispose, independently of getFunctions.
	 */
	public FRECtx() {

		aaw.addActivityResultListener(this);
        aaw.addActivityStateChangeListner(this);
        aaw.addInputEventListner(this);

		AppUtil.Trace("SDK context init");

	}

	@Override
	public void dispose() {

		if (aaw != null) {
            aaw.removeActivityResultListener(this);
            aaw.removeActivityStateChangeListner(this);
            aaw.removeInputEventListner(this);
        }
	}

	@Override
	public Map<String, FREFunction> getFunctions() {

		// Builds a new map on each call and stores it in the static field, so the most recent call
		// replaces the shared map.
		m_functionMap = new HashMap<String, FREFunction>();

		// Each entry gets its own FREFun instance of the same class, so the map alone does not
		// separate these calls.
		m_functionMap.put(INIT, new FREFun());
		m_functionMap.put(LOGIN, new FREFun());
		m_functionMap.put(LOGOUT, new FREFun());
		m_functionMap.put(SWITCH_ACCOUNT, new FREFun());
		m_functionMap.put(PAY, new FREFun());

		m_functionMap.put(CREATE_FLOAT_BTN, new FREFun());
		m_functionMap.put(SHOW_FLOAT_BTN, new FREFun());
		m_functionMap.put(HIDE_FLOAT_BTN, new FREFun());
		m_functionMap.put(DESTROY_FLOAT_BTN, new FREFun());

		m_functionMap.put(SUBMIT_EXTEND_DATA, new FREFun());
		m_functionMap.put(ENTER_USER_CENTER, new FREFun());
		
		m_functionMap.put(SET_SERVER,new FREFun());
		
		m_functionMap.put(PAUSE,new FREFun());
		m_functionMap.put(RESUME,new FREFun());
		
		m_functionMap.put(EXIT_SDK,new FREFun());
		m_functionMap.put(DEALLOC,new FREFun());
		
		m_functionMap.put(SHARE,new FREFun());
		
		m_functionMap.put(BIND_PHONE, new FREFun());
		m_functionMap.put(CHECK_BIND_PHONE_STATE, new FREFun());
		
		m_functionMap.put(GET_VERSION, new FREFun());
		m_functionMap.put(STOP, new FREFun());
		m_functionMap.put(RESTART, new FREFun());
		m_functionMap.put(GET_CHANNEL_ID, new FREFun());
		m_functionMap.put(GET_CHANNEL_NAME, new FREFun());
		m_functionMap.put(INVOKE, new FREFun());
		m_functionMap.put(MUSIC_ENABLE, new FREFun());
		m_functionMap.put(HAS_FUN, new HasFun());
		return m_functionMap;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		AppUtil.Trace("requestCode:"+requestCode+" resultCode:"+resultCode);
		
	}

	/**
	 * Maps each AIR state to one hook. STOPPED runs onStop only when AppUtil finds the app's
	 * process out of the foreground, and only traces otherwise.
	 */
	@Override
	public void onActivityStateChanged(ActivityState state) {
		AppUtil.Trace("ActivityState:"+state.ordinal()+" isFinishing:"+getActivity().isFinishing());
		if(state == ActivityState.STARTED)
		{
			onStart();			
		}
		else if(state == ActivityState.RESTARTED)
		{
			onRestart();
		}
		else if(state == ActivityState.RESUMED)
		{
			onResume();
		}
		else if(state == ActivityState.PAUSED)
		{
			onPause();
		}
		else if(state == ActivityState.STOPPED)
		{
			boolean isRuning = AppUtil.isRunningForeground(getActivity());
			
			if(isRuning == false)
			{
				onStop();
			}
			else {
				AppUtil.Trace("我不在应用列表中....");
			}			
		}
		
		// This check is separate from the chain above, so a state arriving while the activity is
		// finishing runs its own hook and then onDestroy. onDestroy can therefore run more than
		// once in one shutdown, for example once for PAUSED and again for STOPPED.
		if(state == ActivityState.DESTROYED)
		{
			onDestroy();
		}
		else {
			if(getActivity().isFinishing())
			{
				onDestroy();
			}
		}
		
	}
	
	/**
	 * The lifecycle hooks can be overridden by subclasses; here each one only traces its name.
	 */
	protected void onRestart() {
		AppUtil.Trace("onRestart");
	}
	protected void onDestroy() {
		AppUtil.Trace("onDestroy");	
		
	}
	protected void onPause() {
		AppUtil.Trace("onPause");	
	}
	protected void onResume() {
		AppUtil.Trace("onResume");
	}
	protected void onStart() {
		AppUtil.Trace("onStart");
	}
	protected void onStop() {
		AppUtil.Trace("onStop");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		AppUtil.Trace("onConfigurationChanged");
		
	}

	/**
	 * Both input hooks only trace and return false for every event.
	 */
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		AppUtil.Trace("onGenericMotionEvent");
		return false;
	}

	@Override
	public boolean onKeyEvent(KeyEvent event) {
		AppUtil.Trace("onKeyEvent");
		return false;
	}

	/**
	 * Static, so it is shared by every FRECtx instance and replaced on each getFunctions call.
	 */
	static Map<String, FREFunction> m_functionMap;


}
