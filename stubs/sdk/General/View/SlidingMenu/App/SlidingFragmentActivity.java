// Stand-in for the SlidingMenu library's FragmentActivity base (not served as a jar): it holds the
// activity's SlidingMenu; members under the short names the app calls.
package General.View.SlidingMenu.App;

import General.View.SlidingMenu.SlidingMenu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	/** getSlidingMenu */
	public SlidingMenu a_() {
		return slidingMenu;
	}

	public void setBehindContentView(View view) {
		slidingMenu.setMenu(view);
	}

	/** toggle */
	public void b_() {
		slidingMenu.toggle();
	}

	/** showContent */
	public void f() {
		slidingMenu.showContent();
	}

	/** setSlidingActionBarEnabled */
	public void a(boolean enabled) {
	}
}
