/*
 * Password-entry screen for unlocking, whose display is driven by integer codes broadcast under
 * the action psd_change. The receiver registered in onCreate forwards each code as a message to
 * UnlockHandler. The public show and update methods each set the message line and the enabled
 * state of the input button. Button clicks go to UnlockButtonListener and UnlockCloseListener, and
 * the receiver is unregistered in onDestroy.
 */
package data.green.request2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import data.green.child.UnlockRequest;
import data.green.lock.LockFloatView;
import General.util.Logger;

public class ForbitUnLock extends Activity {
	private Button inputButton;
	private Button backButton;
	private TextView msgView;
	EditText qqNumEdit;
	Context context;
	/**
	 * Created when the activity is constructed, so it exists before the receiver that posts to it
	 * is registered.
	 */
	Handler handler = new UnlockHandler(this);
	UnlockRequest psdManager;
	private MyReceiver receiver = null;
	public static final int STATE_IDLE = 0;
	public static final int STATE_ERROR = 1;
	public static final int STATE_LOCKED = 2;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.input_forbit);
		// The null checks keep one request object and one receiver registration per instance.
		if (psdManager == null)
			psdManager = new UnlockRequest(context);
		if (receiver == null) {
			receiver = new MyReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("psd_change");
			// RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		msgView = (TextView) findViewById(R.id.msg);
		qqNumEdit = (EditText) findViewById(R.id.qqnum);
		// Combining text class with the password variation masks the typed characters.
		qqNumEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		qqNumEdit.setFocusable(true);
		inputButton = (Button) findViewById(R.id.input);
		inputButton.setOnClickListener(new UnlockButtonListener(this));
		backButton = (Button) findViewById(R.id.back);
		backButton.setText(R.string.exit);
		backButton.setOnClickListener(new UnlockCloseListener(this));
	}
	
	public void showInputHint() {
		msgView.setVisibility(View.VISIBLE);
		msgView.setText(R.string.psd_hit);
		inputButton.setEnabled(true);
	}
	
	public void showLockedHint() {
		msgView.setVisibility(View.VISIBLE);
		msgView.setText(R.string.lock_psd_pass);
		inputButton.setEnabled(false);
	}

	public void updateErrorCount() {
		// Does nothing while context is unset, which is only the case before onCreate has run.
		if (context != null) {
			msgView.setVisibility(View.VISIBLE);
			// Example: with count 3 the message reports 5 - 3 = 2 attempts left and input stays
			// enabled. With count 5 or more, input is disabled and the message shows the stored
			// hour plus one, so 7 for a stored 6.
			int count = LockFloatView.getAttemptCount(context);
			int storeHour = LockFloatView.getStoredHour(context);
			// input is blocked after five failed attempts
			if (count >= 5) {
				inputButton.setEnabled(false);
				msgView.setText(context.getString(R.string.lock_psd_error,
						(++storeHour) + ""));
			} else {
				inputButton.setEnabled(true);
				msgView.setText(context.getString(R.string.lock_psd_error_msg,
						(5 - count) + ""));
			}
		}
	}
	
	public void showNetworkError() {
		msgView.setVisibility(View.VISIBLE);
		msgView.setText(context.getString(R.string.netword_error));
		inputButton.setEnabled(true);
	}
	
	@Override 
	public void onDestroy() {
		// receiver is null only if onCreate never registered it, so this avoids unregistering a
		// receiver that was never registered.
		if (receiver != null)
			unregisterReceiver(receiver);
		super.onDestroy();
	}

	public class MyReceiver extends BroadcastReceiver { 
        @Override 
        public void onReceive(Context context, Intent intent) { 
            if (intent != null && intent.getAction().equals("psd_change")) { 
                Logger.logClass(UnlockRequest.class,"parsePackage:" + intent.getIntExtra("key",0));
                // The key extra becomes the message's what code and defaults to 0 when the extra
                // is missing.
                handler.sendEmptyMessage(intent.getIntExtra("key",0));
            } 
        } 
    } 
}
