package General.View.Photo;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import General.net.ImageDisplayer;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

/**
 * One page per photo URL or local path, loaded when the page is built.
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
		String url = resources.get(position);
		// a local photo's plain path reaches the loader as a file:// URI
		imageDisplayer.displayImage(url.startsWith("/") ? ImageDownloader.Scheme.FILE.wrap(url) : url, view);
		return view;
	}
}
