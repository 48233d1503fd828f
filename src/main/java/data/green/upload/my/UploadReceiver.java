package data.green.upload.my;

import General.DownLoad.My.ChangeCallback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives "<package>.upload.change" and hands the changed path (extra "path") to the callback. */
public class UploadReceiver extends BroadcastReceiver {
	private final ChangeCallback listener;

	public UploadReceiver(ChangeCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		listener.onChanged(intent.getStringExtra("path"));
	}
}
