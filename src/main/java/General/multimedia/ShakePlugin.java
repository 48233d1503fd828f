/*
 * Detects shakes from the accelerometer and calls a page script function for each one.
 * startListening registers ShakeEventHandler, which updates shakeDelta and maxShakeDelta under
 * this object's lock and then calls checkShake. checkShake fires the callback once the peak
 * deviation, in multiples of standard gravity, exceeds threshold. attachViews must run first to
 * obtain the sensor manager and accelerometer.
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
import android.widget.TextView;

public class ShakePlugin implements ActivityCallbacks {

	SensorManager sensorManager;
	Sensor accelerometer;
	
	WebView webView;
	
	TextView label1, label2;
	
	/**
	 * shakeDelta is the latest reading's distance from gravity in m/s²; maxShakeDelta is the
	 * largest such distance since the last detected shake.
	 */
	float shakeDelta = 0;
	float maxShakeDelta = 0;
	
	private boolean listening = false;
	
	/**
	 * In multiples of standard gravity; it stays at 1 unless the two-argument startListening sets
	 * it.
	 */
	private float threshold = 1;
	
	String callbackName;
	
	private final SensorEventListener listener = new ShakeEventHandler(this);
	
	@Override
	public void attachViews(WebView webView, SurfaceView surfaceView) {
		sensorManager = (SensorManager) webView.getContext().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
		this.webView = webView;
	}
	
	@Override
	public String getPageUrl() {
		return "shake";
	}
	
	@Override
	public String getPageTitle() {
		return "Shake";
	}
	
	/**********************************************
	 * PLUGIN METHODS
	 ********************************************/
	
	@JavascriptInterface
	public void startListening(String callback) {
		// Keeps whatever threshold was last set, 1 by default.
		callbackName = callback;
		listening = true;
		sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);		
	}
	
	@JavascriptInterface
	public void startListening(String callback, float distance) {
		callbackName = callback;
		threshold = distance;
		listening = true;
		sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);		
	}
	
	@JavascriptInterface
	public void stopListening() {
		sensorManager.unregisterListener(listener);	
		listening = false;
	}
	
	final void checkShake() {
		// Converts the peak to units of g: with threshold 1, a rounded magnitude of 20 gives a
		// delta of about 10.19, and 10.19 / 9.81 ≈ 1.04 fires the callback.
		float gravity = maxShakeDelta / SensorManager.GRAVITY_EARTH;
		if(gravity > threshold) {
			// Both deltas are reset, so the next shake must build a new peak above the threshold.
			maxShakeDelta = 0;
			shakeDelta = 0;
			webView.postScript(callbackName + "()");
		}
	}
	
	/**********************************************
	 * SYNCHRONIZED WITH THE WEB ACTIVITY
	 ********************************************/

	@Override
	public void onCreateView() {
		// Re-registers at the fastest rate, unlike startListening, which registers at the normal
		// rate.
		if(listening)
			sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);						
	}

	@Override
	public void onResume() {
		// Unregisters but keeps listening true, so onCreateView can register again.
		if(listening) sensorManager.unregisterListener(listener);
	}

	@Override
	public void onPause() {
		synchronized(this) {
			stopListening();
			webView = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	@Override
	public void onNewIntent(Intent intent) {}

}
