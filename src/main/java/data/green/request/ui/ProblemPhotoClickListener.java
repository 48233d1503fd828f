/*
 * Opens the photo viewer for a card's request picture. When picUrl is non-empty, it wraps that
 * single URL in a list and starts PhotoActivity at index 0; otherwise the click does nothing.
 */
package data.green.request.ui;

import android.view.View;

import data.green.request.model.PushMessage;

import java.util.ArrayList;

class ProblemPhotoClickListener implements View.OnClickListener {
	final RequestCardView owner;
	private final PushMessage item;
	
	ProblemPhotoClickListener(RequestCardView owner, PushMessage item) {
		this.owner = owner;
		this.item = item;
	}
	
    @Override
    public void onClick(View v) {
        String path = item.picUrl;
        if (path != null && path.length() > 0) {
            ArrayList<String> photos = new ArrayList<>();
            photos.add(path);
            PhotoActivity.startPhotosAt(owner.activity, photos, 0);
        }
    }
}
