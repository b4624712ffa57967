/*
 * Stands in for the outside wheel library (kankan.wheel.widget), which no registry serves: a small
 * replacement written from this project's calls.
 */
package kankan.wheel.widget;

/**
 * The whole numbers from min to max.
 */
public class NumericWheelAdapter implements WheelAdapter {

	private final int min;
	private final int max;

	public NumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public int getItemsCount() {
		return max - min + 1;
	}

	public String getItem(int index) {
		return String.valueOf(min + index);
	}
}
