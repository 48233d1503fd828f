/*
 * Runs an AR scanning screen: it starts the AR session, shows a GL camera view beneath the
 * subclass's content view, and turns tracked image targets into video playback or scan results.
 * onCreate starts AR initialization and loads the four default textures. onInitARDone, when given
 * no error, builds the GLView and VideoPlaybackRenderer, attaches them and starts the default
 * camera. Each tracking update is reduced to a list of target names. That list is diffed against
 * the previous one to fire onTargetFound and onTargetLost, and matched by name against the
 * PlaybackController list. onResume and onPause drive resumeCapture and pauseCapture.
 */
package General.VideoPlayBack;

import General.VideoPlayBack.Application.ArCallbacks;
import General.VideoPlayBack.Application.Rendering.GLView;
import General.VideoPlayBack.Application.Rendering.TextureInfo;
import General.VideoPlayBack.Application.ScannerException;
import General.VideoPlayBack.Application.VuforiaApplicationSession;
import General.VideoPlayer.Scanner.ScanCallback;
import General.VideoPlayer.Scanner.VideoScannerActivity;
import General.util.Logger;
import General.util.PhoneNumberValidator;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.qualcomm.ar.pl.Bmp2YUV;
import com.qualcomm.vuforia.CameraDevice;
import com.qualcomm.vuforia.DataSet;
import com.qualcomm.vuforia.ImageTarget;
import com.qualcomm.vuforia.ObjectTracker;
import com.qualcomm.vuforia.STORAGE_TYPE;
import com.qualcomm.vuforia.State;
import com.qualcomm.vuforia.Tracker;
import com.qualcomm.vuforia.TrackableResult;
import com.qualcomm.vuforia.TrackerManager;
import com.qualcomm.vuforia.Vuforia;

import java.io.File;
import java.util.ArrayList;

