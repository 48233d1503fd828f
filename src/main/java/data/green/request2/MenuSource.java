package data.green.request2;

/**
 * Holds a menu's item labels (a string array resource) and receives the chosen item: menuId is
 * the item's index in the array, pos the row or entry the menu was opened for.
 */
public abstract class MenuSource {
	public int menuResId;

	public void setMenuResId(int menuResId) {
		this.menuResId = menuResId;
	}

	public abstract void onMenuItemSelected(int menuId, int pos);
}
