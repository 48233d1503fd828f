/*
 * Feeds a ListView with MainBase entries, each shown as an icon, a name and an explanation text
 * from the main_item layout. The adapter keeps the caller's list by reference, so changes made to
 * that list show up on the next redraw.
 */
package data.green.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import data.green.base.MainBase;
import data.green.request2.R;

import java.util.ArrayList;

public class MainAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<MainBase> items = new ArrayList<MainBase>();

	public MainAdapter(Context ctx, ArrayList<MainBase> items) {
		super();
		this.inflater = LayoutInflater.from(ctx);
		this.context = ctx;
		this.items = items;
	}

	/**
	 * Only replaces the reference; nothing here calls notifyDataSetChanged.
	 */
	public void setItems(ArrayList<MainBase> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MainHolder h;
		// A new row is inflated only when no recycled view is offered; its child views are looked
		// up once and kept in the tag.
		if (convertView == null) {
			h = new MainHolder();
			convertView = inflater.inflate(R.layout.main_item, null);
			h.icon = (ImageView) convertView.findViewById(R.id.icon);
			h.name = (TextView) convertView.findViewById(R.id.name);
			h.text = (TextView) convertView.findViewById(R.id.tv_text);
			convertView.setTag(h);
		} else {
			h = (MainHolder) convertView.getTag();
		}

		// The bounds check skips filling when the list has shrunk below this position.
		if (items != null && position < items.size()) {
			MainBase mb = items.get(position);

			h.icon.setBackgroundResource(mb.mIcon);
			h.name.setText(mb.mName);
			h.text.setText(mb.mExplain);
		}
		return convertView;
	}

	public class MainHolder {
		ImageView icon;
		TextView name, text;
	}

}
