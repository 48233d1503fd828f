/*
 * Grid adapter for a post's image picker. Items with index 0 are picked images whose file path is
 * stored in title; any other index renders the add-photo tile.
 */
package ground.tie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import data.green.request2.R;

import General.util.BitmapUtils;

import ground.tie.model.Tab;

import java.util.ArrayList;

public class PostImageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<Tab> items = new ArrayList<Tab>();
	private Context context;

	public PostImageAdapter(Context context, ArrayList<Tab> items) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	/**
	 * Replaces the list without notifying the grid, so the caller must call notifyDataSetChanged
	 * afterwards.
	 */
	public void setItems(ArrayList<Tab> temp) {
		items = temp;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostImageViewHolder holder;
		if (convertView == null) {
			holder = new PostImageViewHolder();
			convertView = inflater.inflate(R.layout.ground_post_item, null);
			holder.image= ((ImageView) convertView.findViewById(R.id.grid_img));
			convertView.setTag(holder);
		} else {
			holder = (PostImageViewHolder) convertView.getTag();
		}

		Tab tab = items.get(position);
		// An index of 0 marks an image item. An empty or null path falls back to the app icon.
		if(tab.index==0){
			String path = tab.title;
			if (path != null && path.length() > 0) {
				holder.image.setImageDrawable(BitmapUtils.loadDrawable(path));
			} else {
				holder.image.setImageResource(R.drawable.icon);
			}
		}else{
			// Any non-zero index shows the add-photo placeholder instead of an image.
			holder.image.setImageResource(R.drawable.ground_add_photo_other);
		}

		return convertView;
	}

	private class PostImageViewHolder {
		ImageView image;
	}
}
