/*
 * Lists TechBase entries with the remote_tech_item layout, showing an icon, a title and content
 * text on each row. Row views are recycled, and a TechHolder in the tag saves repeated
 * findViewById calls.
 */
package data.green.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import data.green.base.TechBase;
import data.green.request2.R;

import java.util.ArrayList;

public class TechAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<TechBase> items = new ArrayList<TechBase>();

	public TechAdapter(Context ctx, ArrayList<TechBase> items) {
		super();
		this.inflater = LayoutInflater.from(ctx);
		this.context = ctx;
		this.items = items;
	}

	/**
	 * Replaces the list reference without calling notifyDataSetChanged.
	 */
	public void setItems(ArrayList<TechBase> items) {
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
		// The id is the row position, so it does not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TechHolder h;
		// Only a fresh row is inflated and wired into a holder; a recycled view brings its holder
		// in the tag.
		if (convertView == null) {
			h = new TechHolder();
			convertView = inflater.inflate(R.layout.remote_tech_item, null);
			h.icon = (ImageView) convertView.findViewById(R.id.remote_img);
			h.title = (TextView) convertView.findViewById(R.id.remote_title);
			h.content = (TextView) convertView.findViewById(R.id.remote_content);
			convertView.setTag(h);
		} else {
			h = (TechHolder) convertView.getTag();
		}

		// A position past the current list size leaves the recycled contents in place.
		if (items != null && position < items.size()) {
			TechBase mb = items.get(position);

			h.icon.setBackgroundResource(mb.mIcon);
			h.title.setText(mb.title);
			h.content.setText(mb.content);
		}
		return convertView;
	}

	public class TechHolder {
		ImageView icon;
		TextView title, content;
	}

}
