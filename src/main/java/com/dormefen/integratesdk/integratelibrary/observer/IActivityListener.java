/*
 * Callback contract that mirrors an Activity's lifecycle. Each method takes the same arguments as
 * the matching Activity callback, and there is an extra onExit notification.
 */
package com.dormefen.integratesdk.integratelibrary.observer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 
 * app生命周期接口
 * 
 * 
 */
public interface IActivityListener {

	public void onCreate(Activity activity, Bundle savedInstanceState);

	public void onNewIntent(Intent intent);

	public void onRestart();

	public void onResume();

	public void onPause();

	public void onStop();

	public void onDestroy();

	public void onActivityResult(int requestCode, int resultCode, Intent data);

	public void onExit();
}
