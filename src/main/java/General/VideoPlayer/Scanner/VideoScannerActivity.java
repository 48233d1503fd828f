/*
 * Scanner screen built on VideoPlayback that recognises AR targets through the camera or from a
 * still image and plays the linked media. onCreate builds the views, and the first onResume starts
 * a poll that waits for the Vuforia session. That poll then loads local data sets, the subclass's
 * play items and, if needed, server AR data. Server results come back through ArDataHandler, which
 * registers play items and checks download tasks. Finished downloads are installed under the data
 * root and loaded as data sets. Photograph mode shows an overlay for still images from CropHelper;
 * each shown image posts a delayed timeout task.
 */
package General.VideoPlayer.Scanner;

import General.CropPic.CropHelper;
import General.CropPic.CropState;
import General.CropPic.callback.CropCallback;
import General.DownLoad.model.FileInfo;
import General.VideoPlayBack.PlayItem;
import General.VideoPlayBack.VideoPlayback;
import General.VideoPlayBack.FrameListener.FrameCallback;
import General.VideoPlayBack.loader.ArDataLoader;
import General.file.FileUtil;
import General.util.Logger;
import General.util.PhoneNumberValidator;
import General.zip.ZipUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.general.lib.DownLoadController;
import app.general.lib.R;
import app.general.lib.TaskListener;

