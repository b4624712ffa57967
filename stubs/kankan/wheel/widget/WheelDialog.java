/*
 * Stands in for the outside wheel library (kankan.wheel.widget), which no registry serves: a small
 * replacement written from this project's calls. A wheel is the platform's NumberPicker, or a
 * Spinner when the dialog is asked for spinners.
 */
package kankan.wheel.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog of one or more wheels. OK keeps the chosen item of each wheel for getValues(); Cancel
 * leaves getValues() empty. Either one dismisses the dialog.
 */
public class WheelDialog extends AlertDialog {

	private final List<String> values = new ArrayList<String>();

	public WheelDialog(Context context, OnDismissListener listener, String title, String okText, String cancelText, WheelData... wheels) {
		this(context, listener, title, okText, cancelText, false, wheels);
	}

	public WheelDialog(Context context, OnDismissListener listener, String title, String okText, String cancelText, boolean useSpinners, WheelData... wheels) {
		super(context);
		setTitle(title);
		setOnDismissListener(listener);

		LinearLayout layout = new LinearLayout(context);
		final List<View> views = new ArrayList<View>();
		for (WheelData wheel : wheels) {
			String[] items = new String[wheel.adapter.getItemsCount()];
			for (int i = 0; i < items.length; i++) {
				items[i] = wheel.adapter.getItem(i);
			}
			if (useSpinners) {
				Spinner spinner = new Spinner(context, Spinner.MODE_DROPDOWN);
				spinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, items));
				spinner.setSelection(wheel.index);
				layout.addView(spinner);
				views.add(spinner);
			}
			else {
				NumberPicker picker = new NumberPicker(context);
				picker.setMinValue(0);
				picker.setMaxValue(items.length - 1);
				picker.setDisplayedValues(items);
				picker.setValue(wheel.index);
				picker.setWrapSelectorWheel(wheel.cyclic);
				layout.addView(picker);
				views.add(picker);
			}
			if (wheel.label != null) {
				TextView label = new TextView(context);
				label.setText(wheel.label);
				layout.addView(label);
			}
		}
		setView(layout);

		setButton(BUTTON_POSITIVE, okText, new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				for (View view : views) {
					if (view instanceof NumberPicker) {
						NumberPicker picker = (NumberPicker) view;
						values.add(picker.getDisplayedValues()[picker.getValue()]);
					}
					else {
						values.add(((AdapterView<?>) view).getSelectedItem().toString());
					}
				}
			}
		});
		setButton(BUTTON_NEGATIVE, cancelText, (OnClickListener) null);
	}

	/**
	 * The chosen item of each wheel, in order, after OK; empty otherwise.
	 */
	public List<String> getValues() {
		return values;
	}

	public static class WheelData {
		private final WheelAdapter adapter;
		private final int index;
		private final String label;
		private final boolean cyclic;

		public WheelData(WheelAdapter adapter, int index) {
			this(adapter, index, null, false);
		}

		public WheelData(WheelAdapter adapter, int index, String label, boolean cyclic) {
			this.adapter = adapter;
			this.index = index;
			this.label = label;
			this.cyclic = cyclic;
		}
	}
}
