/*
 * Relays a VideoView's surface lifecycle to its SurfaceEventListener, if one is set. On creation
 * it stores the holder in the view, and on each change it keeps the screen on before passing the
 * event on.
 */
package General.View.Video;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
	final VideoView view;

	VideoSurfaceCallback(VideoView v) {
		view = v;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		holder.setKeepScreenOn(true);
		
		if (view.eventListener != null) {
			view.eventListener.onSurfaceChanged(holder, format, width, height);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		view.holder = holder;

		if(view.eventListener != null) {
			view.eventListener.onSurfaceCreated(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if(view.eventListener != null) {
			view.eventListener.onSurfaceDestroyed(holder);
		}
	}
}
