package General.Push;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * @ClassName: PushIdHandler
 * @Description: Top level app code could receive new registration ID with this handler.
 */

class PushIdHandler extends Handler {
	
	final UPush owner;
    PushIdHandler(UPush u) {
		owner = u;
	}
    
	@Override
    public void handleMessage(Message msg) {

		// Without a session the new ID is dropped and not queued.
		if(owner.session != null){
    		
    		String id = owner.pushAgent.getRegistrationId();
    		
    		owner.session.onNewToken(id);
    	}
    	
    }
	
	
}
