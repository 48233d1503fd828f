/*
 * Drives video playback for a host Activity: it reads tuning from a style and switches from the
 * activity's launch Intent, binds the views, registers screen, unlock, battery and headset
 * receivers, and binds VideoPlayerService. play only binds the service, and onSurfaceCreated calls
 * startPlayback once serviceBound is true; startPlayback routes remote URLs through a ProxyCache
 * before handing the URL to the service. PlayerController calls back through the
 * ControllerListener methods, which mostly forward to the service only while isPlayerReady holds.
 * Positions are kept per URL in VideoFileStore on pause, stop and destroy. The host must mirror
 * its lifecycle into onResume, onPause, onStop, onDestroy and onConfigurationChanged.
 */
package app.general.lib.video;

import General.View.Video.OutlineTextView;
import General.View.Video.VideoView;
import General.util.ActivityStack;
import General.util.BitmapUtils;
import General.util.StorageInfo;
import General.util.ToastUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.general.lib.R;
import app.general.lib.VideoPlayerService;
import app.general.lib.video.cache.VideoFileStore;
import app.general.lib.video.http.ProxyCache;
import app.general.lib.video.util.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("HandlerLeak")
public class VideoPlayer implements VideoView.SurfaceEventListener, AdapterView.OnItemClickListener, PlayerController.ControllerListener {

	public static final int ERROR_CODE_UNKNOWN = -7;
	private static final int MSG_UPDATE_PROGRESS = 6;
	private static final int MSG_HIDE_CONTROLS = 7;
	private static final int CONTROL_TIMEOUT_PERCENT = 80;
	/**
	 * Posted to uiHandler by onItemClick when a different channel is picked and reopenPlay is off.
	 */
	static final int MSG_SWITCH_CHANNEL = 100;
	static final int MSG_SHOW_LOADING = 4;
	static final int MSG_HIDE_LOADING = 5;
	static final int MSG_SET_LAYOUT = 11;
	private static final int MSG_RESET = 12;
	private static final int MSG_RELEASE = 13;
	private static final int MSG_SHOW_PAUSE = 21;
	private static final int MSG_HIDE_PAUSE = 22;

	private static final int MODE_NORMAL = 0, MODE_FULL = 1;

	/**
	 * Upper bound in pixels for the scaled video in applyScale; the scale is clamped so neither
	 * side reaches past 2048.
	 */
	private static final int MAX_VIDEO_WIDTH = 2048;
	private static final int MAX_VIDEO_HEIGHT = 2048;

	private static final int STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PLAYING = 2, STATE_STOPPED = 3;
	/**
	 * Video layout modes; value is the int passed to VideoView.setLayoutMode and read from the
	 * style's scaleMode attribute.
	 */
	public static enum ScaleMode {
		Origin(0), Scale(1), Stretch(2), Zoom(3), ScaleZoom(4);
		public final int value;
		ScaleMode(int value) {
			this.value = value;
		}
		/**
		 * Linear search by value; a value with no constant, such as 7, yields null.
		 */
		public static ScaleMode fromValue(int value) {
			for (ScaleMode type : values()) {
				if (type.value == value) {
					return type;
				}
			}
			return null;
		}
	}
	
	/**
	 * isLocalUrl treats a URL starting with this prefix, in any letter case, as local, so no proxy
	 * cache is built for it.
	 */
	public static final String ASSET_PREFIX = "asset://";
	
	/**
	 * Extra keys read by loadIntentExtras from the launch Intent; onItemClick also rewrites
	 * KEY_URL before restarting the activity when reopenPlay is set.
	 */
	public static final String KEY_URL = "key_url";
	public static final String KEY_CHANNEL = "key_channel";
	public static final String KEY_LOCKSCREEN = "key_lockscreen";
	public static final String KEY_DISPLAY_NAME = "key_displayname";
	public static final String KEY_USE_PROXY_CACHE = "key_use_proxy_cache";
	/** 是否从头开始播放视频 */
	public static final String KEY_FROM_START = "key_fromstart";
	public static final String KEY_FRAME_SHOW_MENU = "key_frame_show_menu";
	public static final String KEY_FRAME_SHOW_PAUSE = "key_frame_show_pause";
	public static final String KEY_START_POSITION = "key_startposition";
	public static final String KEY_LOOP_COUNT = "key_loopcount";
	/** 自动开始，播放不记录 */
	public static final String KEY_AUTO_PLAY = "key_autoplay";
	public static final String KEY_REOPEN_PLAY = "key_reopen_play";
	public static final String KEY_SUB_PATH = "key_subpath";
	public static final String KEY_SUB_SHOWN = "key_subshown";
	/** 是否采用硬解 */
	public static final String KEY_HW_CODEC = "key_hwcodec";
	/** 同步频道播放进度 */
	public static final String KEY_SYNCHRONIZATION = "key_synchronization";

