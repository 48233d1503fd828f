package General.View;

import android.webkit.JavascriptInterface;

/**
 * The page's "_VideoEnabledWebView": its script reports the end of an HTML5 video, which leaves
 * fullscreen on the UI thread.
 */
class WebViewHolder implements Runnable
{
	final WebView webView;
	
	WebViewHolder(WebView webView)
	{
		this.webView = webView;
	}

	@JavascriptInterface
	public void notifyVideoEnd()
	{
		webView.handler.post(this);
	}

	@Override
	public void run()
	{
		if (webView.chromeClient != null)
			webView.chromeClient.exitFullscreen();
	}
}
