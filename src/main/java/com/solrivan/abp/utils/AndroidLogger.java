/*
 * Sends formatted messages to the Android log at the level each method names, always tagged with
 * the simple name of the AudioBookPlayer class, and reports that nothing is printed to a file.
 */
package com.solrivan.abp.utils;

import android.util.Log;

import com.solrivan.abp.AudioBookPlayer;

public class AndroidLogger implements SolrivanLogger {

	/**
	 * The message is a String.format pattern, so a literal percent sign must be written as %% or
	 * formatting throws.
	 */
	public void info(String msg, Object... args) {
		Log.i(AudioBookPlayer.class.getSimpleName(), String.format(msg, args));
	}

	public void warn(String msg, Object... args) {
		Log.w(AudioBookPlayer.class.getSimpleName(), String.format(msg, args));
	}

	public void throwable(Throwable t, String msg, Object... args) {
		Log.e(AudioBookPlayer.class.getSimpleName(), String.format(msg, args), t);
	}

	public void debug(String msg, Object... args) {
		Log.d(AudioBookPlayer.class.getSimpleName(), String.format(msg, args));
	}

	public void verbose(String msg, Object... args) {
		Log.v(AudioBookPlayer.class.getSimpleName(), String.format(msg, args));
	}

	@Override
	public boolean isPrintToFile() {
		return false;
	}
	
	
}
