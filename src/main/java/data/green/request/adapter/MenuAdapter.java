/*
 * Fills a GridView with menu tiles from a list of MenuItem2 and handles taps on them. Tiles whose
 * id is empty stay in the grid but are drawn invisible, so they still hold their cell. A tap
 * starts the item's activity class if it has one. Otherwise it opens the item's url in a web
 * screen, titled by the item, when the id is non-empty.
 */
package data.green.request.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import General.net.ImageDisplayer;
import General.util.PhoneNumberValidator;

import data.green.request.model.MenuItem2;
import data.green.request2.R;
import data.green.web.Web;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	/**
	 * The constructor replaces this with the caller's list itself, so later changes to that list
	 * show up after notifyDataSetChanged.
	 */
	private ArrayList<MenuItem2> items = new ArrayList<MenuItem2>();
	private ImageDisplayer imageDisplayer = null;
	private LayoutInflater inflater;
	private Activity activity;
	private GridView gridView;
	
	public class ViewHolder {
		ImageView icon;
		TextView title;
	}

	public MenuAdapter(Activity activity, GridView gridView, ArrayList<MenuItem2> items) {
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.imageDisplayer = new ImageDisplayer(activity, R.drawable.view_no_photo);
		this.gridView = gridView;
		// The adapter registers itself as the grid's click handler; this constructor does not call
		// setAdapter.
		this.gridView.setOnItemClickListener(this);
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.re_menu_pager_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 绑定数据
		MenuItem2 item = items.get(position);
		// Both views are made visible first because a recycled cell may have been hidden by an
		// empty-id item.
		holder.icon.setVisibility(View.VISIBLE);
		holder.title.setVisibility(View.VISIBLE);
		if (PhoneNumberValidator.isEmpty(item.id) == false) {
			imageDisplayer.displayImage(item.iconUrl, holder.icon);
			holder.title.setText(item.title);
		} else {
			// INVISIBLE rather than GONE, so the blank tile keeps its place in the grid.
			holder.icon.setVisibility(View.INVISIBLE);
			holder.title.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Class<?> cls = items.get(position).getActivityClass();
		if (cls != null) {
			Intent intent = new Intent();
			intent.setClass(activity, cls);
			// FLAG_ACTIVITY_CLEAR_TOP reuses an instance of the target activity already in the
			// task and finishes any activities above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		} else {
			// An item with no activity class and an empty id does nothing when tapped.
			if (!PhoneNumberValidator.isEmpty(items.get(position).id)) {
				data.green.web.Web.startWithUpdateTitle(activity,
						items.get(position).url, R.string.re_menu_new,
						items.get(position).title);
			}
		}
	}
}
