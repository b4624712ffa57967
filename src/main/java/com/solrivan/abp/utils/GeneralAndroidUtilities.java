/*
 * Finds views by id in an Activity passed as Object; the cast fails with ClassCastException for
 * any other owner.
 */
package com.solrivan.abp.utils;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * View lookups on an owner, which is the activity that holds the views.
 */
public class GeneralAndroidUtilities {

	public static Button findButton(Object owner, int id) {
		// The return type is inferred, so a view of another class fails at the cast.
		return ((Activity) owner).findViewById(id);
	}

	public static ToggleButton findToggleButton(Object owner, int id) {
		return ((Activity) owner).findViewById(id);
	}

	public static EditText findEditText(Object owner, int id) {
		return ((Activity) owner).findViewById(id);
	}

	public static Spinner findSpinner(Object owner, int id) {
		return ((Activity) owner).findViewById(id);
	}

	public static String readText(Object owner, int id) {
		// Works for any TextView subclass, Button and EditText included.
		return ((TextView) ((Activity) owner).findViewById(id)).getText().toString();
	}
}
