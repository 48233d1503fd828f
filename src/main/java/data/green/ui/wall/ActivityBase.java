/*
 * Base activity that builds its screen from a Bundle returned by buildLayoutArgs: a layout id, an
 * optional title id, an optional footer index, and flags that decide which broadcast receivers are
 * registered. The base buildLayoutArgs returns null and onCreate reads from its result, so a
 * subclass must override it. The resumed flag tracks whether the screen is in the foreground.
 * Receivers registered in onCreate are unregistered in onDestroy. Each instance is added to
 * ActivityStack when it is created.
 */
package data.green.ui.wall;

import General.DownLoad.My.ApplicationReceiver;
import General.DownLoad.My.ChangeCallback;
import General.util.ActivityStack;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import data.green.base.my.AppstoreBase;
import data.green.request.ui.HeaderBar;
import data.green.request2.R;
import data.green.znew.BottomNavBarWithRoot;
import data.green.znew.BottomNavBar;
import data.green.profile.ui.my.ResetInfoReceiver;

public class ActivityBase extends Activity implements Refreshable, ActivityContract {
    public static final String TITLE_ID = "title_id";
    public static final String LAYOUT_ID = "layout_id";
    public static final String HEAD_RELOAD = "ishead_reload";
    public static final String HTTP_UPDATE = "ishttp_update";
    public static final String RESET_INFO = "reset_info";
    public static final String FOOTER_INDEX = "footer_index";
    public static final String KEY = "key";
    public static final String TYPE = "type";
    public Context context;
    public BottomNavBarWithRoot footerBar;
    public BottomNavBar altFooterBar;
    public HeaderBar titleBar;
    private ApplicationReceiver appReceiver = null;
    /**
     * Listeners are built with the activity but only handed to a receiver when the matching flag
     * is set.
     */
    private ChangeCallback appChangeListener = new ReloadOnChangeCallback(this);
    private ResetInfoReceiver resetInfoReceiver = null;
    private ChangeCallback resetInfoListener = new ResetInfoOnChangeCallback(this);

    public boolean resetInfoEnabled = false;
    /**
     * True from creation until onStop, and set again by onResume and onRestart.
     */
    public boolean resumed = true;
    public boolean headReload = false;
    public boolean httpUpdate = false;
    public String pageTag = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        ActivityStack.getInstance().addActivity(this);
        Bundle data = buildLayoutArgs();
        // A missing LAYOUT_ID reads as 0.
        int layoutId = data.getInt(LAYOUT_ID);
        setContentView(layoutId);
        headReload = data.getBoolean(HEAD_RELOAD);
        httpUpdate = data.getBoolean(HTTP_UPDATE);
        resetInfoEnabled = data.getBoolean(RESET_INFO);

        // Initialize the title bar and footer bar
        int titleId = data.getInt(TITLE_ID);
        // A missing title id reads as 0, so no title bar is created and later title calls are
        // skipped.
        if (titleId > 0) {
            // 标题栏
            titleBar = new HeaderBar(this, titleId);
        }
        // A default of -1 means no footer; any index from 0 up adds one.
        int footerIndex = data.getInt(FOOTER_INDEX, -1);
        // The dmy_setting_b layout gets a BottomNavBar and every other layout gets a
        // BottomNavBarWithRoot. With a footer, both sides of the title bar are hidden; without
        // one, only the right side is.
        if (footerIndex >= 0) {
            // 底部栏
            if (layoutId == R.layout.dmy_setting_b) {
                // 底部菜单对应改变
                altFooterBar = new BottomNavBar(footerIndex, this);
            } else {
                footerBar = new BottomNavBarWithRoot(footerIndex, this);
            }
            if (titleBar != null) {
                titleBar.hideLeftAndRight();
            }
        } else {
            if (titleBar != null)
                titleBar.hideRight();
        }
        resumed = true;
        // Registered only when the flag is set, listening for "application_change" and not
        // exported to other apps.
        if (httpUpdate && appReceiver == null) {
            appReceiver = new ApplicationReceiver(appChangeListener, getAppstore());
            IntentFilter filter = new IntentFilter();
            filter.addAction("application_change");
            registerReceiver(appReceiver, filter, RECEIVER_NOT_EXPORTED);
        }
        // The same pattern is used for "reset_info_change" when the reset-info flag is set.
        if (resetInfoEnabled && resetInfoReceiver == null) {
            resetInfoReceiver = new ResetInfoReceiver(resetInfoListener);
            IntentFilter resetInfoFilter = new IntentFilter();
            resetInfoFilter.addAction("reset_info_change");
            registerReceiver(resetInfoReceiver, resetInfoFilter, RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public Bundle buildLayoutArgs() {
        // Returning null here makes onCreate fail on its first read from the Bundle.
        return null;
    }

    @Override
    public AppstoreBase getAppstore() {
        // Null unless overridden; the value is passed to ApplicationReceiver.
        return null;
    }

    @Override
    public void reload() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void performAction(String action) {
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;
        // Only receivers that onCreate registered are non-null, so these checks match the
        // registrations.
        if (appReceiver != null) {
            unregisterReceiver(appReceiver);
        }
        if (resetInfoReceiver != null) {
            unregisterReceiver(resetInfoReceiver);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        resumed = true;
        // After a restart, whichever footer exists refreshes its tabs.
        if (footerBar != null)
            footerBar.onReady();
        if (altFooterBar != null)
            altFooterBar.refreshTabs();
    }
}
