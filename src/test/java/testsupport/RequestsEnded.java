package testsupport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test's application starts, lets the requests an earlier test left running end, so
 * that their answers are cleared with the main looper and none reaches this test.
 */
public class RequestsEnded implements TestEnvironmentLifecyclePlugin {
	@Override
	public void onSetupApplicationState() {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end && TestSupport.requestRunning()) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
