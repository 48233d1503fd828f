package data.green.request2;

import General.util.DialogUtils;
import General.util.ItemChoiceCallback;

import android.content.Context;

/**
 * A menu for entry 0, shown as soon as it is constructed.
 */
public abstract class IndexedMenuBase implements ItemChoiceCallback {
	private final MenuSource source;

	public IndexedMenuBase(Context context, MenuSource source) {
		this.source = source;
		String[] items = context.getResources().getStringArray(source.menuResId);
		DialogUtils.showTitledListDialog(context, getItemTitleResId(0), getItemTitle(0), items, this);
	}

	public abstract int getItemTitleResId(int pos);

	public abstract String getItemTitle(int pos);

	@Override
	public void onItemSelected(int whichItem) {
		source.onMenuItemSelected(whichItem, 0);
	}
}
