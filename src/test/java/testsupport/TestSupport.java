package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Starts the stub server once per JVM, and waits for a request's background thread and the
 * (paused) main looper until a condition holds.
 */
public final class TestSupport {
	private TestSupport() {
	}

	public static StubServer server() {
		try {
			return StubServer.start();
		} catch (IOException e) {
			throw new AssertionError("stub server can't start", e);
		}
	}

	/** A plain screen to start others from, as the app's screens do (the application context may not, without a new task). */
	public static Activity screen() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** For a test whose slot is the hour on the clock: starts it in a new hour rather than let it cross one. */
	public static void awayFromTheHoursEnd() throws InterruptedException {
		java.util.Calendar now = java.util.Calendar.getInstance();
		if (now.get(java.util.Calendar.MINUTE) == 59)
			Thread.sleep((61 - now.get(java.util.Calendar.SECOND)) * 1000L);
	}

	/** Runs the main looper's due tasks until the condition holds; fails after 10 seconds. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper until no request's background thread runs. */
	public static void waitForRequests() {
		waitUntil(() -> !requestRunning());
	}

	static boolean requestRunning() {
		return Thread.getAllStackTraces().values().stream().anyMatch(stack -> java.util.Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().equals("General.net.ConnectionTask")));
	}

	/** Checks that a web screen's page fills the whole area between its bars, and that its other web view takes none of it (measured: Robolectric sets no web view's frame). */
	public static void fillsTheArea(Activity screen, int shown, int other) {
		shadowOf(Looper.getMainLooper()).idle();
		View page = screen.findViewById(shown);
		org.junit.Assert.assertTrue(page.getMeasuredHeight() > 0);
		org.junit.Assert.assertEquals(((View) page.getParent().getParent()).getHeight(), page.getMeasuredHeight());
		org.junit.Assert.assertEquals(0, screen.findViewById(other).getMeasuredHeight());
	}

	/** The text of the last toast shown, whether plain or with the app's toast view; null if none. */
	public static String lastToast() {
		if (ShadowToast.getLatestToast() == null) {
			return null;
		}
		View view = ShadowToast.getLatestToast().getView();
		TextView text = view == null ? null : (TextView) view.findViewById(data.green.request2.R.id.toast_text);
		return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
	}
}
