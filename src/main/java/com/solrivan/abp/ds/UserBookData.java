/*
 * Holds the user's data on one book and serializes it by hand. Fields leave and enter the stream
 * in one fixed order, lastPlayed, volume, images, lastModified, bookmarks, and readObject stops
 * after images when the read version is below 2.
 */
package com.solrivan.abp.ds;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * What the user did with a book. It is always written in the newest layout and read in the
 * layout of the version that Library.testSetReadLibraryVersion set: version 1 had no last-modified
 * date and no bookmarks, version 2 added both.
 */
public class UserBookData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient so that default serialization skips these fields and the writeObject and
	 * readObject methods below handle them instead.
	 */
	private transient Date lastPlayed;
	private transient int volume;
	private transient List<File> images;
	private transient Date lastModified;
	/**
	 * Positions in the book, in milliseconds.
	 */
	private transient List<Long> bookmarks = new ArrayList<Long>();

	public void setLastPlayed(Date lastPlayed) {
		this.lastPlayed = lastPlayed;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public void setImages(List<File> images) {
		this.images = images;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public List<Long> getBookmarks() {
		return bookmarks;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(lastPlayed);
		out.writeInt(volume);
		out.writeObject(images);
		out.writeObject(lastModified);
		out.writeObject(bookmarks);
	}

	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		lastPlayed = (Date) in.readObject();
		volume = in.readInt();
		images = (List<File>) in.readObject();
		// Reset first because deserialization does not run field initialisers, so version-1 data
		// still gets an empty list rather than null.
		bookmarks = new ArrayList<Long>();
		// For version 1 the stream has no more fields after images, so lastModified stays null.
		if (Library.getReadLibraryVersion() >= 2) {
			lastModified = (Date) in.readObject();
			bookmarks = (List<Long>) in.readObject();
		}
	}
}
