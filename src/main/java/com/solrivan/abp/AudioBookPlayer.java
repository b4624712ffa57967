/*
 * Installs an AndroidLogger as MainLogger's target in the application's onCreate, so later log
 * calls go to the Android log.
 */
package com.solrivan.abp;

import android.app.Application;

import com.solrivan.abp.utils.AndroidLogger;
import com.solrivan.abp.utils.MainLogger;

/**
 * The application: from its start on, MainLogger writes to the Android log.
 */
public class AudioBookPlayer extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		MainLogger.setLogger(new AndroidLogger());
	}
}
