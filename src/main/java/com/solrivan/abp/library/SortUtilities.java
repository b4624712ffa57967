/*
 * Shows and reads back the three library sort rows. populateSortGuiViews writes each configured
 * SortItem onto row i's field button and direction toggle, and makes the button open a wheel of
 * all field descriptions; a choice only changes the button's text. readSortItemsFromScreen later
 * turns each button's text back into a SortField. The button text is therefore the only state
 * between the two calls, and each description must be unique.
 */
package com.solrivan.abp.library;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.solrivan.abp.R;
import com.solrivan.abp.conf.Configuration;
import com.solrivan.abp.utils.GeneralAndroidUtilities;
import com.solrivan.abp.utils.GeneralUtilities;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.ArrayWheelAdapter;
import kankan.wheel.widget.WheelDialog;
import kankan.wheel.widget.WheelDialog.WheelData;

/**
 * The three library sort rows of the settings screen: a field button and a direction toggle,
 * checked for ascending.
 */
public class SortUtilities {

	/**
	 * Parallel to DIRECTION_IDS: index i is sort row i, and the row count is this array's length.
	 */
	private static final int[] FIELD_IDS = {R.id.sort_field_1, R.id.sort_field_2, R.id.sort_field_3};
	private static final int[] DIRECTION_IDS = {R.id.sort_direction_1, R.id.sort_direction_2, R.id.sort_direction_3};

	public enum SortField {
		/**
		 * Each description is both the display text and the key that byDescription matches.
		 */
		TITLE("Название"), AUTHOR("Автор"), LAST_PLAYED("Последнее прослушивание"), DURATION("Длительность");

		private final String description;

		SortField(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}
	}

	public static class SortItem {
		private final SortField field;
		private final boolean ascending;

		public SortItem(SortField field, boolean ascending) {
			this.field = field;
			this.ascending = ascending;
		}

		public SortField getField() {
			return field;
		}

		public boolean isAscending() {
			return ascending;
		}
	}

	public static void populateSortGuiViews(final Object owner, final Context context, Configuration configuration, final boolean useSpinners) {
		// Indexed by ordinal, so a wheel index equals the field's ordinal.
		final String[] descriptions = new String[SortField.values().length];
		for (SortField field : SortField.values()) {
			descriptions[field.ordinal()] = field.getDescription();
		}
		List<SortItem> items = configuration.getLibrarySortItems();
		for (int i = 0; i < FIELD_IDS.length; i++) {
			final Button fieldButton = GeneralAndroidUtilities.findButton(owner, FIELD_IDS[i]);
			// The configuration must hold at least three sort items, one per row.
			SortItem item = items.get(i);
			fieldButton.setText(item.getField().getDescription());
			GeneralAndroidUtilities.findToggleButton(owner, DIRECTION_IDS[i]).setChecked(item.isAscending());
			fieldButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Read at click time, so the wheel opens on the field now shown, not the
					// configured one.
					SortField current = byDescription(fieldButton.getText().toString());
					new WheelDialog(context, new DialogInterface.OnDismissListener() {
						public void onDismiss(DialogInterface dialogInterface) {
							List<String> values = ((WheelDialog) dialogInterface).getValues();
							// Only a dismissal that returns values changes the button; the first
							// value is the chosen description.
							if (GeneralUtilities.hasData(values)) {
								fieldButton.setText(values.get(0));
							}
						}
					}, "Сортировка", context.getString(R.string.ok), context.getString(R.string.cancel), useSpinners,
							new WheelData(new ArrayWheelAdapter(descriptions), current.ordinal())).show();
				}
			});
		}
	}

	/**
	 * The activity must be the one populated before; nothing is written to the configuration here.
	 */
	public static List<SortItem> readSortItemsFromScreen(Object activity) {
		List<SortItem> items = new ArrayList<SortItem>();
		for (int i = 0; i < FIELD_IDS.length; i++) {
			items.add(new SortItem(byDescription(GeneralAndroidUtilities.readText(activity, FIELD_IDS[i])),
					GeneralAndroidUtilities.findToggleButton(activity, DIRECTION_IDS[i]).isChecked()));
		}
		return items;
	}

	private static SortField byDescription(String description) {
		return Configuration.byDescription(SortField.values(), SortField::getDescription, description);
	}
}
