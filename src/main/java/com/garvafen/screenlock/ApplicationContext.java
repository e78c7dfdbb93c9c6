/*
 * Keeps the application Context in a static field set in onCreate, so code without its own
 * Context, such as the activities' Volley queues and alarms, can reach it; it also starts
 * ScreenLockService when the process starts. getAppContext returns null until onCreate has run.
 */
package com.garvafen.screenlock;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.garvafen.screenlock.service.ScreenLockService;
import com.garvafen.screenlock.util.AppLog;

public class ApplicationContext extends Application {

	private static Context appContext;

	@Override
	public void onCreate() { 
		super.onCreate();
		
		AppLog.debug(TAG, "*****************ScreenLock******************************");
		AppLog.debug(TAG, "onCreate()");
		AppLog.debug(TAG, "*****************ScreenLock******************************");

		ApplicationContext.appContext = getApplicationContext();

		Intent intent = new Intent(this, ScreenLockService.class);
		startService(intent);

	}

	public static Context getAppContext() {
		return ApplicationContext.appContext;
	}
	
	private static final String TAG = "ApplicationContext";

}
