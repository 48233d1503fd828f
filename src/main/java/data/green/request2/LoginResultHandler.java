/*
 * Handles the login reply. Credentials are saved and registration is requested before the reply is
 * checked, so both also happen on failure. On success, the account type already bound to the
 * device is compared with the new user's type, and the user is then routed by type.
 */
package data.green.request2;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import data.green.base.my.UserBase;
import data.green.machine.Machine;
import data.green.request.model.AppConfig;
import General.net.ResultHandler;
import General.util.Logger;
import ground.tie.request.RegisterRequest;

class LoginResultHandler extends ResultHandler {
	final Login login;

	LoginResultHandler(Login login) {
		this.login = login;
	}

	@Override
	public void onMessage(Message msg) {
		login.saveCredentials();
		RegisterRequest.register(login);
		String message = (String) msg.obj;
		if (message != null && message.length() > 0) {
			Toast.makeText(login.context, message, Toast.LENGTH_SHORT).show();
		} else {
			UserBase user = UserBase.getUser(login);
			
			int oldAccountType = Login.getUserType(login);
			// 设备已绑定的账号类型与本次登录的账号类型不符时拒绝登录
			if(oldAccountType != -1 && oldAccountType == 3  && user.mUserType != 3){
				login.uidInput.setText("");
				login.pwdInput.setText("");
				login.saveCredentials();
				Logger.showToast(login, "此设备已标志成教师端，必须使用老师账号登录！");
			}else if(oldAccountType != -1 && (oldAccountType == 0 ||oldAccountType == 2 || oldAccountType == 1)  && user.mUserType == 3){
				login.uidInput.setText("");
				login.pwdInput.setText("");
				login.saveCredentials();
				Logger.showToast(login, "此设备不能用老师账号登录！");
			}else{
				// Recorded only after both checks pass, so a refused login leaves the bound type
				// unchanged.
				Login.setUserType(login, user.mUserType);	
				AppConfig.reload(login);
				if (user.mUserType == 3 || user.mUserType == 4) {
					NewMain.openHomeAR(login);
					login.finish();
				} else if (user.mUserType != 2) {
					Intent intent = new Intent();
					intent.setClass(login, Machine.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					login.startActivity(intent);
					login.finish();
				} else if (user.mUserType == 2) {
					login.autoLogin();
				}
			}
		}
	}

}
