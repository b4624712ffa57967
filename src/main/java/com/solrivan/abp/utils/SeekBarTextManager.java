/*
 * Maps value = progress + min on a bar that runs from 0 to max - min, and keeps the label current
 * on every change.
 */
package com.solrivan.abp.utils;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Binds a seek bar over min..max to the text view beside it, which shows the value and the
 * suffix, if any.
 */
public class SeekBarTextManager implements SeekBar.OnSeekBarChangeListener {

	private final TextView text;
	private final SeekBar seekBar;
	private final int min;
	private final String suffix;

	public SeekBarTextManager(int textId, int seekBarId, int min, int max, Activity activity, String suffix) {
		this.text = activity.findViewById(textId);
		this.seekBar = activity.findViewById(seekBarId);
		this.min = min;
		this.suffix = suffix;
		// With min 1 and max 10 the bar runs 0..9, and progress 4 means 5.
		seekBar.setMax(max - min);
		// Registered before showValue, so both setValue and user drags refresh the text.
		seekBar.setOnSeekBarChangeListener(this);
		showValue();
	}

	public void setValue(int value) {
		seekBar.setProgress(value - min);
	}

	public int getValue() {
		return seekBar.getProgress() + min;
	}

	public void setEnabled(boolean enabled) {
		text.setEnabled(enabled);
		seekBar.setEnabled(enabled);
	}

	private void showValue() {
		// With value 5 and suffix "sec" the label reads "5 sec".
		text.setText(suffix == null ? String.valueOf(getValue()) : getValue() + " " + suffix);
	}

	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		showValue();
	}

	public void onStartTrackingTouch(SeekBar bar) {
	}

	public void onStopTrackingTouch(SeekBar bar) {
	}
}
