/*
 * Stands in for the outside wheel library (kankan.wheel.widget), which no registry serves: a small
 * replacement written from this project's calls.
 */
package kankan.wheel.widget;

/**
 * The items that a wheel shows, as strings.
 */
public interface WheelAdapter {

	int getItemsCount();

	String getItem(int index);
}
