/*
 * Loads a serialized library from the folder given as the first argument and prints each book
 * followed by its chapters. Any failure, including a missing argument, is caught and printed as a
 * stack trace.
 */
package com.solrivan.abp.test;

import com.solrivan.abp.ds.Book;
import com.solrivan.abp.ds.Chapter;
import com.solrivan.abp.ds.Library;
import com.solrivan.abp.filesystem.SerializationFileDal;

import java.io.File;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class DeserializeLibrary {
	
	public static void main(String[] args) {
		try {
	        File folder = new File(args[0]);
	        System.out.printf("Deserializing %s\n", folder);
	        SerializationFileDal dal = new SerializationFileDal(folder, true);
	        
	        Library library = dal.readLibrary();
	        List<Book> books = library.getBooksAsList();
	        System.out.printf("Deserialized, got %d books\n", books.size());
	        	        
	        for (Book book : books) {
	        	// Keeps a reference to the original map, which still holds every chapter after the
	        	// book is given an empty one below.
	        	SortedMap<Integer, Chapter> chapters = book.getChapters();
	        	// Detach the chapters so the book prints without them
	        	book.setChapters(new TreeMap<Integer, Chapter>());
	        	System.out.println(book);
	        	System.out.printf("\t%d chapters:", chapters.size());
	        	for (Chapter chapter : chapters.values()) {
	        		// The play index is zero padded to three digits, so 7 prints as 007; the count
	        		// line above ends without a line break, so the first chapter follows on that
	        		// same line.
	        		System.out.printf("\t%03d: %s\n", chapter.getPlayIndex(), chapter);
	        	}
	        }
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
