/*
 * Application subclass that loads an optional second application object, named in XML
 * configuration, and forwards its own lifecycle events to it. The delegate is created in
 * attachBaseContext, which Android calls before onCreate, so it already exists when onCreate and
 * configuration changes reach it. If no delegate is configured, or it cannot be loaded, every
 * forward is skipped.
 */
package com.dormefen.integratesdk.integratelibrary;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.dormefen.integratesdk.integratelibrary.Utils.LogUtils;
import com.dormefen.integratesdk.integratelibrary.Utils.XmlTools;
import com.dormefen.integratesdk.integratelibrary.observer.IApplicationListener;

public class XYApplication extends Application{

	private Context mContext;
	private IApplicationListener listener;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		LogUtils.e("app oncreate");
		
		if(listener != null){
			listener.onProxyCreate(this);
		}
	}
	
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		
		// The context is stored before initProxyApplication runs, because that lookup reads both
		// the class name and the package name from it.
		mContext = base;
		
		listener = initProxyApplication();
		
		if(listener != null){
			listener.onProxyAttachBaseContext(base);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if(listener != null){
			listener.onProxyConfigurationChanged(newConfig);
		}
	}

	// Instantiates the proxy application class named in the configuration, if any
	private IApplicationListener initProxyApplication() {
		IApplicationListener listener = null;
		String proxyApplicationClassName = XmlTools.getApplicationName(mContext);
		if (proxyApplicationClassName != null && !TextUtils.isEmpty(proxyApplicationClassName)) {
			// A leading dot marks a name relative to the app package; for example, ".GameApp" in
			// package "com.game" becomes "com.game.GameApp".
			if (proxyApplicationClassName.startsWith(".")) {
				proxyApplicationClassName = mContext.getPackageName() + proxyApplicationClassName;
			}
			
			Class<?> proxyApplicationClass;
			try {
				proxyApplicationClass = Class.forName(proxyApplicationClassName);
				listener = (IApplicationListener) proxyApplicationClass.newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
		return listener;
	}
	
}
