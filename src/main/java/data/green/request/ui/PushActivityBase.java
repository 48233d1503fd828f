/*
 * Base for the app's pages: a subclass records its layout, title, footer tab, push and header
 * options in a Bundle from initConfig, and onCreate applies them in a fixed order, setting the
 * content view, building the header bar, the optional footer bar and the push receiver, and
 * finally calling initViews. hostActivity is set to this before initConfig runs, so subclasses can
 * use it there and in initViews. Push broadcasts reach subclasses through a UPushReceiver given
 * this PushChangeListener; each subclass declares its tags and handles the messages.
 */
package data.green.request.ui;

import General.Push.UPushReceiver;
import General.Push.api.PushChangeListener;
import General.Umeng.Update.UmengActivity;
import General.util.ActivityStack;

import data.green.request.model.AppConfig;
import data.green.znew.BottomNavBar;
import data.green.znew.BottomNavBarWithRoot;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

public abstract class PushActivityBase extends UmengActivity
        implements PushChangeListener {

    /* constants */
    private static final String LAYOUT_ID_KEY = "layout_id";
    private static final String TITLE_ID_KEY = "title_id";
    private static final String TITLE_NAME_KEY = "title_name";
    private static final String HIDE_STATE_KEY = "hide_state";
    private static final String PUSH_LISTEN_KEY = "push_listen";
    private static final String FOOTER_INDEX_KEY = "footer_index";

    /* property */
    public Activity hostActivity;

    /* attributes */
    private Bundle extras;
    /**
     * Non-null only when onCreate registered it; onDestroy unregisters it only in that case.
     */
    private UPushReceiver pushReceiver = null;
    public HeaderBar toolbar;
    public BottomNavBar footerBarCompat;
    public BottomNavBarWithRoot footerBar;
    private View.OnClickListener clickListener;

    /* umeng feature control */
    @Override
    public boolean isUpdateEnabled() {
        return false;
    }

    @Override
    public boolean isAnalyticsEnabled() {
        return true;
    }

    /* initialization */
    public void ensureExtras() {
        // extras is created by the first setter; since onCreate reads the layout id from it, a
        // subclass has to call setLayoutId in initConfig.
        if (extras == null)
            extras = new Bundle();
    }

    public void setFooterIndex(int tabIndex) {
        ensureExtras();
        extras.putInt(FOOTER_INDEX_KEY, tabIndex);
    }

    public void setLayoutId(int layoutId) {
        ensureExtras();
        extras.putInt(LAYOUT_ID_KEY, layoutId);
    }

    public void setTitleId(int titleId) {
        ensureExtras();
        extras.putInt(TITLE_ID_KEY, titleId);
    }

    public void setTitleName(String pageTitle) {
        ensureExtras();
        extras.putString(TITLE_NAME_KEY, pageTitle);
    }

    public void disablePushListen() {
        ensureExtras();
        extras.putBoolean(PUSH_LISTEN_KEY, false);
    }

    public void setHideState() {
        ensureExtras();
        extras.putBoolean(HIDE_STATE_KEY, true);
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /* lifecycle */
    @Override
    public abstract Class getPageClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStack stack = ActivityStack.getInstance();
        // Each page adds itself to the app-wide ActivityStack on creation.
        stack.addActivity(this);
        hostActivity = this;

        initConfig();

        setContentView(extras.getInt(LAYOUT_ID_KEY));

        int pageTitleId = extras.getInt(TITLE_ID_KEY);
        String pageTitleName = extras.getString(TITLE_NAME_KEY);

        // A title resource id wins over a title string. With neither, toolbar stays null.
        if (pageTitleId > 0)
            toolbar = new HeaderBar(this, pageTitleId);
        else if (pageTitleName != null && pageTitleName.length() > 0)
            toolbar = new HeaderBar(this, pageTitleName);

        // The hide flag only has an effect when a toolbar was built.
        boolean hideState = extras.getBoolean(HIDE_STATE_KEY, false);
        if (toolbar != null && hideState) {
            toolbar.hideLeftAndRight();
        }

        // The default of -1 means no footer unless setFooterIndex was called; lite mode chooses
        // BottomNavBar, otherwise BottomNavBarWithRoot, so only one of the two fields is ever set.
        int tabIndex = extras.getInt(FOOTER_INDEX_KEY, -1);
        if (tabIndex >= 0) {
            if (AppConfig.isLiteMode())
                footerBarCompat = new BottomNavBar(tabIndex, this);
            else
                footerBar = new BottomNavBarWithRoot(tabIndex, this);
        }

        // Push listening is on by default and disablePushListen turns it off. The action is the
        // package name followed by ".push.change", and RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out.
        if (extras.getBoolean(PUSH_LISTEN_KEY, true)
                && pushReceiver == null) {
            pushReceiver = new UPushReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            final String actionFormat = "%s.push.change";
            String action = String.format(actionFormat, hostActivity.getPackageName());
            intentFilter.addAction(action);
            registerReceiver(pushReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        }

        // The listener stored by setClickListener is only applied here, so it must be set in
        // initConfig to take effect.
        if (toolbar != null)
            toolbar.setRightClickListener(clickListener);
        // initViews runs last so hostActivity, toolbar and footers are already in place for the
        // subclass.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pushReceiver != null)
            unregisterReceiver(pushReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // When the user returns to the page, whichever footer exists refreshes its tabs.
        if (footerBar != null)
            footerBar.onReady();
        if (footerBarCompat != null)
            footerBarCompat.refreshTabs();
    }

    public void refreshFooter() {
        if (footerBar != null)
            footerBar.selectProfileTab();
        else if (footerBarCompat != null)
            footerBarCompat.selectProfileTab();
    }

    /* to override */
    @Override
    public abstract void onPushMessage(String tag, String message);

    @Override
    public abstract String[] getPushTags();

    public abstract void initConfig();

    public abstract void initViews();

    /* schema */
    public static final String REQUEST_TAG = "request";
    /**
     * Tags compared against incoming push tags; ProblemDetailActivity listens for ANSWER_TAG.
     */
    public static final String ANSWER_TAG = "answer";
}
