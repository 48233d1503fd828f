/*
 * Hosts a sliding menu around a content fragment placed in content_frame, with optional left and
 * right fragments whose views become the behind and secondary views. The static launch helpers
 * start a subclass with index and style extras, bringing a running instance to the front. On a
 * fresh create it reads those extras, registers with ActivityStack, creates a
 * LocalActivityManager, builds the fragments and applies style attributes in configureMenu. When
 * restored with a non-null getFragmentClass, it starts that class and finishes instead. Lifecycle
 * calls go to the manager and the menu fragments, while restart, new intents, destroy and results
 * go to whatever createContentFragment returns.
 */
package General.View.SlidingMenu.Act;

import General.util.LayoutUtils;
import General.View.DialogHelper;
import General.View.SlidingMenu.App.SlidingFragmentActivity;
import General.View.SlidingMenu.Callback.FragmentProvider;
import General.View.SlidingMenu.SlidingMenu;
import General.util.ActivityStack;
import General.util.Logger;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.animation.Interpolator;

import app.general.lib.R;

public abstract class SlidingFragment extends SlidingFragmentActivity implements FragmentProvider {

	/**
	 * Read from EXTRA_INDEX; 0 when absent.
	 */
	public int index = 0;
	/**
	 * Style resource from EXTRA_STYLE; configureMenu passes it as the default style resource.
	 */
	public int style = R.style.SlidingMenuStyle;
	/**
	 * Built in onCreate as a CanvasTranslator bound to this activity.
	 */
	public SlidingMenu.a_2 canvasTransformer;
	public LocalActivityManager localActivityManager;

	private Fragment leftFragment;
	private Fragment rightFragment;

	/**
	 * Cleared in setupFragments when the matching factory returns null; configureMenu reads them.
	 */
	private boolean leftEnabled = true;
	private boolean rightEnabled = true;
	/**
	 * Set from the menuBackKeyEnabled style attribute; when true, Back opens the exit dialog.
	 */
	private boolean keyBackEnabled = true;

	/**
	 * Shared by all instances. It is filled on the first create, resume, restart or new intent
	 * while it is still 0 or less, and is not updated afterwards.
	 */
	public static int screenWidth = 0;

	private static final int DEFAULT_FLAG = 0;
	public static final String EXTRA_INDEX = "index";
	public static final String EXTRA_STYLE = "style";
	/**
	 * Shared cubic ease-out used by CanvasTranslator.
	 */
	static Interpolator sInterpolator;

	static {
		sInterpolator = new OutCubicInterpolator();
	}

	/**
	 * Starts cls at index 0 with the default menu style.
	 */
	public static void launch(Context context, Class cls) {
		SlidingFragment.launchWithStyle(context, cls, SlidingFragment.DEFAULT_FLAG, R.style.SlidingMenuStyle);
	}

	public static void launchAt(Context context, Class cls, int index) {
		SlidingFragment.launchWithStyle(context, cls, index, R.style.SlidingMenuStyle);
	}

	public static void launchWithStyle(Context context, Class cls, int index, int style) {

		Intent intent = new Intent();
		// Explicity setting the class for this intent
		intent.setClass(context, cls);
		// Setting the extra data along with intent.
		intent.putExtra(EXTRA_INDEX, index);
		intent.putExtra(EXTRA_STYLE, style);
		// An existing instance is brought to the front and receives the intent through onNewIntent
		// instead of being created again.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Class<?> topClass = this.getFragmentClass();
		// When restored from saved state with a target class, that class is started and this
		// activity finishes. All setup below is skipped, so the local activity manager is never
		// created.
		if (topClass != null && savedInstanceState != null) {

			Intent intent = new Intent();
			intent.setClass(this, topClass);
			this.startActivity(intent);

			this.finish();

		} else {

			this.index = this.getIntent().getIntExtra(EXTRA_INDEX, 0);
			this.style = this.getIntent().getIntExtra(EXTRA_STYLE, R.style.SlidingMenuStyle);

			ActivityStack.getInstance().addActivity(this);

			// this is used to get screen Width
			if (screenWidth <= 0) {
				// Measured once for all instances.
				screenWidth = LayoutUtils.getActivityScreenWidth(this);
			}

			// Guard so that the manager, transformer and fragments are built only once per
			// instance.
			if (this.localActivityManager == null) {
				this.localActivityManager = new LocalActivityManager(this, false);
				this.localActivityManager.dispatchCreate(savedInstanceState);

				this.createCanvasTransformer();
				this.setupFragments();
			}

		}

	}

	/**
	 * Runs after the manager exists, since the content fragment factory receives it; the layout
	 * must provide content_frame.
	 */
	private void setupFragments() {

		this.setContentView(R.layout.sliding_content);

		// set the Above View
		this.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, this.createContentFragment(this, this.localActivityManager)).commit();

