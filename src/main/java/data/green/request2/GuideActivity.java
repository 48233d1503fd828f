/*
 * Full-screen first-run guide of three swipeable pages in a ViewPager, with one dot per page
 * marking the current one. The last page's button is wired to GuideContinueListener, and Back
 * finishes the guide and kills the app through AppUtils. The pages list, shared by onCreate and
 * the adapter, and the indicators array sized from it must stay the same length, because the page
 * listener indexes indicators by pager position.
 */
package data.green.request2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import General.util.AppUtils;

import java.util.ArrayList;

public class GuideActivity extends Activity {
	private ViewPager pager;
	private ImageView indicator;
	private View finalView;
	private ImageView indicators[];
	private ArrayList<View> pages;
	private ViewGroup rootViewGroup;

	@Override
    protected void onCreate(Bundle savedInstanceState) {        
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, which happens later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LayoutInflater flater = getLayoutInflater();
		// The third page is inflated on its own and kept in finalView so that its button can be
		// found after the page is added to the list.
		finalView = flater.inflate(R.layout.guide_view_03, null);
		pages = new ArrayList<View>();
		pages.add(flater.inflate(R.layout.guide_view_01, null));
		pages.add(flater.inflate(R.layout.guide_view_02, null));
		pages.add(finalView);
		indicators = new ImageView[pages.size()];
		rootViewGroup = (ViewGroup)flater.inflate(R.layout.guide_view,null);
		pager = (ViewPager)rootViewGroup.findViewById(R.id.guidePages);
		for (int i = 0; i < pages.size(); i++) {
			indicator = new ImageView(this);			
			// Each dot is a fixed 10 by 10 pixels with 10 pixels of padding on each side.
			indicator.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			indicator.setPadding(10, 0, 10, 0);		
			indicators[i] = indicator;	
			// Index 0 starts focused to match the pager's initial page.
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);	
			} else {
				indicators[i].setBackgroundResource(R.drawable.page_indicator);		
			}
		}
		setContentView(rootViewGroup); 
		((Button)finalView.findViewById(R.id.final_view_btn)).setOnClickListener(new GuideContinueListener(this));
		pager.setAdapter(new GuidePagerAdapter());
		pager.setOnPageChangeListener(new PageChangeListener());        
    }
	
	class GuidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return view == object;
		}
		
		@Override
		public void startUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(pages.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
	}
	
	class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int pos) {
		}

		@Override
		public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
		}

		@Override
		public void onPageSelected(int pos) {
			for (int i = 0; i < indicators.length; i++) {
				// Example: selecting page 2 marks dot 2 focused and resets dots 0 and 1; the
				// focused call for pos repeats on every pass of the loop.
				indicators[pos].setBackgroundResource(R.drawable.page_indicator_focused);
				if (pos != i) {
					indicators[i].setBackgroundResource(R.drawable.page_indicator);
				}
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // After finishing and killing the app, the event still falls through to super.onKeyDown.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	finish();
	        AppUtils.killApp(this);
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
