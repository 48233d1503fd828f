/*
 * Declares a single callback for screens that can redraw or refetch their list.
 */
package data.green.ui.wall;

public interface Refreshable {
	public void onRefresh();
}
