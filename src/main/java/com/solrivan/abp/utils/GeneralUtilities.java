/*
 * Small helpers for collections, numbers, text and dates.
 */
package com.solrivan.abp.utils;

import java.time.LocalDate;
import java.util.Collection;

public class GeneralUtilities {

	public static boolean hasData(Collection<?> collection) {
		return collection != null && !collection.isEmpty();
	}

	/**
	 * Returns the fallback when the text is null or not a number.
	 */
	public static double stringToDouble(String text, double fallback) {
		try {
			// Surrounding whitespace is allowed, so " 1.5 " gives 1.5.
			return Double.parseDouble(text);
		}
		catch (NullPointerException | NumberFormatException e) {
			return fallback;
		}
	}

	public static String toString(CharSequence text) {
		// Null stays null instead of becoming "null".
		return text == null ? null : text.toString();
	}

	/**
	 * Today less the given number of days, as yyyy-MM-dd. Negative days lie in the future.
	 */
	public static String getPastDate(int days) {
		// Uses the device's default time zone; getPastDate(1) gives yesterday.
		return LocalDate.now().minusDays(days).toString();
	}
}
