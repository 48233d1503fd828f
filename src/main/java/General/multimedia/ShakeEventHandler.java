/*
 * Accelerometer listener for ShakePlugin. Under the plugin's lock, it takes each reading's
 * magnitude, rounds it, and stores its distance from standard gravity as shakeDelta. It raises
 * maxShakeDelta when that distance is larger, then lets the plugin check for a shake.
 */
package General.multimedia;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

@SuppressWarnings("all")
class ShakeEventHandler implements SensorEventListener {
	
	final ShakePlugin owner;
	
	ShakeEventHandler(ShakePlugin owner) {
		this.owner = owner;
		this.gravity = SensorManager.GRAVITY_EARTH;
	}
	
	double gravity;

	public void onAccuracyChanged(Sensor arg0, int arg1) {}

	public void onSensorChanged(SensorEvent event) {
		synchronized(owner) {
			// Readings that arrive after onPause has cleared webView are ignored.
			if(owner.webView != null) {
				double x = event.values[0];
				double y = event.values[1];
				double z = event.values[2];
				double magnitude = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2));
				// Rounds to whole m/s² before subtracting gravity: a reading of (0, 0, 9.81)
				// rounds to 10, giving a delta of about 0.19 for a device at rest.
				magnitude = Math.round(magnitude);
				owner.shakeDelta = (float) Math.abs(magnitude - gravity);
				if (owner.shakeDelta > owner.maxShakeDelta)
					owner.maxShakeDelta = owner.shakeDelta;					
				
				owner.checkShake();
			}		
		}	
	}		
}
