package com.solrivan.abp.library;

/**
 * The running state of one scan.
 */
public class ScanData {

	/**
	 * The audio files that the scan has gone through, read or not.
	 */
	int filesScanned = 0;
}
