/*
 * Reads and stores the single ListeningStatistics object; a read can fail with
 * ClassNotFoundException as well as IOException.
 */
package com.solrivan.abp.filesystem;

import com.solrivan.abp.stats.ListeningStatistics;

import java.io.IOException;

/**
 * Where the listening statistics are kept.
 */
public interface StatisticsDal {

	ListeningStatistics readListeningStatistics() throws IOException, ClassNotFoundException;

	void persistListeningStatistics(ListeningStatistics statistics) throws IOException;
}
