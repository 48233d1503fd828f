package General.View;

import android.os.Handler;
import android.os.Message;

class WheelMessageHandler extends Handler {
	final ProgressWheel wheel;

	WheelMessageHandler(ProgressWheel wheel) {
		this.wheel = wheel;
	}

	@Override
	public void handleMessage(Message msg) {

		// Each message redraws once and then, while spinning, posts the next frame, giving a loop
		// paced by spinInterval.
		wheel.invalidate();

		if (wheel.spinning) {
			wheel.progress += wheel.spinStep;
			// The angle stays within 0..360 degrees.
			if (wheel.progress > 360) {
				wheel.progress = 0;
			}
			wheel.spinHandler.sendEmptyMessageDelayed(0,
					wheel.spinInterval);
		}
	}
}
