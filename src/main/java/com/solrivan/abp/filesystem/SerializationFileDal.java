/*
 * Deserializes a Library from library.ser, unwrapping GZIP first when the instance was built with
 * compressed set; the flag has to match how the file was written. Any UserBookData inside is read
 * in the layout of Library's current read version.
 */
package com.solrivan.abp.filesystem;

import com.solrivan.abp.ds.Library;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.zip.GZIPInputStream;

/**
 * Reads the library serialized in the file library.ser of a folder, GZIP-compressed when the
 * flag says so.
 */
public class SerializationFileDal {

	private final File file;
	private final boolean compressed;

	public SerializationFileDal(File folder, boolean compressed) {
		this.file = new File(folder, "library.ser");
		this.compressed = compressed;
	}

	public Library readLibrary() throws IOException, ClassNotFoundException {
		InputStream stream = new FileInputStream(file);
		if (compressed) {
			stream = new GZIPInputStream(stream);
		}
		// Closing the ObjectInputStream also closes the GZIP and file streams beneath it.
		try (ObjectInputStream in = new ObjectInputStream(stream)) {
			return (Library) in.readObject();
		}
	}
}
