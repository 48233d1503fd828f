/*
 * Shows video on a SurfaceView and sizes the view to fit the video according to a layout mode.
 * init must run first: it picks the surface type and format and registers VideoSurfaceCallback,
 * which stores the holder and relays surface events to eventListener. setLayoutMode stores the
 * mode and calls updateLayout. updateLayout computes layout params from the screen size and the
 * aspect ratio, remembers the resulting height in lastHeight, and fixes the surface buffer at the
 * video's pixel size. Touch and trackball events toggle an attached PlayerController without
 * consuming the event.
 */
package General.View.Video;

import General.util.LayoutUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import app.general.lib.video.PlayerController;
import app.general.lib.video.util.Logger;

/**
 * Display the video stream.
 */
public class VideoView extends SurfaceView {

	private Activity activity;
	private PlayerController player;

	/**
	 * Package-visible so VideoSurfaceCallback can replace it with the holder from surfaceCreated.
	 */
	SurfaceHolder holder;

	/**
	 * Height chosen by the last updateLayout that got past the size check; LAYOUT_SCALE_ZOOM
	 * reuses it.
	 */
	public int lastHeight;

	private int videoWidth;
	private int videoHeight;

	private int layoutMode = LAYOUT_STRETCH;
	private SurfaceHolder.Callback surfaceCallback = new VideoSurfaceCallback(this);
	
	SurfaceEventListener eventListener;

	/**
	 * 视频小于屏幕时按视频原始高度显示
	 */
	public final static int LAYOUT_ORIGIN = 0;

	/**
	 * Default mode, handled by the general branch of updateLayout: with a 1080 by 1920 window and
	 * a 16/9 aspect it gives 1080 by 607.
	 */
	public final static int LAYOUT_STRETCH = 1;

	/**
	 * 保持比例充满屏幕，部分内容可能不可见
	 */
	public final static int LAYOUT_ZOOM = 3;

	/**
	 * Also handled by the general branch, but with both fit checks off, so the view takes the
	 * whole window size whatever the aspect.
	 */
	public final static int LAYOUT_FIT = 2;
	
	/**
	 * 以上次的高度按比例缩放
	 */
	public final static int LAYOUT_SCALE_ZOOM = 4;

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoView(Context context) {
		super(context);
	}

	public void init(Activity activity, SurfaceEventListener eventListener, boolean pushBuffers) {
		this.activity = activity;
		this.eventListener = eventListener;
		
		if (holder == null) {
			holder = getHolder();
		}
		
		if (pushBuffers) {
			// Push-buffer mode
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		} else {
			// Normal mode
			holder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
		}
		
		holder.setFormat(PixelFormat.RGBA_8888);
		holder.addCallback(surfaceCallback);
	}

	private void updateLayout(float getaspect, int videoWidth, int videoHeight, float aspectRatio) {

		// A zero video size leaves the params and lastHeight untouched, though the mode passed to
		// setLayoutMode has already been stored.
		if (videoWidth == 0 || videoHeight == 0) {
			Logger.log("error videoWidth:" + videoWidth + " videoHeight:"
					+ videoHeight);
			return;
		}
		Logger.log("******sucess videoWidth:" + videoWidth + " videoHeight:"
				+ videoHeight);
		ViewGroup.LayoutParams lp = getLayoutParams();

		int windowWidth = LayoutUtils.getActivityScreenWidth(activity);
		int windowHeight = LayoutUtils.getActivityScreenHeight(activity);
		float windowRatio = windowWidth / (float)windowHeight;

		// An aspect of 0.01 or less counts as unknown and is replaced by aspectRatio.
		if (getaspect <= 0.01f) {
			getaspect = aspectRatio;
		}

		this.videoHeight = videoHeight;
		this.videoWidth = videoWidth;

		// Applies only when the video is smaller than the window in both directions; otherwise
		// this mode falls through to the general branch.
		if (this.layoutMode == LAYOUT_ORIGIN && this.videoWidth < windowWidth
				&& this.videoHeight < windowHeight) {
			lp.height =  this.videoHeight;
			lp.width = (int) (lp.height * getaspect);

			Logger.log("******sucess VIDEO_LAYOUT_ORIGIN:");
		} else if (this.layoutMode == LAYOUT_ZOOM) {
			// Fills the window on both axes and overflows on one: with a 1080 by 1920 window and a
			// 16/9 aspect, the width becomes 3413 and the height 1920.
			if (windowRatio > getaspect) {
				lp.width = windowWidth;
			} else {
				lp.width = (int) (windowHeight * getaspect);
			}

			if (windowRatio < getaspect) {
				lp.height = windowHeight;
			} else {
				lp.height = (int) (windowWidth / getaspect);
			}

			Logger.log("******sucess VIDEO_LAYOUT_ZOOM:");
		}else if(this.layoutMode == LAYOUT_SCALE_ZOOM && lastHeight > 0){
			lp.height =  lastHeight;
			lp.width = (int) (lp.height * getaspect);
			
			Logger.log("******sucess VIDEO_LAYOUT_SCALE_ZOOM:");
		}else {
			boolean fixedSize = (this.layoutMode == LAYOUT_FIT);

			boolean bFitWidth = !fixedSize && windowRatio >= getaspect;
			// The positive checks catch a tiny aspect that would round the size to 0, in which
			// case the window size is used.
			if (bFitWidth && (int) (windowHeight * getaspect) > 0) {
				// fit in window horizontally
				lp.width = (int) (windowHeight * getaspect);
			} else {
				lp.width = windowWidth;
			}

			bFitWidth = !fixedSize && windowRatio <= getaspect;
			if (bFitWidth && (int) (windowWidth / getaspect) > 0) {
				// fit in window vertically
				lp.height = (int) (windowWidth / getaspect);
			} else {
				lp.height = windowHeight;
			}

			Logger.log("******sucess OTHER:windowWidth" + windowWidth + " " + windowHeight * getaspect);
		}
		
		// Saved for the next LAYOUT_SCALE_ZOOM call.
		lastHeight = lp.height;
		
		setLayoutParams(lp);

		// The surface buffer keeps the video's own pixel size while the layout params scale the
		// view on screen.
		getHolder().setFixedSize(videoWidth, videoHeight);

		Logger.logFormat("******VIDEO: %dx%dx%f, Surface: %dx%d, LP: %dx%d, Window: %dx%dx%f",
				videoWidth, videoHeight, aspectRatio, this.videoWidth, this.videoHeight, 
				lp.width, lp.height, windowWidth, windowHeight, windowRatio);
	}

	public void setLayoutMode(int layoutMode, float getaspect, int videoWidth, int videoHeight, float aspectRatio) {
		this.layoutMode = layoutMode;
		updateLayout(getaspect, videoWidth, videoHeight, aspectRatio);
	}

	public void setPlayer(PlayerController player) {
		// The previous controller is hidden before it is replaced.
		if (this.player != null) {
			this.player.hide();
		}
		this.player = player;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (player != null) {
			togglePlayback();
		}
		// Returns false, so the touch is left unconsumed.
		return false;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {

		if (player != null) {
			togglePlayback();
		}
		return false;
	}

	private void togglePlayback() {
		if (player.canPause()) {
			player.hide();
		} else if (player.isShowing()) {
			player.hide();
		} else {
			player.showDefault();
		}
	}

	public Bitmap captureFrame() {
		Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(),
				Bitmap.Config.ARGB_8888);
		new Canvas(bitmap);
		return bitmap;
	}

	public interface SurfaceEventListener {
		void onSurfaceCreated(SurfaceHolder holder);
		void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);
		void onSurfaceDestroyed(SurfaceHolder holder);
	}
}
