package General.VideoPlayBack;

import General.VideoPlayBack.Application.VuforiaApplicationSession;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders the AR view and captures frames from it. The tracker gives no target poses here, so no
 * video is drawn on a target: each frame is cleared, and a capture rectangle that is set is read
 * back once and handed to the frame listener.
 */
public class VideoPlaybackRenderer implements GLSurfaceView.Renderer {

	public boolean renderEnabled = false;
	private final ArrayList<PlaybackController> targets = new ArrayList<PlaybackController>();
	private TargetConfig[] textures;
	private FrameListener frameListener;
	private Rect captureRect;

	public VideoPlaybackRenderer(VideoPlayback activity, VuforiaApplicationSession session) {
	}

	/** Rectangle in GL coordinates (origin at the bottom left). */
	public void setCaptureRect(Rect captureRect) {
		this.captureRect = captureRect;
	}

	public void addTarget(PlaybackController controller) {
		if (!targets.contains(controller)) {
			targets.add(controller);
		}
	}

	/** The position and playing state a target's video resumes with. */
	public void configureTarget(PlaybackController controller, int seekPosition, boolean playing) {
		controller.startPosition = seekPosition;
		controller.isPlaying = playing;
	}

	public void setTextures(TargetConfig[] textures) {
		this.textures = textures;
	}

	public void setFrameListener(FrameListener frameListener) {
		this.frameListener = frameListener;
	}

	/** With no poses no target has a place on screen. */
	public boolean isOnScreen(PlaybackController controller, float x, float y) {
		return false;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if (!renderEnabled) {
			return;
		}
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		Rect rect = captureRect;
		if (rect != null && frameListener != null) {
			captureRect = null;
			int width = rect.width();
			int height = rect.height();
			ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
			GLES20.glReadPixels(rect.left, rect.top, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
			int[] pixels = new int[width * height];
			buffer.asIntBuffer().get(pixels);
			frameListener.onFrameCaptured(pixels, width, height, FrameListener.FrameCallback.COLOR_ARGB);
		}
	}
}
