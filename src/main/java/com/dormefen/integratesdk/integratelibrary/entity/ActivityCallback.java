/*
 * An abstract adapter over IActivityListener. A subclass overrides only the lifecycle calls it
 * reacts to, and the remaining ones stay empty.
 */
package com.dormefen.integratesdk.integratelibrary.entity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormefen.integratesdk.integratelibrary.observer.IActivityListener;

/**
 * Lifecycle listener whose methods do nothing, so that a channel overrides only those it needs.
 */
public abstract class ActivityCallback implements IActivityListener {

	/**
	 * Only onCreate receives the activity, so a subclass that needs it in later callbacks keeps it
	 * from here.
	 */
	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onExit() {
	}
}
