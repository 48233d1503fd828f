/*
 * Runs on the looper of the thread that built its UPushReceiver. It reads the type and JSON
 * strings from the bundle that receiver forwarded and passes them to the receiver's listener,
 * which is checked again when the message is handled.
 */
package General.Push;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 
 * @ClassName: ChangeReceiverHandler
 * @Description: Revceive push message callback in this handler.
 */
class ChangeReceiverHandler extends Handler {
	
	final UPushReceiver owner;
	
	ChangeReceiverHandler(UPushReceiver u){
		owner = u;
	}
    @Override
    public void handleMessage(Message msg) {
    	
    	if(owner.listener != null){
    		
    		Bundle b = msg.getData();
    		
    		if(b != null){
    			
    			String type = b.getString(UPushReceiver.KEY_TYPE);
    			
    			String json = b.getString(UPushReceiver.KEY_JSON);
    			
    			owner.listener.onPushMessage(type, json);
    		}
    	}
    	
    }
}
