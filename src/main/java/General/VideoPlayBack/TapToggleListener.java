/*
 * Toggles the owning FullscreenPlayback's controls on a confirmed single tap and leaves double
 * taps unhandled.
 */
package General.VideoPlayBack;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapToggleListener  implements GestureDetector.OnDoubleTapListener
{
	final FullscreenPlayback owner;
	TapToggleListener(FullscreenPlayback owner)
	{
		this.owner = owner;
	}

	/**
	 * Both double-tap callbacks return false, so those events are not consumed.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// The toggle runs under the owner's lock, and the tap counts as consumed only when
		// controls exist.
		boolean consumed = false;
		owner.lock.lock();
        if (owner.controls != null) {
            if (owner.controls.isShowing()) {
            	owner.controls.hide();
            } else {
            	owner.controls.show();
            }
        	consumed = true;
        }
        owner.lock.unlock();
		return consumed;
	}
}
