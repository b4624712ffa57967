/*
 * Wraps a final millisecond count; being Serializable, it can sit inside Chapter and Book.
 */
package com.solrivan.abp.ds;

import java.io.Serializable;

/**
 * A length of time in milliseconds, shown as h:mm:ss.
 */
public class Duration implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long millis;

	public Duration(long millis) {
		this.millis = millis;
	}

	public long getMillis() {
		return millis;
	}

	/**
	 * Whole seconds.
	 */
	public long getSeconds() {
		return millis / 1000;
	}

	@Override
	public String toString() {
		long seconds = getSeconds();
		// Example: 3725000 ms is 3725 s, printed as 1:02:05; hours are not capped at 24.
		return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
