/*
 * Implementations receive every call that MainLogger forwards after setLogger installs them, at
 * five message levels.
 */
package com.solrivan.abp.utils;

/**
 * A log sink. Each message is a format string for its arguments.
 */
public interface SolrivanLogger {

	void info(String msg, Object... args);

	void warn(String msg, Object... args);

	void throwable(Throwable t, String msg, Object... args);

	void debug(String msg, Object... args);

	void verbose(String msg, Object... args);

	boolean isPrintToFile();
}
