/*
 * Opens a request's picture in the photo viewer when its thumbnail is tapped. The URL is passed as
 * a one-item list starting at index 0, and a null or empty picUrl does nothing.
 */
package data.green.request.adapter;

import android.view.View;

import data.green.request.model.PushMessage;
import data.green.request.ui.PhotoActivity;

import java.util.ArrayList;

class PhotoClickListener implements View.OnClickListener {

	private final PushMessage message;
	final RequestListAdapter adapter;

	PhotoClickListener(RequestListAdapter adapter, PushMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		// 点击看图
		String url = message.picUrl;
		if (url != null && url.length() > 0) {
			ArrayList<String> urls = new ArrayList<String>();
			urls.add(url);
			PhotoActivity.startPhotosAt(adapter.context, urls, 0);
		}
	}

}