		// Setup Left Frame
		LayoutInflater inflater = LayoutInflater.from(this);
		// The left fragment's view is built by calling its onCreateView directly, with the intent
		// extras as saved state, and is then set as the behind view.
		this.leftFragment = this.createLeftFragment(this);
		if (this.leftFragment != null) {
			// set the Behind View
			this.setBehindContentView(this.leftFragment.onCreateView(inflater, null, this.getIntent().getExtras()));

			// Fragments implementing SlidingMenu.d are also handed to the SlidingMenu returned by
			// a_(); the right side does the same.
			if (this.leftFragment instanceof SlidingMenu.d) {
				SlidingMenu.d menu = (SlidingMenu.d) this.leftFragment;
				if (menu != null) {
					this.a_().a(menu);
				}

			}
		} else {
			// Without a left fragment, the left side is disabled for configureMenu.
			this.leftEnabled = false;
		}

		// Setup Right Frame
		this.rightFragment = this.createRightFragment(this);
		if (this.rightFragment != null) {
			// set the secondary menu view
			this.a_().c(this.rightFragment.onCreateView(inflater, null, this.getIntent().getExtras()));

			if (this.rightFragment instanceof SlidingMenu.d) {
				SlidingMenu.d menu = (SlidingMenu.d) this.rightFragment;
				if (menu != null) {
					this.a_().b(menu);
				}

			}

		} else {
			this.rightEnabled = false;
		}

