/*
 * Holds a book's tags, its chapters in a TreeMap keyed by play index so they iterate in that
 * order, its own image files, and a mutable UserBookData that is created with the book. Being
 * Serializable, a book carries its chapters and user data into the serialized library. getDuration
 * adds up the chapters' play durations on every call.
 */
package com.solrivan.abp.ds;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * An audio book: its tags, its chapters by play index, the cover images found with it and the
 * user's data on it.
 */
public class Book implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String title;
	private final String artist;
	private final String genre;
	private final String year;
	private final List<File> inherentImages;
	private final UserBookData userData = new UserBookData();
	/**
	 * Not final: setChapters replaces the map as a whole, and getChapters hands out the live map.
	 */
	private SortedMap<Integer, Chapter> chapters = new TreeMap<Integer, Chapter>();

	public Book(String title, String artist, String genre, String year, List<File> inherentImages) {
		this.title = title;
		this.artist = artist;
		this.genre = genre;
		this.year = year;
		this.inherentImages = inherentImages;
	}

	public String getTitle() {
		return title;
	}

	public String getArtist() {
		return artist;
	}

	public String getGenre() {
		return genre;
	}

	public String getYear() {
		return year;
	}

	/**
	 * The sum of the chapters' play durations.
	 */
	public Duration getDuration() {
		// Example: chapters of 60000 and 90500 ms give 150500 ms, shown as 0:02:30; a book with no
		// chapters gives 0.
		long millis = 0;
		for (Chapter chapter : chapters.values()) {
			millis += chapter.getPlayDuration().getMillis();
		}
		return new Duration(millis);
	}

	public SortedMap<Integer, Chapter> getChapters() {
		return chapters;
	}

	public void setChapters(SortedMap<Integer, Chapter> chapters) {
		this.chapters = chapters;
	}

	public List<File> getInherentImages() {
		return inherentImages;
	}

	public UserBookData getUserData() {
		return userData;
	}

	@Override
	public String toString() {
		// Calls getDuration, so printing walks every chapter.
		return String.format("%s by %s (genre %s, year %s), %s, images %s, chapters %s", title, artist, genre, year, getDuration(), inherentImages, chapters.values());
	}
}
