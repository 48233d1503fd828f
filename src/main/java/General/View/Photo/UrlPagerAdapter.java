package General.View.Photo;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import General.net.ImageDisplayer;

import java.util.List;

/**
 * One page per photo URL, loaded when the page is built.
 */
public class UrlPagerAdapter extends BasePagerAdapter {
	private final ImageDisplayer imageDisplayer;

	public UrlPagerAdapter(Context context, List<String> resources) {
		super(context, resources);
		imageDisplayer = new ImageDisplayer(context);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		imageDisplayer.displayImage(resources.get(position), view);
		return view;
	}
}
