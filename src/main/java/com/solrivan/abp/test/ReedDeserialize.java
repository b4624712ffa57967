/*
 * For each library version listed in Repository, sets that version on Library, deserializes every
 * file in a fixed folder as user book data, and prints the total bookmark count for that version.
 */
package com.solrivan.abp.test;

import com.solrivan.abp.ds.Library;
import com.solrivan.abp.ds.UserBookData;
import com.solrivan.abp.utils.Repository;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class ReedDeserialize {
	
	public static void main(String[] args) {
		try {
			File[] files = new File("C:\\Dev\\Java\\android\\audiobookplayer\\bugs\\userdata_wiped\\userdata\\").listFiles();
			for (int version : Repository.ALL_VERSIONS) {
				int bookmarks = 0;
				for (File f : files) {
					FileInputStream fis = new FileInputStream(f);
					Library.testSetReadLibraryVersion(version);
					ObjectInputStream ois = new ObjectInputStream(fis);
					UserBookData data = (UserBookData) ois.readObject();
					data.getLastModified();
					bookmarks += data.getBookmarks().size();
					// Closing the object stream also closes the file stream beneath it; any
					// exception skips this and ends all remaining passes.
					ois.close();
				}
				System.out.println("Version " + version + ", bookmarks is " + bookmarks);
			}			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
