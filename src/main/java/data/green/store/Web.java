/*
 * Activity that shows a store page. launch passes the URL, title id and business id in the intent.
 * onCreate fills the map and PDF URL templates and starts a text request, whose result
 * HtmlCleanHandler trims and hands to loadHtml. Links clicked in the page come back through
 * UrlInterceptClient to openUrl, which dials tel links, loads map or allowed-host pages directly,
 * and fetches any other link as text again. history holds earlier URLs so that goBack, the back
 * key and the left title button can step back, closing the screen when history is empty.
 */
package data.green.store;

import General.util.Logger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import data.green.network.TextRequest;
import data.green.request2.R;
import data.green.ui.wall.ActivityBase;
import data.green.ui.wall.TitleBarListener;

import java.util.ArrayList;

public class Web extends ActivityBase implements TitleBarListener {
	private static final String KEY_URL = "ie_url"; // 链接
	private static final String KEY_TITLE = "ie_title"; // 标题
	private static final String KEY_BUSINESS_ID = "ie_businessid"; // 商店ID
	private static final String TEL_PREFIX = "tel:"; // 电话链接头
	/**
	 * These prefixes are compared case-insensitively with the full URL in openUrl; a match loads
	 * directly instead of being fetched and cleaned.
	 */
	private static final String[] ALLOWED_HOSTS = new String[] { // 允许直接加载的域名
	"http://mo.amap.com/" };


	private String requestUrl; // 请求的地址
	private WebView webView; // 显示的WEBVIEW
	TextRequest htmlLoader; // 请求HTML的LOADER
	private int businessId; // 商店ID
	/**
	 * $host$ and $businessid$ are replaced in onCreate; openUrl treats a link as this page when
	 * the link occurs inside the finished string.
	 */
	private String mapUrlTemplate = "\t$host$/shop/$businessid$/map"; // 商店地图URL
	private String pdfUrlTemplate = "$host$/a.pdf"; // PDF地址

	/**
	 * Stack of earlier URLs: openUrl pushes currentUrl when moving to a new URL, and goBack pops
	 * the last one.
	 */
	private ArrayList<String> history = new ArrayList<String>(); //URL历史记录
	private String currentUrl = ""; // 当前URL
	/**
	 * HtmlCleanHandler fills this before loadHtml displays it.
	 */
	String html = "";//待显示的HTML文本
	
	/**
	 * 启动Web页面加载url
	 * 
	 * @param caller
	 *            上下文
	 * @param url  链接字符串ID
	 * @param titleStrId 标题字符串ID
	 * @param businessid  商店ID
	 */
	public static void launchWithTitle(Context caller, int url,
			int titleStrId, int businessid) {
		// Resolves the string resource and delegates to launch.
		launch(caller, caller.getString(url), titleStrId, businessid);
	}
  
	/**
	 * 启动Web页面加载url
	 * @param caller
	 * @param url
	 * @param businessid
	 */
	public static void launch(Context caller, String url, int titleStrId,
			int businessid) {
		Intent intent = new Intent();
		intent.setClass(caller, Web.class);
		intent.putExtra(KEY_URL, url);
		intent.putExtra(KEY_TITLE, titleStrId);
		intent.putExtra(KEY_BUSINESS_ID, businessid);
		// FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing Web in the task before
		// it is started.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		caller.startActivity(intent);
	}

	@Override
	public Bundle buildLayoutArgs() {
		Bundle b = new Bundle();
		b.putInt("layout_id", R.layout.web);
		b.putInt("title_id", R.string.store_title);
		return b;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle params = getIntent().getExtras();
		if (params == null) {
			finish();
		}
		requestUrl = params.getString(KEY_URL);
		businessId = params.getInt(KEY_BUSINESS_ID);
		String hostname = getString(R.string.shop_host);
		// The replacements run once per activity, so the templates hold this store's finished
		// URLs; pdfUrlTemplate has no $businessid$, so its second replace changes nothing.
		mapUrlTemplate = mapUrlTemplate.replace("$host$", hostname);
		mapUrlTemplate = mapUrlTemplate.replace("$businessid$", businessId+"");
		pdfUrlTemplate = pdfUrlTemplate.replace("$host$", hostname);
		pdfUrlTemplate = pdfUrlTemplate.replace("$businessid$", businessId+"");
		htmlLoader = new TextRequest(context,
				new HtmlCleanHandler(this), requestUrl);
		
		// The first page is fetched as text rather than loaded into the WebView, so its blocks can
		// be cut out before display.
		htmlLoader.connectionHttp(true);
		// currentUrl starts at the launch URL, so the first link that is opened pushes the launch
		// URL onto history.
		currentUrl = requestUrl;
	}

	/**
	 * 去掉HTML中指定的标签及其内容
	 * @param htmlText 待处理的HTML文本
	 * @param tag 标签名
	 * @return 修改后的HTML
	 */
	public String removeTag(String htmlText, String tag) {
		// Cuts from the first "<tag" to the first closing tag after it, inclusive:
		// removeTag("a<header x>b</header>c", "header") gives "ac". If either part is missing, the
		// text comes back unchanged.
		String leftTag = '<' + tag;
		int tagPos = htmlText.indexOf(leftTag);
		if (tagPos != -1) // 左标签存在
		{
			String rightTag = "</" + tag + ">";
			int endPos = htmlText.indexOf(rightTag, tagPos + leftTag.length());
			if (endPos != -1) // 右标签存在
			{
				// 杀掉标签间的内容
				htmlText = htmlText.substring(0, tagPos)
						+ htmlText.substring(endPos + rightTag.length());
			}
		}

		return htmlText;
	}

