/*
 * Binds a flat list of entries to rows that show each entry's mName and a checkbox mirroring its
 * mCb flag, reusing rows through a holder stored as the view tag. The picker changes the flags on
 * the shared list and calls notifyDataSetChanged to redraw.
 */
package data.green.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import data.green.base.DaguuBase;
import data.green.request2.R;

import java.util.ArrayList;

public class ItemListAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;	
	private ArrayList<DaguuBase> items = new ArrayList<DaguuBase>();
	private android.content.Context context;

	public class ItemHolder {
		TextView label;
		CheckBox checkBox;
	}

	/**
	 * Keeps the caller's list reference, so flag changes made by the picker appear on the next
	 * redraw.
	 */
	public ItemListAdapter(android.content.Context context, ArrayList<DaguuBase> items){
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}
	public int getCount() {
		return items.size();
	}
	/**
	 * Returns null; rows bind straight from the list.
	 */
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		// Item ids are the row positions.
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;  
		// View lookups happen once per inflated row and are cached in the holder, unlike the
		// expandable adapter's per-bind lookups.
		if(convertView == null){  
			holder = new ItemHolder();      
            // Inflated without a parent, so the layout's root parameters are not applied.
            convertView = inflater.inflate(R.layout.open_normal_list_item, null);     
            holder.label = (TextView) convertView.findViewById(R.id.name);    
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
		} else {
            holder = (ItemHolder) convertView.getTag();
		}
        holder.label.setText(items.get(position).mName);
        holder.checkBox.setChecked(items.get(position).mCb);
		return convertView;
	}
}
