/*
 * Loads listening statistics from a temporary folder, adds random listening time for a range of
 * days and saves the result back.
 */
package com.solrivan.abp.test;

import com.solrivan.abp.filesystem.FileSerializationStatisticsDal;
import com.solrivan.abp.filesystem.StatisticsDal;
import com.solrivan.abp.stats.ListeningStatistics;
import com.solrivan.abp.utils.GeneralUtilities;

import java.io.File;
import java.util.Random;

public class StatisticsMain {

	/**
	 * 3,600,000 ms, so each added duration is under one hour.
	 */
	private static final int HOUR_MILLIS = 60 * 60 * 1000;

	public static void main(String[] args) {
		
		try {
			Random random = new Random();
			StatisticsDal dal = new FileSerializationStatisticsDal(new File("c:\\temp\\"));
			ListeningStatistics statistics = dal.readListeningStatistics();
			
			System.out.println("Read listening stats, total duration is " + statistics.getTotalDuration());
			
			// i runs from 400 down to -99, which is 500 days in all, with five random entries
			// added for each day.
			for (int i=400; i>-100; i--) {
				String date = GeneralUtilities.getPastDate(i);
				// listened to 5 times a day
				for (int j=0; j<5; j++) {
					statistics.addDuration(date, random.nextInt(HOUR_MILLIS));
				}
			}
			
			dal.persistListeningStatistics(statistics);
			System.out.println("Done");
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
