package data.green.request2;

import General.util.DialogUtils;
import General.util.ItemChoiceCallback;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Long-press menu over the rows of a list: the row's title (and icon, when showImage) heads a
 * list of the source's items.
 */
public abstract class ListMenuBase implements AdapterView.OnItemLongClickListener, ItemChoiceCallback {
	private final Context context;
	private final MenuSource source;
	private final boolean showImage;
	private int pos;

	public ListMenuBase(Context context, ListView listView, MenuSource source, boolean showImage) {
		this.context = context;
		this.source = source;
		this.showImage = showImage;
		listView.setOnItemLongClickListener(this);
	}

	public abstract int getItemTitleResId(int pos);

	public abstract String getItemTitle(int pos);

	public abstract int getItemCount();

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// A header row shifts the positions; rows outside the data open nothing.
		pos = position - ((ListView) parent).getHeaderViewsCount();
		if (pos < 0 || pos >= getItemCount()) return false;
		String[] items = context.getResources().getStringArray(source.menuResId);
		if (showImage) DialogUtils.showTitledListDialog(context, getItemTitleResId(pos), getItemTitle(pos), items, this);
		else DialogUtils.showListDialog(context, getItemTitle(pos), items, this);
		return true;
	}

	@Override
	public void onItemSelected(int whichItem) {
		source.onMenuItemSelected(whichItem, pos);
	}
}
