/*
 * Static holders, one per process, shared by all callers.
 */
package com.solrivan.abp.utils;

import com.solrivan.abp.conf.Configuration;
import com.solrivan.abp.filesystem.SerializationFileDal;

/**
 * Holds the program's shared state: the live configuration and the library's file store.
 */
public class Repository {

	/**
	 * The user-data format versions, oldest first.
	 */
	public static final int[] ALL_VERSIONS = {1, 2};

	private static Configuration configuration = null;

	private static SerializationFileDal fileDal = null;

	/**
	 * A default configuration until one is set.
	 */
	public static Configuration getConfiguration() {
		// Created once and kept, so later calls return the same object and changes to it persist;
		// after setConfiguration(null) a fresh default is created.
		if (configuration == null) {
			configuration = new Configuration();
		}
		return configuration;
	}

	/**
	 * Replaces the object that all later getConfiguration calls return.
	 */
	public static void setConfiguration(Configuration newConfiguration) {
		configuration = newConfiguration;
	}

	public static void setFileDal(SerializationFileDal newFileDal) {
		fileDal = newFileDal;
	}
}
