/*
 * Process-wide facade that games call for login, payment, reporting and activity lifecycle events.
 * init must run first: it stores the activity and app id, sets up the component factory and reads
 * its config, loads the persisted first-run flag, and then initializes the login, pay and report
 * components. Results flow back through the registered IXYSDKListener, and lifecycle calls go to
 * an optional IActivityListener. The ticket and guid are kept in SpUtils storage, and the
 * first-run flag decides whether they are read from memory or from that storage.
 */
package com.dormefen.integratesdk.integratelibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormefen.integratesdk.integratelibrary.Utils.GuidUtil;
import com.dormefen.integratesdk.integratelibrary.Utils.SpUtils;
import com.dormefen.integratesdk.integratelibrary.component.ComponentFactory;
import com.dormefen.integratesdk.integratelibrary.component.XYLogin;
import com.dormefen.integratesdk.integratelibrary.component.XYPay;
import com.dormefen.integratesdk.integratelibrary.component.XYReport;
import com.dormefen.integratesdk.integratelibrary.entity.LoginResult;
import com.dormefen.integratesdk.integratelibrary.entity.SDKConfigData;
import com.dormefen.integratesdk.integratelibrary.http.toolbox.Config;
import com.dormefen.integratesdk.integratelibrary.observer.IActivityListener;
import com.dormefen.integratesdk.integratelibrary.observer.IXYSDKListener;
import com.dormefen.integratesdk.integratelibrary.test.exit.ExitDialog;

import java.util.Map;

public final class XYSDK {
	
	private static XYSDK sIntance = null;

	private Activity mContext;
	private String mAppId;
	private SDKConfigData mDevelopInfo;
	private IXYSDKListener mListener;
	private IActivityListener mCallback;
	private String mTicket;
	private LoginResult mLoginResult;
	private String mType;
	private boolean isFirst;
	
	
	private XYSDK(){}
	
	/**
	 * Creates the single instance lazily; the second null check inside the lock keeps two threads
	 * from each building their own instance.
	 */
	public static XYSDK getInstance() {
		if (sIntance == null) {
			synchronized (XYSDK.class) {
				if (sIntance == null) {
					sIntance  = new XYSDK();
				}
			}
		}
		return sIntance;
	}
	
	public void init(Activity activity, String appid){

		mContext = activity;
		mAppId = appid;
		
        ComponentFactory.getInstance().init(activity);
        
        mDevelopInfo = ComponentFactory.getInstance().getConfigData();
        
        // This reads the same key that setFirst writes, so the flag carries over between launches.
        isFirst = SpUtils.getInstance(mContext).getBooleanValue("isfirst");

        // The components are set up last, after the context, app id and config data are stored.
        XYLogin.getInstance().init();
        XYPay.getInstance().init();
        XYReport.getInstance().init();
    }
	
	public void setRuntimeMode(boolean isDebug) {
		// This rewrites the shared static endpoints in Config, so the choice applies to every
		// later reader of those fields.
		if (!isDebug) {
            Config.DOMAIN_LOGIN =  "https://auth.example";
            Config.DOMAIN_PAY   =  "https://pay.example";
        }else {
            Config.DOMAIN_LOGIN =  "https://auth-debug.example";
            Config.DOMAIN_PAY   =  "https://pay-debug.example";
        }
	}
    
    public void login(Activity activity){
    	XYLogin.getInstance().login();
    }
    
    public void logout(Activity activity){
        XYLogin.getInstance().logout();
    }
    
    public void pay(XYPayParams params){
    	XYPay.getInstance().pay(params);
    	
    }
    
    public void report(Map<String, String> map){
        XYReport.getInstance().report(map);
    }

    public void setSDKListener(IXYSDKListener listener){
    	// A null listener is ignored, so once a listener is set it cannot be cleared through this
    	// method.
    	if (listener != null){
    		mListener = listener;
    	}
    }
    
    public void setCallback(IActivityListener callback){
    	if(callback != null){
    		mCallback = callback;
    	}
    }
    
    public void onResult(int result, String msg){
    	if(mListener != null){
    		mListener.onResult(result, msg);
    	}
    }
    

    public void onLoginResult(LoginResult result){
    	if(mListener != null){
    		mListener.onLoginResult(result);
    	}
    }
    
    public Activity getContext(){
    	return mContext;
    }
    
    public String getAppId(){
    	return mAppId;
    }
    
    public SDKConfigData getSDKParams(){
    	return mDevelopInfo;
    }
   
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if(mCallback != null){
        	mCallback.onCreate(activity, savedInstanceState);
        }
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mCallback != null){
			mCallback.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onPause() {
		if(mCallback != null){
			mCallback.onPause();
		}
	}

	public void onExit() {
		if(mCallback != null){
			mCallback.onExit();
		} else {
			// With no activity callback registered, exit falls back to the built-in dialog, which
			// is shown on the activity passed to init.
			ExitDialog dialog = new ExitDialog(mContext);
			dialog.show();
		}
	}

	public void onResume() {
		if(mCallback != null){
			mCallback.onResume();
		}
	}
	
	public void onStop() {
		if(mCallback != null){
			mCallback.onStop();
		}
	}

	public void onRestart(){
		if(mCallback != null){
			mCallback.onRestart();
		}
	}
	
	public void onDestroy() {
		if(mCallback != null){
			mCallback.onDestroy();
		}
	}
	
	public void onNewIntent(Intent intent) {
		if(mCallback != null){
			mCallback.onNewIntent(intent);
		}
	}

	public String getTicket(){
		// While the first-run flag is set, the ticket comes from memory and is null until
		// setTicket is called; otherwise the stored copy is returned.
		if (isFirst){
			return mTicket;
		}

		return SpUtils.getInstance(mContext).getStringValue("mTicket");
	}
	
	public void setTicket(String ticket){
		mTicket = ticket;
		// The ticket is also persisted, so the stored-copy branch of getTicket can return it
		// later.
		SpUtils.getInstance(mContext).putString("mTicket",ticket);
	}
	
	public String getType(){
		return mType;
	}
	
	public void setType(String type){
		mType = type;
	}
	
	public String getGuid(){
		// This follows the same split as getTicket: the first run asks GuidUtil, and later runs
		// read the value that setGuid stored.
		if(isFirst){
			return GuidUtil.getInstance().getGuid();
		}
		
		return SpUtils.getInstance(mContext).getStringValue("guid");
	}
	
	public void setGuid(String guid){
		SpUtils.getInstance(mContext).putString("guid",guid);
	}

	public void setFirst(boolean isFirst){
		this.isFirst = isFirst;
		
		SpUtils.getInstance(mContext).putBoolean("isfirst",this.isFirst);
	}
	
	public LoginResult getLoginResult(){
		return mLoginResult;
	}
	
	public void setLoginResult(LoginResult loginResult){
		// Null is ignored, so the last non-null login result stays available.
		if(loginResult != null){
			mLoginResult = loginResult;
		}
	}

}
