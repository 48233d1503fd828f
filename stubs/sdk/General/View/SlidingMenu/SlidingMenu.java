// Stand-in for the SlidingMenu library (a side menu that slides from under the content; not served
// as a jar). It keeps the settings and the open side the app gives it and lays out no sliding
// views; members under the short names the app calls.
package General.View.SlidingMenu;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	/** Draws the menu while it opens (canvas transformer). */
	public interface a_2 {
		void a(Canvas canvas, float percentOpen);
	}

	/** A menu side's open/close listener. */
	public interface d {
	}

	private int mode = LEFT;
	private boolean menuShowing;
	private boolean secondaryShowing;
	private View menu;
	private View secondaryMenu;

	public SlidingMenu(Context context) {
		super(context);
	}

	/** mode: LEFT, RIGHT, LEFT_RIGHT, or any other value for no menu */
	public void d(int mode) {
		this.mode = mode;
	}

	/** shadow width */
	public void r(int width) {
	}

	/** shadow drawable */
	public void o(int resId) {
	}

	/** secondary shadow drawable */
	public void p(int resId) {
	}

	/** behind width */
	public void j(int width) {
	}

	/** secondary behind width */
	public void v(int width) {
	}

	/** behind offsets of both sides */
	public void a(int left, int right) {
	}

	/** fade degree */
	public void a(float degree) {
	}

	/** fade enabled */
	public void h(boolean enabled) {
	}

	/** touch mode above */
	public void m(int touchMode) {
	}

	/** touch mode behind */
	public void n(int touchMode) {
	}

	/** scroll duration */
	public void i(int millis) {
	}

	public void setMenu(View view) {
		menu = view;
	}

	/** secondary menu */
	public void c(View view) {
		secondaryMenu = view;
	}

	/** open listener of the menu */
	public void a(d listener) {
	}

	/** open listener of the secondary menu */
	public void b(d listener) {
	}

	/** whether the left menu is showing */
	public boolean d() {
		return menuShowing;
	}

	/** whether the right menu is showing */
	public boolean c() {
		return secondaryShowing;
	}

	/** whether the content is showing */
	public boolean b() {
		return !menuShowing && !secondaryShowing;
	}

	/** isMenuShowing */
	public boolean p() {
		return menuShowing;
	}

	/** isSecondaryMenuShowing */
	public boolean q() {
		return secondaryShowing;
	}

	/** whether sliding is on: a mode with a menu */
	public boolean a() {
		return mode == LEFT || mode == RIGHT || mode == LEFT_RIGHT;
	}

	/** toggles the menu of the mode's first side */
	public void toggle() {
		if (menuShowing || secondaryShowing) {
			showContent();
		} else if (mode == LEFT || mode == LEFT_RIGHT) {
			menuShowing = menu != null;
		} else if (mode == RIGHT) {
			secondaryShowing = secondaryMenu != null;
		}
	}

	public void showContent() {
		menuShowing = false;
		secondaryShowing = false;
	}
}
