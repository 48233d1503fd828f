/*
 * Streams device orientation, built from accelerometer and magnetometer readings, to a page script
 * callback. startListening registers SensorEventHandler, which copies readings into the two value
 * arrays and calls processOrientation under this object's lock. processOrientation turns the
 * readings into azimuth, pitch and roll in degrees, keeps the last eight in history and posts
 * their trimmed mean to the callback. attachViews must run first, since it obtains the sensor
 * manager and sensors that the other methods use.
 */
package General.multimedia;

import android.webkit.JavascriptInterface;

import General.Listener.ActivityCallbacks;
import General.View.WebView;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class SensorPlugin implements ActivityCallbacks {

	WebView webView;
	/**
	 * Name of the script function that each orientation result is posted to.
	 */
	String callbackName;
	
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private Sensor magnetometer;
	/**
	 * Latest reading of each sensor, written through copyArray; each stays all zero until its
	 * sensor reports.
	 */
	float[] accelerometerValues = new float[3];
    float[] magneticValues = new float[3];
	
	private boolean listening = false;
	
	final SensorEventListener listener = new SensorEventHandler(this);
	
	/**
	 * sampleCount counts samples until the window of windowSize is full, then stays at windowSize,
	 * from which point every sample slides the window and posts a result.
	 */
	int sampleCount = 0;
	int windowSize = 8;
	
	/**
	 * Oldest vector first; it never grows past windowSize entries.
	 */
	List<OrientationVector> history = new ArrayList<OrientationVector>();
	
	@Override
	public void attachViews(WebView webView, SurfaceView surfaceView) {
		sensorManager = (SensorManager) webView.getContext().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		
		this.webView = webView;
	}
	
	@Override
	public String getPageUrl() {
		return "sensor";
	}
	
	@Override
	public String getPageTitle() {
		return "Sensor";
	}
	
	/**********************************************
	 * PLUGIN METHODS
	 ********************************************/
	
	@JavascriptInterface
	public void startListening(String callback) {
		callbackName = callback;
		listening = true;
		sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);	
		sensorManager.registerListener(listener, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	@JavascriptInterface
	public void stopListening() {
		sensorManager.unregisterListener(listener);	
		listening = false;
	}
	
	@JavascriptInterface
	public void checkSensorAvailability(String callback) {        
        List<Sensor> magneticList = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
        List<Sensor> accelerometerList = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        
        // Reports true only when both sensor types are listed, since the orientation needs both.
        if((accelerometerList != null && accelerometerList.size() > 0) 
        		&& (magneticList != null && magneticList.size() > 0)) {
        	webView.postScript(callback + "(" + true + ")");
        } else {
        	//The device lacks an accelerometer or a magnetic field sensor
        	webView.postScript(callback + "(" + false + ")");
        }
    }
	
	final void processOrientation() { 		
		float[] values = new float[3];
        float[] R = new float[9];
        float[] outR = new float[9];
        
        // Builds the rotation matrix from the gravity and geomagnetic readings; after remapping
        // its axes, getOrientation writes azimuth, pitch and roll in radians into values.
        SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticValues);
        
        SensorManager.remapCoordinateSystem(R, SensorManager.AXIS_MINUS_X,
                SensorManager.AXIS_Y, outR);
        
        SensorManager.getOrientation(outR, values);
        
		// The first windowSize samples only fill history and post nothing; after that, dropping
		// the oldest entry before appending the new one keeps history at exactly windowSize.
		if(sampleCount == windowSize) {
			//push a vector
			OrientationVector vector = new OrientationVector();
			// Azimuth and pitch are negated after conversion to degrees; roll keeps its sign.
			vector.setAzimuth(-Math.toDegrees(values[0]));
			vector.setPitch(-Math.toDegrees(values[1]));
			vector.setRoll(Math.toDegrees(values[2]));
			
			//move the window head forward
			history.remove(0);
			history.add(vector);
			
			double minA = Double.MAX_VALUE, minB = Double.MAX_VALUE, minC = Double.MAX_VALUE,
					maxA = -Double.MAX_VALUE, maxB = -Double.MAX_VALUE, maxC = -Double.MAX_VALUE,
					totalA = 0, totalB = 0, totalC = 0;
			
			//find the average within the window, leaving out the smallest and largest value
			for(int i = 0; i < history.size(); i++) {
				OrientationVector v = history.get(i);
				totalA += v.getAzimuth();
				totalB += v.getPitch();
				totalC += v.getRoll();
				
				if(minA > v.getAzimuth()) minA = v.getAzimuth();				
				if(maxA < v.getAzimuth()) maxA = v.getAzimuth();
				if(minB > v.getPitch()) minB = v.getPitch();
				if(maxB < v.getPitch()) maxB = v.getPitch();
				if(minC > v.getRoll()) minC = v.getRoll();
				if(maxC < v.getRoll()) maxC = v.getRoll();
			}	
			
			// Posts a trimmed mean per angle: the window's sum, minus its smallest and largest
			// value, divided by windowSize - 2 = 6. For azimuths 10, 11, 12, 13, 14, 15, 16 and
			// 50, the total of 141 minus 10 and 50 leaves 81, and 81 / 6 = 13.5.
			webView.postScript(callbackName + "(" + ((totalA - minA - maxA) / (windowSize - 2)) 
					+ "," + ((totalB - minB - maxB) / (windowSize - 2))
					+ "," + ((totalC - minC - maxC) / (windowSize - 2)) + ")");
		} else {
		
			//fill the window with new values
			OrientationVector vector = new OrientationVector();
			vector.setAzimuth(-Math.toDegrees(values[0]));
			vector.setPitch(-Math.toDegrees(values[1]));
			vector.setRoll(Math.toDegrees(values[2]));			
			history.add(vector);
			
			sampleCount++;			
		}
	}
	
	void copyArray(float[] source, float[] target) {
				
		// Copies only as many elements as the shorter array holds, from the last index down to 0.
		int c = source.length > target.length ? target.length : source.length;
		while(c-- > 0)
			target[c] = source[c];	
	}
	
	/**********************************************
	 * SYNCHRONIZED WITH THE WEB ACTIVITY
	 ********************************************/
	
	@Override
	public void onCreateView() {
		// Re-registers both sensors when onResume left listening true.
		if(listening) {				
			sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);	
			sensorManager.registerListener(listener, magnetometer, SensorManager.SENSOR_DELAY_NORMAL); 
		}
	}

	@Override
	public void onResume() {
		// Unregisters but keeps listening true, so onCreateView can register again.
		if(listening) sensorManager.unregisterListener(listener);
	}

	@Override
	public void onPause() {
		synchronized(this) {
			// stopListening clears listening, so nothing is re-registered until the page calls
			// startListening again.
			stopListening();
			webView = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	@Override
	public void onNewIntent(Intent intent) {}
}
