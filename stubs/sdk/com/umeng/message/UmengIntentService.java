// Stand-in for the Umeng push SDK's message service: there is no push channel here, so a message
// arrives as a start intent whose "body" extra holds its JSON (see a_2); a notification click
// comes back with "click" set.
package com.umeng.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.umeng.message.a.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengIntentService extends Service {

	public static final String EXTRA_BODY = "body";
	static final String EXTRA_CLICK = "click";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getStringExtra(EXTRA_BODY) != null) {
			try {
				a_2 msg = new a_2(new JSONObject(intent.getStringExtra(EXTRA_BODY)));
				PushAgent agent = PushAgent.getInstance(this);
				if (intent.getBooleanExtra(EXTRA_CLICK, false)) {
					agent.clickHandler.dealWithCustomAction(this, msg);
				} else {
					agent.messageHandler.handleMessage(this, msg, intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