	private static final long POLL_INTERVAL_MS = 100;
	private static final long RETRY_INTERVAL_MS = 100;
	/**
	 * Filters for the four receivers registered in toggleReceivers; the static block adds
	 * ACTION_SCREEN_OFF to SCREEN_FILTER so one receiver sees both on and off.
	 */
	private static final IntentFilter USER_PRESENT_FILTER = new IntentFilter(Intent.ACTION_USER_PRESENT);
	private static final IntentFilter SCREEN_FILTER = new IntentFilter(Intent.ACTION_SCREEN_ON);
	private static final IntentFilter HEADSET_PLUG_FILTER = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
	private static final IntentFilter BATTERY_FILTER = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	
	static {
		SCREEN_FILTER.addAction(Intent.ACTION_SCREEN_OFF);
	}

	Activity activity;
	/**
	 * Makes toggleReceivers alternate: the call in init registers, the call in onDestroy
	 * unregisters.
	 */
	private boolean receiversRegistered = false;
	private boolean lockScreen;
	String displayName;
	private String batteryLevel;
	private boolean fromStart;
	boolean frameShowMenu;
	boolean frameShowPause;
	int remainingLoops;
	int loopCount;
	boolean autoPlay;
	private boolean reopenPlay;
	/**
	 * Start point as a fraction of the duration; it defaults to -1, and getStartRatio falls back
	 * to stored progress unless it is strictly between 0 and 1.
	 */
	private float startRatio;
	private String subPath;
	private boolean subShown;
	private View rootView;
	VideoView videoView;
	private View loadingLayout;
	TextView timeText;
	private View bottomLayout;
	OutlineTextView titleText;
	ImageView logoView;
	Uri videoUri;
	private ScreenReceiver screenReceiver;
	private HeadsetPlugReceiver headsetReceiver;
	private UserPresentReceiver userPresentReceiver;
	private BatteryReceiver2 batteryReceiver;
	/**
	 * Whether playback was running when the headset was pulled, so plugging back in restarts only
	 * in that case.
	 */
	private boolean playingBeforeUnplug = false;

	/** 是否采用硬解码 */
	boolean hwCodec = false;
	/**
	 * Per-URL saved position and duration, written by savePlayPosition and read by getStartRatio.
	 */
	VideoFileStore positionStore;
	PlayerController controller;
	VideoPlayerService playerService;
	private ServiceConnection serviceConnection;
	public String label;
	ProxyCache proxyCache;
	/**
	 * Reset at each timing log in play and startPlayback, so each logged time is the gap since the
	 * previous mark.
	 */
	public long lastTimestamp = System.currentTimeMillis();
	/** 播放进度是否开启同步功能 */
	public boolean synchronization = true;
	/** 同步频道时，记录某一频道播放进度 */
	public long savedPosition = 0;
	/** 同步频道时，记录某一频道视频总长度 */
	public long savedDuration = 0;

	Options options = new Options();

	String url = "";

	/**
	 * 频道
	 */
	ArrayList<VideoItem> channels = new ArrayList<VideoItem>();

	/**
	 * Set by play; until then isPlayerReady is false, onResume, onPause and onDestroy do nothing,
	 * and onStop finishes the activity.
	 */
	private boolean initialized = false;
	
	/**是否使用代理缓存播放*/
	private boolean useProxyCache = true;
	
	/** 是否从头开始播放 true：从头开始播放,false:从保存的播放位置开始播放*/
	boolean resumeFromStart = false;

	/**
	 * applyStyleOptions overwrites every field here except showTimeout; bufferSize and
	 * maxCacheFiles size the ProxyCache, and cacheSubPath places the cache directory.
	 */
	public class Options {
		public ScaleMode scaleMode;

		public int connectTimeout = 3000;

		public int bufferSize = 1024;

		public int maxCacheFiles = 10;

		public String cacheSubPath = "/VideoBuffer/files/";

		/** 控制栏显示多久后自动隐藏（毫秒） */
		public int showTimeout = 3000;
	}

