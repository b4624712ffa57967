/*
 * Reads a serialized library from a temporary folder through a file store that is also registered
 * with Repository, then prints every book. main does not call the private helpers, which collect
 * files recursively, fill a book's user data with sample values and print books by artist and
 * title.
 */
package com.solrivan.abp.test;

import com.solrivan.abp.ds.Book;
import com.solrivan.abp.ds.Library;
import com.solrivan.abp.filesystem.SerializationFileDal;
import com.solrivan.abp.utils.Repository;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Test audio books
 */
public class SerializedScannerMain {

	public static void main(String[] args) {

		try {
			Logger.getLogger("").setLevel(Level.WARNING);

			SerializationFileDal fileDal = new SerializationFileDal(new File("c:\\temp\\"), true);
			Repository.setFileDal(fileDal);
			Library library = fileDal.readLibrary();
			
			for (Book b : library.getBooksAsList()) {
				System.out.println("Book is\n" + b);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Walks depth first and adds only non-directory entries, so directories never appear in the
	 * list.
	 */
	private static void readFiles(File file, List<File> list) {
		if (file.isDirectory()) {
			for (File f : file.listFiles()) {
				readFiles(f, list);
			}
		}
		else {
			list.add(file);
		}
	}

	private static void fakeUserBookData(Book book) {
		Random random = new Random();

		book.getUserData().setLastPlayed(new Date());
		// The volume is a random whole number from 0 to 99.
		book.getUserData().setVolume(random.nextInt(100));
		book.getUserData().setImages(book.getInherentImages());

	}

	private static void printBooks(String title, List<Book> books) {
		System.out.println(title + "\n-----------------");
		for (Book book : books) {
			System.out.printf("%s: %s\n", book.getArtist(), book.getTitle());
		}
	}

}
