/*
 * Routes every link followed in the page to Web.openUrl with history recording; returning true
 * stops the WebView from loading it itself.
 */
package data.green.store;

import android.webkit.WebView;
import android.webkit.WebViewClient;

//主要用于拦截WEBVIEW的链接 进行分析
class UrlInterceptClient extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		web.openUrl(url,true);

		return true;
	}
 
	final Web web;
	UrlInterceptClient(Web web){
		this.web = web;
	}
}
