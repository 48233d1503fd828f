package data.green.request2;

import General.util.DialogUtils;
import General.util.ItemChoiceCallback;

import android.content.Context;
import android.view.View;

/**
 * Opens the source's menu when the view is clicked.
 */
public abstract class BaseMenuClickListener implements View.OnClickListener, ItemChoiceCallback {
	private final Context context;
	private final MenuSource source;

	public BaseMenuClickListener(Context context, View view, MenuSource source) {
		this.context = context;
		this.source = source;
		view.setOnClickListener(this);
	}

	public abstract int getTitleResId();

	public abstract String getTitle();

	@Override
	public void onClick(View v) {
		String[] items = context.getResources().getStringArray(source.menuResId);
		DialogUtils.showTitledListDialog(context, getTitleResId(), getTitle(), items, this);
	}

	@Override
	public void onItemSelected(int whichItem) {
		source.onMenuItemSelected(whichItem, 0);
	}
}
