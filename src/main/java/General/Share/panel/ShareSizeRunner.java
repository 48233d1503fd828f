/*
 * Waits for the first share page to be laid out and then sets the ViewPager's height to match.
 * Each run reads that page's grid height on the presenter's handler and reposts itself after 10 ms
 * while the height is still 0. Once the height is positive, it sets the pager's layout params to
 * full width and that height.
 */
package General.Share.panel;

import android.widget.LinearLayout;

class ShareSizeRunner implements Runnable {
	
	final SharePresenter presenter;
	
	ShareSizeRunner(SharePresenter presenter) {
        this.presenter = presenter;
    }
	
    @Override
    public void run() {
        // With no handler, or with no pages, it stops without reposting.
        if(this.presenter.handler!=null){
         if(this.presenter.pages!=null && this.presenter.pages.size()>0) {
             int pageHeight = this.presenter.pages.get(0).getHeight();
         	// Keeps polling as long as the height stays 0, for example while the panel has not
         	// been laid out.
         	if(pageHeight<=0) {
	         	this.presenter.handler.postDelayed(this.presenter.sizeRunnable, 10);
	         }else {
	        	 // Every page uses the first page's height, and LinearLayout params assume the
	        	 // pager sits in a LinearLayout.
	        	 LinearLayout.LayoutParams pageLy = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pageHeight);
	        	 this.presenter.pager.setLayoutParams(pageLy);
	         }
         }
        }
    }
   
}
