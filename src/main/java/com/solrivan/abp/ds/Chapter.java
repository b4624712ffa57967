/*
 * Holds one chapter's name, play index and three Durations, all final, so a Chapter does not
 * change after construction. Book.getDuration adds up playDuration, so inherentDuration does not
 * count toward a book's length.
 */
package com.solrivan.abp.ds;

import java.io.Serializable;

/**
 * A part of a book: where it plays in the book and how long, beside the length of its own file.
 */
public class Chapter implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final int playIndex;
	private final Duration playOffset;
	private final Duration playDuration;
	private final Duration inherentDuration;

	public Chapter(String name, int playIndex, Duration playOffset, Duration playDuration, Duration inherentDuration) {
		this.name = name;
		this.playIndex = playIndex;
		this.playOffset = playOffset;
		this.playDuration = playDuration;
		this.inherentDuration = inherentDuration;
	}

	public String getName() {
		return name;
	}

	public int getPlayIndex() {
		return playIndex;
	}

	public Duration getPlayOffset() {
		return playOffset;
	}

	public Duration getPlayDuration() {
		return playDuration;
	}

	public Duration getInherentDuration() {
		return inherentDuration;
	}

	@Override
	public String toString() {
		// The Durations print through Duration.toString as h:mm:ss.
		return String.format("%s [index %d, offset %s, play %s, inherent %s]", name, playIndex, playOffset, playDuration, inherentDuration);
	}
}
