/*
 * Reads and writes one whole ListeningStatistics object with Java serialization. Each persist
 * overwrites the file in full, and a read returns either the object from the file or a new empty
 * one when no file exists yet, so callers can read before the first write.
 */
package com.solrivan.abp.filesystem;

import com.solrivan.abp.stats.ListeningStatistics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the listening statistics serialized in the file statistics.ser of a folder.
 */
public class FileSerializationStatisticsDal implements StatisticsDal {

	private final File file;

	public FileSerializationStatisticsDal(File folder) {
		this.file = new File(folder, "statistics.ser");
	}

	/**
	 * Empty statistics while the file does not exist yet.
	 */
	public ListeningStatistics readListeningStatistics() throws IOException, ClassNotFoundException {
		if (!file.exists()) {
			return new ListeningStatistics();
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return (ListeningStatistics) in.readObject();
		}
	}

	/**
	 * Creates the folder when it is missing.
	 */
	public void persistListeningStatistics(ListeningStatistics statistics) throws IOException {
		// Creates any missing folders so the first write works when the folder does not exist yet.
		file.getParentFile().mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(statistics);
		}
	}
}
