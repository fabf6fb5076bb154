/*
 * Callback contract for application-level events: creation with the Application, base-context
 * attachment, and configuration changes, each with a Proxy prefix.
 */
package com.dormefen.integratesdk.integratelibrary.observer;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
	public void onProxyCreate(Application app);

	public void onProxyAttachBaseContext(Context base);

	public void onProxyConfigurationChanged(Configuration newConfig);
}
