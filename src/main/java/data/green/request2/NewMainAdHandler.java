/*
 * Fills the NewMain ad area from its HTTP task: one AdItem for each returned apk image, an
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

class NewMainAdHandler extends ResultHandler {
	final NewMain main;

	NewMainAdHandler(NewMain main) {
		this.main = main;
	}

	@Override
	public void onMessage(Message msg) {
		if (main.httpTask.apks.size() > 0) {
			ArrayList<AdItem> ads_array = new ArrayList<AdItem>();
			for (int i = 0; i < main.httpTask.apks.size(); i++) {
				AdItem ad = new AdItem();
				ad.imageUrl = main.httpTask.apks.get(i).image;
				ads_array.add(ad);
			}
			if (main.httpTask.notice != null && main.httpTask.notice.length() > 0) {
				main.notice.setVisibility(View.VISIBLE);
				main.notice.setText(main.httpTask.notice);
				main.notice.startScroll();
			}
			main.gallery.setVisibility(View.VISIBLE);
			main.seekBar.setVisibility(View.VISIBLE);
			main.seekBar.setSteps(ads_array.size());
			// The banner is built only once; on later replies the new list is not passed on, and
			// the existing banner is only told to refresh.
			if (main.adBanner == null) {
				main.adBanner = new AdBanner(main, main.gallery, ads_array);
				main.gallery.setAdapter(main.adBanner);
			}
			main.adBanner.notifyDataSetChanged();
		}

	}

}