	/**
	 * 去掉两个片段标签之间(含标签)的HTML内容 @param htmlText 待处理的HTML文本 @param beginTag
	 * 起始标签 @param endTag 结束标签 @return 处理后的HTML内容
	 */
	public String removeSection(String htmlText, String beginTag, String endTag) {
		// The same cut as removeTag but with literal markers: removeSection("x<div
		// class=\"tit\">t</div>y", "<div class=\"tit\">", "</div>") gives "xy". The cut ends at
		// the first end marker after the start, even when it belongs to a nested div.
		int tagPos = htmlText.indexOf(beginTag);
		if (tagPos != -1) // 标签存在
		{
			int endPos = htmlText.indexOf(endTag, tagPos + beginTag.length());
			if (endPos != -1) // 右标签存在
			{
				// 杀掉标签间的内容
				htmlText = htmlText.substring(0, tagPos)
						+ htmlText.substring(endPos + endTag.length());
			}
		}

		return htmlText;
	}

	/**
	 * 截掉标签及其后面的html内容并补上结束标签
	 * 
	 * @param htmlText
	 *            待处理的HTML文本
	 * @param tag
	 *            标签名
	 * @return 标签前面的HTML内容
	 */
	public String truncateAfter(String htmlText, String tag) {
		// Keeps only the text before the first match and appends closing body and html tags; with
		// no match the text is unchanged.
		int tagPos = htmlText.indexOf(tag);
		if (tagPos != -1) {
			htmlText = htmlText.substring(0, tagPos) + "</body></html>";
		}

		return htmlText;
	}

	/**
	 * 加载HTML Text片段
	 */
	final void loadHtml() {
		// The WebView is found and configured on the first call only; later calls just load the
		// new HTML.
		if (webView == null) {
			webView = (WebView) findViewById(R.id.webkit);
			
			WebSettings settings = webView.getSettings();
			settings.setSupportMultipleWindows(true);
			settings.setSupportZoom(true);
			settings.setBlockNetworkImage(false);
			settings.setJavaScriptEnabled(true);
			
			webView.setWebViewClient(new UrlInterceptClient(this));
		}

		// The cleaned HTML is loaded from the string with no base URL, and link clicks then reach
		// UrlInterceptClient.
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		webView.requestFocus();
	}
	
	/**
	 * 回退到上一页
	 */
	public void goBack() {
		// An empty history closes the screen, so going back from the first page leaves the store
		// view.
		if (history.size() <= 0) {
			finish();
		} else {//回退链接
			String url = history.get(history.size() - 1);
			// The entry is popped before opening, and record is false, so the step back is not
			// pushed again.
			history.remove(history.size() - 1);
			currentUrl = url;
			openUrl(url, false);
		}
	}

	/**
	 * 打开链接
	 * @param url 链接
	 */
	public void openUrl(String url, boolean record) {
		boolean recordHistory = false;
		Logger.logClass(Web.class,"==============>" + url);
		
		String fullUrl = url;
		if (fullUrl.indexOf("http://") == -1 && fullUrl.indexOf("https://") == -1) {
			fullUrl = getString(R.string.shop_host) + url;
		}

		boolean allowed = false;
		for (int i = 0; i < ALLOWED_HOSTS.length; ++i) {
			if (fullUrl.toLowerCase().startsWith(
					ALLOWED_HOSTS[i].toLowerCase())) {
				allowed = true;
				break;
			}
		}

		// The tel, PDF and map checks run on the URL as received, not on fullUrl.
		if (url.toLowerCase()
				.indexOf(TEL_PREFIX.toLowerCase()) != -1) // Telephone #
		{
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} 
		else if (pdfUrlTemplate.indexOf(url) != -1) {
				goBack();
		} 
		else if (mapUrlTemplate.indexOf(url) != -1
				|| allowed) // 目前能加载地图
		{
			// Map and allowed-host pages go straight into the WebView without cleaning.
			webView.loadUrl(fullUrl);
			recordHistory = record;
		} else {
			// Every other link is fetched again as text, so HtmlCleanHandler cleans and shows it
			// like the first page.
			htmlLoader.setUrl(fullUrl);
			htmlLoader.connectionHttp(true);
			recordHistory = record;
		}

		
		// Dialled links and PDF links never record, and reopening the current URL is not pushed.
		// For example, on page A, opening B pushes A and makes B current.
		if (recordHistory && !currentUrl.equals(url)) {
			history.add(currentUrl);
			currentUrl = url;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back is swallowed on key down so that only key up acts on it, through goBack.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * 回退
	 */
	@Override
	public void onLeftClick() {
		goBack();
	}

	/**
	 * Not used
	 */
	@Override
	public void onRightClick() {
	}

}
