/*
 * When the ad gallery request returns, converts each of its ads to an AdItem and shows the gallery
 * and seek bar, with the seek bar's step count set to the number of ads. It then calls
 * bbsList.loadData, so the list loads whether or not any ads came back.
 */
package ground.tie.ui;

import android.os.Message;
import android.view.View;

import General.net.ResultHandler;
import General.View.AD.AdBanner;
import General.View.AD.AdItem;

import java.util.ArrayList;

class BbsListAdCallback extends ResultHandler {
	final BbsList bbsList;
	BbsListAdCallback(BbsList list){
		super();
		bbsList = list;
	}
	
	@Override
	public void onMessage(Message msg) {
		// With no ads the banner stays as it was; the list loads either way.
		if (bbsList.adGalleryRequest.ads.size() > 0) {
			ArrayList<AdItem> ads = new ArrayList<AdItem>();
			for (int i = 0; i < bbsList.adGalleryRequest.ads.size(); i++) {
				AdItem item = bbsList.adGalleryRequest.ads.get(i).toAdData();
				ads.add(item);
			}
			bbsList.adGallery.setVisibility(View.VISIBLE);
			bbsList.seekBar.setVisibility(View.VISIBLE);
			bbsList.seekBar.setSteps(ads.size());
			// Only the first delivery creates the AdBanner and sets it as the gallery adapter.
			// Later deliveries just call notifyDataSetChanged on the existing adapter.
			if (bbsList.adHelper == null) {
				bbsList.adHelper = new AdBanner(bbsList.activity, bbsList.adGallery, ads);
				bbsList.adGallery.setAdapter(bbsList.adHelper);
			}
			bbsList.adHelper.notifyDataSetChanged();
		}
		bbsList.loadData();
	}
}
