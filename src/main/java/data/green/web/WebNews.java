/*
 * Opens a URL in the project's General.View.WebView and, above it, a banner gallery with a step
 * bar and a scrolling notice filled from an InviteRequest. initViews loads the page, hides the
 * banner views, then starts the request with a NewsHandler. The handler reads the loader's results
 * and reveals the views when there is at least one entry. The banner fields are package-private so
 * NewsHandler can reach them. Lifecycle and back handling follow WebKc, except that back is always
 * consumed here.
 */
package data.green.web;

import General.View.AD.AdBanner;
import General.View.AD.AutoGallery;
import General.View.MarqueeText;
import General.View.SeekBarView;
import General.View.WebView;
import General.util.ActivityStack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import data.green.child.InviteRequest;
import data.green.request.ui.PushActivityBase;
import data.green.request2.R;

public class WebNews extends PushActivityBase {
    private WebView webView;

    private String currentUrl;

    private static final String KEY_URL = "ie_url";
    private static final String KEY_TITLE = "ie_title";

    private static final String KEY_FOOTER = "ie_footer";

    public WebNews() {
        super();
    }    private Boolean enabled = true;

    @Override
    public void initConfig() {
        setTitleId(this.getIntent().getIntExtra(KEY_TITLE, -1));
        int index = getIntent().getIntExtra(KEY_FOOTER, -1);
        // A footer index of 0 or more (default -1) hides state, sets the footer and uses
        // znew_web_news; otherwise the plain web layout is used.
        if (index >= 0) {
            setHideState();
            setFooterIndex(index);
            setLayoutId(R.layout.znew_web_news);
        } else {
            setLayoutId(R.layout.web);
        }
        disablePushListen();
    }

    public static void startWithTitleRes(Context context, int urlRes, int title) {
        String url = context.getString(urlRes);
        WebNews.startWithUrl(context, url, title);
    }

    /**
     * No extras are sent, so initViews finishes the activity at once.
     */
    public static void startDefault(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WebNews.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startWithUrl(Context context, String url, int title) {
        Intent intent = new Intent();
        intent.setClass(context, WebNews.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * REORDER_TO_FRONT brings an existing instance forward, unlike the CLEAR_TOP used by the other
     * starters.
     */
    public static void startWithFooter(Context context, String url, int title, int index) {
        Intent intent = new Intent();
        intent.setClass(context, WebNews.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_FOOTER, index);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    public Class getPageClass() {
        return WebNews.class;
    }

    @Override
    public String[] getPushTags() {
        return null;
    }

    @Override
    public void onPushMessage(String title, String message) {
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        webView.setOrientation(1);
        webView.attach(WebNews.this, null);
    }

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
        webView.loadUrl(currentUrl);

        gallery = (AutoGallery) findViewById(R.id.Gallery);
        seekBar = (SeekBarView) findViewById(R.id.seekbar);
        // The seek bar is handed to the gallery before either is shown; both stay GONE until
        // NewsHandler reveals them.
        gallery.setSeekBar(seekBar);
        gallery.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        notice = (MarqueeText) findViewById(R.id.notice);
        notice.setVisibility(View.GONE);
        // The request is created only after all banner views are found, because NewsHandler writes
        // to gallery, seekBar, notice and adapter when the result arrives.
        loader = new InviteRequest(WebNews.this, new NewsHandler(this));
        loader.connectionHttp(true);
    }

    /**
     * Read by NewsHandler, which takes the result list and the notice text from it.
     */
    InviteRequest loader;
    AutoGallery gallery;
    SeekBarView seekBar;
    /**
     * Null until the first non-empty result; NewsHandler creates it once and afterward only
     * notifies it.
     */
    AdBanner adapter;
    MarqueeText notice;

    private boolean reloadPending = false;


    @Override
    public void onDestroy() {
        super.onDestroy();        if (webView != null) {
            webView.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * When the view exists, back is always consumed; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null) {
            // When the view does not consume back itself, the activity finishes; in both cases
            // the key is consumed here.
            if (!webView.onKeyDown(keyCode, event)) {
                finish();
            }
            return true;
        }        return super.onKeyDown(keyCode, event);    }
}
