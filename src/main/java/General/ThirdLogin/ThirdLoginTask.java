/*
 * Base for one login step: subclasses implement start and handleResponse, fill info through
 * setTokens and its fields, then report through the send methods. Each send posts a Message to a
 * LoginHandler, which later calls the listener on the handler's thread, so a subclass may report
 * from any thread. The cancelled and results flags are only stored here for subclasses to read.
 */
package General.ThirdLogin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.general.lib.R;

public abstract class ThirdLoginTask {

	private static final int RESULT_SUCCESS = 0;
	private static final int RESULT_ERROR = 1;
	private static final int RESULT_CANCEL = 2;
	public Context context;
	ThirdLoginListener listener;
	private int loginType;

	private boolean cancelled;
	private boolean resultsEnabled = true;
	private ProgressDialog progressDialog;
	public ThirdLoginInfo info = new ThirdLoginInfo();
	/**
	 * Built with the no-argument Handler constructor when the task is created, so it binds to that
	 * thread's Looper. The task must be created on a Looper thread, and results are delivered
	 * there.
	 */
	private Handler handler = new LoginHandler(this);

	public ThirdLoginTask(Context context, ThirdLoginListener listener, String type, int loginType) {
		this.context = context;
		this.listener = listener;
		this.info.type = type;
		this.loginType = loginType;
	}
	/**
	 * Uses no listener and the type name Normal.
	 */
	public ThirdLoginTask(Context context, int loginType) {
		this(context, null, LoginType.Normal.name(), loginType);
	}
	public void showProgress() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(context, "", context.getString(R.string.message_login));
		}
	}
	public void hideProgress() {
		if (progressDialog != null) progressDialog.dismiss();
	}
	public abstract void start();
	public abstract void handleResponse(Object obj);
	/**
	 * Sends the task's own info object, not a copy, so edits made before delivery reach the
	 * listener.
	 */
	public void notifySuccess() { sendSuccess(info); }
	public void sendSuccess(ThirdLoginInfo info) {
		Message msg = handler.obtainMessage();
		msg.what = RESULT_SUCCESS;
		msg.obj = info;
		handler.sendMessage(msg);
	}
	/**
	 * Uses the fixed error_login text, while sendError formats error_login_message with the given
	 * description.
	 */
	public void sendFailure() {
		Message msg = handler.obtainMessage();
		msg.what = RESULT_ERROR;
		msg.obj = context.getString(R.string.error_login);
		handler.sendMessage(msg);
	}
	public void sendError(String description) {
		Message msg = handler.obtainMessage();
		msg.what = RESULT_ERROR;
		msg.obj = context.getString(R.string.error_login_message, description);
		handler.sendMessage(msg);
	}
	public void sendCancel() {
		Message msg = handler.obtainMessage();
		msg.what = RESULT_CANCEL;
		handler.sendMessage(msg);
	}
	public void disableResults() { resultsEnabled = false; }
	public void cancel() { cancelled = true; }
	public boolean isCancelled() { return cancelled; }
	public boolean isResultsEnabled() { return resultsEnabled; }
	public void setTokens(String accessToken, String openId) {
		info.accessToken = accessToken;
		info.openId = openId;
	}
}
