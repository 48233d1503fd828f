/*
 * Page-change callback for PhotoActivity's pager; it stores the activity but does nothing when a
 * page is selected.
 */
package data.green.request.ui;

import General.View.Photo.BasePagerAdapter;

class PhotoPageListener implements BasePagerAdapter.PageListener {
	final PhotoActivity activity;
	
	PhotoPageListener(PhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
	}
}
