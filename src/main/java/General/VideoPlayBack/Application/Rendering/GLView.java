package General.VideoPlayBack.Application.Rendering;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

/**
 * The GL surface the AR renderer draws on (OpenGL ES 2.0).
 */
public class GLView extends GLSurfaceView {

	public GLView(Context context) {
		super(context);
	}

	/** Translucent keeps an alpha channel; depth and stencil are the buffer sizes in bits. */
	public void configure(boolean translucent, int depth, int stencil) {
		if (translucent) {
			getHolder().setFormat(PixelFormat.TRANSLUCENT);
			setEGLConfigChooser(8, 8, 8, 8, depth, stencil);
		} else {
			setEGLConfigChooser(5, 6, 5, 0, depth, stencil);
		}
		setEGLContextClientVersion(2);
	}
}