	Handler handler = new PlayerHandler(this);
	/**
	 * Cleared at the start of every play call.
	 */
	AtomicBoolean loading = new AtomicBoolean(false);
	/**
	 * Playback needs both: onSurfaceCreated starts it only when serviceBound is true, and
	 * unbindPlayerService acts only while serviceBound is true.
	 */
	boolean surfaceCreated = false;
	boolean serviceBound = false;
	Object lock = new Object();

	Handler uiHandler = new UiHandler(this);
	VideoPlayerService.ServiceCallback serviceCallback = new PlayerServiceCallback(this);

	/**
	 * Style options go first because init builds the cache directory from options.cacheSubPath.
	 */
	public VideoPlayer(Activity activity, int styleId) {
		this.activity = activity;
		applyStyleOptions(styleId);
		init();
	}

	/**
	 * videoUri and channels change only for a non-empty extra, while url takes the KEY_URL extra
	 * as is, null included.
	 */
	private void loadIntentExtras(Intent intent) {
		url = intent.getStringExtra(KEY_URL);
		if (url != null && url.length() > 0) {
			videoUri = Uri.parse(url);
		}

		ArrayList<VideoItem> array = (ArrayList<VideoItem>) intent.getSerializableExtra(KEY_CHANNEL);
		if (array != null && array.size() > 0) {
			channels = array;
		}

		lockScreen = intent.getBooleanExtra(KEY_LOCKSCREEN, false);
		displayName = intent.getStringExtra(KEY_DISPLAY_NAME);
		useProxyCache = intent.getBooleanExtra(KEY_USE_PROXY_CACHE, true);
		fromStart = intent.getBooleanExtra(KEY_FROM_START, false);
		Logger.log("KEY======>mFromStart:"+fromStart);
		frameShowMenu = intent.getBooleanExtra(KEY_FRAME_SHOW_MENU, false);
		frameShowPause = intent.getBooleanExtra(KEY_FRAME_SHOW_PAUSE, false);
		// With no extra the ratio is -1, outside (0, 1), so getStartRatio uses the stored
		// progress.
		startRatio = intent.getFloatExtra(KEY_START_POSITION, -1L);
		loopCount = intent.getIntExtra(KEY_LOOP_COUNT, 1);
		// The loop budget starts equal to loopCount, which defaults to 1.
		remainingLoops = loopCount;
		autoPlay = intent.getBooleanExtra(KEY_AUTO_PLAY, false);
		reopenPlay = intent.getBooleanExtra(KEY_REOPEN_PLAY, false);
		subPath = intent.getStringExtra(KEY_SUB_PATH);
		subShown = intent.getBooleanExtra(KEY_SUB_SHOWN, true);
		hwCodec = intent.getBooleanExtra(KEY_HW_CODEC, false);
		synchronization = intent.getBooleanExtra(KEY_SYNCHRONIZATION, true);
		// Synchronization needs a channel list; with none, the flag is forced off whatever the
		// extra said.
		if (channels == null || channels.size() <= 0) {
			synchronization = false;
		}

		// Below API 11 hardware decoding is forced on regardless of the extra.
		if (Build.VERSION.SDK_INT < 11) {
			hwCodec = true;
		}
	}

	public VideoPlayer(Activity activity) {
		this(activity, R.style.VideoPlayerTheme);
	}

	/**
	 * Reads the VideoPlayer attributes with VideoPlayerTheme as the default style and styleId
	 * layered over it; scaleMode defaults to 1, Scale. The TypedArray is recycled afterwards, as
	 * the framework requires.
	 */
	public void applyStyleOptions(int styleId) {
		TypedArray a = activity.obtainStyledAttributes(null, R.styleable.VideoPlayer, R.style.VideoPlayerTheme, styleId);
		options.connectTimeout = a.getInt(R.styleable.VideoPlayer_connectTimeout, 3000);
		options.bufferSize = a.getInt(R.styleable.VideoPlayer_bufferSize, 1024);
		options.maxCacheFiles = a.getInt(R.styleable.VideoPlayer_maxCacheFiles, 10);
		options.cacheSubPath = a.getString(R.styleable.VideoPlayer_cacheSubPath);
		options.scaleMode = ScaleMode.fromValue(a.getInteger(R.styleable.VideoPlayer_scaleMode, 1));
		a.recycle();
	}

