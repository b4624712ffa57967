/*
 * Holds the scanned books in insertion order, plus a static read version that
 * UserBookData.readObject consults while a library is deserialized.
 */
package com.solrivan.abp.ds;

import com.solrivan.abp.utils.Repository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The books that a scan found.
 */
public class Library implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The user-data version that reads use; the newest unless a test sets another.
	 */
	private static int readLibraryVersion = Repository.ALL_VERSIONS[Repository.ALL_VERSIONS.length - 1];

	/**
	 * getBooksAsList returns this list itself, so callers share it.
	 */
	private final List<Book> books = new ArrayList<Book>();

	/**
	 * Static, so the value applies to every library read afterwards in the process.
	 */
	public static void testSetReadLibraryVersion(int version) {
		readLibraryVersion = version;
	}

	static int getReadLibraryVersion() {
		return readLibraryVersion;
	}

	public void addBook(Book book) {
		books.add(book);
	}

	public int getSize() {
		return books.size();
	}

	public List<Book> getBooksAsList() {
		return books;
	}
}
