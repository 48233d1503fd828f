package data.green.request2;

import General.util.DialogUtils;
import General.util.ItemChoiceCallback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A menu for entry 0, shown as soon as it is constructed (once the subclass, which gives the
 * title, is built too).
 */
public abstract class IndexedMenuBase implements ItemChoiceCallback {
	private final MenuSource source;

	public IndexedMenuBase(final Context context, MenuSource source) {
		this.source = source;
		final String[] items = context.getResources().getStringArray(source.menuResId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				DialogUtils.showTitledListDialog(context, getItemTitleResId(0), getItemTitle(0), items, IndexedMenuBase.this);
			}
		});
	}

	public abstract int getItemTitleResId(int pos);

	public abstract String getItemTitle(int pos);

	@Override
	public void onItemSelected(int whichItem) {
		source.onMenuItemSelected(whichItem, 0);
	}
}
