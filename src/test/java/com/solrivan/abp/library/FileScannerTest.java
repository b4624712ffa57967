/*
 * Scans a temporary folder that holds three tagged mp3 files, a cover and a text file, and checks
 * the books and chapters FileScanner makes under various merge settings, early stops and an
 * unreadable file. Each test sets the live configuration before scanning, because scanFolder reads
 * it.
 */
package com.solrivan.abp.library;

import static org.junit.Assert.assertEquals;

import com.solrivan.abp.conf.Configuration;
import com.solrivan.abp.ds.Book;
import com.solrivan.abp.ds.Chapter;
import com.solrivan.abp.ds.Library;
import com.solrivan.abp.utils.Repository;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public class FileScannerTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private File folder;
	private Configuration configuration;

	/**
	 * So stopAfter n lets exactly n files through.
	 */
	private static class Listener implements FileScanner.FolderScanListener {
		private final int stopAfter;
		private int scanned = 0;

		Listener(int stopAfter) {
			this.stopAfter = stopAfter;
		}

		public void notifyFileScanned() {
			scanned++;
		}

		public boolean isKeepRunning() {
			return scanned < stopAfter;
		}
	}

	@Before
	public void makeFolder() throws Exception {
		configuration = new Configuration();
		Repository.setConfiguration(configuration);
		folder = temp.newFolder("Книга");
		// Created out of name order so that the scan's sorting shows; 01 has no title, and 03 has
		// the podcast genre.
		TestAudio.mp3(folder, "02.mp3", 30, "Альбом", "Вторая", null);
		TestAudio.mp3(folder, "01.mp3", 20, "Альбом", null, null);
		TestAudio.mp3(folder, "03.mp3", 40, "Альбом", "Третья", "Podcast");
		// The cover becomes each book's image; the text file matches neither list and is ignored.
		new FileOutputStream(new File(folder, "cover.jpg")).close();
		new FileOutputStream(new File(folder, "notes.txt")).close();
	}

	private Library scan(int stopAfter) {
		Library library = new Library();
		FileScanner.scanFolder(library, folder, new ScanData(), new Listener(stopAfter));
		return library;
	}

	@Test
	public void theFilesOfAFolderFormOneBookInNameOrder() {
		configuration.setMergePodcasts(true);
		Library library = scan(100);

		assertEquals(1, library.getSize());
		Book book = library.getBooksAsList().get(0);
		assertEquals("Альбом", book.getTitle());
		assertEquals("Автор", book.getArtist());
		assertEquals(Arrays.asList(new File(folder, "cover.jpg")), book.getInherentImages());
		assertEquals(3, book.getChapters().size());
		Chapter first = book.getChapters().get(0);
		assertEquals("01.mp3", first.getName());
		assertEquals(0, first.getPlayOffset().getMillis());
		assertEquals(TestAudio.millis(20), first.getPlayDuration().getMillis(), 30);
		assertEquals(first.getPlayDuration().getMillis(), first.getInherentDuration().getMillis());
		assertEquals("Вторая", book.getChapters().get(1).getName());
		// The book's length is the three chapters' sum, 20 + 30 + 40 = 90.
		assertEquals(TestAudio.millis(90), book.getDuration().getMillis(), 90);
	}

	@Test
	public void eachFileIsABookWhereTheMergeSettingsForbidIt() {
		// With mp3 merging off there are three books. With mp3 merging on but podcasts off, 01 and
		// 02 merge and 03 stands alone. Finally, merge any off overrides both flags, giving three
		// books again.
		configuration.setMergeMp3(false);
		assertEquals(3, scan(100).getSize());

		configuration.setMergeMp3(true);
		Library library = scan(100);
		assertEquals(2, library.getSize());
		assertEquals(2, library.getBooksAsList().get(0).getChapters().size());
		// The podcast file's own book still takes its title from the album tag.
		assertEquals("Альбом", library.getBooksAsList().get(1).getTitle());

		configuration.setMergePodcasts(true);
		configuration.setMergeAny(false);
		assertEquals(3, scan(100).getSize());
	}

	@Test
	public void theScanStopsWhenTheListenerNoLongerKeepsItRunning() {
		// The checks pass before 01 and 02, then fail before 03, leaving one book of two chapters.
		Library library = scan(2);
		assertEquals(1, library.getSize());
		assertEquals(2, library.getBooksAsList().get(0).getChapters().size());
	}

	@Test
	public void anUnreadableFileIsSkipped() throws Exception {
		// 00.mp3 sorts first and fails to read before any book exists, so no empty book is made.
		try (FileOutputStream out = new FileOutputStream(new File(folder, "00.mp3"))) {
			out.write("not audio".getBytes());
		}
		configuration.setMergePodcasts(true);
		Listener listener = new Listener(100);
		Library library = new Library();
		ScanData scanData = new ScanData();
		FileScanner.scanFolder(library, folder, scanData, listener);

		// The unreadable file is still counted and notified: four files, three chapters.
		assertEquals(4, listener.scanned);
		assertEquals(1, library.getSize());
		assertEquals(3, library.getBooksAsList().get(0).getChapters().size());
		assertEquals("01.mp3", library.getBooksAsList().get(0).getChapters().get(0).getName());
	}
}