	/**
	 * Order matters: the cache directory and position store come first, loadIntentExtras sets
	 * hwCodec before videoView.init reads it, and toggleReceivers registers here because
	 * receiversRegistered starts false.
	 */
	public void init() {
		File f = new File(getCacheDir());
		f.mkdirs();
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		positionStore = new VideoFileStore(activity);
		Intent intent = activity.getIntent();
		loadIntentExtras(intent);
		bindViews();
		toggleReceivers();
		if (videoView == null) {
			videoView = (VideoView) activity.findViewById(R.id.video_view);
			videoView.init(activity, this, hwCodec);
		}
	}

	/**
	 * An empty URL makes play keep url and videoUri, so this reopens the current video over a
	 * fresh service connection.
	 */
	public void playDefault() {
		play("");
	}

	/**
	 * Starts nothing itself: it clears the loading flag, updates the URL, and rebinds the service;
	 * startPlayback follows from onSurfaceCreated once serviceBound is true.
	 */
	public void play(String newUrl) {
		Logger.log("======>play:" + newUrl);
		lastTimestamp = System.currentTimeMillis();
		if (rootView != null) {
			rootView.invalidate();
		}
		if (loading != null) {
			loading.set(false);
		}

		// A null or empty argument leaves url and videoUri as they were.
		if (newUrl != null && newUrl.length() > 0) {
			url = newUrl;
			videoUri = Uri.parse(newUrl);
		}

		// A new connection is made on every call; the one stored before it is unbound first, so
		// only one stays bound.
		unbindPlayerService();
		serviceConnection = new PlayerServiceConnection(this);

		if (videoView == null) {
			videoView = (VideoView) activity.findViewById(R.id.video_view);
			videoView.init(activity, this, hwCodec);
		}
		Logger.log("======>init mVideoView");
		// Set before binding, since isPlayerReady and the lifecycle methods all test it.
		initialized = true;
		// A failure in bindService is dropped silently, leaving initialized true with no service.
		try {
			Intent service = new Intent(activity, VideoPlayerService.class);
			service.putExtra("isHWCodec", hwCodec);
			activity.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
		}
	}

	/**
	 * Reopens the video through playDefault unless resumeFromStart is set; fromStart is cleared
	 * first so getStartRatio skips its fromStart branch and resumes at the stored position.
	 */
	public void onResume() {
		Logger.log("======>onResume");
		if (initialized && playerService != null) {
			if(!resumeFromStart) {
				Logger.log("**************======>***********onResume:");
				fromStart = false;
				resume();
			}
		}
	}

	/**
	 * The position is saved before pausing, and both are skipped until the player is ready.
	 */
	public void onPause() {
		Logger.log("======>onPause");
		if (initialized) {
			if (isPlayerReady()) {
				savePlayPosition();
				if (playerService != null && playerService.isPlaying()) {
				    pause();
				}
			}
		}
	}
	
	/**
	 * Before play has run there is nothing to release, so the activity is simply finished.
	 */
	public void onStop() {
		Logger.log("======>onStop");
		if(!initialized) {
			activity.finish();
			return;
		}
		frameShowMenu = true;
		frameShowPause = true;
		// The surface is released before release() unbinds the service.
		if(isPlayerReady()) {
			playerService.releaseSurface();
		}
		release();
	}

	public void onDestroy() {
		if (initialized) {
			if (proxyCache != null) {
				proxyCache.release();
			}
			savePlayPosition();
			// This second toggleReceivers call unregisters the receivers that init registered.
			toggleReceivers();
			// The service is reset and released only when it is not playing.
			if (isPlayerReady() && !playerService.isPlaying()) {
				releaseService();
			}
			if (controller != null) {
				controller.dismissPopup();
			}
			unbindPlayerService();
		}
	}

