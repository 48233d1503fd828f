/*
 * Fills MenuActivity's banner gallery when its news request returns: each loaded entry becomes one
 * banner item carrying its image URL, then the gallery and seek bar are shown with one step per
 * item. An empty result leaves both as they were.
 */
package data.green.request.ui;

import android.os.Message;
import android.view.View;

import General.net.ResultHandler;
import General.View.AD.AdBanner;
import General.View.AD.AdItem;

import java.util.ArrayList;

class MenuAdHandler extends ResultHandler {
	final MenuActivity activity;
	
	MenuAdHandler(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.newsLoader.apks.size() > 0) {
            
			ArrayList<AdItem> imgList = new ArrayList<>();
            for (int i = 0; i < activity.newsLoader.apks.size(); i ++) {
                AdItem item = new AdItem();
                item.imageUrl = activity.newsLoader.apks.get(i).image;
                imgList.add(item);
            }
            
            activity.gallery.setVisibility(View.VISIBLE);
            activity.seekBar.setVisibility(View.VISIBLE);
            activity.seekBar.setSteps(imgList.size());
            
            // Built on the first non-empty result only; later results reuse it and just notify.
            if (activity.adView == null) {
                activity.adView = new AdBanner(activity, activity.gallery, imgList);
                activity.gallery.setAdapter(activity.adView);
            }
            activity.adView.notifyDataSetChanged();
        }
	}
}
