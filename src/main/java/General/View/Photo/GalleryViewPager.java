package General.View.Photo;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the photo viewer; its style gives the background behind the photos.
 */
public class GalleryViewPager extends ViewPager {

	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Activity activity, int count, int styleRes) {
		TypedArray a = activity.obtainStyledAttributes(styleRes, new int[] { android.R.attr.background });
		setBackgroundDrawable(a.getDrawable(0));
		a.recycle();
	}
}
