/*
 * Main-thread handler for the splash screen. Message 1 copies Logo.retryCount to the loading bar.
 * Message 0 records the machine and the SD card space, then picks the next screen.
 */
package data.green.request2;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ProgressBar;

import data.green.db.MachineStore;
import data.green.db.SdcardSpaceDao;
import data.green.db.WeekService;
import data.green.setting.Setting;
import General.util.Logger;

class LogoHandler extends Handler {
	final Logo logo;

	LogoHandler(Logo logo) {
		this.logo = logo;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			Logger.logClass(Logo.class, "loading progress JUMP_ACTIVITY");
			MachineStore machineStore = new MachineStore(this.logo);
			machineStore.addCurrentMachine(this.logo);
			SdcardSpaceDao dao = new SdcardSpaceDao(this.logo);
			dao.saveSdcardSpace(this.logo);
			// If isHelpShown returns true, GuideActivity opens instead of any lock or login
			// screen.
			if (Setting.isHelpShown(this.logo)) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(this.logo, GuideActivity.class);
				this.logo.startActivity(intent);
			} else {
				WeekService ws = new WeekService(this.logo);
				int type = ws.getCurrentType(true);
				Intent intent = new Intent();
				// Week types 2 and 3 open ForbitUnLock; any other type leads to login.
				if (type == 3 || type == 2) {
					intent.setClass(this.logo, ForbitUnLock.class);
				} else {
					intent.setClass(this.logo, Login.class);
					// 已保存账号和密码时直接自动登录
					boolean saved = !TextUtils.isEmpty(Login.getSavedAccount(this.logo)) && !TextUtils.isEmpty(Login.getSavedPassword(this.logo));
					if (saved) {
						this.logo.connectAccount();
						// Returns before finish, so Logo stays open while connectAccount runs the
						// login with the saved credentials.
						return;
					}
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.logo.startActivity(intent);
			}
			this.logo.finish();
		} else if (msg.what == 1) {
			ProgressBar progressBar = (ProgressBar) this.logo.findViewById(R.id.loading);
			// No upper bound is applied here; with steps of 15 the value can reach 105.
			progressBar.setProgress(this.logo.retryCount);
		}
	}

}
