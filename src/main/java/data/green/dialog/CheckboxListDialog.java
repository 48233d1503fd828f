/*
 * Shows a multi-select dialog over a list of AreaBase items, using AreaCheckboxAdapter. Items come
 * from a string-array resource or from a list the caller passes in. Before show, they can be
 * pre-checked by index or from a bit string. Row clicks toggle mCb in place, and the confirm
 * button then hands control to ConfirmCallback, which reads the result through getItems.
 */
package data.green.dialog;

import General.View.AlertDialog.AlertDialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import data.green.base.AreaBase;
import data.green.request2.R;

import java.util.ArrayList;

/**
 * 多选项对话框，勾选用
*/
public class CheckboxListDialog implements AdapterView.OnItemClickListener {
	private Context mContext;
	private ListView mListView;
	private int title;
	private int message;
	/**
	 * A list passed to a constructor replaces this one by reference, so the caller's own list is
	 * the one toggled.
	 */
	private ArrayList<AreaBase> items = new ArrayList<AreaBase>();
	private AreaCheckboxAdapter adapter;
	ConfirmCallback callback;
	
	/**
	 * A message of 0 hides the note text view in show.
	 */
	public CheckboxListDialog(Context cxt, int title, int array, int message) {
		this.mContext = cxt;
		this.title = title;
		this.message = message;
		String[] datas = cxt.getResources().getStringArray(array);
		// Each resource entry becomes an item whose mId is its array index and whose mType is 3.
		for (int pos=0; pos < datas.length; pos++) {
			AreaBase item = new AreaBase();
			item.mId = pos;
			item.mName = datas[pos];
			item.mType = 3;
			items.add(item);
		}
	}
	
	public CheckboxListDialog(Context cxt, int title, ArrayList<AreaBase> items, int message) {
		this.mContext = cxt;
		this.title = title;
		this.message = message;
		this.items = items;
	}
	
	public CheckboxListDialog(Context cxt, int title, ArrayList<AreaBase> items) {
		this(cxt, title, items, 0);
	}
	
	public CheckboxListDialog(Context cxt, int title, int array) {
		this(cxt, title, array, 0);
	}
	
	/**
	 * 按位字符串标记已选择的项目，'1'为选中，末位对应第一项
	 */
	public void setCheckedFromBits(String checked) {
		// Strings longer than the item count are ignored entirely, and only '1' bits set mCb, so
		// this never clears a check. For example, with 3 items, "101" sets items 2 and 0: pos 0
		// maps to index 3-1-0=2, and pos 2 maps to index 0.
		if (checked != null && checked.length() <= items.size()) {
			for (int pos=0; pos < checked.length(); pos++) {
				char ch = checked.charAt(pos);
				if (ch == '1') {
					items.get(checked.length() - 1 - pos).mCb = true;
				}
			}
		}
	}
	
	/**
	 * 选择一个指定的下标值
	 */
	public void setChecked(int pos) {
		// ArrayList throws IndexOutOfBoundsException when pos is outside the list.
		items.get(pos).mCb = true;
	}
	
	public void setCallback(ConfirmCallback callback) {
		this.callback = callback;
	}
	
	public ArrayList<AreaBase> getItems() {return items;}
	
	/**
	 * Each call inflates a new list and a new adapter over the same items, so checks survive
	 * reopening the dialog.
	 */
	public void show() {
		DialogInterface.OnClickListener listener = new CheckboxConfirmListener(this);
		DialogInterface.OnClickListener cancel = new CheckboxCancelListener(this);
		AlertDialog2.AlertDialogBuilder b = new AlertDialog2.AlertDialogBuilder(mContext);
		AlertDialog2 dialog = b.create();
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.open_checkbox_list, null);
		mListView = (ListView) view.findViewById(android.R.id.list);
		mListView.setOnItemClickListener(this);
		TextView ps = (TextView) view.findViewById(R.id.ps);
		// Values above zero are treated as a string resource id.
		if (this.message > 0) ps.setText(message);
		else ps.setVisibility(View.GONE);
		adapter = new AreaCheckboxAdapter(mContext, items);
		mListView.setAdapter(adapter);
		
		dialog.setIcon(R.drawable.open_list_light);
		dialog.setView(view);
		dialog.setTitle(title);
		dialog.setPositiveButton(
				mContext.getString(R.string.alt_define),
				listener
		);
		dialog.setNegativeButton(
				mContext.getString(R.string.alt_cancel),
				cancel
		);
		dialog.show();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		// The adapter is created in show, so clicks can only arrive after show; the redraw then
		// flips the row's checkbox and label.
		boolean isChecked = items.get(pos).mCb;
		items.get(pos).mCb = !isChecked;
		adapter.notifyDataSetChanged();
	}
}
