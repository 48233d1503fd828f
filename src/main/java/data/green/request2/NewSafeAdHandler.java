/*
 * Fills the NewSafe ad area from its HTTP task: one AdItem for each returned apk image, an
 * optional scrolling notice, and a seek bar with one step per ad. With no apks nothing changes,
 * not even the notice.
 */
package data.green.request2;

import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import General.net.ResultHandler;
import General.View.AD.AdBanner;
import General.View.AD.AdItem;

class NewSafeAdHandler extends ResultHandler {
	final NewSafe safe;

	NewSafeAdHandler(NewSafe safe) {
		this.safe = safe;
	}

	@Override
	public void onMessage(Message msg) {
		if (safe.httpTask.apks.size() > 0) {
			ArrayList<AdItem> ads_array = new ArrayList<AdItem>();
			for (int i = 0; i < safe.httpTask.apks.size(); i++) {
				AdItem ad = new AdItem();
				ad.imageUrl = safe.httpTask.apks.get(i).image;
				ads_array.add(ad);
			}
			if (safe.httpTask.notice != null && safe.httpTask.notice.length() > 0) {
				safe.notice.setVisibility(View.VISIBLE);
				safe.notice.setText(safe.httpTask.notice);
				safe.notice.startScroll();
			}
			safe.gallery.setVisibility(View.VISIBLE);
			safe.seekBar.setVisibility(View.VISIBLE);
			safe.seekBar.setSteps(ads_array.size());
			// Built only on the first reply that has ads; later replies do not pass their list on
			// and only ask the existing banner to refresh.
			if (safe.adBanner == null) {
				safe.adBanner = new AdBanner(safe, safe.gallery, ads_array);
				safe.gallery.setAdapter(safe.adBanner);
			}
			safe.adBanner.notifyDataSetChanged();
		}

	}

}
