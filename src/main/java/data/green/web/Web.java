/*
 * Shows a web page in an Android WebView with JavaScript and DOM storage on. The static start
 * methods pack the URL, a title resource id, an optional replacement title and an optional footer
 * index into the intent. initConfig picks the layout from the footer index before initViews finds
 * the views and loads the URL. VideoChromeClient moves full-screen video into a separate container
 * in landscape and back again. PlayWebViewClient raises reloadPending on each link navigation, and
 * on certain pages the back key uses that flag to reload the current page instead of stepping
 * back.
 */
package data.green.web;

import General.util.ActivityStack;
import General.util.PhoneNumberValidator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import data.green.request.ui.PushActivityBase;
import data.green.request2.R;

public class Web extends PushActivityBase {
    private WebView webView;
    private FrameLayout videoContainer;

    /**
     * URL loaded in initViews; the back key compares it against fixed pages to decide how to
     * handle back.
     */
    private String currentUrl;

    /**
     * Extra keys shared by the start methods, initConfig and initViews; a launch must use these
     * same strings for its values to be read.
     */
    private static final String KEY_URL = "ie_url";
    private static final String KEY_TITLE = "ie_title";

    private static final String KEY_FOOTER = "ie_footer";
    private static final String KEY_TITLE_UPDATE = "ie_title_update";

    /**
     * Callback the WebView passed with the shown full-screen view; kept so onHideCustomView can
     * report the view gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Non-null only while a full-screen view sits in videoContainer.
     */
    private View customView;

    public Web() {
        super();
    }    private VideoChromeClient chromeClient;    private Boolean enabled = true;

    /**
     * Runs before initViews. A footer index of 0 or more (default -1 when absent) hides state,
     * sets the footer and uses znew_web; otherwise the plain web layout is used. The title id is
     * also -1 when absent.
     */
    @Override
    public void initConfig() {
        setTitleId(this.getIntent().getIntExtra(KEY_TITLE, -1));
        int index = getIntent().getIntExtra(KEY_FOOTER, -1);
        if (index >= 0) {
            setHideState();
            setFooterIndex(index);
            setLayoutId(R.layout.znew_web);
        } else {
            setLayoutId(R.layout.web);
        }
        disablePushListen();
    }

    /**
     * Resolves the string resource to a URL and delegates to startWithUrl.
     */
    public static void startWithTitleRes(Context context, int urlRes, int title) {
        String url = context.getString(urlRes);
        Web.startWithUrl(context, url, title);
    }

    /**
     * Puts no extras on the intent, so getExtras returns null and initViews finishes the activity
     * at once.
     */
    public static void startDefault(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, Web.class);
        // With CLEAR_TOP, if a Web is already in the task, the activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startWithUrl(Context context, String url, int title) {
        Intent intent = new Intent();
        intent.setClass(context, Web.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * A non-empty update string replaces the toolbar title in initViews.
     */
    public static void startWithUpdateTitle(Context context, String url, int title, String update) {
        Intent intent = new Intent();
        intent.setClass(context, Web.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_TITLE_UPDATE, update);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The footer index switches initConfig to the footer layout.
     */
    public static void startWithFooter(Context context, String url, int title, int index) {
        Intent intent = new Intent();
        intent.setClass(context, Web.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_FOOTER, index);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public Class getPageClass() {
        return Web.class;
    }

    @Override
    public String[] getPushTags() {
        return null;
    }

    @Override
    public void onPushMessage(String title, String message) {
    }

    /**
     * Needs the layout set by initConfig, since it looks up full_video_view and webkit. initViews
     * calls it before loadUrl so both clients are in place for the first page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        videoContainer = (FrameLayout) findViewById(R.id.full_video_view);
        webView = (WebView) findViewById(R.id.webkit);
        WebSettings set = webView.getSettings();
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        set.setLoadWithOverviewMode(true);
        set.setJavaScriptEnabled(true);
        set.setDomStorageEnabled(true);
        // Kept in a field so hideCustomView can call onHideCustomView directly.
        chromeClient = new VideoChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new PlayWebViewClient());
    }    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {        if (keyCode == KeyEvent.KEYCODE_BACK) {            Log.e("url为", "" + currentUrl);            if (currentUrl.equals("http://www.portal.example/wap/msjt.asp")) {                if (isCustomViewShowing()) {                    hideCustomView();                    return true;                }                else {                    if (reloadPending) {                        webView.loadUrl(currentUrl);                        reloadPending = false;                    }                    else {                        webView.goBack();                        return super.onKeyDown(keyCode, event);                    }                }            }
            else if (currentUrl.equals("http://www.portal.example/wap/tsjy.asp")) {                if (reloadPending) {                    webView.loadUrl(currentUrl);                    reloadPending = false;                }                else {                    webView.goBack();                    return super.onKeyDown(keyCode, event);                }            }
            else if (currentUrl.equals("http://www.portal.example/wap/down_cate.asp")) {                if (reloadPending) {                    webView.loadUrl(currentUrl);                    reloadPending = false;                }                else {                    webView.goBack();                    return super.onKeyDown(keyCode, event);                }            }
            else {                return super.onKeyDown(keyCode, event);            }        }        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);    }
    // 播放完成回到该界面时，是否需要重新加载url
    private boolean reloadPending = false;

    /**
     * True while a full-screen video view is shown; back on one page uses it to leave full screen
     * first.
     */
    public boolean isCustomViewShowing() {
        return customView != null;
    }

    public void hideCustomView() {
        chromeClient.onHideCustomView();
    }

    /**
     * Registers the activity in ActivityStack before the extras check, so even a launch without
     * extras is added before it finishes.
     */
    @Override
    public void initViews() {
        ActivityStack.getInstance().addActivity(this);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        currentUrl = extras
                .getString(KEY_URL);
        extras
                .getInt(KEY_TITLE);
        initWebView();
        String update = getIntent().getStringExtra(KEY_TITLE_UPDATE);
        // When the update extra is absent or empty, the title set in initConfig stays.
        if (!PhoneNumberValidator.isEmpty(update)) {
            toolbar.setTitle(update);
        }
        webView.loadUrl(currentUrl);
    }

    public class VideoChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Web.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webView.setVisibility(View.GONE);
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            videoContainer.addView(view);
            customView = view;
            customViewCallback = callback;
            videoContainer.setVisibility(View.VISIBLE);
        }

        /**
         * Does nothing when no view is shown, so calls from hideCustomView and from the WebView
         * can repeat. Otherwise it reverses onShowCustomView: portrait, view removed, container
         * hidden, callback told, page shown.
         */
        @Override
        public void onHideCustomView() {
            if (customView == null) {
                return;
            } else {
                // Hide the custom view.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                customView.setVisibility(View.GONE);

                // Remove the custom view from its container.
                videoContainer.removeView(customView);
                // Clearing the field makes isCustomViewShowing false, so the next back press goes
                // to the page-back logic.
                customView = null;
                videoContainer.setVisibility(View.GONE);
                customViewCallback.onCustomViewHidden();

                // Show the content view.
                webView.setVisibility(View.VISIBLE);
            }
        }
    }    public class PlayWebViewClient extends WebViewClient {
        /**
         * Fires for link navigations inside the page and sets reloadPending; returning false lets
         * the WebView load the URL itself. When the flag is set, the back key reloads currentUrl
         * once and clears it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {            Log.e("开始播放视屏    每点击一个视频   就执行一次该方法", "" + url);            reloadPending = true;            return false;        }    }}
