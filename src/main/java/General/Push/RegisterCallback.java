/*
 * Receives the new registration ID from the push library. It only logs the ID, then fires the
 * package-scoped registration broadcast through UPush.sendRegBroadcast. The context comes from the
 * app config when one is set, and from the session otherwise.
 */
package General.Push;

import General.util.Logger;

import com.umeng.message.IUmengRegisterCallback;

/**
 * 
 * @ClassName: RegisterCallback
 * @Description: Taking care of registration callback.
 */

class RegisterCallback implements IUmengRegisterCallback {
    
	final UPush owner;
	
	RegisterCallback(UPush u){
		owner = u;
	}

	@Override
    public void onRegistered(String registrationId) {
                    	
		Logger.logClass(UPush.class, "===========>onRegistered:" + registrationId);
		
		if(owner.appConfig != null){
			
			if(owner.appConfig != null){
				
				UPush.sendRegBroadcast(owner.appConfig.getContext());
								
			}
		}
		else{

			if(owner.session != null){
				
				UPush.sendRegBroadcast(owner.session.getContext());
			}
			
		}
    }
}
