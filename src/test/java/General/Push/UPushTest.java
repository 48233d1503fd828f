package General.Push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import General.Push.api.PushChangeListener;
import General.Push.api.PushListener;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestSupport;

/**
 * Push as GreenApp sets it up and the home screens join it: registration hands the token to the
 * screen and sends alias and tags; a pushed message of a type the screen listens for reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class UPushTest {

	/** A screen as the home screens are: a push listener that also listens for changes. */
	static class Screen implements PushListener, PushChangeListener {
		String token, type, json;
		public Context getContext() { return RuntimeEnvironment.getApplication(); }
		public String getAlias() { return "parent01"; }
		public String getTag() { return "answer,request"; }
		public void onNewToken(String newToken) { token = newToken; }
		public void onOldToken(String oldToken) { token = null; }
		public String[] getPushTags() { return new String[] { "answer" }; }
		public void onPushMessage(String tag, String value) { type = tag; json = value; }
	}

	final Context app = RuntimeEnvironment.getApplication();

	void push(String body) {
		Intent intent = new Intent(app, UmengIntentService.class).putExtra(UmengIntentService.EXTRA_BODY, body);
		Robolectric.buildService(UmengIntentService.class, intent).create().startCommand(0, 1);
		TestSupport.waitUntil(() -> true);
	}

	@Test
	public void registrationAndMessageReachTheScreen() {
		Screen screen = new Screen();
		UPush.getInstance().onActivityCreate(screen);
		TestSupport.waitUntil(() -> UPush.isAliasSet(app) && UPush.isTabSet(app));
		assertEquals(PushAgent.getInstance(app).getRegistrationId(), screen.token);

		app.registerReceiver(new UPushReceiver(screen),
				new IntentFilter(app.getPackageName() + UPushReceiver.CHANGE_ACTION_SUFFIX), Context.RECEIVER_NOT_EXPORTED);
		push("{\"type\":\"request\",\"custom\":\"{\\\"id\\\":4}\"}");
		assertNull(screen.type);
		push("{\"type\":\"answer\",\"custom\":\"{\\\"id\\\":5}\"}");
		assertEquals("answer", screen.type);
		assertEquals("{\"id\":5}", screen.json);

		UPush.getInstance().toggleRegistration();
		assertNull(screen.token);
		assertFalse(UPush.isPushEnabled(app));
		// the next screen leaves push off
		UPush.getInstance().onActivityCreate(new Screen());
		assertFalse(UPush.isPushEnabled(app));
		assertFalse(PushAgent.getInstance(app).isEnabled());
	}
}
