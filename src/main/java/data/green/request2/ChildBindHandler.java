package data.green.request2;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import data.green.machine.Machine;
import General.net.ResultHandler;
import General.util.Logger;

/**
 * Handles the binding reply: a message is an error to show; otherwise this phone is now a device
 * of the account, and the device list opens.
 */
class ChildBindHandler extends ResultHandler {
	final Child child;

	ChildBindHandler(Child child) {
		this.child = child;
	}

	@Override
	public void onMessage(Message msg) {
		String message = (String) msg.obj;
		if (message != null && message.length() > 0) {
			Toast.makeText(child.context, message, Toast.LENGTH_SHORT).show();
		} else {
			Logger.showToastResource(child.context, R.string.success);
			Intent intent = new Intent();
			intent.setClass(child, Machine.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			child.startActivity(intent);
			child.finish();
		}
	}
}
