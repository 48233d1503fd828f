package app.general.lib.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.GridView;
import android.widget.SeekBar;

import app.general.lib.R;
import app.general.lib.VideoActivity;
import app.general.lib.VideoPlayerService;
import app.general.lib.video.cache.VideoFileStore;

import data.green.request.adapter.VideoGridAdapter;
import data.green.request.model.VideoItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import stubserver.StoreApi;
import stubserver.StubServer;
import testsupport.TestSupport;

/**
 * The player as its callers start it. Robolectric's MediaPlayer plays every source as a two-minute
 * video; the tests stand for the surface (created once the view is shown) and the bound service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerTest {
	private Application app;
	private Activity host;
	private final ArrayList<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(120000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		VideoPlayerService service = Robolectric.setupService(VideoPlayerService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoPlayerService.class),
				service.onBind(null));
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Opens the activity the host started, and makes its surface, as showing it would. */
	private ActivityController<VideoActivity> open() {
		ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class,
				shadowOf(host).getNextStartedActivity()).setup();
		createSurface(controller.get());
		return controller;
	}

	private static void createSurface(VideoActivity activity) {
		SurfaceView view = (SurfaceView) activity.findViewById(R.id.video_view);
		SurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
			callback.surfaceCreated(holder);
		}
	}

	private static File file(String name, byte[] bytes) throws Exception {
		File file = File.createTempFile(name, ".mp4");
		Files.write(file.toPath(), bytes);
		StoreApi.add("files", "name", name, "path", file.getPath());
		return file;
	}

	private static byte[] read(String url, String range) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (range != null) {
			connection.setRequestProperty("Range", range);
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/**
	 * A tap in the question menu's video tab opens the video from the start; the seek bar seeks, the
	 * play button pauses; back from the background it waits at the saved position.
	 */
	@Test
	public void aVideoOfTheVideoTabPlaysSeeksPausesAndResumesWhereItWas() throws Exception {
		String url = StubServer.HOST + "files/tab.mp4";
		new VideoGridAdapter(host, new GridView(host),
				new ArrayList<VideoItem>(Arrays.asList(VideoItem.fromJson(host, new JSONObject().put("url", url)))))
				.onItemClick(null, null, 0, 0);
		ActivityController<VideoActivity> controller = open();
		VideoPlayer player = controller.get().player;
		TestSupport.waitUntil(player::isPlaying);
		assertEquals(0, player.getCurrentPosition(), 1000);

		controller.get().findViewById(R.id.video_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 9, 0));
		TestSupport.waitUntil(player.controller::isShowing);
		SeekBar bar = (SeekBar) player.controller.findViewById(R.id.player_progress_seekbar);
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 250, true);
		TestSupport.waitUntil(() -> player.getCurrentPosition() >= 30000);
		player.controller.findViewById(R.id.player_btn_play).performClick();
		assertFalse(player.isPlaying());

		controller.pause().stop();
		assertEquals(0.25f, new VideoFileStore(app).getProgress(url), 0.001f);
		PlayerController before = player.controller;
		controller.restart().start().resume();
		TestSupport.waitUntil(() -> player.controller != before);
		assertEquals(30000, player.getCurrentPosition(), 1000);
		assertFalse(player.isPlaying());
		assertTrue(player.controller.isShowing());
		player.controller.findViewById(R.id.player_btn_play).performClick();
		assertTrue(player.isPlaying());
	}

	/**
	 * An AR result's bundled video (asset://), as ArResultPopup starts it, plays from the app's
	 * assets, pauses for a call and closes the player at its end.
	 */
	@Test
	public void anArResultsBundledVideoPlaysPausesForACallAndClosesAtItsEnd() throws Exception {
		VideoActivity.startVideoFromStart(host, "asset://subject1.mp4");
		VideoActivity activity = open().get();
		TestSupport.waitUntil(activity.player::isPlaying);
		assertEquals(100, activity.player.getBufferPercentage());
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING);
		TestSupport.waitUntil(() -> !activity.player.isPlaying());
		players.get(0).invokeCompletionListener();
		TestSupport.waitUntil(activity::isFinishing);
	}

	/** A video whose source can't be opened closes the player. */
	@Test
	public void aVideoThatCantBeOpenedClosesThePlayer() throws Exception {
		String url = StubServer.HOST + "files/missing.mp4";
		ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("no such video"));
		VideoActivity.startVideo(host, url);
		TestSupport.waitUntil(open().get()::isFinishing);
	}

	/**
	 * Without the "no proxy" extra the player reads the video through the proxy cache: the stub
	 * server's bytes come through it, and once whole they are served from the cache file.
	 */
	@Test
	public void theProxyCacheServesTheVideoAndKeepsIt() throws Exception {
		TestSupport.server();
		byte[] bytes = new byte[50000];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (i * 7);
		}
		File source = file("cached.mp4", bytes);
		String url = StubServer.HOST + "files/cached.mp4";
		host.startActivity(new Intent(host, VideoActivity.class).putExtra("key_url", url));
		VideoPlayer player = open().get().player;
		TestSupport.waitUntil(player::isPlaying);
		String local = player.proxyCache.getLocalUrl();
		assertEquals(DataSource.toDataSource(local), players.get(0).getDataSource());

		assertArrayEquals(bytes, read(local, null));
		TestSupport.waitUntil(() -> new VideoFileStore(app).getOrCreate(url).success);
		source.delete();
		assertArrayEquals(Arrays.copyOfRange(bytes, 10000, bytes.length), read(local, "bytes=10000-"));
	}
}
