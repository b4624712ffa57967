/*
 * Starts each command-line tool in a separate JVM whose working directory is the temporary folder,
 * after writing its input files there. Each test then checks the tool's combined output or the
 * files it left behind. run copies the test's own class path minus the Android entries, so a tool
 * that needs Android classes fails its exit-code check. Where backslash is not the file separator,
 * folder names such as "c:\\temp\\" become single folders under the temporary root, with the colon
 * and backslashes kept in the name.
 */
package com.solrivan.abp.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solrivan.abp.ds.Book;
import com.solrivan.abp.ds.Chapter;
import com.solrivan.abp.ds.Duration;
import com.solrivan.abp.ds.Library;
import com.solrivan.abp.ds.UserBookData;
import com.solrivan.abp.filesystem.FileSerializationStatisticsDal;
import com.solrivan.abp.library.TestAudio;
import com.solrivan.abp.stats.ListeningStatistics;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.zip.GZIPOutputStream;

/**
 * Runs each tool with plain java in a folder of its own, without the Android classes on the
 * class path, as its users run it.
 */
public class CommandLineToolsTest {

	/**
	 * JUnit makes a fresh folder before each test and deletes it afterwards, so no test sees
	 * another's files.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Uses the java binary of the JVM running the tests. Any extra args are passed on after the
	 * class name.
	 */
	private String run(Class<?> tool, String... args) throws Exception {
		// Drops every class path entry whose path contains "android-all".
		String classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
				.filter(entry -> !entry.contains("android-all")).collect(Collectors.joining(File.pathSeparator));
		ArrayList<String> command = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + "/bin/java", "-cp", classPath, tool.getName()));
		command.addAll(Arrays.asList(args));
		// Merging stderr into stdout puts stack traces into the returned string, which is also the
		// assertion message.
		Process process = new ProcessBuilder(command).directory(temp.getRoot()).redirectErrorStream(true).start();
		// All output is read to the end before waitFor, so a tool that writes a lot cannot block
		// on a full pipe.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(output, 0, process.waitFor());
		return output;
	}

	/**
	 * Writes one book with two chapters to library.ser as a GZIP-compressed Java serialization.
	 * The chapters are added under keys 1 then 0, so tools that list them as 000 then 001 are
	 * ordering by key, not by insertion.
	 */
	private void writeLibrary(File folder) throws Exception {
		Book book = new Book("Мастер", "Булгаков", "Роман", "1967", new ArrayList<File>());
		book.getChapters().put(1, new Chapter("Вторая", 1, new Duration(60000), new Duration(30000), new Duration(30000)));
		book.getChapters().put(0, new Chapter("Первая", 0, new Duration(0), new Duration(60000), new Duration(60000)));
		Library library = new Library();
		library.addBook(book);
		folder.mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(new FileOutputStream(new File(folder, "library.ser"))))) {
			out.writeObject(library);
		}
	}

	/**
	 * Each run is expected to print the total it found stored, so the first run on an empty folder
	 * prints 0. The second run must print whatever the first one saved.
	 */
	@Test
	public void statisticsMainAddsToTheStoredStatistics() throws Exception {
		assertTrue(run(StatisticsMain.class).contains("total duration is 0\n"));
		FileSerializationStatisticsDal dal = new FileSerializationStatisticsDal(new File(temp.getRoot(), "c:\\temp\\"));
		long total = dal.readListeningStatistics().getTotalDuration();
		// The 500L makes the bound a long: 500 × 5 × 3 600 000 = 9 000 000 000, which overflows an
		// int.
		assertTrue(total > 0 && total < 500L * 5 * 3600000);
		assertTrue(run(StatisticsMain.class).contains("total duration is " + total + "\n"));
	}

	@Test
	public void statisticsAddUpAcrossAPersistAndARead() throws Exception {
		// "new" does not exist yet, so the first read must give empty statistics rather than fail.
		FileSerializationStatisticsDal dal = new FileSerializationStatisticsDal(new File(temp.getRoot(), "new"));
		ListeningStatistics statistics = dal.readListeningStatistics();
		assertEquals(0, statistics.getTotalDuration());
		statistics.addDuration("2026-12-01", 1000);
		statistics.addDuration("2026-12-01", 2000);
		statistics.addDuration("2026-12-02", 500);
		dal.persistListeningStatistics(statistics);
		// Durations for the same day and for different days all count: 1000 + 2000 + 500 = 3500
		// after the round trip through disk.
		assertEquals(3500, dal.readListeningStatistics().getTotalDuration());
	}

	@Test
	public void serializedScannerMainPrintsEachStoredBook() throws Exception {
		writeLibrary(new File(temp.getRoot(), "c:\\temp\\"));
		String output = run(SerializedScannerMain.class);
		// 0:01:30 is 90 000 ms, the 60 000 and 30 000 ms of the two chapters added together.
		assertTrue(output, output.contains("Book is\nМастер by Булгаков (genre Роман, year 1967), 0:01:30"));
	}

	@Test
	public void deserializeLibraryPrintsEachBookThenItsChapters() throws Exception {
		writeLibrary(new File(temp.getRoot(), "folder"));
		// The folder is given relative to the working directory, which run sets to the temporary
		// root.
		String output = run(DeserializeLibrary.class, "folder");
		assertTrue(output, output.contains("got 1 books\nМастер by Булгаков (genre Роман, year 1967), 0:00:00, images [], chapters []\n"));
		assertTrue(output, output.contains("\t2 chapters:\t000: Первая [index 0, offset 0:00:00, play 0:01:00, inherent 0:01:00]\n\t001: Вторая"));
	}

	@Test
	public void reedDeserializeCountsTheBookmarksOfEachVersion() throws Exception {
		File folder = new File(temp.getRoot(), "C:\\Dev\\Java\\android\\audiobookplayer\\bugs\\userdata_wiped\\userdata\\");
		folder.mkdirs();
		for (int i = 0; i < 2; i++) {
			UserBookData data = new UserBookData();
			// Unlike library.ser, these files are written without GZIP compression.
			data.getBookmarks().addAll(Arrays.asList(1000L, 2000L));
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, "book" + i)))) {
				out.writeObject(data);
			}
		}
		String output = run(ReedDeserialize.class);
		// Version 2's count of 4 is two files with two bookmarks each.
		assertTrue(output, output.contains("Version 1, bookmarks is 0\nVersion 2, bookmarks is 4\n"));
	}

	@Test
	public void folderScanWritesTheScanLogAndTheBookTable() throws Exception {
		// Under this root, "one" holds two files with the same album tag, "two" holds one file
		// with only a title, and "empty" holds no files.
		File root = new File(temp.getRoot(), "c:\\dev\\java\\android\\audiobookplayer\\bugs\\");
		TestAudio.mp3(new File(root, "one"), "01.mp3", 20, "Первая книга", null, null);
		TestAudio.mp3(new File(root, "one"), "02.mp3", 20, "Первая книга", null, null);
		TestAudio.mp3(new File(root, "two"), "01.mp3", 20, null, "Глава", null);
		new File(root, "empty").mkdirs();
		// Removing colons and turning backslashes into underscores mirrors how the expected output
		// files are named. For example, "c:\dev" becomes "c_dev".
		String name = root.getAbsolutePath().replaceAll(":", "").replace("\\", "_");
		// The log goes under a folder that starts with C:, the table under one that starts with c:.
		File logPrefix = new File(temp.getRoot(), "C:\\dev\\java\\android\\audiobookplayer\\work\\" + name);
		File csvPrefix = new File(temp.getRoot(), "c:\\dev\\java\\android\\audiobookplayer\\work\\" + name);
		// name keeps the separators of the absolute path, so each prefix spans nested folders.
		// Only those parent folders are created here.
		logPrefix.getParentFile().mkdirs();
		csvPrefix.getParentFile().mkdirs();

		run(FolderScan.class);
		String log = new String(Files.readAllBytes(new File(logPrefix + "_folder_scan.txt").toPath()), StandardCharsets.UTF_8);
		assertTrue(log, log.contains("Branches: 1\nNodes: 2\nMixed: 0\nEmpty: 1\n"));
		assertTrue(log, log.contains("Parsed 2 books"));
		String csv = new String(Files.readAllBytes(new File(csvPrefix + "_books.csv").toPath()), StandardCharsets.UTF_8);
		// Each 20-frame file plays about 522 ms, so the two files of "one" make about 1044 ms,
		// shown as 0:00:01.
		assertTrue(csv, csv.contains("\nПервая книга,Автор,2,0:00:01,0:00:01,1,1,"));
		// The book with no album tag is named after its folder, "two", and its single file of
		// about 522 ms shows as 0:00:00.
		assertTrue(csv, csv.contains("\ntwo,Автор,1,0:00:00,0:00:00,0,0,"));
	}
}
