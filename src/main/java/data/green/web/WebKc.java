/*
 * Opens a URL passed in the intent inside the project's own General.View.WebView, which
 * initWebView sets up with setOrientation and attach before loading. Static start methods pack the
 * URL, the title resource id and an optional footer index; initConfig picks the layout from that
 * index. Lifecycle calls are forwarded to the view, with release on destroy. Back is offered to
 * the view first, and the activity finishes when the view does not consume it.
 */
package data.green.web;

import General.View.WebView;
import General.util.ActivityStack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import data.green.request.ui.PushActivityBase;
import data.green.request2.R;

public class WebKc extends PushActivityBase {
    private WebView webView;

    private String currentUrl;

    private static final String KEY_URL = "ie_url";
    private static final String KEY_TITLE = "ie_title";

    private static final String KEY_FOOTER = "ie_footer";

    public WebKc() {
        super();
    }    @Override
    public void initConfig() {
        // -1 is the default title id when the extra is absent. A footer index of 0 or more hides
        // state and selects znew_web.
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

    public static void startWithTitleRes(Context context, int urlRes, int title) {
        String url = context.getString(urlRes);
        WebKc.startWithUrl(context, url, title);
    }

    /**
     * Passes no extras, so initViews finishes the activity right away.
     */
    public static void startDefault(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WebKc.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startWithUrl(Context context, String url, int title) {
        Intent intent = new Intent();
        intent.setClass(context, WebKc.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * REORDER_TO_FRONT brings an existing WebKc to the front instead of closing what is above it,
     * unlike the other start methods, which use CLEAR_TOP.
     */
    public static void startWithFooter(Context context, String url, int title, int index) {
        Intent intent = new Intent();
        intent.setClass(context, WebKc.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_FOOTER, index);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    public Class getPageClass() {
        return WebKc.class;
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
        // Orientation 1 and attach are configured before loadUrl in initViews, so the view is ready
        // when the first page starts.
        webView.setOrientation(1);
        webView.attach(WebKc.this, null);
    }

    /**
     * Null extras mean there is no URL, so the activity finishes before any view lookup.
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
        webView.loadUrl(currentUrl);
    }


    /**
     * webView stays null if initViews finished early, hence the checks here and in onPause and
     * onDestroy.
     */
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

    @Override
    public void onDestroy() {
        super.onDestroy();        if (webView != null) {
            webView.release();
        }
    }

    /**
     * Other keys, and back before the view exists, go straight to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null) {
            // When the view does not consume back itself, the activity finishes and the key is
            // passed to the superclass; otherwise the key is handled here.
            if (!webView.onKeyDown(keyCode, event)) {
                finish();
            } else {
                return true;
            }
        }        return super.onKeyDown(keyCode, event);    }
}
