/*
 * Base for objects that accompany an HttpRequest. Subclasses supply the dialog, and this class
 * routes user-facing messages through a Handler so MessageHandler2 can show them as alert, confirm
 * or intent dialogs. As a RefreshListener, onRefresh stops the request's connection.
 */
package General.net;

import General.Listener.RefreshListener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public abstract class HttpProcess implements DialogController, RefreshListener {

	public HttpRequest connector;
	/**
	 * The value MessageHandler2 matches for a retry/cancel dialog; modes 2 and 3 are matched there
	 * by their literal values.
	 */
	public static final int MODE_CONFIRM = 1;
	
	private static final String KEY_MESSAGE = "message";
	private static final int MODE_ALERT = 2;
	private static final int MODE_INTENT = 3;
	/**
	 * Uses the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * constructs the process; that thread needs a Looper, and the dialogs run on it.
	 */
	public Handler handler = new MessageHandler2(this);
	
	public HttpProcess(HttpRequest connector){
		this.connector = connector;
	}

	public void showMessageWithIntent(String msg, Intent i) {
		if (i != null) {
			sendMessage(msg, i, MODE_INTENT);
		} else {
			showMessage(msg);
		}
	}

	/**
	 * 通过消息提示提示被操作的进度.
	 */
	public void showMessage(String msg) {
		showMessageWithMode(msg, MODE_ALERT);
	}

	public void showMessageWithMode(String msg, int mode) {
		sendMessage(msg, null, mode);
	}

	/**
	 * 向消息处理器发送消息进度信息
	 */
	public void sendMessage(String msg, Intent i, int mode) {
		// Null or empty text, or a request without a context, posts nothing; otherwise the dialog
		// is dismissed before the message is posted.
		if (msg != null && msg.length() > 0 && connector != null
				&& connector.getContext() != null) {
			dismissDialog();
			Message hmsg = new Message();
			Bundle data = new Bundle();
			data.putString(KEY_MESSAGE, msg);
			hmsg.setData(data);
			hmsg.what = mode;
			if (i != null) {
				hmsg.obj = i;
			}
			if (handler != null)
				handler.sendMessage(hmsg);
		}

	}

	@Override
	public void onRefresh() {
		if (connector!=null) {
			connector.stopConnection();
		}
	}

	@Override
	public abstract void showDialog(boolean isCancelable);

	@Override
	public abstract void dismissDialog();

	@Override
	public abstract Object getDialog();
}
