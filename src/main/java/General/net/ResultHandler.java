package General.net;

import android.os.Handler;
import android.os.Message;

public abstract class ResultHandler {
	/**
	 * The Handler is created with the instance and delivers on the main thread, also for the
	 * default handler that a request without one creates on its worker thread.
	 */
	public Handler uiHandler = new MessageHandler(this);
	abstract public void onMessage(Message message);
	public void onError(String msg) { }
	HttpRequest request;
	public void start(HttpRequest request){
		start(request, null);
	}
	public void start(HttpRequest request, Object result){
		// request must be set before the message is sent, because MessageHandler reads it when the
		// message arrives.
		this.request = request;
		Message message = new Message();
		message.what =  0;
		if(result != null){
			message.obj = result;
		}
		uiHandler.sendMessage(message);
	}
}
