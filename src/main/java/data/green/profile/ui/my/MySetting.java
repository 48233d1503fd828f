/*
 * Shows the logged-in user's summary page: avatar, id, name, role label, balance, recharge state
 * and a row of five credit-level icons. onCreate binds every view once and starts a
 * UserInfoRequest whose handler wraps this activity. It then renders right away from the UserBase
 * singleton, so the page is filled before any network reply. performAction marks the data as
 * stale, and the next onResume clears that flag and reloads for the saved uid. Tapping the header
 * opens MyInfo, and the recharge row opens CardActivity.
 */
package data.green.profile.ui.my;

import General.View.AlertDialog.AlertDialog2;
import General.net.ImageDisplayer;
import General.util.LayoutUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import data.green.base.my.UserBase;
import data.green.network.LoginRequest;
import data.green.network.UserInfoRequest;
import data.green.request.model.AppConfig;
import data.green.request2.R;
import data.green.ui.account.CardActivity;
import data.green.ui.wall.ActivityBase;

public class MySetting extends ActivityBase implements View.OnClickListener {

	private TextView moneyText;
	private TextView rechargeText;
	private LinearLayout levelLayout;
	private ImageView levelIcon1, levelIcon2, levelIcon3, levelIcon4,
			levelIcon5;
	/**
	 * Set by performAction and consumed once in onResume to trigger a reload.
	 */
	private boolean needsReload = false;
	private UserInfoRequest userInfoLoader;
	UserBase userInfo;
	private RelativeLayout headLayout;
	private TextView userIdText;
	private ImageView avatarView;
	private TextView nameText;
	private TextView userTypeText;
	/**
	 * Intent extra chosen by the caller of start. buildLayoutArgs reads it to pick the layout.
	 */
	public static final String EXTRA_IS_CHILD = "is_child";
	private ImageDisplayer avatarLoader = null;

	public static void start(Context context, boolean isChild) {
		Intent intent = new Intent();
		intent.setClass(context, MySetting.class);
		intent.putExtra(EXTRA_IS_CHILD, isChild);
		// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing MySetting forward instead of creating
		// another.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		context.startActivity(intent);
	}

	@Override
	public Bundle buildLayoutArgs() {
		// Missing extra means false, which selects dmy_setting_b. Both branches use footer index
		// 4, so only the layout differs.
		boolean isChild = getIntent().getBooleanExtra(EXTRA_IS_CHILD, false);
		Bundle bundle = new Bundle();
		if (isChild) {
			bundle.putInt("layout_id", R.layout.dmy_setting);
			bundle.putInt("footer_index", 4);
		} else {
			bundle.putInt("layout_id", R.layout.dmy_setting_b);
			bundle.putInt("footer_index", 4);
		}
		bundle.putInt("title_id", R.string.label_setting);
		bundle.putBoolean("ishead_reload", true);
		bundle.putBoolean("reset_info", true);
		return bundle;
	}

	@Override
	public void performAction(String reure) {
		if (avatarView != null && reure != null && reure.length() > 0) {
			userInfo = UserBase.getInstance();
			String resurl = userInfo.mFace;
			avatarLoader.displayImage(resurl, avatarView);
			needsReload = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the singleton only once userInfo has been set, which onCreate does on first
		// start.
		if (userInfo != null) {
			userInfo = UserBase.getInstance();
		}
		if (needsReload) {
			// The flag is cleared before the request so a second onResume does not fetch again.
			needsReload = false;
			userInfoLoader.setUserId(LoginRequest.getSavedUid(context));
			userInfoLoader.connectionHttp(true);
		}
	}

	@Override
	public void onRefresh() {
		if (userInfo == null) {
			userInfoLoader.setUserId(LoginRequest.getSavedUid(context));
			userInfoLoader.connectionHttp(true);
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		nameText = (TextView) findViewById(R.id.name);
		avatarView = (ImageView) findViewById(R.id.icon);
		userIdText = (TextView) findViewById(R.id.userid);
		userTypeText = (TextView) findViewById(R.id.usertype);
		moneyText = (TextView) findViewById(R.id.usermoney);
		levelLayout = (LinearLayout) findViewById(R.id.level);
		levelIcon1 = (ImageView) findViewById(R.id.level1);
		levelIcon2 = (ImageView) findViewById(R.id.level2);
		levelIcon3 = (ImageView) findViewById(R.id.level3);
		levelIcon4 = (ImageView) findViewById(R.id.level4);
		levelIcon5 = (ImageView) findViewById(R.id.level5);
		headLayout = (RelativeLayout) findViewById(R.id.head_layout);
		headLayout.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.recharge)).setOnClickListener(this);
		avatarLoader = new ImageDisplayer(context, R.drawable.usericon);
		userInfoLoader = new UserInfoRequest(context, new SettingHandler(this));
		userInfoLoader.connectionHttp(true);
		userInfo = UserBase.getInstance();
		refreshUserInfo();
	}

