package General.View.AD;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import General.net.ImageDisplayer;

import java.util.List;

/**
 * Adapter of a banner gallery: one full-size image per entry, loaded from its URL.
 */
public class AdBanner extends BaseAdapter {
	private final Activity activity;
	private final List<AdItem> items;
	private final ImageDisplayer imageDisplayer;

	public AdBanner(Activity activity, AutoGallery gallery, List<AdItem> items) {
		this.activity = activity;
		this.items = items;
		this.imageDisplayer = new ImageDisplayer(activity);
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
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(activity);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		imageDisplayer.displayImage(items.get(position).imageUrl, view);
		return view;
	}
}
