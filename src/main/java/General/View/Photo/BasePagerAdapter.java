package General.View.Photo;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a list of photo sources that tells a PageListener which page became current.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
	public interface PageListener {
		void onPageSelected(int position);
	}

	protected final Context context;
	protected final List<String> resources;
	private PageListener pageListener;
	private int currentPosition = -1;

	public BasePagerAdapter(Context context, List<String> resources) {
		this.context = context;
		this.resources = resources;
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (position == currentPosition) return;
		currentPosition = position;
		if (pageListener != null) pageListener.onPageSelected(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return resources.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
