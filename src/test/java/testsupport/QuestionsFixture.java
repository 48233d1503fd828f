package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import data.green.request2.Login;
import data.green.request2.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StoreApi;

/** Accounts of the stub server logged in from the login screen, each on its own phone, and the screens they open. */
public final class QuestionsFixture {
	private QuestionsFixture() {
	}

	/** A new account of that user type (2 student, 3 teacher) with 30 paid days; its uid. */
	public static int account(int userType) {
		TestSupport.server();
		int uid = Store.nextId();
		StoreApi.add("accounts", "mpcode", "139" + uid, "pwd", "pw" + uid, "uid", uid, "usertype", userType, "username", "用户" + uid,
				"modday", 30);
		return uid;
	}

	/** Logs the account in on a phone no account type is bound to yet; the screen the login opens. */
	public static Intent logIn(int uid) {
		Login.setUserType(RuntimeEnvironment.getApplication(), -1);
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.uid)).setText("139" + uid);
		((EditText) login.findViewById(R.id.psd)).setText("pw" + uid);
		login.findViewById(R.id.login).performClick();
		return next();
	}

	/** Runs the main looper until the app starts its next screen. */
	public static Intent next() {
		Intent[] next = new Intent[1];
		TestSupport.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The local hour becomes 20 (inside the publish hours every day), or the hour given; the zone before. */
	public static TimeZone atHour(int hour) {
		TimeZone before = TimeZone.getDefault();
		int now = (int) (System.currentTimeMillis() / 3600000 % 24);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", Math.floorMod(hour - now + 12, 24) - 12)));
		return before;
	}

	/** Taps the screen's picture button, takes a shot from the camera (source 0) or picks a photo from the gallery (1), and takes the crop screen's result. */
	public static File attachPhoto(Activity screen, int button, int source) throws Exception {
		File photo = File.createTempFile("photo", ".png");
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", photo);
		screen.findViewById(button).performClick();
		ParentalFixture.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, source, source);
		Intent pick = shadowOf(screen).getNextStartedActivity();
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, source == 0
				? new Intent().putExtra("data", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)) : new Intent().setData(Uri.fromFile(photo)));
		Intent crop = shadowOf(screen).getNextStartedActivity();
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
		return photo;
	}
}
