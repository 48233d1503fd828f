/*
 * Grid adapter that shows one brand icon per item in a group. Each cell loads the item's image URL
 * through an ImageDisplayer that shows a no-photo placeholder until the image is available.
 */
package ground.tie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import data.green.request2.R;

import General.net.ImageDisplayer;

import ground.tie.model.BrandDetail;

import java.util.ArrayList;

public class BrandIconAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<BrandDetail> items = new ArrayList<BrandDetail>();
	private ImageDisplayer imageLoader = null;

	public BrandIconAdapter(Context ctxt, ArrayList<BrandDetail> items) {
		context = ctxt;
		// The list passed in replaces the empty default, so counts and positions follow the
		// caller's list directly.
		this.items = items;
		imageLoader = new ImageDisplayer(context, R.drawable.view_no_photo);
	}

	class BrandIconViewHolder {
		ImageView icon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandIconViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.ground_most_brand_item_item, null);
			holder = new BrandIconViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.type);
			convertView.setTag(holder);
		} else {
			holder = (BrandIconViewHolder) convertView.getTag();
		}

		// Grid positions map one-to-one to entries in items.
		BrandDetail type = items.get(position);
		imageLoader.displayImage(type.imageUrl, holder.icon);
		return convertView;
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
		return 0;
	}

}