	/**
	 * 当系统屏幕方向发现变化时，重新设置视频大小
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		// Re-fits the video to the new screen size and rebuilds the controller for the new
		// orientation.
		if (isPlayerReady()) {
			Logger.log("======>onConfigurationChanged setVideoLayout");
			applyVideoLayout();
			setupController();
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
	}

	/**
	 * Opens url in the bound service: a non-local URL with useProxyCache gets a new ProxyCache and
	 * the service is given the cache's local URL, while local files and assets go straight
	 * through. playerService must be non-null.
	 */
	public void startPlayback() {
		Logger.log("======>time1:"+(System.currentTimeMillis() - lastTimestamp));
		lastTimestamp = System.currentTimeMillis();
		uiHandler.sendEmptyMessage(1);
		positionStore.getOrCreate(url);

		// The previous cache is released first, so at most one proxy is live per open.
		if (proxyCache != null) {
			proxyCache.release();
			proxyCache = null;
		}
		if (!isLocalUrl(url) && useProxyCache) {
			/** 设置预加载大小 */
			proxyCache = new ProxyCache(activity, getCacheDir(), options.bufferSize, options.maxCacheFiles);
		}
		Logger.log("======>time2:"+(System.currentTimeMillis() - lastTimestamp));
		lastTimestamp = System.currentTimeMillis();
		// A load failure is only logged; the service is still given the cache's local URL.
		try {
			if (proxyCache != null) {
				proxyCache.load(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.log("======>time3:"+(System.currentTimeMillis() - lastTimestamp));
		lastTimestamp = System.currentTimeMillis();
		playerService.open(proxyCache != null ? proxyCache.getLocalUrl() : url, isLocalUrl(url), serviceCallback);
	}

	public void setSynchronization(boolean synch) {
		this.synchronization = synch;
	}

	/**
	 * 多频道
	 */
	public void setChannels(ArrayList<VideoItem> channels) {
		this.channels = channels;
		if (channels == null || channels.size() <= 0) {
			this.synchronization = false;
		}
	}

	/**
	 * Rebuilds the controller on each call: the old one's fullscreen state is carried into
	 * lockScreen and its popup dismissed before the new one is anchored to videoView, then title
	 * and battery text are filled in again.
	 */
	final void setupController() {
		if (controller != null) {
			lockScreen = controller.isFullscreen();
			controller.dismissPopup();
		}
		controller = new PlayerController(activity, lockScreen, options);
		controller.setPlaylist(channels, this);
		controller.setPlayer(this);
		controller.setAnchor(videoView);
		videoView.setPlayer(controller);
		showDisplayName();
		updateBatteryLevel();
	}

	public void stopController() {
		if(controller != null) {
			controller.hide();
		}
	}
	
	private void bindViews() {
		// Clearing the window background leaves only the video views drawing; FLAG_KEEP_SCREEN_ON
		// keeps the display awake while this window is shown.
		activity.getWindow().setBackgroundDrawable(null);
		rootView = activity.findViewById(R.id.video_root);
		bottomLayout = activity.findViewById(R.id.bottom_layout);
		titleText = (OutlineTextView) activity.findViewById(R.id.title_text);
		logoView = (ImageView) activity.findViewById(R.id.logo_image);
		timeText = (TextView) activity.findViewById(R.id.time_text);
		loadingLayout = activity.findViewById(R.id.loading_layout);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Alternates between registering and unregistering all four receivers, tracked by
	 * receiversRegistered, so calls must pair up as in init and onDestroy.
	 */
	private void toggleReceivers() {
		if (!receiversRegistered) {
			screenReceiver = new ScreenReceiver();
			activity.registerReceiver(screenReceiver, SCREEN_FILTER);
			userPresentReceiver = new UserPresentReceiver();
			activity.registerReceiver(userPresentReceiver, USER_PRESENT_FILTER);
			batteryReceiver = new BatteryReceiver2();
			activity.registerReceiver(batteryReceiver, BATTERY_FILTER);
			headsetReceiver = new HeadsetPlugReceiver();
			activity.registerReceiver(headsetReceiver, HEADSET_PLUG_FILTER);
			receiversRegistered = true;
		} else {
			// unregister
			try {
				if (screenReceiver != null) {
					activity.unregisterReceiver(screenReceiver);
				}
				if (userPresentReceiver != null) {
					activity.unregisterReceiver(userPresentReceiver);
				}
				if (headsetReceiver != null) {
					activity.unregisterReceiver(headsetReceiver);
				}
				if (batteryReceiver != null) {
					activity.unregisterReceiver(batteryReceiver);
				}

			} catch (IllegalArgumentException e) {
			}
			// Cleared even when unregistering throws, so the next call registers again.
			receiversRegistered = false;
		}
	}

	private void showDisplayName() {
		if (displayName != null && displayName.length() > 0) {
			controller.setTitle(displayName);
		}
	}

	/**
	 * Turns level and scale into a whole percentage capped at 100, e.g. level 45 of scale 50 gives
	 * 90%; a scale of 0 gives 0%.
	 */
	private class BatteryReceiver2 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);// 获取标尺
			int percentage = 0;
			if (scale > 0) {
				percentage = (level * 100) / scale;
			}
			if (percentage > 100) {
				percentage = 100;
			}
			batteryLevel = String.valueOf(percentage) + "%";
			updateBatteryLevel();
		}
	}

	/**
	 * The headset extra state is 0 when unplugged and 1 when plugged; playback resumes on plug
	 * only if it was running when the headset was pulled.
	 */
	public class HeadsetPlugReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent != null && intent.hasExtra("state")) {
				int state = intent.getIntExtra("state", -1);
				if (state == 0) {
					// unplugged
					playingBeforeUnplug = isPlaying();
					pause();

				} else if (state == 1) {
					// plugged
					if (playingBeforeUnplug) {
						startPlayer();
					}
				}
			}
		}
	}

	/**
	 * screenOn is read by startPlayer so playback is not started while the display is off; screen
	 * off also pauses.
	 */
	private class ScreenReceiver extends BroadcastReceiver {
		private boolean screenOn = true;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				screenOn = false;
				pause();
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				screenOn = true;
			}
		}
	}

	/**
	 * After the device is unlocked, playback restarts only when this activity is at the top of the
	 * stack.
	 */
	private class UserPresentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (isAppInForeground()) {
				startPlayer();
			}
		}
	}

	private void releaseService() {
		if (playerService != null) {
			playerService.reset();
			playerService.release();
		}
	}

	public void resume() {
		playDefault();
	}

	/**
	 * Starts only when the player is ready, the screen is on and the service is not buffering; a
	 * service already playing is left alone.
	 */
	protected void startPlayer() {
		if (isPlayerReady() && screenReceiver.screenOn && !playerService.isBuffering()) {
			Logger.log("VideoActivity#startPlayer");
			if (!playerService.isPlaying()) {
				playerService.start();
			}
		}
	}

	@Override
	public void pause() {
		if (isPlayerReady()) {
			playerService.pause();
		}
	}

	private void updateBatteryLevel() {
		if(controller != null) {
			controller.setInfoText(batteryLevel);
		}
	}

	private boolean isAppInForeground() {
		return ActivityStack.isTopActivity(activity.getApplicationContext(), activity.getClass());
	}

	/** 调整播放设置总入口 */
	final void applyPlayerSettings() {
		if (!isPlayerReady()) {
			return;
		}
		playerService.setBufferSize(524288);
		playerService.setVideoQuality(1);
		playerService.setDeinterlace(false);
		playerService.setVolume(1.0f, 1.0f);
		playerService.setSubEncoding("auto");
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
		mlp.bottomMargin = 10;
		bottomLayout.setLayoutParams(mlp);
		// Apply player specific settings
		playerService.setSubShown(subShown);
		styleTitle(titleText);
		if (!TextUtils.isEmpty(subPath)) {
			playerService.setSubPath(subPath);
		}
		if (videoView != null && isPlayerReady()) {
			Logger.log("======>loadVPlayerPrefs setVideoLayout");
			applyVideoLayout();
		}
	}

	private void styleTitle(OutlineTextView txt) {
		txt.setTextColor(Color.WHITE);
		txt.setTypeface(FontCache.get(0), Typeface.BOLD);
		txt.setShadowLayer(2, 0, 0, Color.BLACK);
	}

	/**
	 * Gate for most service calls: play must have run, the service must be connected, and it must
	 * report itself initialized.
	 */
	private boolean isPlayerReady() {
		return initialized && playerService != null && playerService.isInitialized();
	}

	/**是否为本地视频*/
	public boolean isLocalUrl(String url) {
		return url.indexOf(Environment.getExternalStorageDirectory().getAbsolutePath()) != -1 || (url.toLowerCase().indexOf(ASSET_PREFIX) == 0);
	}

	/**
	 * External storage root followed by options.cacheSubPath, e.g. the root plus
	 * /VideoBuffer/files/ with the default path.
	 */
	public String getCacheDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + options.cacheSubPath;
	}

	final void setLoadingVisibility(int visibility) {
		if (loadingLayout != null) {
			Logger.log("setVideoLoadingLayoutVisibility:" + visibility);
			loadingLayout.setVisibility(visibility);
		}
	}

	/**
	 * Needs a connected service and a non-null options.scaleMode.
	 */
	final void applyVideoLayout() {
		videoView.setLayoutMode(options.scaleMode.value, 0, playerService.getVideoWidth(), playerService.getVideoHeight(),
				playerService.getVideoAspectRatio());
	}

	/**
	 * Nothing is stored for autoPlay sessions, without a service or URI, or while the duration is
	 * 0 or less; with resumeFromStart the stored position is 0 so the next open starts over.
	 */
	final void savePlayPosition() {
		if (playerService != null && videoUri != null && !autoPlay && playerService.getDuration() > 0) {
			if (resumeFromStart) {
				positionStore.updatePosition(url, 0, playerService.getDuration());
				Logger.log("======>"+url+" 0 mEnd:"+playerService.getDuration());
				return;
			}
			positionStore.updatePosition(url, playerService.getCurrentPosition(), playerService.getDuration());
			Logger.log("======>"+url+" "+playerService.getCurrentPosition()+" mEnd:"+playerService.getDuration());
		}
	}

	/** 从头开始播放或跳到保存的播放进度处 */
	final float getStartRatio() {
		Logger.log("======>getStartPosition() mAutoPlay:"+autoPlay+" mFromStart:"+fromStart);
		if (autoPlay) {
			return 1.1f;
		}

		if (synchronization && savedDuration > 0) {
			return (float) (savedPosition / (double) savedDuration);
		}
		if (fromStart) {
			return 1.1f;
		}
		float ratio = startRatio;
		// A ratio is used as given only when strictly between 0 and 1; the default -1 falls
		// through to the stored progress.
		if (ratio >= 1 || ratio <= 0) {
			Logger.log("======>mService.getCurPos:"+positionStore.getProgress(url));
			ratio = positionStore.getProgress(url);
		}
		return ratio;
	}

	@Override
	public int getBufferPercentage() {
		return isPlayerReady() ? playerService.getBufferPercentage() : 0;
	}

	/**
	 * Before the player is ready it reports the expected start point, getStartRatio times the
	 * duration, or 0 with no service.
	 */
	@Override
	public long getCurrentPosition() {
		if (isPlayerReady()) {
			Logger.log("======>getCurrentPosition()"+playerService.getCurrentPosition());
			return playerService.getCurrentPosition();
		} else {
			Logger.log("======>getStartPosition()"+getStartRatio());
			return playerService != null ? (long) (getStartRatio() * playerService.getDuration()) : 0;
		}
	}

	@Override
	public long getDuration() {
		return isPlayerReady() ? playerService.getDuration() : 0;
	}

	@Override
	public boolean isPlaying() {
		return isPlayerReady() ? playerService.isPlaying() : false;
	}

	@Override
	public void stop() {
		playerService.stop();
	}

	/**
	 * The service seeks by fraction, so the time is divided by the duration, e.g. 30000 of 120000
	 * seeks to 0.25.
	 */
	@Override
	public void seekTo(long i) {
		if (isPlayerReady()) {
			playerService.seekTo((float) (i / (double) playerService.getDuration()));
		}
	}

	@Override
	public void start() {
		if (isPlayerReady()) {
			playerService.start();
		}
	}

	public void onControllerShown() {}

	public void onControllerHidden() {}

	/**
	 * Turns a pinch factor relative to the current size into an absolute scale: current height
	 * over video height plus (scale - 1), capped so neither side reaches past 2048 and floored at
	 * 0.5. E.g. lastHeight 720, video height 360 and pinch 1.2 give 2.2, and a width of 1280 caps
	 * it at 1.6. lastHeight is stored so the next pinch builds on this one.
	 */
	@Override
	public float applyScale(float scale) {
		int mVideoWidth = playerService.getVideoWidth();
		int mVideoHeight = playerService.getVideoHeight();
		float sar = playerService.getVideoAspectRatio();
		scale = (float) videoView.lastHeight / (float) mVideoHeight + (scale - 1);

		if (mVideoWidth * scale >= MAX_VIDEO_WIDTH) {
			scale = MAX_VIDEO_WIDTH / (float) (mVideoWidth);
		}

		if (mVideoHeight * scale >= MAX_VIDEO_HEIGHT) {
			scale = MAX_VIDEO_HEIGHT / (float) (mVideoHeight);
		}

		if (scale < 0.5f) {
			scale = 0.5f;
		}
		videoView.lastHeight = (int) (mVideoHeight * scale);
		Logger.log("=======================>scale end width:" + mVideoWidth + " height:" + mVideoHeight);
		videoView.setLayoutMode(options.scaleMode.value, (float) 0, mVideoWidth, mVideoHeight, sar);
		return scale;
	}

	/**
	 * Saves the current frame as Pictures/Player/yyyyMMddHHmmss.jpg, asks the media scanner to
	 * index it, and reports the outcome by toast; success means the file exists after the write.
	 */
	@SuppressLint("SimpleDateFormat")
	public void takeSnapshot() {
		if (!StorageInfo.isExternalStorageMounted()) {
			ToastUtils.showToast(activity, R.string.sdcard_unavailable);
			return;
		}

		Uri uri = null;
		Bitmap bitmap = videoView.captureFrame();
		if (bitmap != null) {
			File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Player");
			if (!root.exists()) {
				root.mkdirs();
			}
			File file = new File(root.getPath() + "/" + (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date())
					+ ".jpg");
			BitmapUtils.saveBitmapJpeg(bitmap, file);
			if (file.exists()) {
				uri = Uri.fromFile(file);
			}
		} else {
			Logger.error("bitmap is null");
		}

		if (uri != null) {
			activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			ToastUtils.showToast(activity, activity.getString(R.string.screenshot_saved, uri.getPath()));
		} else {
			ToastUtils.showToast(activity, R.string.screenshot_failed);
		}
	}

	/**
	 * The mode goes through ScaleMode.fromValue, so only 0 to 4 map to a layout mode.
	 */
	@Override
	public void setAspectRatio(int mode) {
		options.scaleMode = ScaleMode.fromValue(mode);
		Logger.log("======>toggleVideoMode setVideoLayout");
		applyVideoLayout();
	}

	/**
	 * The position is saved while the service is still bound, then playback is paused and the
	 * service unbound.
	 */
	@Override
	public void release() {
		savePlayPosition();
		if (isPlayerReady()) {
			playerService.pause();
		}
		unbindPlayerService();
	}

	public long getStartTime() {
		return 0;
	}

	public long getEndTime() {
		return 0;
	}

	@Override
	public void onBufferingComplete() {
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * If the service is already bound, playback starts here; the display holder goes to the
	 * service whenever a service object exists.
	 */
	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		Logger.log("======>onSurfaceCreated");
		surfaceCreated = true;
		if (serviceBound) {
			startPlayback();
		}
		if (playerService != null) {
			playerService.setDisplay(holder);
		}
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Logger.log("=======================>width:" + width + " height:" + height);
		if (playerService != null) {
			Logger.log("======>onSurfaceChanged setVideoLayout");
			applyVideoLayout();
		}
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		Logger.log("onSurfaceDestroyed");
		// A playing service is paused and given play state 1 before its surface is released; if
		// shouldResume then holds, it is started again.
		if (playerService != null && playerService.isInitialized()) {
			if (playerService.isPlaying()) {
				playerService.pause();
				playerService.setPlayState(1);
			}
			playerService.releaseSurface();
			if(playerService.shouldResume()) {
				playerService.start();
			}
		}
	}

	public void onControllerReleased() {}

	/**
	 * Picking the current URL only closes the playlist. A new one saves the old position for
	 * synchronization, then either restarts the activity with the URL in KEY_URL when reopenPlay
	 * is set, or posts MSG_SWITCH_CHANNEL to uiHandler.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (channels.size() > 0) {
			VideoItem item = channels.get(position);
			if (controller != null) {
				controller.togglePlaylist();
			}
			if (!item.url.equals(url)) {
				if (synchronization) {
					// playerService must be non-null here when synchronization is on.
					savedPosition = playerService.getCurrentPosition();
					savedDuration = playerService.getDuration();
				}
				url = item.url;
				if(reopenPlay) {
					activity.finish();
					Intent intent = activity.getIntent();
					intent.putExtra(KEY_URL, item.url);
					activity.startActivity(intent);
				}else {
					uiHandler.sendEmptyMessage(MSG_SWITCH_CHANNEL);
				}
			}
		}
	}

	@Override
	public long getVideoWidth() {
		return isPlayerReady() ? playerService.getVideoWidth() : 0;
	}

	@Override
	public long getVideoHeight() {
		return isPlayerReady() ? playerService.getVideoHeight() : 0;
	}

	/** 全屏即锁定：隐藏其他按钮，进度条不可拖动 */
	@Override
	public void toggleFullscreen() {
		// controller must already exist, so setupController has to have run.
		controller.setFullscreen(!controller.isFullscreen());
	}

	@Override
	public void toggleLock() {
		toggleFullscreen();
	}

	@Override
	public boolean canPauseNow() {
		// Pausing is allowed when there is no controller, or while the loading overlay is visible.
		return controller == null || (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE);
	}
	
	/**
	 * Guarded by serviceBound because unbindService throws for a connection that is not bound.
	 */
	public void unbindPlayerService() {
		if(serviceBound) {
			activity.unbindService(serviceConnection);
			serviceBound = false;
		}
	}

}
