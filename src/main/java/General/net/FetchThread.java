/*
 * Background thread that completes a possibly relative URL and hands it to
 * RetryFetcher.fetchWithRetry, keeping blocking reads and retry pauses off the caller's thread.
 */
package General.net;

import android.content.Context;

class FetchThread extends Thread {
	final RetryFetcher owner;
	private final String url;
	private final Context context;
	private final int prefixResId;

	FetchThread(RetryFetcher owner, String url, Context context, int prefixResId) {
		this.owner = owner;
		this.url = url;
		this.context = context;
		this.prefixResId = prefixResId;
	}

	@Override
	public void run() {
		String myurl = url;
		// The check ignores case and looks anywhere in the string, so "news/list" becomes the
		// prefix resource text followed by "news/list".
		if (myurl.toLowerCase().indexOf("http://") == -1 && myurl.toLowerCase().indexOf("https://") == -1) {
			myurl = new StringBuilder(String.valueOf(context.getString(prefixResId))).append(url).toString();
		}

		owner.fetchWithRetry(myurl);
	}
}
