/*
 * Totals listening time per date key, sorted by key.
 */
package com.solrivan.abp.stats;

import java.io.Serializable;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * How long the user listened on each day, in milliseconds.
 */
public class ListeningStatistics implements Serializable {

	/**
	 * Fixed so that serialized copies stay readable.
	 */
	private static final long serialVersionUID = 1L;

	private final SortedMap<String, Long> durations = new TreeMap<String, Long>();

	public void addDuration(String date, long millis) {
		// Repeated dates add up: 1000 and then 500 for one date gives 1500.
		durations.merge(date, millis, Long::sum);
	}

	/**
	 * The sum over all days, in milliseconds.
	 */
	public long getTotalDuration() {
		long total = 0;
		for (long millis : durations.values()) {
			total += millis;
		}
		return total;
	}
}
