/*
 * Fills a GridView with video tiles, each a thumbnail loaded from imageUrl plus a title, from the
 * list given to the constructor. The adapter registers itself as the grid's click handler, and a
 * tap plays that item's videoUrl from the beginning in VideoActivity.
 */
package data.green.request.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import General.net.ImageDisplayer;

import app.general.lib.VideoActivity;

import data.green.request.model.VideoItem;
import data.green.request2.R;

import java.util.ArrayList;

public class VideoGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	/**
	 * The constructor overwrites this with the caller's list itself, so changes to that list
	 * appear after notifyDataSetChanged.
	 */
	private ArrayList<VideoItem> items = new ArrayList<VideoItem>();
	private ImageDisplayer imageDisplayer = null;
	private LayoutInflater inflater;
	private Activity activity;
	private GridView gridView;
	
	public class ViewHolder {
		ImageView icon;
		TextView title;
	}

	public VideoGridAdapter(Activity activity, GridView gridView, ArrayList<VideoItem> items) {
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
		// One displayer, built with the no-photo drawable, loads every thumbnail.
		this.imageDisplayer = new ImageDisplayer(activity, R.drawable.view_no_photo);
		this.gridView = gridView;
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
		// Each cell is inflated once and its two child views are cached in a ViewHolder tag, so
		// recycled cells skip the lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.re_video_pager_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 绑定数据
		VideoItem item = items.get(position);
		// Visibility is set on every bind, so a recycled cell always shows both views.
		holder.icon.setVisibility(View.VISIBLE);
		holder.title.setVisibility(View.VISIBLE);
		imageDisplayer.displayImage(item.imageUrl, holder.icon);
		holder.title.setText(item.title);
		
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes items directly, as no header rows are added to the grid here.
		VideoActivity.startVideoFromStart(activity, items.get(position).videoUrl);
	}
}