		// Runs last, since it reads both enabled flags.
		this.configureMenu();

	}

	public void configureMenu() {
		// customize the SlidingMenu
		TypedArray ta = this.obtainStyledAttributes(null, R.styleable.SlidingMenu, R.style.SlidingMenuStyle, this.style);

		SlidingMenu sm = this.a_();
		// The second argument of each getX is the fallback when the style leaves it unset.
		sm.d(ta.getInt(R.styleable.SlidingMenu_menuMode, 2));

		sm.r(ta.getDimensionPixelSize(R.styleable.SlidingMenu_menuShadowWidth, 0));
		int shadowDrawableRes = ta.getResourceId(R.styleable.SlidingMenu_menuShadowDrawable, -1);
		if (shadowDrawableRes != -1) {
			sm.o(shadowDrawableRes);
		}

		int secondaryShadowDrawableRes = ta.getResourceId(R.styleable.SlidingMenu_menuSecondaryShadowDrawable, -1);
		if (secondaryShadowDrawableRes != -1) {
			sm.p(secondaryShadowDrawableRes);
		}

		// values above 100 are read as per mille, others as per cent of the screen width
		int behindLeft = ta.getInt(R.styleable.SlidingMenu_menuBehindLeft, 70);
		int behindLeftScale = behindLeft > 100 ? 1000 : 100;
		sm.j(LayoutUtils.getActivityScreenWidth(this) * behindLeft / behindLeftScale);
		// The right default of 30 gives 1080 * 30 / 100 = 324 px on the same screen.
		int behindRight = ta.getInt(R.styleable.SlidingMenu_menuBehindRight, 30);
		int behindRightScale = behindRight > 100 ? 1000 : 100;
		sm.v(LayoutUtils.getActivityScreenWidth(this) * behindRight / behindRightScale);

		// The raw attribute values, before scaling, are passed as well.
		sm.a(behindLeft, behindRight);

		sm.a(ta.getFloat(R.styleable.SlidingMenu_menuFadeDegree, 0.35f));

		sm.h(ta.getBoolean(R.styleable.SlidingMenu_menuFadeEnabled, true));

		sm.setBackgroundColor(ta.getColor(R.styleable.SlidingMenu_menuBackground, R.color.sliding_menu_background));
		sm.m(ta.getInt(R.styleable.SlidingMenu_menuTouchModeAbove, 2));
		sm.n(ta.getInt(R.styleable.SlidingMenu_menuTouchModeBehind, 0));

		sm.i(ta.getInt(R.styleable.SlidingMenu_menuScrollDuration, 400));

		// Read before recycle, since the TypedArray must not be used after it.
		this.keyBackEnabled = ta.getBoolean(R.styleable.SlidingMenu_menuBackKeyEnabled, true);

		// recycle at the end
		ta.recycle();

		// disable the left or right menu is necessary
		if (!this.leftEnabled) {
			// A disabled side gets 0 instead of its scaled width, plus a new d value. The calls
			// run in order, so with both sides disabled d receives 1, then 0, and finally 3 in the
			// block below.
			sm.j(0);
			sm.d(1);
		}
		if (!this.rightEnabled) {
			sm.v(0);
			sm.d(0);
		}

		// With neither side present, the setters that took the style's shadow width, fade degree
		// and fade flag get 0, 0.0 and false, and m and n both get 2.
		if (!this.leftEnabled && !this.rightEnabled) {
			sm.m(2);
			sm.n(2);
			sm.d(3);
			sm.r(0);
			sm.h(false);
			sm.a(0.0F);
		}

		this.a(false);
	}

	private void createCanvasTransformer() {
		this.canvasTransformer = new CanvasTranslator(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		switch (item.getItemId()) {
			case android.R.id.home:
				this.b_();
				ret = true;
				break;
			default:
				ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	public abstract FragmentBase createContentFragment(SlidingFragment slidingFragment, LocalActivityManager localActivityManager);

	@Override
	public Fragment createLeftFragment(SlidingFragment slidingFragment) {
		return null;
	}

	@Override
	public Fragment createRightFragment(SlidingFragment slidingFragment) {
		return null;
	}

	@Override
	public abstract Class<?> getFragmentClass();

	@Override
	public abstract boolean isBackKeyEnabled();

	@Override
	public abstract boolean hasRightPane();

	@Override
	public void onPause() {
		// Needs the manager from onCreate. Only one menu fragment gets onPause: the left one when
		// p() holds, otherwise the right one when q() holds; onResume follows the same rule.
		this.localActivityManager.dispatchPause(this.isFinishing());

		if (this.leftFragment != null && this.a_().p()) {
			this.leftFragment.onPause();
		} else if (this.rightFragment != null && this.a_().q()) {
			this.rightFragment.onPause();
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		// this is used to get screen Width
		if (SlidingFragment.screenWidth <= 0) {
			SlidingFragment.screenWidth = LayoutUtils.getActivityScreenWidth(this);
		}

		this.localActivityManager.dispatchResume();

		if (this.leftFragment != null && this.a_().p()) {
			this.leftFragment.onResume();
		} else if (this.rightFragment != null && this.a_().q()) {
			this.rightFragment.onResume();
		}
		super.onResume();
	}

	@Override
	public void onRestart() {

		// this is used to get screen Width
		if (SlidingFragment.screenWidth <= 0) {
			SlidingFragment.screenWidth = LayoutUtils.getActivityScreenWidth(this);
		}

		// The fragment returned by the factory gets onMenuOpen, which in FragmentBase passes
		// onReady to its page callback when one exists.
		this.createContentFragment(this, this.localActivityManager).onMenuOpen();

		super.onRestart();
	}

	@Override
	public void onNewIntent(Intent intent) {

		// this is used to get screen Width
		if (SlidingFragment.screenWidth <= 0) {
			SlidingFragment.screenWidth = LayoutUtils.getActivityScreenWidth(this);
		}

		// Intents delivered again through REORDER_TO_FRONT arrive here; applyIntent on the
		// factory's fragment picks a tab or page from the extras.
		this.createContentFragment(this, this.localActivityManager).applyIntent(intent);

		super.onNewIntent(intent);
	}

	@Override
	public void onDestroy() {
		// onMenuClose comes first. Exceptions from the menu fragments' onDestroy are swallowed, so
		// the manager and superclass teardown still run.
		this.createContentFragment(this, this.localActivityManager).onMenuClose();
		try {
			if (this.leftFragment != null)
				this.leftFragment.onDestroy();
			if (this.rightFragment != null)
				this.rightFragment.onDestroy();
		} catch (Exception e) {
		}

		// Null when onCreate took the restore-and-finish path.
		if (this.localActivityManager != null) {
			this.localActivityManager.dispatchDestroy(this.isFinishing());
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// When the style enabled it, Back opens the exit dialog and is consumed; otherwise default
		// key handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.keyBackEnabled) {
			DialogHelper.createExitDialog(this);

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Class c = SlidingFragment.class;

		SlidingMenu sm = this.a_();

		Logger.logClass(c, "isLeftContent()" + sm.d() + "isRightContent()" + sm.c() + "isContent()" + sm.b());

		// The result reaches at most one fragment, chosen by the SlidingMenu's d(), c() and b() in
		// that order. Each factory is called once to test for null and again to deliver the
		// result.
		if (sm.d() && this.createLeftFragment(this) != null) {
			this.createLeftFragment(this).onActivityResult(requestCode, resultCode, data);
		} else if (sm.c() && this.createRightFragment(this) != null) {
			this.createRightFragment(this).onActivityResult(requestCode, resultCode, data);
		} else if (sm.b() && this.createContentFragment(this, this.localActivityManager) != null) {
			this.createContentFragment(this, this.localActivityManager).onActivityResult(requestCode, resultCode, data);
		}

	}

}
