/*
 * Holds one shared focus listener that, in accessibility modes with text, shows the focused view
 * in a toast.
 */
package com.solrivan.abp.utils;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class GeneralFocusListener {

	/**
	 * When a view gains focus and the accessibility mode has text, shows the view's content
	 * description, or else its text, in a short toast.
	 */
	public static final View.OnFocusChangeListener SIMPLE_FOCUS_LISTENER = new View.OnFocusChangeListener() {
		public void onFocusChange(View view, boolean hasFocus) {
			// Losing focus never shows anything.
			if (!hasFocus || !Repository.getConfiguration().getAccessibilityMode().hasText()) {
				return;
			}
			CharSequence text = view.getContentDescription();
			// A content description wins; only TextViews, buttons included, fall back to their
			// text.
			if (text == null && view instanceof TextView) {
				text = ((TextView) view).getText();
			}
			if (text != null) {
				Toast.makeText(view.getContext(), text, Toast.LENGTH_SHORT).show();
			}
		}
	};
}
