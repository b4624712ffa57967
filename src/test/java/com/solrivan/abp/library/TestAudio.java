/*
 * Builds small MP3 files for the scanner tests. mp3 writes a number of identical frames, then
 * reopens the file with jaudiotagger to add tags and saves them back. millis gives the play length
 * that the tests expect for a given frame count.
 */
package com.solrivan.abp.library;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes small silent MP3 files for the scanner's tests.
 */
public class TestAudio {

	/**
	 * Frames of 417 bytes (MPEG-1 layer III, 128 kbit/s, 44.1 kHz, mono), 1152 samples each, with
	 * the given tags set where not null.
	 */
	public static File mp3(File folder, String name, int frames, String album, String title, String genre) throws Exception {
		folder.mkdirs();
		File file = new File(folder, name);
		try (OutputStream out = new FileOutputStream(file)) {
			// Only the first four bytes are set. The same array is written once per frame, so the
			// untagged file is exactly 417 × frames bytes long.
			byte[] frame = new byte[417];
			frame[0] = (byte) 0xFF;
			frame[1] = (byte) 0xFB;
			frame[2] = (byte) 0x90;
			frame[3] = (byte) 0xC4;
			for (int i = 0; i < frames; i++) {
				out.write(frame);
			}
		}
		// The tag can only be added after the raw frames are closed on disk, so the file is read
		// back here.
		AudioFile audioFile = AudioFileIO.read(file);
		Tag tag = audioFile.getTagOrCreateAndSetDefault();
		set(tag, FieldKey.ALBUM, album);
		set(tag, FieldKey.TITLE, title);
		set(tag, FieldKey.GENRE, genre);
		set(tag, FieldKey.ARTIST, "Автор");
		// Until commit, the fields set above live only in memory and the file on disk has no tag.
		audioFile.commit();
		return file;
	}

	private static void set(Tag tag, FieldKey key, String value) throws Exception {
		// A null argument leaves that field out of the tag entirely. It is not written as an empty
		// value.
		if (value != null) {
			tag.setField(key, value);
		}
	}

	/**
	 * The length in milliseconds that a file of that many frames plays.
	 */
	public static long millis(int frames) {
		// Each frame is 1152 samples at 44 100 per second, rounded to the nearest millisecond. For
		// example, 20 frames give 23 040 000 / 44 100 = 522.4, which rounds to 522 ms.
		return Math.round(frames * 1152 * 1000.0 / 44100);
	}
}
