/*
 * Result handler that ignores messages, created by setPaintState when a request has none.
 */
package General.net;

import android.os.Message;

class DefaultHttpEnd extends ResultHandler{
	final HttpRequest request;
	DefaultHttpEnd(HttpRequest request){
		this.request = request;
	}

	@Override
	public void onMessage(Message msg) {
	}
	
}
