/*
 * Decides, for an Android WebView and a URL, whether to override the loading of that URL.
 */
package General.Listener;

/**
 * Url拦截接口
 */
public interface UrlInterceptor {
    boolean shouldOverrideUrl(android.webkit.WebView webView, String url);
}
