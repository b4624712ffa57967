/*
 * Builds library books from one folder. scanFolder sorts the listing and splits it into cover
 * images and audio files by the configured extensions. It then reads each audio file's tags and
 * length and adds the file as the next chapter, either to the folder's one merged book or to a new
 * book, as isMergeAllowed decides. The listener is asked before each file whether to go on and is
 * told after each file, read or not.
 */
package com.solrivan.abp.library;

import com.solrivan.abp.conf.Configuration;
import com.solrivan.abp.ds.Book;
import com.solrivan.abp.ds.Chapter;
import com.solrivan.abp.ds.Duration;
import com.solrivan.abp.ds.Library;
import com.solrivan.abp.utils.MainLogger;
import com.solrivan.abp.utils.Repository;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns the audio files of a folder into books.
 */
public class FileScanner {

	public interface FolderScanListener {

		void notifyFileScanned();

		boolean isKeepRunning();
	}

	/**
	 * Reads the audio files directly in the folder, in name order, one chapter each. The files
	 * that the merge settings allow to merge form one book; each other file is a book of its own.
	 * A file that cannot be read is logged and skipped. The scan stops when the listener no longer
	 * keeps it running.
	 */
	public static void scanFolder(Library library, File folder, ScanData scanData, FolderScanListener listener) {
		Configuration configuration = Repository.getConfiguration();
		File[] files = folder.listFiles();
		Arrays.sort(files);

		List<File> images = new ArrayList<File>();
		List<File> audioFiles = new ArrayList<File>();
		for (File file : files) {
			// Cover extensions win when an extension is in both lists; any other file is ignored.
			if (configuration.getCoverExtensions().contains(extension(file))) {
				images.add(file);
			}
			else if (configuration.getBookFileExtensions().contains(extension(file))) {
				audioFiles.add(file);
			}
		}

		// Shared by all mergeable files of the folder; the first of them creates it.
		Book mergedBook = null;
		for (File file : audioFiles) {
			if (!listener.isKeepRunning()) {
				return;
			}
			try {
				AudioFile audioFile = AudioFileIO.read(file);
				Tag tag = audioFile.getTag();
				String album = tagValue(tag, FieldKey.ALBUM);
				String genre = tagValue(tag, FieldKey.GENRE);
				String title = tagValue(tag, FieldKey.TITLE);
				// The precise length is in seconds, so 20.0155 s becomes 20016 ms.
				Duration length = new Duration(Math.round(audioFile.getAudioHeader().getPreciseTrackLength() * 1000));

				boolean merge = isMergeAllowed(configuration, extension(file), genre);
				Book book = merge ? mergedBook : null;
				if (book == null) {
					// The title is the album tag if present, else the folder name for a merged
					// book, else the file name.
					book = new Book(album != null ? album : (merge ? folder : file).getName(), tagValue(tag, FieldKey.ARTIST), genre, tagValue(tag, FieldKey.YEAR), images);
					library.addBook(book);
					if (merge) {
						mergedBook = book;
					}
				}
				// Chapters are keyed 0, 1, 2 in scan order, because the key is the count taken
				// before the put.
				int index = book.getChapters().size();
				book.getChapters().put(index, new Chapter(title != null ? title : file.getName(), index, new Duration(0), length, length));
			}
			catch (Exception e) {
				MainLogger.throwable(e, "Skipping %s, it cannot be read", file);
			}
			// Counted outside the try, so unreadable files count too.
			scanData.filesScanned++;
			listener.notifyFileScanned();
		}
	}

	/**
	 * Merging needs "merge any", and for mp3, mp4 and podcasts their own flag too.
	 */
	private static boolean isMergeAllowed(Configuration configuration, String extension, String genre) {
		if (!configuration.isMergeAny()) {
			return false;
		}
		// Genre is tested before extension, so a podcast mp3 follows only the podcast flag;
		// formats such as ogg merge whenever merge any is on.
		if ("podcast".equalsIgnoreCase(genre)) {
			return configuration.isMergePodcasts();
		}
		if (extension.equals("mp3")) {
			return configuration.isMergeMp3();
		}
		if (extension.equals("mp4") || extension.equals("m4a") || extension.equals("m4b")) {
			return configuration.isMergeMp4();
		}
		return true;
	}

	private static String extension(File file) {
		String name = file.getName();
		// A name without a dot returns the whole name, lowercased.
		return name.substring(name.lastIndexOf('.') + 1).toLowerCase();
	}

	/**
	 * Null when the file has no such tag.
	 */
	private static String tagValue(Tag tag, FieldKey key) {
		// Also null when the file has no tag at all.
		String value = tag == null ? "" : tag.getFirst(key);
		return value.isEmpty() ? null : value;
	}
}