public abstract class VideoPlayback extends Activity implements
	ArCallbacks, FrameListener, OnTouchListener {
	public static final String ASSET_PREFIX = "asset_file://";
	public static final String HTTP_PREFIX = "http://";
	public static final String FILE_PREFIX = "file://";
	public static final int MAX_TARGET_COUNT = 5;
	public static final long DETECTION_DELAY_MS = 500;
	private static final String LOG_TAG = "VideoScannerActivity";
	/**
	 * onCreate uses these only when exactly four paths are returned, since loadTextures reads
	 * indexes 0 to 3.
	 */
	public static final String[] DEFAULT_TEXTURE_PATHS = {
			"VideoPlayback/ar_default.jpg", "VideoPlayback/play.png",
			"VideoPlayback/busy.png", "VideoPlayback/error.png" };
	protected abstract void setScanning(boolean scanning);
	protected abstract void onPlayStart(String filePath);
	protected abstract void onPlayEnd(String filePath);

	public static String getDataRoot() {
		return getDataPath("");
	}
	/**
	 * Keeps the last path segment up to its first dot, then puts it under DATA_ROOT. For example,
	 * "x/abc.dat.xml" gives DATA_ROOT + "abc/". A name that PhoneNumberValidator.isEmpty reports
	 * empty yields DATA_ROOT itself.
	 */
	public static String getDataPath(String name) {
		String dataPath;
		if(PhoneNumberValidator.isEmpty(name))
			dataPath = DATA_ROOT;
		else
		{
			if(name.lastIndexOf("/") != -1)
				name = name.substring(name.lastIndexOf("/")+1);
			if(name.indexOf(".") != -1)
				name = name.substring(0, name.indexOf("."));
			dataPath = DATA_ROOT + name + "/";
		}
		return dataPath;
	}
	/**
	 * Returns the first plain file, in listFiles order, whose path contains ".xml". A missing
	 * folder, a null listing or no match gives an empty string.
	 */
	public static String getDataSetPath(String name1) {
		String dataPath = getDataPath(name1);
		File dataFile = new File(dataPath);
		String def = "";
		if (!dataFile.exists() || !dataFile.isDirectory())
			return def;
		File[] list = dataFile.listFiles();
		if (list == null)
			return def;
		for (int i = 0; i < list.length; i++) {
			File file = list[i];
			if (file.isDirectory())
				continue;
			if (file.getPath().indexOf(".xml") != -1)
				return file.getPath();
		}
		return def;
	}
	private static final int MODE_ONE = 1;
	private static final int MODE_TWO = 2;
	private static final String DATA_ROOT = Environment
			.getExternalStorageDirectory() + "/AR/data/";
	public Activity activity;
	private GLView glView;

	private GestureDetector gestureDetector = null;

	private GestureDetector.SimpleOnGestureListener gestureListener = null;
	/**
	 * Start time of the timed-detection window; 0 means no window is open, and only resumeCapture
	 * sets it back to 0.
	 */
	private long lastDetectionTime = 0;
	public ScanCallback scanCallback;
	private ArrayList<String> pendingTargets = new ArrayList<String>();
	public Handler mainHandler, backgroundHandler;

	public VuforiaApplicationSession vuforiaSession;
	public VideoPlaybackRenderer renderer;
	/**
	 * One config per default texture, in DEFAULT_TEXTURE_PATHS order; stays null unless
	 * getDefaultTexturePaths returns exactly four paths.
	 */
	private TargetConfig[] targetConfigs;
	/**
	 * Controllers matched to tracked targets by source name; addPlayback keeps at most one per
	 * name.
	 */
	ArrayList<PlaybackController> playbacks = null;

	/**
	 * Set by a fullscreen result so the next onResume restores each controller's playing state;
	 * onResume and pauseCapture clear it.
	 */
	private boolean returnedFromFullscreen = false;
	ArrayList<DataSet> dataSets = new ArrayList<DataSet>();

	private boolean pendingFlag = false;

	private boolean autoFocusEnabled = false;

	private boolean featureEnabled = false;
	boolean frameUpdateEnabled = false;
	private boolean trackingActive = true;
	boolean orientationFlip = false;
	boolean arInitialized = false;
	boolean extraFlag = false;
	/**
	 * Whether the last handled update had any results; both detection modes react to changes in
	 * this value.
	 */
	boolean trackablesVisible = false;
	public boolean useTimedDetection = false;

    private boolean dataSetLoaded = false;
	private ArrayList<String> dataSetPaths = new ArrayList<String>();
	
	/**
	 * Names from the last updateTargets call, used to tell which targets appeared or vanished.
	 */
	private ArrayList<String> previousTargets = new ArrayList<String>();

	private int cameraMode = MODE_TWO;
	public boolean scanning = false;
	boolean paused = false;

	public Runnable resetTask = new PlaybackResetTask(this);

	public void setScanCallback(ScanCallback scanCallback1) {
		this.scanCallback = scanCallback1;
	}

	protected abstract View createContentView();
	View contentView;

	
	
	@Override
	protected void onStart() {
		super.onStart();
		// A content view is requested on every start but attached only when it has no parent, so
		// the same view is never added twice.
		contentView = createContentView();
		if(contentView.getParent()==null)
			addContentView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(LOG_TAG, "onCreate");

		super.onCreate(savedInstanceState);

		mainHandler = new Handler();
		vuforiaSession = new VuforiaApplicationSession(this);

		activity = this;

		Logger.logClass(VideoScannerActivity.class, "onCreate");
		vuforiaSession.initAR(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Logger.logClass(VideoScannerActivity.class, "onCreate end");
		
		String[] texturePaths = getDefaultTexturePaths();
		if(texturePaths != null && texturePaths.length == 4)
		{
			targetConfigs = new TargetConfig[4];
			for (int i = 0; i < 4; i++)
			{
				targetConfigs[i] = new TargetConfig();
				targetConfigs[i].path = texturePaths[i];
			}
			loadTextures();
		}

		gestureListener = new GestureDetector.SimpleOnGestureListener();
		
		gestureDetector = new GestureDetector(getApplicationContext(), gestureListener);
		
		playbacks = new ArrayList<PlaybackController>();
		
		gestureDetector.setOnDoubleTapListener(new PlaybackTapListener(this));
	}
	public String[] getDefaultTexturePaths()
	{
		return DEFAULT_TEXTURE_PATHS;
	}
	
	/**
	 * Appends each path not already present, in order; these are the paths that loadDataSets()
	 * activates.
	 */
	public void addPaths(ArrayList<String> paths)
	{
		for (int j = 0; j < paths.size(); j++)
		{
			String path2 = paths.get(j);
			if (!dataSetPaths.contains(path2))
				dataSetPaths.add(path2);
		}
	}

	public void loadDataSets(ArrayList<String> paths)
	{
		new PlaylistUpdateThread(this, paths).start();
	}
	
	/**
	 * Flips the rectangle vertically against the GL view height. With a view 1000 high, top 100
	 * and bottom 300 become top 700 and bottom 900. Nothing happens until the renderer exists.
	 */
	public void setCaptureRect(Rect captureRect) {
		if (renderer != null) {
			Rect captureRect1 = new Rect();
			captureRect1.left = captureRect.left;
			captureRect1.right = captureRect.right;
			int viewHeight = glView.getHeight();
			int height = captureRect.bottom - captureRect.top;
			captureRect1.top = viewHeight - captureRect.bottom;
			captureRect1.bottom = captureRect1.top + height;
			renderer.setCaptureRect(captureRect1);
		}
	}
	/**
	 * Stops every other controller, then applies the current frameUpdateEnabled setting to this
	 * one.
	 */
	private void prepareController(PlaybackController playback) {
		stopOtherPlaybacks(playback);
		playback.updateFrame(frameUpdateEnabled);
	}

	private void loadTextures() {

		for (int i = 0; i < 4; i++) {
			TargetConfig config = targetConfigs[i];
			if (config.path != null)
				config.texture = TextureInfo.loadFromAssets(config.path,
						getAssets());
		}

	}
	/**
	 * Replaces only the path at index id; textures are loaded only in onCreate, so this does not
	 * reload one.
	 */
	public void setTargetPath(int id, String url)
	{
		targetConfigs[id].path = url;
	}
	public void registerPlayItem(PlayItem item)
	{
		addPlayback(item.name, item.url, item.autoPlay, item);
	}
	/**
	 * Keeps one controller per source name. The same name with the same url returns unchanged, the
	 * same name with a new url replaces the old controller, and a new name is appended. The item's
	 * asset image is loaded before any check.
	 */
	private void addPlayback(String movieName, String movieUrl, boolean mIsAutoPlay, PlayItem ps)
	{
		ps.loadAssetImage(this);
		for (PlaybackController cur : playbacks)
		{
			if(cur.getSourceName().compareTo(movieName)==0)
			{
				if(cur.getSourcePath().compareTo(movieUrl)==0)
					return;
				else
				{
					// The replaced controller's player is released. Breaking right after the
					// removal keeps the for-each loop from touching the list once it has changed.
					cur.getPlayer().unload();
					playbacks.remove(cur);
					break;
				}
			}
		}
		// The renderer must already exist here, because the new controller is registered and
		// configured with it at once; setupRenderer creates it.
		PlaybackController playback = new PlaybackController(this);
		playback.setSource(movieName, movieUrl, ps);
		playback.autoPlay = mIsAutoPlay;
		playback.play();
	
		playbacks.add(playback);
		 renderer.addTarget(playback);
		
	     renderer.configureTarget(playback, playback.startPosition, false);
	}
	
	/**
	 * Reapplies setScanning(true) when the scanning flag is set. It clears the window, the pending
	 * targets and the visibility flag, so the next update with targets counts as a change.
	 * Continuous autofocus is set only after AR init with autoFocusEnabled.
	 */
	public void resumeCapture() {
		if(scanning)
			setScanning(true);
		lastDetectionTime = 0;
		pendingTargets.clear();
		trackablesVisible = false;
		
		try {
			vuforiaSession.resumeAR();
			if (arInitialized && autoFocusEnabled)
				CameraDevice.getInstance().setFocusMode(
						CameraDevice.FOCUS_MODE.FOCUS_MODE_CONTINUOUSAUTO);
		} catch (ScannerException e) {
			Log.e(LOG_TAG, e.getErrorMessage());
		}
		// Resume the GL view:
		if (glView != null) {
			glView.setVisibility(View.VISIBLE);
			glView.onResume();
		}
	}
	public void setPaused(boolean pause) {
		paused = pause;
	}
	@Override
	protected void onResume() {
		Log.d(LOG_TAG, "onResume");
		super.onResume();

		// Requests landscape and then portrait, leaving the activity in portrait.
		if (orientationFlip) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}



		resumeCapture();
		
		if(renderer!=null)
		{	
			// Controllers are normally configured as not playing. Right after a fullscreen result
			// they get the position and playing state that onActivityResult stored.
			for (PlaybackController playback : playbacks) {
				if (!returnedFromFullscreen)
	        	    renderer.configureTarget(playback, playback.startPosition, false);
		        else    
				    renderer.configureTarget(playback, playback.startPosition, playback.isPlaying);
			}
		}

		returnedFromFullscreen = false;

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled. On success the "movieName" extra is matched against each
		// controller's source path, not its name, to restore the seek position and the playing
		// state. Missing extras give position 0 and not playing.
		if (requestCode == 1) {
			activity
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if (resultCode == RESULT_OK) {
				String path1 = data.getStringExtra("movieName");
				returnedFromFullscreen = true;
				for (int i = 0; i < playbacks.size(); i++) {
					if (path1.compareTo(playbacks.get(i).getSourcePath()) == 0) {
						playbacks.get(i).startPosition = data.getIntExtra(
								"currentSeekPosition", 0);
						playbacks.get(i).isPlaying = data.getBooleanExtra(
								"playing", false);
					}
				}
			}
		}
	}

	// Called whenever the device orientation or screen resolution changes
	@Override
	public void onConfigurationChanged(Configuration config) {
		Log.d(LOG_TAG, "onConfigurationChanged");
		super.onConfigurationChanged(config);

		vuforiaSession.onConfigurationChanged();
	}

	/**
	 * Hides and pauses the GL view, calls captureState on every controller and clears the
	 * fullscreen flag. It then starts a ScannerStartThread without waiting for it.
	 */
	public void pauseCapture() {
		// Pause the GLView:
		if (glView != null) {
			glView.setVisibility(View.INVISIBLE);
			glView.onPause();
		}
		for (int i = 0; i < playbacks.size(); i++) {
			playbacks.get(i).captureState();
		}
		returnedFromFullscreen = false;

		Thread thread = new ScannerStartThread(this);
		thread.start();

	}
	public void stopScanner()
	{
		Thread thread = new ScannerStopThread(this);
		thread.start();
	}

	@Override
	protected void onPause() {
		Log.d(LOG_TAG, "onPause");
		super.onPause();

		pauseCapture();
	}

	@Override
	protected void onDestroy() {
		Log.d(LOG_TAG, "onDestroy");
		synchronized (this) {
			if (vuforiaSession.isARRunning()) {
				try {
					vuforiaSession.stopAR();
				} catch (ScannerException e) {
					Log.e(LOG_TAG, e.getErrorMessage());
				}
			}

		}
		super.onDestroy();
		// Errors from stopAR and deinitAR are only logged, so teardown goes on: controllers are
		// paused and dropped, and the session is deinitialized.
		for (int i = 0; i < playbacks.size(); i++) {
			playbacks.get(i).pause();
		}
		playbacks.clear();

		try {
			vuforiaSession.deinitAR();
		} catch (ScannerException e) {
			Log.e(LOG_TAG, e.getErrorMessage());
		}
		targetConfigs = null;
		System.gc();
	}
	private void stopOtherPlaybacks(PlaybackController except) {
		for (PlaybackController playback : playbacks) {
			if (playback == except)
				continue;
			playback.stop();
		}
	}
	@Override
	public void onBackPressed() {

		// No controller equals null, so every playback is stopped.
		stopOtherPlaybacks(null);
		super.onBackPressed();
	}

	/**
	 * The GLView is created first so that each existing controller can be given it as its surface.
	 * The renderer then receives the textures, this activity as frame listener and every
	 * controller, and is set on the view last.
	 */
	private void setupRenderer() {

		boolean handlesAlpha = Vuforia.requiresAlpha();

		glView = new GLView(this);

		glView.configure(handlesAlpha, 16, 0);
		
		for (PlaybackController playback : playbacks)
			playback.setSurfaceView(glView);

		// Sets the VideoPlaybackRenderer in our GLView
		renderer = new VideoPlaybackRenderer(this, vuforiaSession);

		renderer.setTextures(targetConfigs);

		renderer.setFrameListener(this);
		for (PlaybackController playback : playbacks) {
			renderer.addTarget(playback);
			renderer.configureTarget(playback, playback.startPosition,false);
		}
		glView.setRenderer(renderer);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// process the tap gestures.
		super.onTouchEvent(event);
		// The base handler's result is discarded; only whether the gesture detector consumed the
		// event is returned.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean initTracker() {
		boolean result = true;

		// Initialize the image tracker:
		TrackerManager trackerManager = TrackerManager.getInstance();
		Tracker tracker = trackerManager.initTracker(ObjectTracker
				.getClassType());
		if (tracker != null) {
			result = true;
		} else {
			Log.d(LOG_TAG, "Failed to initialize ImageTracker.");
			result = false;
		}

		return result;
	}

	@Override
	public boolean loadDataSets() {
		// The flag is set first so the guard in activateDataSets passes. The method reports
		// success even when no path loads.
		dataSetLoaded = true;
		activateDataSets(dataSetPaths);
		Log.d(LOG_TAG, "Successfully loaded and activated data set.");
		return true;
	}
	
	void activateDataSets(ArrayList<String> list)
	{
		// Does nothing for a null or empty list, or before loadDataSets() has run. A path that
		// fails to load is logged, and a null is still added to dataSets; destroyDataSet skips
		// nulls.
		if(list != null && list.size() > 0 && dataSetLoaded)
		{
			ObjectTracker imageTracker = (ObjectTracker) TrackerManager
					.getInstance().getTracker(ObjectTracker.getClassType());
			if (imageTracker == null) {
				Log.d(LOG_TAG,
						"Failed to load tracking data set because the ImageTracker has not been initialized.");
			} 
			else 
			{
				// Activate the data set:
				for(int i =0; i < list.size(); i++)
				{
					DataSet currentDataSet = loadDataSet(imageTracker, list.get(i));
					if (currentDataSet == null) {
						Log.d(LOG_TAG, "Failed to create a new tracking data."+":"+list.get(i));
					}
					else
					{
						Log.d(LOG_TAG,
								"Successfully loaded and activated data set."+":"+list.get(i));
						imageTracker.activateDataSet(currentDataSet);
					}
					dataSets.add(currentDataSet);
				}
			}
		}
	}
	
	
	
	private DataSet loadDataSet(ObjectTracker imageTracker, String path) {
		boolean result = false;
		DataSet currentDataSet;

		currentDataSet = imageTracker.createDataSet();

		if(path.startsWith(ASSET_PREFIX))
		{
			result = currentDataSet.load(
				path.substring(ASSET_PREFIX.length()),
				STORAGE_TYPE.STORAGE_APPRESOURCE);
			if (!result) {
				Log.d(LOG_TAG, "Failed to load data set."+":"+path);
				return null;
			}
		}
		else
		{	
			path = path.replace(FILE_PREFIX, "");
			result = currentDataSet.load(
					path,
					STORAGE_TYPE.STORAGE_ABSOLUTE);
			if (!result) {
				Log.d(LOG_TAG, "Failed to load data set."+":"+path);
				return null;
			}
		}

		return currentDataSet;

	}

	@Override
	public boolean startTracking() {
		boolean result = true;

		Tracker imageTracker = TrackerManager.getInstance().getTracker(
				ObjectTracker.getClassType());
		if (imageTracker != null)
			imageTracker.start();

		return result;
	}

	@Override
	public boolean stopTracking() {
		boolean result = true;

		Tracker imageTracker = TrackerManager.getInstance().getTracker(
				ObjectTracker.getClassType());
		if (imageTracker != null)
			imageTracker.stop();

		return result;
	}

	/**
	 * Returns false only when no object tracker exists.
	 */
	@Override
	public boolean destroyDataSets() {
		ObjectTracker imageTracker = (ObjectTracker) TrackerManager
				.getInstance().getTracker(ObjectTracker.getClassType());
		if (imageTracker != null) {
			for(int i =0; i < dataSets.size(); i++)
			{
				destroyDataSet(imageTracker, dataSets.get(i));
			}
			return true;
		} else {
			Log.d(LOG_TAG,
					"Failed to destroy the tracking data set because the ImageTracker has not been initialized.");
			return false;
		}

	}
	/**
	 * An active set is deactivated first, and if that fails the destroy is skipped; a failed
	 * destroy is only logged.
	 */
	private void destroyDataSet(ObjectTracker imageTracker, DataSet dataToBeDeleted) {
		if (dataToBeDeleted != null) {

			if (imageTracker.getActiveDataSet() == dataToBeDeleted
					&& !imageTracker.deactivateDataSet(dataToBeDeleted)) {
				Log.d(LOG_TAG,
						"Failed to destroy the tracking data set StonesAndChips because the data set could not be deactivated.");
			} else if (!imageTracker.destroyDataSet(dataToBeDeleted)) {
				Log.d(LOG_TAG,
						"Failed to destroy the tracking data set StonesAndChips.");
			}
		}
	}

	@Override
	public boolean deinitTracker() {

		TrackerManager tManager = TrackerManager.getInstance();
		tManager.deinitTracker(ObjectTracker.getClassType());

		return true;
	}

	@Override
	public void onInitARDone(ScannerException e) {
		Logger.logClass(VideoScannerActivity.class, "onInitARDone");
		// arInitialized is set even when startAR fails, since that error is only logged.
		if (e == null) {
			setupRenderer();

			renderer.renderEnabled = true;
			
			if(contentView != null)
			{
				// The GL view goes in at index 0 of the content view, beneath its other children;
				// the cast requires the content view to be a ViewGroup.
				contentView.bringToFront();
				((ViewGroup)contentView).addView(glView, 0, new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
			else
				addContentView(glView, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			try {
				vuforiaSession.startAR(CameraDevice.CAMERA.CAMERA_DEFAULT);

			} catch (ScannerException ex) {
				Log.e(LOG_TAG, ex.getErrorMessage());
			}
			if(contentView != null)
				contentView.setOnClickListener(new FocusModeClickListener(this));
			arInitialized = true;

		} else {
			Log.e(LOG_TAG, e.getErrorMessage());
		}
		
		// Posted whether or not initialization succeeded.
		mainHandler.post(new OverlayInitTask(this));

	}

	@Override
	public void onTrackingUpdate(State state) 
	{
		if(dataSets != null)
		{
			if(useTimedDetection)
				updateTimedTargets(state);
			else
				updateTargetsImmediate(state);
				
		}
	}
	/**
	 * Checks only the first controller with this name. It returns true when that item is playing
	 * and a scan callback is set, and false when no controller matches.
	 */
	private boolean isPlayable(String name)
	{
		for(PlaybackController playback : playbacks)
		{
			if(playback.getSourceName().compareTo(name)==0)
			{
				return playback.source.playing &&  scanCallback != null;
			}
		}
		return false;
	}

	/**
	 * Names missing from previousTargets fire onTargetFound, and matched names are removed from
	 * it; the names left over fire onTargetLost. With previous [A, B] and targets [B, C], C is
	 * found and A is lost. The targets list then becomes previousTargets.
	 */
	private void updateTargets(ArrayList<String> targets)
	{
		for (String name : targets) {
			int idx = previousTargets.indexOf(name);

			if (idx < 0) {
				onTargetFound(name);

			} else {
				previousTargets.remove(name);

			}
		}
		if (previousTargets.size() > 0) {
			for (String targetname : previousTargets) {
				onTargetLost(targetname);

			}
		}
		previousTargets = targets;
	}
	/**
	 * Playing items with a scan callback set are collected. Other matching controllers are
	 * prepared only when their player is paused, ready, stopped or at its end. If anything was
	 * collected, scanning stops and the callback receives the items.
	 */
	private void dispatchTargets(ArrayList<String> targets)
	{
		 ArrayList<PlayItem> targetPlayers  = new ArrayList<PlayItem>();
		for (int i = 0; i < targets.size(); i++)
		{
			String targetname = targets.get(i);
			for (PlaybackController playback : playbacks) {
				if (playback.getSourceName().compareTo(targetname) == 0) {
					if (playback.source.playing &&  scanCallback != null) {
						Log.d(LOG_TAG, "mIsDoARAction targetname:" + targetname);
						targetPlayers.add(playback.source);
					} else {
						if (playback.getPlayer().getStatus() == VideoPlayer2.MediaState.PAUSED
								|| playback.getPlayer().getStatus() == VideoPlayer2.MediaState.READY
								|| playback.getPlayer().getStatus() == VideoPlayer2.MediaState.STOPPED
								|| playback.getPlayer().getStatus() == VideoPlayer2.MediaState.REACHED_END) {
							prepareController(playback);
						}
					}
				}
			}
		}
		
		if(targetPlayers.size() > 0)
		{
			scanning = true;
		    stopScanner();
		    setScanning(false);
		    Bmp2YUV.clearPath();
		    scanCallback.onResults(targetPlayers);
		}
	}
	/**
	 * Updates run while the window is open or when visibility changes; otherwise any pending names
	 * are dispatched and cleared. With lastDetectionTime at 0 the elapsed time is large, so only a
	 * visibility change opens the window.
	 */
	public void updateTimedTargets(State state) {
		int numResults = state.getNumTrackableResults();
		boolean isVisible = numResults > 0;
		if ((System.currentTimeMillis() - lastDetectionTime) < DETECTION_DELAY_MS
				|| trackablesVisible != isVisible) {
			trackablesVisible = isVisible;
			ArrayList<String> targets = new ArrayList<String>();
			for (int tIdx = 0; tIdx < numResults; tIdx++) {
				TrackableResult result = state.getTrackableResult(tIdx);
				ImageTarget trackable = (ImageTarget) result.getTrackable();
				targets.add(trackable.getName());
			}
			updateTargets(targets);
			// The first non-empty list opens the window and becomes the pending list. Later
			// updates, with lastDetectionTime no longer 0, merge straight into pendingTargets.
			if (targets.size() > 0 && lastDetectionTime == 0) {
				lastDetectionTime = System.currentTimeMillis();
				pendingTargets.clear();
				pendingTargets = targets;
				return;
			}
			// Adds only names not yet pending, so [A] followed by [A, B] leaves pending as [A, B].
			for (int i = 0; i < targets.size(); i++) {
				boolean found = false;
				for (int j = 0; j < pendingTargets.size(); j++) {
					if (pendingTargets.get(j).equals(targets.get(i))) {
						found = true;
						break;
					}
				}
				if (!found)
					pendingTargets.add(targets.get(i));
			}
		} else {
			if (pendingTargets.size() > 0) {
				dispatchTargets(pendingTargets);
				pendingTargets.clear();
			}
		}

	}

	/**
	 * Acts only when updates flip between no results and some results. A switch from one visible
	 * target to another, with the count staying above 0, is not seen. On a flip to none the list
	 * is empty, so only onTargetLost fires.
	 */
	public void updateTargetsImmediate(State state) {

		int numResults = state.getNumTrackableResults();
		boolean isVisible = numResults > 0;

		if (trackablesVisible != isVisible) {
			trackablesVisible = isVisible;
			ArrayList<String> targets = new ArrayList<String>();
			for (int tIdx = 0; tIdx < numResults; tIdx++) {
				TrackableResult result = state.getTrackableResult(tIdx);
				ImageTarget trackable = (ImageTarget) result.getTrackable();
				targets.add(trackable.getName());

			}
			if(numResults > 0)
			    Log.d(LOG_TAG, "checkARList getNumTrackableResults Num:"+numResults);
			dispatchTargets(targets);
			updateTargets(targets);
		}

	}

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		return onTouchEvent(event);
	}

	/**
	 * Switches between front and back camera. Tracking and the camera are stopped and
	 * deinitialized before AR restarts on the other camera, and tracking resumes even if that
	 * start fails.
	 */
	public void toggleCameraMode() {

		if (cameraMode == MODE_TWO)
			cameraMode = MODE_ONE;
		else
			cameraMode = MODE_TWO;

		stopTracking();
		CameraDevice.getInstance().stop();
		CameraDevice.getInstance().deinit();
		try {
			vuforiaSession
					.startAR(cameraMode == MODE_ONE ? CameraDevice.CAMERA.CAMERA_FRONT
							: CameraDevice.CAMERA.CAMERA_BACK);
		} catch (ScannerException e) {
			

			e.printStackTrace();
		}
		startTracking();
	}
	protected abstract void onTargetFound(String name);
	protected abstract void onTargetLost(String name);
}