	/**
	 * Fills every header field from userInfo, then the recharge label, then the level icons. It
	 * returns early when no profile exists.
	 */
	final void refreshUserInfo() {
		if (userInfo == null) {
			return;
		}
		String resurl = userInfo.mFace;
		avatarLoader.displayImage(resurl, avatarView);
		userIdText.setText(context.getString(R.string.userid_info,
				userInfo.mUid));
		nameText.setText(userInfo.mUserName);
		// Role comes from AppConfig's no-argument checks, not from userInfo. Admin is tested
		// first, and the level row is visible only for admins and teachers.
		if (AppConfig.isAdmin()) {
			userTypeText.setText(getString(R.string.usertype, "\u7ba1\u7406\u5458"));
			levelLayout.setVisibility(View.VISIBLE);
		}else
		if (AppConfig.isTeacher()) {
			userTypeText.setText(getString(R.string.usertype, "\u8001\u5e08"));
			levelLayout.setVisibility(View.VISIBLE);
		} else if (AppConfig.isParent()) {
			userTypeText.setText(getString(R.string.usertype, "\u5bb6\u957f"));
			levelLayout.setVisibility(View.INVISIBLE);
		} else {
			userTypeText.setText(getString(R.string.usertype, "\u5b66\u751f"));
			levelLayout.setVisibility(View.INVISIBLE);
		}
		moneyText.setText(getString(R.string.usermoney, userInfo.mMoney));

		// For teachers, the plain balance text set just above is replaced with a version that also
		// shows mSucess followed by "%".
		if (AppConfig.isTeacher()) {
			moneyText.setText(getString(R.string.teachermoney, userInfo.mMoney,
					userInfo.mSucess) + "%");
		}
		// 充值
		if (rechargeText == null) {
			rechargeText = (TextView) findViewById(R.id.recharge_txt);
		}
		// Zero or negative mModDay shows the recharge_end label, and positive values show the
		// normal recharge label.
		if (userInfo.mModDay <= 0) {
			rechargeText.setText(R.string.recharge_end);
		} else {
			rechargeText.setText(R.string.recharge);
		}
		refreshLevels();
	}

	/**
	 * Uses the same five-slot thresholds as MyInfo. For example, 250 credits gives xin in all five
	 * slots, while 5 credits hides all five. It reads userInfo without a check, so callers must
	 * ensure it is set.
	 */
	public void refreshLevels() {
		int res = -1;
		if (userInfo.mCredits >= 20000) {
			res = R.drawable.re_level_guan;
		} else if (userInfo.mCredits >= 500) {
			res = R.drawable.re_level_zuan;
		} else if (userInfo.mCredits >= 10) {
			res = R.drawable.re_level_xin;
		}
		if (res == -1) {
			levelIcon1.setVisibility(View.INVISIBLE);
		} else {
			levelIcon1.setVisibility(View.VISIBLE);
			levelIcon1.setImageResource(res);
		}

		res = -1;
		if (userInfo.mCredits >= 50000) {
			res = R.drawable.re_level_guan;
		} else if (userInfo.mCredits >= 1000) {
			res = R.drawable.re_level_zuan;
		} else if (userInfo.mCredits >= 20) {
			res = R.drawable.re_level_xin;
		}
		if (res == -1) {
			levelIcon2.setVisibility(View.INVISIBLE);
		} else {
			levelIcon2.setVisibility(View.VISIBLE);
			levelIcon2.setImageResource(res);
		}

		res = -1;
		if (userInfo.mCredits >= 100000) {
			res = R.drawable.re_level_guan;
		} else if (userInfo.mCredits >= 2000) {
			res = R.drawable.re_level_zuan;
		} else if (userInfo.mCredits >= 50) {
			res = R.drawable.re_level_xin;
		}
		if (res == -1) {
			levelIcon3.setVisibility(View.INVISIBLE);
		} else {
			levelIcon3.setVisibility(View.VISIBLE);
			levelIcon3.setImageResource(res);
		}

		res = -1;
		if (userInfo.mCredits >= 200000) {
			res = R.drawable.re_level_guan;
		} else if (userInfo.mCredits >= 5000) {
			res = R.drawable.re_level_zuan;
		} else if (userInfo.mCredits >= 100) {
			res = R.drawable.re_level_xin;
		}
		if (res == -1) {
			levelIcon4.setVisibility(View.INVISIBLE);
		} else {
			levelIcon4.setVisibility(View.VISIBLE);
			levelIcon4.setImageResource(res);
		}

		res = -1;
		if (userInfo.mCredits >= 500000) {
			res = R.drawable.re_level_guan;
		} else if (userInfo.mCredits >= 10000) {
			res = R.drawable.re_level_zuan;
		} else if (userInfo.mCredits >= 200) {
			res = R.drawable.re_level_xin;
		}
		if (res == -1) {
			levelIcon5.setVisibility(View.INVISIBLE);
		} else {
			levelIcon5.setVisibility(View.VISIBLE);
			levelIcon5.setImageResource(res);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_layout:
			// Opens the profile editor only when UserBase.mIsUse reports true for this context.
			if (UserBase.mIsUse(context)) {
				MyInfo.start(context);
			}
			break;
		case R.id.recharge:
			CardActivity.start(context, true);
			break;
		}
	}

	public void showRechargeDialog(Context context) {
		// The input is sized to 80% of the screen width, so a 1080-pixel screen gives 864.
		int screenW = LayoutUtils.getScreenWidth(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		View vipView = inflater.inflate(R.layout.send_input, null);
		EditText inputView = (EditText) vipView.findViewById(R.id.msg);
		inputView.setHint(R.string.recharge_hint);
		inputView.setWidth(screenW * 8 / 10);
		AlertDialog2 dialog = new AlertDialog2.AlertDialogBuilder(context).create();
		dialog.setView(vipView);
		dialog.setTitle(R.string.recharge);
		dialog.setIcon(R.drawable.general_dialog_menu_generic);
		String confirm = context.getString(R.string.alt_define);
		String cancel = context.getString(R.string.alt_cancel);
		// Both button listeners receive the dialog, and the confirm listener also receives the
		// input view to read the entered text.
		dialog.setPositiveButton(confirm, new InputConfirmListener(this,
				inputView, dialog));
		dialog.setNegativeButton(cancel, new DialogCancelListener(this,
				dialog));
		dialog.show();
	}
}
