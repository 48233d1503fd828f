/*
 * After unregistration, saves push as disabled and passes the old registration ID to the session's
 * onOldToken; without a session it does nothing.
 */
package General.Push;

import com.umeng.message.IUmengUnregisterCallback;

/**
 * 
 * @ClassName: UnregisterCallback
 * @Description: Taking care of unregistration callback.
 */

class UnregisterCallback implements IUmengUnregisterCallback {
	
	final UPush owner;
	
	UnregisterCallback(UPush u){
		owner = u;
	}

	@Override
    public void onUnregistered(String registrationid) {
		
		if(owner.session != null){
			
			owner.setPushEnabled(owner.session.getContext(), false);		
		
			owner.session.onOldToken(registrationid);
		}
    }
}
