/*
 * Receives page selections from PhotoActivity's pager and takes no action on them.
 */
package ground.tie.ui;

import General.View.Photo.BasePagerAdapter;

class PhotoPageListener implements BasePagerAdapter.PageListener {
	final PhotoActivity photoActivity;

	PhotoPageListener(PhotoActivity activity) {
		photoActivity = activity;
	}

	@Override
	public void onPageSelected(int position) {

	}
}