import com.qualcomm.ar.pl.Bmp2YUV;
import com.qualcomm.vuforia.CameraDevice;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public abstract class VideoScannerActivity extends VideoPlayback implements
		CropCallback, TaskListener {
	/**
	 * Delay in milliseconds between showing a still image and running photoTimeoutRunnable.
	 */
	public static final long DELAY_MS = 5000L;
	/**
	 * Intent extra keys read by loadArData, onTaskSuccess and initViews.
	 */
	public static final String KEY_DBID = "key_ar_data_dbid";
	public static final String KEY_TOAST = "key_ar_data_toast";
	public static final String KEY_PHOTOGRAPH = "key_ar_data_photograph";

	public View rootView;

	public ProgressBar progressBar;
	ImageView previewView;

	Button photoOffButton;
	Button scanButton;
	Button backButton;
	Button galleryButton;

	private Button captureButton;
	private Button infoButton;
	private Button resultButton;
	private Button flashButton;
	private Button closeButton;

	ArDataLoader arLoader;
	private boolean resumed = false;

	private boolean flashOn = false;
	/**
	 * Reset to false in onCreate and set to true by HideButtonsClickListener; hideButtons acts
	 * only while it is true.
	 */
	boolean hideButtons;
	private boolean toastEnabled = true;

	/**
	 * Database id from the launch intent; an empty value leaves the loader's own id unchanged.
	 */
	private String dbId = "";

	CropHelper cropHelper;
	Bitmap capturedBitmap;

	/**
	 * Path of the latest captured or chosen image, which onImageReady passes to startRecognition.
	 */
	public String arPath;

	/**
	 * Created on the first onResume; its null check keeps the startup poll from being posted more
	 * than once.
	 */
	Handler uiHandler;

	private DownLoadController downloadManager;

	private TextView hintText;
	private View overlayView;

	private ImageView targetImage;

	private boolean photographMode = false;

	/**
	 * Cleared when a still image is shown and set by onTargetFound.
	 */
	boolean targetRecognized;
	Handler photoHandler;
	Runnable photoTimeoutRunnable = new PhotoTimeoutRunnable(this);
	/**
	 * True once any registered play item needs AR; only loadPlayItems resets it.
	 */
	boolean arRequired;

	private View.OnClickListener clickListener = new ButtonClickListener(this);

	private Runnable pollRunnable = new StartupRunnable(this);

	protected abstract void startRecognition(String path);

	public abstract ArrayList<String> getLocalPaths();

	public abstract ArrayList<PlayItem> getArPlayItems();

	public abstract boolean needsArData();

	public static void start(Context context) {
		start(context, "", true, false);
	}

	public static void start(Context context, boolean enableToast) {
		start(context, "", enableToast, false);
	}

	public static void start(Context context, String dbID) {
		start(context, dbID, true, false);
	}

	public static void start(Context context, String dbID, boolean photograph) {
		start(context, dbID, true, photograph);
	}

	/**
	 * All overloads end here. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
	 * instance of this class in the task.
	 */
	public static void start(Context context, String dbID, boolean enableToast,
			boolean photograph) {
		Intent intent = new Intent();
		intent.setClass(context, VideoScannerActivity.class);
		intent.putExtra(KEY_DBID, dbID);
		intent.putExtra(KEY_TOAST, enableToast);
		intent.putExtra(KEY_PHOTOGRAPH, photograph);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public boolean isPhotographMode() {
		return photographMode;
	}

	/**
	 * Starts recognition on arPath, so showCapturedImage or onFrameCaptured must have set it
	 * first.
	 */
	public void onImageReady() {
		startRecognition(arPath);
	}

	/**
	 * Covers rootView's current size, which is zero before layout; for example, a 1080x1920 view
	 * gives the rectangle 0,0 to 1080,1920. Without rootView nothing happens.
	 */
	public void capture() {
		if (rootView != null) {
			final Rect rect = new Rect();
			rect.left = 0;
			rect.top = 0;
			rect.bottom = rootView.getHeight();
			rect.right = rootView.getWidth();
			Logger.logClass(VideoScannerActivity.class, "doCapture width:"
					+ rect.right + " height:" + rect.bottom);
			setCaptureRect(rect);
		}
	}

	public void enablePhotographMode() {
		photographMode = true;
		updateOverlay();
	}
	
	public void disablePhotographMode() {
		photographMode = false;
		updateOverlay();
	}
	
	/**
	 * INVISIBLE rather than GONE keeps the overlay's space in the layout.
	 */
	public void updateOverlay() {
		if (overlayView != null) {
			if (photographMode) {
				overlayView.setVisibility(View.VISIBLE);
			} else {
				overlayView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * rootView must already be inflated, and the four buttons must exist in its layout. The null
	 * checks let repeat calls keep existing views and listeners. The photograph flag and the
	 * overlay are re-read from the intent on every call.
	 */
	public void initViews() {
		if (cropHelper == null) {
			cropHelper = new CropHelper(this, R.style.crop_dialog, this);
		}

		if (overlayView == null) {
			overlayView = rootView.findViewById(R.id.photo_overlay);
		}

		if (targetImage == null) {
			targetImage = (ImageView) rootView.findViewById(R.id.photo_image);
		}

		if (photoOffButton == null) {
			photoOffButton = (Button) rootView.findViewById(R.id.photo_off);
			photoOffButton.setOnClickListener(clickListener);
		}

		if (scanButton == null) {
			scanButton = (Button) rootView.findViewById(R.id.take_photo);
			scanButton.setOnClickListener(clickListener);
		}

		if (backButton == null) {
			backButton = (Button) rootView.findViewById(R.id.back);
			backButton.setOnClickListener(clickListener);
		}

		if (galleryButton == null) {
			galleryButton = (Button) rootView.findViewById(R.id.gallery);
			galleryButton.setOnClickListener(clickListener);
		}

		if (hintText == null) {
			hintText = (TextView) rootView.findViewById(R.id.photo_hint);
		}

		if (hintText != null) {
			hintText.setVisibility(View.INVISIBLE);
		}

		// The launch extra overrides any mode set earlier; when extras exist but lack the key, it
		// reads as false.
		if (getIntent() != null && getIntent().getExtras() != null) {
			photographMode = getIntent().getExtras().getBoolean(KEY_PHOTOGRAPH);
		}

		updateOverlay();
	}

	/**
	 * Acts only in photograph mode: it shows the scan target image when permission is granted and
	 * hides the hint either way.
	 */
	public void onPermissionResult(boolean permission) {
		if (isPhotographMode()) {
			if (targetImage != null) {
				if (permission) {
					targetImage.setImageResource(R.drawable.scan_target);
				}
			}

			if (hintText != null) {
				hintText.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Needs targetImage from initViews. The same path goes to Bmp2YUV, and a timeout task is
	 * posted DELAY_MS (5 s) later.
	 */
	public void showCapturedImage(String imagePath) {
		arPath = imagePath;
		final Uri imageUri = Uri.parse(imagePath);
		targetImage.setImageURI(imageUri);

		targetRecognized = false;
		Bmp2YUV.setPath(imagePath);

		if (hintText != null) {
			hintText.setVisibility(View.VISIBLE);
		}

		if (photoHandler == null) {
			// Bound to the main looper, so the timeout task runs on the UI thread.
			photoHandler = new Handler(getMainLooper());
		}
		photoHandler.postDelayed(photoTimeoutRunnable,
				VideoScannerActivity.DELAY_MS);
	}

	/**
	 * Local data sets load before the subclass's play items are registered. The server request
	 * goes last because its results arrive later through ArDataHandler.
	 */
	public void startLoading() {
		loadLocalPaths();
		loadPlayItems();
		if (needsArData()) {
			loadArData();
		}
	}

	/**
	 * dbId is read from the intent again on each call. When PhoneNumberValidator.isEmpty reports
	 * it empty, setDbId is skipped and the loader keeps its last id, which starts as "0". The
	 * loader is reused, so a repeat call appends to its lists.
	 */
	public void loadArData() {
		final Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			final String dbID = intent.getExtras().getString(KEY_DBID);
			dbId = dbID;
		}
		if (arLoader == null) {
			arLoader = new ArDataLoader(this, new ArDataHandler(this));
		}
		if (!PhoneNumberValidator.isEmpty(dbId)) {
			arLoader.setDbId(dbId);
		}
		arLoader.connectionHttp(false);
	}

	public void loadLocalPaths() {
		final ArrayList<String> localPaths = getLocalPaths();
		if (localPaths != null && localPaths.size() > 0) {
			loadDataSets(localPaths);
		}
	}

	/**
	 * Resets arRequired, then ORs in each item's needsAr while registering it. Example: items with
	 * needsAr false, true, false leave arRequired true.
	 */
	public void loadPlayItems() {
		arRequired = false;
		final ArrayList<PlayItem> playItems = getArPlayItems();
		if (playItems != null) {
			for (int i = 0; i < playItems.size(); i++) {
				PlayItem playItem = playItems.get(i);
				arRequired = arRequired | playItem.needsAr;
				registerPlayItem(playItem);
			}
		}

	}

	/**
	 * Like loadPlayItems for a single item, but it does not reset arRequired.
	 */
	public void addPlayItem(PlayItem playItem) {
		arRequired = arRequired | playItem.needsAr;
		registerPlayItem(playItem);
	}

	/**
	 * A null list is ignored, and arRequired can only turn true here.
	 */
	public void addPlayItems(ArrayList<PlayItem> playItems) {
		if (playItems != null) {
			for (int i = 0; i < playItems.size(); i++) {
				PlayItem playItem = playItems.get(i);
				arRequired = arRequired | playItem.needsAr;
				registerPlayItem(playItem);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Inflated without a parent; createContentView returns it as the screen content.
		rootView = View.inflate(this, R.layout.activity_video_scanner, null);
		hideButtons = false;
		
		// This activity is both the context and the TaskListener, so download results come back to
		// onTaskSuccess and onTaskFailure.
		downloadManager = new DownLoadController(this, this);
		
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress);

		captureButton = (Button) rootView.findViewById(R.id.capture);
		captureButton.setOnClickListener(new CaptureClickListener(this));
		// Hidden from the start; no code in this class makes it visible again.
		captureButton.setVisibility(View.INVISIBLE);

		infoButton = (Button) rootView.findViewById(R.id.info);
		infoButton.setOnClickListener(new NoopClickListener(this));

		closeButton = (Button) rootView.findViewById(R.id.close);
		closeButton.setOnClickListener(new CloseClickListener(this));

		resultButton = (Button) rootView.findViewById(R.id.result);
		resultButton.setOnClickListener(new HideButtonsClickListener(this));

		resultButton = (Button) rootView.findViewById(R.id.result);

		flashButton = (Button) rootView.findViewById(R.id.flash);
		if (flashButton != null) {
			flashButton.setOnClickListener(new ScannerClickListener(this));
		}

		// Found through the activity rather than rootView; hideControls accepts it being null.
		previewView = (ImageView) findViewById(R.id.preview);

		// initViews needs rootView. updateFlashButton needs flashButton to be present in the
		// layout, because it does not check for null.
		initViews();
		hideButtons();
		updateFlashButton();
	}
	
	public boolean isFlashOn() {
		return flashOn;
	}
	
	/**
	 * Does nothing when there is no CameraDevice instance; otherwise it flips the flag, sets the
	 * torch and refreshes the button.
	 */
	public void toggleFlash() {
		if (CameraDevice.getInstance() != null) {
			flashOn = !flashOn;

			CameraDevice.getInstance().setFlashTorchMode(flashOn);
			updateFlashButton();
		}
	}
	
	public void updateFlashButton() {
		if (isFlashOn()) {
			flashButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flash_on, 0, 0, 0);
			flashButton.setText(R.string.flash_on);
		} else {
			flashButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flash_off, 0, 0, 0);
			flashButton.setText(R.string.flash_off);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	
		// Only the first resume posts the startup poll; later resumes reuse the handler and post
		// nothing.
		if (uiHandler == null) {
			uiHandler = new Handler(getMainLooper());
			uiHandler.post(pollRunnable);
		}
	}

	/**
	 * Acts only while hideButtons is true; it is called on creation and at the end of every
	 * playback.
	 */
	void hideButtons() {
		if (hideButtons) {
			captureButton.setVisibility(View.INVISIBLE);
			infoButton.setVisibility(View.INVISIBLE);
			resultButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onFrameCaptured(final int[] pix, int width, int height, FrameCallback callback) {
		final int[] pixData = new int[width * height];

		// Flip the frame vertically while swapping the red and blue channels.
		for (int d = 0; d < height; d++) {
			int indexSrc = d * width;
			// Source row d lands on row height-1-d; with a height of 4, row 0 goes to row 3.
			int indexDst = (height - d - 1) * width;
			for (int c = 0; c < width; c++) {
				// Example: 0xFF112233 becomes 0xFF332211, with alpha and green kept and red and
				// blue swapped. The final 0xFF mask drops the sign bits that >> copies in.
				int pixel = pix[indexSrc + c];

				// literal 0xFF00FF00 is to hold Alpha, G in original position.
				pixData[indexDst + c] = (pixel & 0xFF00FF00)
						| ((pixel << 16) & 0x00FF0000)
						| ((pixel >> 16) & 0x000000FF);
			}
		}

		capturedBitmap = Bitmap.createBitmap(pixData, width, height,
				Bitmap.Config.ARGB_8888);
		mainHandler.post(new ThumbnailUpdater(this));
		arPath = CropState.saveBitmap(capturedBitmap);

		if (scanCallback != null) {
			scanCallback.onResult(arPath);
		}

		Logger.logClass(VideoScannerActivity.class, "mCurCapturePath:"
				+ arPath);
	}

	/** Tracking runs only while scanning. */
	@Override
	protected void setScanning(boolean scanning) {
		if (scanning) {
			startTracking();
		} else {
			stopTracking();
		}
	}

	@Override
	protected void onTargetFound(String name) {
		// Marks the current still image as recognised; onTargetLost leaves the flag set.
		targetRecognized = true;
	}

	@Override
	protected void onTargetLost(String name) {
	}

	/** Hides the captured frame's preview. */
	void hideControls() {
		if (previewView != null) {
			previewView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPlayStart(String filePath) {

	}

	@Override
	protected void onPlayEnd(String filePath) {
		hideButtons();
	}

	@Override
	protected View createContentView() {
		// 返回视频播放view
		return rootView;
	}

	@Override
	public void loadDataSets(ArrayList<String> localPaths) {
		// Hides the progress bar whenever a data set load is requested, whether the data is local,
		// downloaded or already on disk.
		super.loadDataSets(localPaths);

		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	public void addDownload(FileInfo fileInfo) {
		downloadManager.resumeTask(fileInfo);
	}

	/**
	 * A task the manager reports as ready is loaded from disk first; every task is then passed to
	 * updateTask.
	 */
	public void processDownloads(ArrayList<FileInfo> taskList) {
		for (int i = 0; i < taskList.size(); i ++) {
			FileInfo fileInfo = taskList.get(i);
			if (downloadManager.isTaskReady(fileInfo)) {
				loadOldFile(fileInfo);
			}
			downloadManager.updateTask(fileInfo);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The manager is created in onCreate, and the check covers a destroy that happens before
		// that.
		if (downloadManager != null) {
			downloadManager.unregisterReceivers();
		}
	}

	/**
	 * A name containing .xml is looked up directly under the data root, so key.xml becomes the
	 * data root plus key.xml. Any other name goes through getDataSetPath on the local path.
	 * Loading happens only if that file exists; otherwise the task is skipped without notice.
	 */
	public void loadOldFile(FileInfo fileInfo) {
		final ArrayList<String> localPaths = new ArrayList<String>();
		if (fileInfo.getFileName().indexOf(".xml") != -1) {
			Logger.logClass(VideoScannerActivity.class, "old xml key:"
					+ fileInfo.key);
			localPaths.add(getDataRoot() + fileInfo.getFileName());
		} else {
			Logger.logClass(VideoScannerActivity.class, "old key:"
					+ fileInfo.key);
			localPaths.add(getDataSetPath(fileInfo.getLocalPath()));
		}
		File file = new File(localPaths.get(0));
		if (file.exists()) {
			loadDataSets(localPaths);
		}
	}

	@Override
	public void onTaskSuccess(FileInfo fileInfo) {
		installFile(fileInfo.getLocalPath());
		
		final Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			// Re-read on each success. When extras exist but lack KEY_TOAST, it reads false and
			// toasts stay off.
			toastEnabled = intent.getExtras().getBoolean(KEY_TOAST);
		}
		
		if (toastEnabled) {
			Logger.showToast(
					activity,
					activity.getString(
							R.string.ar_update_toast,
							fileInfo.version));
		}

		// Uses the same path rule as loadOldFile, but loads without checking that the file exists.
		final ArrayList<String> localPaths = new ArrayList<String>();
		if (fileInfo.getFileName().indexOf(".xml") != -1) {
			Logger.logClass(VideoScannerActivity.class, "xml key:"
					+ fileInfo.key);
			localPaths.add(getDataRoot() + fileInfo.getFileName());
		} else {
			Logger.logClass(VideoScannerActivity.class, "key:" + fileInfo.key);
			localPaths.add(getDataSetPath(fileInfo.getLocalPath()));
		}
		loadDataSets(localPaths);
	}

	@Override
	public void onTaskFailure(FileInfo fileInfo) {

	}

	/**
	 * A path containing .zip anywhere, such as a.zip.tmp, is extracted into getDataPath(filePath).
	 * Any other file is copied into the data root, and a copy failure is only printed.
	 */
	public void installFile(String filePath) {
		Logger.logClass(VideoScannerActivity.class, "filePath:" + filePath);
		File dstdir = new File(getDataRoot());
		if (!dstdir.exists()) {
			dstdir.mkdirs();
		}
		if (filePath.indexOf(".zip") != -1) {
			File targetDir = new File(getDataPath(filePath));
			if (!targetDir.exists()) {
				targetDir.mkdirs();
			}
			ZipUtil.unzip(filePath, getDataPath(filePath));
		} else {
			File sourceFile = new File(filePath);
			try {
				FileUtil.copyToDir(sourceFile, dstdir);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.logClass(
				VideoScannerActivity.class,
				"requestCode:" + requestCode + " resultCode:"
						+ resultCode);
		// Request code 1 always goes to the base class; every other code goes to the crop helper
		// whenever it exists.
		if (cropHelper != null
				&& requestCode != 1) {
			cropHelper.onActivityResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFailure(String error) {
		// Shows the crop error text to the user as a toast.
		Logger.showToast(this, error);
	}

	/**
	 * A successful crop or pick shows the image and posts the recognition timeout.
	 */
	@Override
	public void onSuccess(String path) {
		showCapturedImage(path);
	}
}
