/*
 * Shows a flat list of options in a dialog, single-choice when exclusive and multi-choice with a
 * count limit otherwise. Options come from a string-array resource or a supplied list; when a view
 * is given its current text is matched against the option names to pre-check entries. show builds
 * the adapter over the same list, onItemClick mutates the mCb flags and redraws, and the positive
 * button either calls the confirm callback or writes the checked names back to the view.
 */
package data.green.dialog;

import General.View.AlertDialog.AlertDialog2;
import General.util.Logger;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import data.green.base.DaguuBase;
import data.green.request2.R;

import java.util.ArrayList;

public class OptionPicker implements AdapterView.OnItemClickListener {
	/**
	 * When set, confirming calls this instead of writing the selection to the view.
	 */
	ConfirmCallback confirmCallback;
	Context context;
	ArrayList<DaguuBase> items = new ArrayList<DaguuBase>();
	private ListView listView;
	private ItemListAdapter adapter;
	private int titleRes;
	/**
	 * Number of checked items, compared against maxc in multi-choice clicks.
	 */
	private int sltc = 0;
	private int maxc = Integer.MAX_VALUE;
	boolean exclusive = false;

	/**
	 * Text view whose content seeds the selection and receives the result on confirm; may be null.
	 */
	TextView view;

	/**
	 * Each resource string becomes an entry whose mId is its array index; the view's text is
	 * applied while exclusive is still false.
	 */
	public OptionPicker(Context context, int titleRes, int nameRes,
			TextView view) {
		this.context = context;
		this.titleRes = titleRes;
		this.view = view;
		String[] tempTitles = context.getResources().getStringArray(nameRes);
		DaguuBase temp;
		for (int i = 0; i < tempTitles.length; i++) {
			temp = new DaguuBase();
			temp.mId = i;
			temp.mName = tempTitles[i];
			temp.mType = 3;
			items.add(temp);
		}
		if (view != null) {
			applySelection(view.getText().toString());
		}
	}

	public OptionPicker(Context context, int titleRes,
			ArrayList<DaguuBase> items) {
		this.context = context;
		this.titleRes = titleRes;
		this.items = items;
	}

	public OptionPicker(Context context, int titleRes,
			ArrayList<DaguuBase> items, boolean exclusive, TextView view) {
		// The chained constructor sets exclusive before the selection is applied, so single-choice
		// matching takes effect.
		this(context, titleRes, items, exclusive);
		this.view = view;
		if (view != null) {
			applySelection(view.getText().toString());
		}
	}

	public OptionPicker(Context context, int titleRes,
			ArrayList<DaguuBase> items, boolean exclusive) {
		this(context, titleRes, items);
		this.exclusive = exclusive;
	}

	public OptionPicker(Context context, int titleRes, int nameRes, boolean exclusive) {
		this(context, titleRes, nameRes, exclusive, null);
	}

	public OptionPicker(Context context, int titleRes, int nameRes, boolean exclusive,
			TextView view) {
		// Passing a null view skips the early applySelection, so the selection is applied only
		// after exclusive is set.
		this(context, titleRes, nameRes, (TextView) null);
		this.view = view;
		this.exclusive = exclusive;
		if (view != null) {
			applySelection(view.getText().toString());
		}
	}

	// 设置最大Item数
	public void setMaxCount(int max) {
		maxc = max;
	}

	public void applySelection(String slt) {
		if (slt != null) {
			String viceMarker = context.getString(R.string.options_most);
			slt = viceMarker + slt + viceMarker;
			boolean setted = false;
			// The scan runs from the last item to the first, so under exclusive the last matching
			// item is the one checked; with items [A,B] and text "AMB" only B is checked.
			for (int i = items.size() - 1; i >= 0; i--) {
				int posi = slt
						.indexOf(viceMarker + items.get(i).mName + viceMarker);
				if (posi != -1) {
					setted = true;
					items.get(i).mCb = true;
					sltc++;
					if (exclusive) {
						break;
					}
				}
			}
			// When nothing matches, the first item is checked and the count set to 1; the list
			// must be nonempty here.
			if (!setted) {
				items.get(0).mCb = true;
				sltc = 1;
			}
		}
	}

	/**
	 * Marks the item and adds one to the count; maxc is not consulted.
	 */
	public void selectItem(int idx) {
		this.items.get(idx).mCb = true;
		this.sltc++;
	}

	public void setConfirmCallback(ConfirmCallback confirmCallback) {
		this.confirmCallback = confirmCallback;
	}

	public ArrayList<DaguuBase> getItems() {
		return this.items;
	}

	/**
	 * Builds and shows the dialog over the current items; a fresh adapter and fresh button
	 * listeners are made on each call.
	 */
	public void show() {
		DialogInterface.OnClickListener confirmListener = new ItemConfirmListener(this);
		DialogInterface.OnClickListener cancelListener = new ItemCancelListener(this);
		AlertDialog2 dialog = new AlertDialog2.AlertDialogBuilder(context).create();
		View view = LayoutInflater.from(context).inflate(R.layout.open_normal_list, null);
        
		listView = (ListView) view.findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);
		adapter = new ItemListAdapter(context, items);
		listView.setAdapter(adapter);
		dialog.setIcon(R.drawable.open_list_light);
		dialog.setView(view);
		dialog.setTitle(titleRes);
		dialog.setPositiveButton(context.getString(R.string.alt_define),
				confirmListener);
		dialog.setNegativeButton(context.getString(R.string.alt_cancel),
				cancelListener);
		dialog.show();
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// In exclusive mode every other item is cleared and the clicked one is always checked,
		// with no count change.
		if (exclusive) {
			for (int i = 0; i < items.size(); i++) {
				if (i != position) {
					items.get(i).mCb = false;
				}
			}
		}
		// 获取选择的元素
		DaguuBase temp = items.get(position);
		boolean prevCheckBoxState = temp.mCb;
		if (exclusive) {
			items.get(position).mCb = true;
		} else {
			// 选择的条目大于最大值，进行提示
			if (!prevCheckBoxState && sltc >= maxc) {
				String errorInfo = context.getString(R.string.options_exceed);
				errorInfo = errorInfo.replace("{max}", maxc + "");
				Logger.showToast(context, errorInfo);
				return;
			}
			// 计数
			sltc = prevCheckBoxState ? sltc - 1 : sltc + 1;
			items.get(position).mCb = prevCheckBoxState ? false : true;
		}
		adapter.notifyDataSetChanged();
	}
}
