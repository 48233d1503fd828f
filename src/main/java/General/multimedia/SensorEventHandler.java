/*
 * Sensor listener for SensorPlugin. Under the plugin's lock, it copies each magnetometer or
 * accelerometer reading into the plugin's matching array, then asks the plugin to recompute the
 * orientation from the latest readings of both.
 */
package General.multimedia;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

@SuppressWarnings("all")
class SensorEventHandler implements SensorEventListener {
	
	final SensorPlugin owner;
	
	SensorEventHandler(SensorPlugin owner) {
		this.owner = owner;
	}

	public void onAccuracyChanged(Sensor arg0, int arg1) {
	}

	public void onSensorChanged(SensorEvent event) {
		synchronized(owner) {
			// Events that arrive after onPause has cleared webView are dropped.
			if(owner.webView != null) {
				if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
					Log.i("TAG", "Sensor TYPE_MAGNETIC_FIELD");
					owner.copyArray(event.values, owner.magneticValues);
				}
	     
	            if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
	    			Log.i("TAG", "Sensor TYPE_ACCELEROMETER");
	                owner.copyArray(event.values, owner.accelerometerValues);
	            }
	              
	            // Runs on every event of either type, so an orientation is computed even before
	            // the other sensor reports, from that sensor's still zero-filled array.
	            owner.processOrientation();
			}
		}		
	}		
}
