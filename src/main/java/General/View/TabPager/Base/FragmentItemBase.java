/*
 * Base fragment for one tab page that builds its view once and then reuses it, reloading its state
 * from fragment arguments. Constructors store the title, layout resource and nav flag in the
 * arguments, along with extra string params. setLayoutId, setTitleId and setReloadAction write to
 * pendingArgs, which must be filled before the view is created. On the first onCreateView the
 * fragment runs loadArguments, inflates the layout named in pendingArgs, calls injectViews and
 * then onPlay; later calls only detach and return the same rootView. loadArguments resolves the
 * title, calls refresh and onPause2, and registers an ActReceiver for a non-empty reload action,
 * which onDestroy unregisters.
 */
package General.View.TabPager.Base;

import General.Listener.IndexFilter;
import General.Listener.PagerHost;
import General.Listener.PlaybackListener;
import General.Listener.TickListener;
import General.Receiver.ActReceiver;
import General.Umeng.Update.UmengFragmentPager;
import General.util.PhoneNumberValidator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 对应一个tab的fragment基类
 * 
 */
public abstract class FragmentItemBase extends UmengFragmentPager implements
		PlaybackListener, TickListener, PagerHost, IndexFilter {
	/**
	 * Argument keys written by the constructors and read back in loadArguments.
	 */
	private final static String KEY_TITLE = "key_title";
	private final static String KEY_TITLE_ID = "key_title_id";
	private final static String KEY_RES_ID = "key_res_id";
	private final static String KEY_SHOWNAV = "key_shownav";
	/**
	 * Prefix for the extra params; the position is appended, so the first one is stored under
	 * key_div_params_0.
	 */
	private final static String KEY_DIV_PARAMS = "key_div_params_";

	/**
	 * Keys used only in pendingArgs.
	 */
	private final static String ARG_TITLE_ID = "title_id";
	private final static String ARG_LAYOUT_ID = "layout_id";
	private final static String ARG_RELOAD_ACTION = "istab_reload";

	public String title;
	public int titleId;
	/**
	 * Set in onCreate and onResume, cleared in onDestroy.
	 */
	public boolean resumed = true;
	public String reloadAction = "";
	/**
	 * Stays -1 when a constructor without resId is used.
	 */
	public int resId = -1;
	public boolean showNav = true;
	// 是否为当前页
	public boolean selected = false;
	// 为true时，onPause2会调用onTick
	public boolean reloadOnShow = false;
	public LayoutInflater inflater;
	/**
	 * Captured in onCreate, so it is still null inside constructors; it is used later to resolve
	 * titles and to register and unregister the receiver.
	 */
	public Activity activity;
	/**
	 * Kept across onCreateView calls so the inflated view and its injected state survive when the
	 * fragment's view is recreated.
	 */
	public View rootView;
	/**
	 * At most one receiver is registered, because loadArguments checks for null before creating
	 * one.
	 */
	private ActReceiver receiver = null;
	// 临时参数,不存到getArguments中
	private Bundle pendingArgs;

	public FragmentItemBase() {
	}

	public FragmentItemBase(int title, String... divParams) {
		this(title, -1, true, divParams);
	}

	public FragmentItemBase(String title, String... divParams) {
		this(title, -1, true, divParams);
	}

	public FragmentItemBase(int title, int resId) {
		this(title, resId, true);
	}

	public FragmentItemBase(String title, int resId) {
		this(title, resId, true);
	}

	public FragmentItemBase(int title, int resId, String... divParams) {
		this(title, resId, true, divParams);
	}

	public FragmentItemBase(int title, boolean showNav, String... divParams) {
		this(title, -1, showNav, divParams);
	}

	public FragmentItemBase(String title, boolean showNav, String... divParams) {
		this(title, -1, showNav, divParams);
	}

	/**
	 * Stores the string resource id; the text itself is filled in by loadArguments, which runs
	 * after onCreate has set activity.
	 */
	public FragmentItemBase(int title, int resId, boolean showNav,
			String... divParams) {
		titleId = title;
		if (title > 0 && activity != null) {
			this.title = activity.getString(title);
		}
		this.resId = resId;
		this.showNav = showNav;
		Bundle args = new Bundle();
		args.putInt(KEY_TITLE_ID, title);
		args.putInt(KEY_RES_ID, resId);
		args.putBoolean(KEY_SHOWNAV, showNav);
		setArguments(args);
		// Constructors create pendingArgs here so that loadArguments and onCreateView, which read
		// it without calling ensureArgs, find a bundle.
		ensureArgs();
		// Must follow setArguments, since setDivParams writes into that bundle.
		setDivParams(divParams);
	}

	/**
	 * Stores KEY_TITLE but no KEY_TITLE_ID, so loadArguments reads titleId as 0 and keeps this
	 * literal title.
	 */
	public FragmentItemBase(String title, int resId, boolean showNav,
			String... divParams) {
		this.title = title;
		this.resId = resId;
		this.showNav = showNav;
		Bundle args = new Bundle();
		args.putString(KEY_TITLE, title);
		args.putInt(KEY_RES_ID, resId);
		args.putBoolean(KEY_SHOWNAV, showNav);
		setArguments(args);
		ensureArgs();
		setDivParams(divParams);
	}

	// 附加参数依次存入arguments
	public void setDivParams(String... divParams) {
		// Params are stored by position: for ("5", "a") this writes key_div_params_0=5 and
		// key_div_params_1=a. A later call overwrites from index 0 without clearing higher
		// positions.
		if (divParams != null) {
			Bundle args = getArguments();
			int i = 0;
			for (String param : divParams) {
				args.putString(KEY_DIV_PARAMS + i, param);
				i++;
			}
		}
	}

	/**
	 * Throws NumberFormatException if the stored value is missing or not a decimal integer; for a
	 * first param of "5" it returns 5.
	 */
	public int getFirstDivParamInt() {
		return Integer.parseInt(getDivParam(0));
	}

	public String getFirstDivParam() {
		return getDivParam(0);
	}

	public int getDivParamInt(int index) {
		return Integer.parseInt(getDivParam(index));
	}

	/**
	 * Returns null when no param was stored at that position.
	 */
	public String getDivParam(int index) {
		return getArguments().getString(KEY_DIV_PARAMS + index);
	}

	public void ensureArgs() {
		if (pendingArgs == null) {
			pendingArgs = new Bundle();
		}
	}

	public void setLayoutId(int id) {
		ensureArgs();
		pendingArgs.putInt(ARG_LAYOUT_ID, id);
	}

	public void setTitleId(int id) {
		ensureArgs();
		pendingArgs.putInt(ARG_TITLE_ID, id);
	}

	/**
	 * Uses title as it stands now, which is still null for the int-title constructors until
	 * loadArguments has run.
	 */
	public void setReloadActionToTitle() {
		ensureArgs();
		pendingArgs.putString(ARG_RELOAD_ACTION, title);
	}

	public void setReloadAction(String action) {
		ensureArgs();
		pendingArgs.putString(ARG_RELOAD_ACTION, action);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// On first creation loadArguments already ran in onCreateView, so refresh and onPause2 run
		// again here; the receiver null check keeps registration to one.
		loadArguments();
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		resumed = false;
		// Unregisters through the activity captured in onCreate, the same one used for
		// registration in loadArguments.
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this.getActivity();
		resumed = true;
	}

	/**
	 * Missing keys read as null, 0 or false, so only the keys stored by the chosen constructor
	 * take effect; a positive titleId replaces title with the resource string.
	 */
	public void loadArguments() {
		title = getArguments().getString(KEY_TITLE);
		titleId = getArguments().getInt(KEY_TITLE_ID);
		resId = getArguments().getInt(KEY_RES_ID);
		showNav = getArguments().getBoolean(KEY_SHOWNAV);
		if (titleId > 0 && activity != null) {
			this.title = activity.getString(titleId);
		}
		refresh();
		// onPause2 calls onTick only when reloadOnShow is set.
		onPause2();
		reloadAction = pendingArgs.getString(ARG_RELOAD_ACTION);
		// Registers only when isEmpty rejects the action and no receiver exists yet, so a repeated
		// call does not register a second receiver.
		if (!PhoneNumberValidator.isEmpty(reloadAction) && receiver == null) {
			receiver = new ActReceiver(this, reloadAction);
			ActReceiver.registerReloadReceiver(activity, receiver);
		}
	}

	@Override
	public boolean accept(int index) {
		return false;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Falls back to the activity's inflater when none is passed.
		if (inflater != null) {
			this.inflater = inflater;
		} else {
			this.inflater = LayoutInflater.from(getActivity());
		}
		if (rootView != null) {
			// 复用已创建的视图，先从原父容器中移除
			ViewParent parent = rootView.getParent();// 获取rootview的父容器
			// A view can have only one parent, so the reused rootView is detached before it is
			// returned to be added again.
			if (parent != null && (parent instanceof ViewGroup)) {
				((ViewGroup) parent).removeView(rootView);
			}
		} else {
			loadArguments();
			// The layout id comes from pendingArgs, so setLayoutId must be called before the first
			// onCreateView; getInt yields 0 if it was not.
			rootView = inflater.inflate(pendingArgs.getInt(ARG_LAYOUT_ID),
					container, false);
			injectViews(rootView);
			// onPlay runs once per inflation and after injectViews, so subclasses can use the
			// injected views there.
			onPlay();
		}
		return rootView;
	}

	@Override
	public abstract void onTick();

	@Override
	public void onPlay() {
	}

	@Override
	public void onPause2() {
		if (reloadOnShow) {
			onTick();
		}
	}

	@Override
	public abstract void refresh();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public abstract boolean isAnalyticsEnabled();

	/**
	 * Reports the tab title as the page name, so it is null until a title is set or resolved.
	 */
	@Override
	public String getPageName() {
		return this.getTitle();
	}

	/**
	 * A plain tab is its own pager; containers override this to return a child.
	 */
	@Override
	public UmengFragmentPager getPager() {
		return this;
	}

}
