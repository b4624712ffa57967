/*
 * Routes log calls statically; setLogger(null) sends them back to java.util.logging.
 */
package com.solrivan.abp.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The program's log. Each call goes to the installed logger; until one is installed it goes to
 * java.util.logging, so code that runs without Android logs too.
 */
public class MainLogger {

	/**
	 * Named after this class, so its level can be set through java.util.logging configuration.
	 */
	private static final Logger JAVA_LOGGER = Logger.getLogger(MainLogger.class.getName());

	private static SolrivanLogger logger = null;

	public static void setLogger(SolrivanLogger newLogger) {
		logger = newLogger;
	}

	public static void debug(String msg, Object... args) {
		if (logger != null) {
			logger.debug(msg, args);
		}
		else {
			// The message is built lazily, so the format runs only when FINE is enabled.
			JAVA_LOGGER.log(Level.FINE, () -> String.format(msg, args));
		}
	}

	public static void throwable(Throwable t, String msg, Object... args) {
		if (logger != null) {
			logger.throwable(t, msg, args);
		}
		else {
			// Formatted at once, then logged at SEVERE with the throwable attached.
			JAVA_LOGGER.log(Level.SEVERE, String.format(msg, args), t);
		}
	}
}
