/*
 * Walks a fixed folder tree and sorts every folder by whether it holds audio files directly, only
 * below, in both places or nowhere, then scans each folder with direct audio files for books.
 * Summary counts and scan messages go to a text file that replaces both standard output and
 * standard error. Each book becomes one CSV row of metadata followed by chapter triples. The
 * recursive scan fills the four static sets before the scan loop reads them.
 */
package com.solrivan.abp.test;

import com.solrivan.abp.ds.Book;
import com.solrivan.abp.ds.Chapter;
import com.solrivan.abp.ds.Duration;
import com.solrivan.abp.ds.Library;
import com.solrivan.abp.filesystem.SerializationFileDal;
import com.solrivan.abp.library.FileScanner;
import com.solrivan.abp.library.ScanData;
import com.solrivan.abp.utils.Repository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FolderScan {

	private static final int MIN_FILE_SIZE = 1024 * 1024;

	/**
	 * Branches hold audio only in deeper folders, nodes hold audio only directly, mixed folders
	 * hold both and empty folders hold neither.
	 */
	private static Set<File> branches = new HashSet<File>();
	private static Set<File> nodes = new HashSet<File>();
	private static Set<File> mixed = new HashSet<File>();
	private static Set<File> empty = new HashSet<File>();

	public static void main(String[] args) {

		File root = new File("c:\\dev\\java\\android\\audiobookplayer\\bugs\\");
		
		scanFolders(root);

		try {
			Logger.getLogger("").setLevel(Level.FINEST);

			// Drops colons and turns backslashes into underscores, so a path such as c:\a\b yields
			// c_a_b for the output file names.
			String name = root.getAbsolutePath().replaceAll(":", "").replace("\\", "_");
			FileOutputStream fos = new FileOutputStream("C:\\dev\\java\\android\\audiobookplayer\\work\\" + name + "_folder_scan.txt");
			System.setOut(new PrintStream(fos));
			System.setErr(new PrintStream(fos));

			System.out.println("Branches: " + branches.size());
			System.out.println("Nodes: " + nodes.size());
			System.out.println("Mixed: " + mixed.size());
			System.out.println("Empty: " + empty.size());

			Logger logger = Logger.getLogger("");
			logger.setLevel(Level.WARNING);

			
			// Only folders holding audio files directly are scanned; branches are left out because
			// their audio sits in deeper folders that are already in this set.
			Set<File> folders = new HashSet<File>();
			folders.addAll(mixed);
			folders.addAll(nodes);

			PrintStream csv = new PrintStream(new FileOutputStream("c:\\dev\\java\\android\\audiobookplayer\\work\\" + name + "_books.csv"));
			csv.printf("Book,Author,Chapters,Duration,Total Chapter Dur,Dur Seconds,Total Chapter Sec,Parse Time,Num Covers,Genre,Year,");
			// The header names chapter columns for indices 0 to 39 only; a book with more chapters
			// still gets further triples, which fall beyond the header.
			for (int i=0; i<40; i++) {
				csv.printf("Ch %d Off,Ch %d Dur,Ch %d Title,", i, i, i);
			}
			csv.println();
			
			Repository.setFileDal(new SerializationFileDal(new File("c:\\dev\\java\\android\\audiobookplayer\\work\\filedal\\"), true));
			
			int count = 0;
			long realStart = System.currentTimeMillis();
			
			for (File f : folders) {
				try {
					System.out.printf("Scanning folder %s (%s)\n", f.getName(), f.getAbsolutePath());

					long start = System.currentTimeMillis();
					Library lib = new Library();
					// Scan the folder regardless
					FileScanner.scanFolder(lib, f, new ScanData(), new MyFolderScanListener());

					System.out.printf("Scanned folder %s (%s), number of books is %d", f.getName(), f.getAbsolutePath(), lib.getSize());

					long time = System.currentTimeMillis() - start;
					count += lib.getSize();

					for (Book b : lib.getBooksAsList())
						System.out.println("Book is:" + b);

					
					// With no books found this divides by zero in floating point, giving Infinity,
					// or NaN when the elapsed time is also zero.
					double secondsPerBook = time / 1000.0 / lib.getSize();
					for (Book b : lib.getBooksAsList()) {
						
						StringBuilder chaptersData = new StringBuilder();
						long totalInherentDuration = 0;
						for (Chapter c : b.getChapters().values()) {
							// Sums the chapters' own durations so the row can set them beside the
							// book's duration, both as text and as whole seconds.
							totalInherentDuration += c.getInherentDuration().getMillis();
							chaptersData.append(String.format("%s,%s,%s,", c.getPlayOffset(), c.getPlayDuration(), quote(c.getName())));
						}
						Duration dur = new Duration(totalInherentDuration);
						csv.printf("%s,%s,%d,%s,%s,%d,%d,%.3f,%d,%s,%s,", 
									quote(b.getTitle()), 
									quote(b.getArtist()),
									b.getChapters().size(), 
									quote(b.getDuration()), 
									quote(dur), 
									b.getDuration().getSeconds(), 
									dur.getSeconds(), 
									secondsPerBook,
									b.getInherentImages().size(),
									quote(b.getGenre()),
									quote(b.getYear()));
						csv.println(chaptersData.toString());
						csv.flush();
						
					}
					
				}
				catch (Throwable e) {
					// Catching Throwable per folder lets the loop go on to the next folder after
					// any error.
					System.err.println("ERROR DURING PARSE of " + f + ": " + e.toString());
					e.printStackTrace();					
				}
			}
			System.out.println("Parsed " + count + " books");
			System.out.println("Total time is " + (System.currentTimeMillis() - realStart));

			csv.close();
			fos.close();

		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Null becomes an empty field. Values with a comma, a double quote or a line break are wrapped
	 * in double quotes, with inner quotes doubled, so they stay in one column.
	 */
	private static String quote(Object o) {
		String val;
		if (o == null) val = "";
		else {
			val = o.toString();
			if (val.contains(",") || val.contains("\"") || val.contains("\n") || val.contains("\r")) val = "\"" + val.replace("\"", "\"\"") + "\""; 
		}
		return val;
	}
	

	/**
	 * Returns true when this folder or any folder below it holds a file with one of the listed
	 * audio extensions, and adds the folder to exactly one of the four sets. A subfolder counts
	 * only when its own call returns true, so a folder whose subfolders are all empty is classed
	 * by its own files alone. Extensions match regardless of case, so BOOK.MP3 counts.
	 */
	private static boolean scanFolders(File root) {
		boolean hasAudioFiles = true;
		boolean hasSubFolders = false;
		boolean hasFiles = false;
		// A folder that cannot be listed counts as empty.
		File[] list = root.listFiles();
		for (File f : list == null ? new File[0] : list) {
			if (f.isDirectory()) {
				if (scanFolders(f)) {
					hasSubFolders = true;
				}
			}
			else if (f.isFile()) {
				String name = f.getName().toLowerCase();
				if (name.endsWith(".mp3") || name.endsWith(".mp4") || name.endsWith(".m4b") 
					|| name.endsWith(".m4a") || name.endsWith(".wma") || name.endsWith(".ogg")
					|| name.endsWith(".flac") || name.endsWith(".awb")) {
					hasFiles = true;
				}
			}
		}
		if (hasSubFolders) {
			if (hasFiles) {
				mixed.add(root);
			}
			else {
				branches.add(root);
			}
		}
		else if (hasFiles) {
			nodes.add(root);
		}
		else {
			empty.add(root);
			hasAudioFiles = false;
		}
		return hasAudioFiles;
	}

	/**
	 * Ignores progress notices and never asks the scan to stop.
	 */
	private static class MyFolderScanListener implements FileScanner.FolderScanListener {

		@Override
		public void notifyFileScanned() {
		}

		@Override
		public boolean isKeepRunning() {
			return true;
		}

	}

}
