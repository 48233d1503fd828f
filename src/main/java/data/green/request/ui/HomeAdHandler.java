/*
 * Runs when the home screen's news request returns: it binds the news, checks the user, and fills
 * the banner gallery. An invalid user goes to the activity's invalid-user handling; a valid user
 * whose mModDay is 30 or less gets an informational dialog. When the loader holds at least one
 * entry, the optional scrolling notice is shown and one banner item is built from each entry's
 * image URL.
 */
package data.green.request.ui;

import android.os.Message;
import android.view.View;

import data.green.base.my.UserBase;
import data.green.request2.R;

import java.util.ArrayList;

import General.net.ResultHandler;
import General.View.AD.AdBanner;
import General.View.AD.AdItem;
import General.View.DialogHelper;

class HomeAdHandler extends ResultHandler {
	final HomeActivity activity;
	
	HomeAdHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
	    activity.bindNews();
	    
	    // The mModDay dialog only appears for a usable account: for mModDay 12 it shows with 12
	    // formatted into the message, for 31 it is skipped, and zero or negative values also show
	    // it.
	    if (!UserBase.mIsUse(activity.hostActivity)) {
	        activity.handleInvalidUser();
	    } else {
	        final UserBase mData = UserBase.getInstance();
	        if (mData.mModDay <= 30) {
	            String title = activity.hostActivity.getString(R.string.re_home);
	            String info = activity.hostActivity.getString(R.string.re_quest_modday, UserBase.getInstance().mModDay);
	            String positive = activity.hostActivity.getString(R.string.re_quest_time_info_btn);
	            DialogHelper.createDialog(activity.hostActivity, title, info, positive, null).show();
	        }
	    }
	    
		// With an empty entry list nothing below runs, so the gallery, seek bar and notice keep
		// their previous visibility.
		if (activity.newsLoader.apks.size() > 0) {
            
            // The notice is only shown when the loader returned non-empty text; otherwise its view
            // is left untouched.
            if (activity.newsLoader.notice != null && activity.newsLoader.notice.length() > 0) {
                activity.notice.setVisibility(View.VISIBLE);
                activity.notice.setText(activity.newsLoader.notice);
                activity.notice.startScroll();
            }
            
            ArrayList<AdItem> imgList = new ArrayList<>();
            for (int i = 0; i < activity.newsLoader.apks.size(); i ++) {
                AdItem item = new AdItem();
                item.imageUrl = activity.newsLoader.apks.get(i).image;
                imgList.add(item);
            }
            
            activity.gallery.setVisibility(View.VISIBLE);
            activity.seekBar.setVisibility(View.VISIBLE);
            // One seek bar step per banner image; for example, three entries give three steps.
            activity.seekBar.setSteps(imgList.size());
            
            // The banner adapter is created once, on the first non-empty result, and reused
            // afterwards.
            if (activity.adView == null) {
                activity.adView = new AdBanner(activity, activity.gallery, imgList);
                activity.gallery.setAdapter(activity.adView);
            }
            activity.adView.notifyDataSetChanged();
        }
	}
}
