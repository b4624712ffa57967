/*
 * Joins a list of strings into one comma-separated string and splits it back, trimming parts on
 * the way in.
 */
package com.solrivan.abp.conf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConfigurationDal {

	/**
	 * Splits on commas and trims; empty parts are dropped.
	 */
	public static List<String> readStringList(String text) {
		List<String> list = new ArrayList<String>();
		// Example: "mp3, ,ogg " gives [mp3, ogg]; an empty string gives an empty list.
		for (String part : text.split(",")) {
			if (!part.trim().isEmpty()) {
				list.add(part.trim());
			}
		}
		return list;
	}

	public static String collectionToString(Collection<String> collection) {
		return String.join(",", collection);
	}
}
