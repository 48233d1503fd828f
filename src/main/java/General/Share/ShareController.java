/*
 * Builds the share panel for a ShareManager and shows it in a SharePopup. A successful show stores
 * a new SharePresenter, and the controller then forwards resume, destroy, activity-result and
 * platform-selection calls to it. Close-button clicks cancel through ShareClickListener, and the
 * back key cancels through ShareKeyListener when that is enabled.
 */
package General.Share;

import General.Share.panel.SharePresenter;
import General.util.Logger;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import app.general.lib.R;

/**
 * Builds and shows the share popup from a ShareManager, and forwards activity results to the
 * current presenter.
 */
public class ShareController {

	/**
	 * This is null until a show reaches a layout with a ViewPager; each such show replaces it, so
	 * calls are forwarded to the latest panel.
	 */
	public SharePresenter presenter;

	public ShareController() {
		super();
	}
	public void show(ShareManager request) {
		showInternal(request, -1, false);
	}
	public void showWithAnimation(ShareManager request) {
		showInternal(request, -1, true);
	}
	public void showAtIndex(ShareManager request, int startIndex) {
		showInternal(request, startIndex, true);
	}
	private void showAtIndexWithAnimation(ShareManager request, int startIndex) {
		showInternal(request, startIndex, true);
	}

	/**
	 * startIndex -1 means no explicit start page.
	 */
	private void showInternal(ShareManager request, int startIndex, boolean animate) {
		final Activity activity = request.activity;
		// The panel needs positive column and row counts and at least one share item; otherwise
		// only the error toast appears.
		if (request != null && request.style.columnCount > 0 && request.style.rowCount > 0 && request.getShareItems().size() > 0) {
			// 设置URL
			if (request.selectedIndex == 0) {
				// A selectedIndex of 0 clears the url before the panel is built.
				request.url = "";
			}

			// 填充视图
			View shareView = ((LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.share_panel, null);

			// 展示窗口
			boolean pointsEnable = request.style.showIndicator;
			final SharePopup view = new SharePopup(activity, startIndex, pointsEnable, request.style);
			view.setContent(shareView);

			View contentView = shareView.findViewById(R.id.share_pager);
			// Without a ViewPager at share_pager, the popup is never shown and no presenter is
			// created.
			if (!(contentView instanceof ViewPager)) {
				// 布局中缺少分页视图时提示错误
				Logger.showToastResource(activity, R.string.share_error);
			} else {
				presenter = new SharePresenter(view, activity, shareView, request);
				presenter.createPages();

				// Back-key dismissal follows the style's showPoints flag.
				final boolean finishOnBack = request.style.showPoints;
				// The view is made focusable in touch mode so that it can receive the key events
				// ShareKeyListener watches.
				shareView.setFocusableInTouchMode(true);

				// 关闭按钮点击
				contentView = shareView.findViewById(R.id.share_close);
				// The close button is optional in the layout.
				if (contentView != null) {
					contentView.setOnClickListener(new ShareClickListener(this, request, view));
				}

				// 监听返回键
				shareView.setOnKeyListener(new ShareKeyListener(this, finishOnBack, request, view));

				// 显示窗口
				view.show();
			}
		} else {
			// 开发错误警告，请检查是否传入有效的平台
			Logger.showToastResource(activity, R.string.share_error);
		}
	}

	public void onStart(){

	}
	public void onPause(){

	}
	public void onStop(){

	}
	public void onResume(){
		if(presenter != null){
			presenter.onResume();
		}
	}
	public void onDestroy(){
		if(presenter != null){
			presenter.onDestroy();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(presenter != null){
			presenter.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onRequest(int requestCode){
		if(presenter != null){
			// The request code is passed through unchanged as the platform selection.
			presenter.selectPlatform(requestCode);
		}
	}
}
