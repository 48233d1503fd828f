package General.View;

class WebViewHolder
{
	final WebView webView;
	
	WebViewHolder(WebView webView)
	{
		this.webView = webView;
	}
}
