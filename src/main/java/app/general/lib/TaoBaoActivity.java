/*
 * Screen that runs the Alibaba SDK's Taobao login and reports the outcome to the caller as an
 * AuthResult intent. onCreate starts the SDK's asynchronous initialisation. performLogin shows the
 * SDK's login screen, or finishes with an error result if the login service is missing.
 */
package app.general.lib;

import General.ThirdLogin.alipay.AuthResult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.CallbackContext;
import com.alibaba.sdk.android.login.LoginService;

/**
 * 淘宝授权登录
 *
 */
public class TaoBaoActivity extends Activity {
	/**登录请求码*/
	public final static int REQUEST_CODE_LOGIN = 66;

	public static void startLogin(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, TaoBaoActivity.class);
		activity.startActivityForResult(intent, REQUEST_CODE_LOGIN);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// OpenSDK的初始化
		AlibabaSDK.asyncInit(this, new TaoBaoInitCallback(this));
	}
	
	public void performLogin(){
		LoginService service = AlibabaSDK.getService(LoginService.class);
		if(service==null){
			AuthResult ret = new AuthResult();
			ret.state = 1;
			ret.error = "LoginService error";
			// The result code is REQUEST_CODE_LOGIN, not RESULT_OK. The caller tells outcomes
			// apart by the state, where 1 means the service was missing.
			this.setResult(REQUEST_CODE_LOGIN, ret.toIntent());
			this.finish();
		} else {
			service.showLogin(this, new TaoBaoLoginCallback(this));
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//交给淘宝SDK处理回调
		CallbackContext.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stores state 2 before the default handling closes the screen, which marks a cancel.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AuthResult ret = new AuthResult();
			ret.state = 2;
			this.setResult(REQUEST_CODE_LOGIN, ret.toIntent());
		}
		return super.onKeyDown(keyCode, event);  
	}
}
