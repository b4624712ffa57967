/*
 * Stands in for the outside wheel library (kankan.wheel.widget), which no registry serves: a small
 * replacement written from this project's calls.
 */
package kankan.wheel.widget;

public class ArrayWheelAdapter implements WheelAdapter {

	private final String[] items;

	public ArrayWheelAdapter(String[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItem(int index) {
		return items[index];
	}
}
