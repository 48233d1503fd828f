/*
 * Sizes the pager to the height of the first grid page. It re-posts itself every 10 ms on the
 * pager's handler while that grid's height is still zero or less, and stops silently if there is
 * no handler or no page.
 */
package General.Pay.ui;

import android.widget.LinearLayout;

class HeightUpdater implements Runnable {
	final PayPager pager;

	HeightUpdater(PayPager out) {
		pager = out;
	}

	public void run() {
		if (pager.handler != null) {
			if (pager.gridPages != null && pager.gridPages.size() > 0) {
				GridPage gp = pager.gridPages.get(0);
				int height = gp.getGridHeight();
				if (height <= 0) {
					// grid not laid out yet, retry shortly
					pager.handler.postDelayed(pager.heightUpdater, 10);
				} else {

					android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, height);
					// The width fills the parent and the height copies the first page, so every
					// page gets that height.
					pager.viewPager.setLayoutParams(lp);
				}
			}
		}
	}
}
