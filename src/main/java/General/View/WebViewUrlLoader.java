package General.View;

/**
 * Loads a path after the web view's javascriptPrefix; synchronizing on the web view keeps the
 * destroyed check and the load together.
 */
class WebViewUrlLoader implements Runnable
{
	final WebView webView;
	private final String url;
	
	WebViewUrlLoader(WebView webView, String url)
	{
		this.webView = webView;
		this.url = url;
	}
	
	@Override
	public void run() 
	{
		synchronized (webView)
		{
			if (webView.destroyed == false)
			{
				webView.loadUrl(webView.javascriptPrefix + this.url);
			}
		}
	}
}
