/*
 * Serves as a base activity that builds its screen from integer resource ids read from the Bundle
 * returned by getLaunchExtras: a layout, a header title with left and right button labels, and a
 * footer tab index. onCreate reads these once. onRestart asks the footer, when one was built, to
 * refresh its tabs. The ActivityCallback methods finish the activity or open a page in another
 * app.
 */
package data.green.request2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import data.green.app.SoftHeadController;
import data.green.znew.BottomNavBar;
import General.util.IntentUtils;
import General.util.Logger;

public class ActivityBase extends Activity implements ActivityCallback {
	public static final String TITLE_KEY = "title";
	public static final String LAYOUT_KEY = "layout";
	public static final String BTN_LEFT_KEY = "btn_left";
	public static final String BTN_RIGHT_KEY = "btn_right"; 
	public static final String FOOTER_KEY = "footer";
	public static final int NOT_FOUND_CODE = 404;
	public static final int DEFAULT_FLAG = 1;
	public Context context;
	public BottomNavBar footerView;
	
	@Override
	public Bundle getLaunchExtras() {
		return null;
	}

	@Override
	public void onLoadData() {
	}

	@Override
	public void onClose() {
		finish();
	}

	@Override
	public void openHomePage() {
		IntentUtils.openUri(context, "http://baidu.com");
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		// footerView stays null when no footer index was supplied, hence the check.
		if (footerView != null)
			footerView.refreshTabs();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		Bundle args = getLaunchExtras();
		// Every key defaults to -1 when absent. Layout and title are used only when greater than
		// zero, but the footer accepts zero, so a footer at index 0 is still built.
		int layoutId = args.getInt(LAYOUT_KEY,-1);
		int toolbarTitleId = args.getInt(TITLE_KEY,-1);
		int toolbarLeftBtnTxtId = args.getInt(BTN_LEFT_KEY,-1);
		int toolbarRightBtnTxtId = args.getInt(BTN_RIGHT_KEY,-1);
		int footerBarId = args.getInt(FOOTER_KEY,-1);
		if (layoutId > 0)
			setContentView(layoutId);
		if (toolbarTitleId > 0) {
			SoftHeadController softHeadController = new SoftHeadController(this,toolbarTitleId,this);
			// The left and right label ids are passed through unchanged, including -1 when their
			// key is missing.
			softHeadController.updateHideButton(toolbarLeftBtnTxtId);
			softHeadController.updateInviteButton(toolbarRightBtnTxtId);
		}
		if (footerBarId >= 0) {
			Logger.logClass(ActivityBase.class,"footer_index:" + footerBarId);
			footerView = new BottomNavBar(footerBarId,this);
		}
	}
}
