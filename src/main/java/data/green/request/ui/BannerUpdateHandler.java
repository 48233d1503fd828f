/*
 * Runs when the gallery task finishes. It turns each loaded entry's image into an AdItem, then
 * shows the banner gallery together with a step bar sized to the item count. The adapter is
 * created and bound on the first call, when it is still null; later calls reuse that adapter and
 * only notify it of a change.
 */
package data.green.request.ui;

import General.View.AD.AdBanner;
import General.View.AD.AdItem;
import General.net.ResultHandler;

import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class BannerUpdateHandler extends ResultHandler {
    final VideoActivity activity;

    BannerUpdateHandler(VideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        // With no entries nothing changes, so the gallery and the seek bar keep their earlier
        // visibility.
        if (activity.galleryTask.apks.size() > 0) {
            ArrayList<AdItem> adItems = new ArrayList<>();
            for (int i = 0; i < activity.galleryTask.apks.size(); i++) {
                AdItem item = new AdItem();
                item.imageUrl = activity.galleryTask.apks.get(i).image;
                adItems.add(item);
            }
            activity.gallery.setVisibility(View.VISIBLE);
            activity.seekBar.setVisibility(View.VISIBLE);
            activity.seekBar.setSteps(adItems.size());
            if (activity.galleryAdapter == null) {
                activity.galleryAdapter = new AdBanner(activity, activity.gallery, adItems);
                activity.gallery.setAdapter(activity.galleryAdapter);
            }
            activity.galleryAdapter.notifyDataSetChanged();
        }
    }
}
