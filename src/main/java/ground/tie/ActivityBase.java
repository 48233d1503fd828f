/*
 * Base activity that subclasses configure through setter calls made inside initViews, such as the
 * layout, the title and the reload and push flags. The settings are stored in a Bundle, and
 * onCreate reads them back to set the content view, build an optional TitleBar and register the
 * push and reload broadcast receivers. initData is called only after all of that is done.
 * onDestroy unregisters whichever receivers were created. Timer ticks are routed to onReload. Each
 * instance also adds itself to the ActivityStack singleton.
 */
package ground.tie;

import General.Listener.IndexFilter;
import General.Listener.TickListener;
import General.Push.UPushReceiver;
import General.Push.api.PushChangeListener;
import General.Receiver.ActReceiver;
import General.Umeng.Update.UmengActivity;
import General.util.ActivityStack;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

public abstract class ActivityBase extends UmengActivity implements
		TickListener, IndexFilter, PushChangeListener {
	/**
	 * Extras key for the reload flag. onCreate reads it with a default of false, so only
	 * enableReload turns on the reload receiver.
	 */
	public final static String KEY_RELOAD = "is_reload";
	private final static String KEY_LAYOUT_ID = "layout_id";
	private final static String KEY_TITLE_ID = "title_id";
	private final static String KEY_PUSH_LISTEN = "push_listen";
	/**
	 * Holds the configuration written by the setters until onCreate reads it. It is created lazily
	 * by ensureExtras, so it stays null until one of the setters has run.
	 */
	private Bundle extras;
	private UPushReceiver pushReceiver = null;
	private ActReceiver actReceiver = null;
	public Activity activity;
	public TitleBar titleBar;

	@Override
	public boolean isUpdateEnabled() {
		return false;
	}

	@Override
	public boolean isAnalyticsEnabled() {
		return true;
	}

	public void ensureExtras() {
		if (extras == null) {
			extras = new Bundle();
		}
	}

	public void setLayoutId(int layoutId) {
		ensureExtras();
		extras.putInt(KEY_LAYOUT_ID, layoutId);
	}

	public void setTitleId(int titleId) {
		ensureExtras();
		extras.putInt(KEY_TITLE_ID, titleId);
	}

	public void setTitleText(String s) {
		// Delegates to the TitleBar, which exists only when a positive title id was set before
		// onCreate read the extras.
		titleBar.setTitleText(s);
	}

	public void enableReload() {
		ensureExtras();
		extras.putBoolean(KEY_RELOAD, true);
	}

	public void disablePushListen() {
		ensureExtras();
		extras.putBoolean(KEY_PUSH_LISTEN, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Exposes this instance as a plain Activity reference. The push action below is built from
		// it.
		activity = this;
		ActivityStack.getInstance().addActivity(this);
		// initViews must run before the extras are read, because the setters called there are the
		// only places that create and fill extras, including the layout id used next.
		initViews();
		setContentView(extras.getInt(KEY_LAYOUT_ID));
		int titleId = extras.getInt(KEY_TITLE_ID);
		// getInt returns 0 for an unset title, so no TitleBar is built and titleBar stays null.
		// Resource ids are positive, so any real title passes this check.
		if (titleId > 0) {
			titleBar = new TitleBar(this, titleId);
			// The activity is its own IndexFilter, so the TitleBar's onClick reports each clicked
			// tag id to this activity's accept method.
			titleBar.setListener(this);
		}
		// Push listening defaults to true and is switched off only by disablePushListen. The null
		// check keeps a single receiver per instance.
		if (extras.getBoolean(KEY_PUSH_LISTEN, true)) {
			if (pushReceiver == null) {
				pushReceiver = new UPushReceiver(this);
				IntentFilter pushFilter = new IntentFilter();
				// The action is scoped by package name, for example "<package>.push.change". The
				// receiver is registered as not exported, so only broadcasts from this app reach
				// it.
				String pushAction = activity.getPackageName() + ".push.change";
				pushFilter.addAction(pushAction);
				registerReceiver(pushReceiver, pushFilter, RECEIVER_NOT_EXPORTED);
			}
		}
		if (extras.getBoolean(KEY_RELOAD, false)) {
			if (actReceiver == null) {
				// The reload receiver is identified by the simple class name returned by
				// getPageClass.
				actReceiver = new ActReceiver(this, getPageClass()
						.getSimpleName());
				ActReceiver.registerReloadReceiver(this, actReceiver);
			}
		}

		// Runs last, so subclass data loading can rely on the layout, the title bar and the
		// receivers already being set up.
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each receiver is unregistered only if onCreate created it, which mirrors the push and
		// reload flags.
		if (pushReceiver != null) {
			unregisterReceiver(pushReceiver);
		}
		if (actReceiver != null) {
			unregisterReceiver(actReceiver);
		}
		if (titleBar != null) {
			titleBar.release();
		}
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
	}

	@Override
	public void onTick() {
		// Each tick triggers onReload, which does nothing unless a subclass overrides it.
		onReload();
	}

	public void onReload() {
	}

	@Override
	public abstract void onPushMessage(String key, String value);

	/**
	 * 在设置布局之前调用
	 */
	public abstract void initViews();

	/**
	 * 界面数据的初始化
	 */
	public abstract void initData();

	@Override
	public abstract String[] getPushTags();

	@Override
	public abstract Class getPageClass();

}
