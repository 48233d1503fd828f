/*
 * Page-change callback for the photo pager of ARPhotoActivity; it keeps the activity reference but
 * ignores every page selection.
 */
package data.green.request.ui;

import General.View.Photo.BasePagerAdapter;

class ARPhotoPageListener implements BasePagerAdapter.PageListener {
	final ARPhotoActivity activity;
	
	ARPhotoPageListener(ARPhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
	}
}
