/*
 * Finishes registration after UPushRegReceiver hears the registration broadcast. It saves push as
 * enabled, hands the registration ID to the session, and starts alias and tag tasks for any
 * non-empty values. Last, it unregisters the receiver; without a session it does nothing and the
 * receiver stays registered.
 */
package General.Push;

import General.util.Logger;

import android.os.Handler;
import android.os.Message;

class RegReceiverHandler extends Handler {
	
	final UPush.UPushRegReceiver owner;
	
	RegReceiverHandler(UPush.UPushRegReceiver r){
		
		owner = r;
	}
    @Override
    public void handleMessage(Message msg) {

    	if(owner.outer.session != null){

    		Logger.logClass(UPush.class, "===========>do mUPushActListener");
    		UPush.setPushEnabled(owner.outer.session.getContext(), true);
			owner.outer.sendRegistrationId();

			String alias = owner.outer.session.getAlias();

			// A null scope lets AliasTask pick its package-name default.
			String aliasScope = null;
			if (alias != null && alias.length() > 0) {

				Logger.logClass(UPush.class, "mAliasName");
				
				UPush.AliasTask aliasTask = owner.outer.new AliasTask(alias, aliasScope);
				aliasTask.execute();

			}

			String tabName = owner.outer.session.getTag();
			if (tabName != null && tabName.length() > 0) {

				Logger.logClass(UPush.class, "mTabName");
				
				UPush.TagTask tagTask = owner.outer.new TagTask(tabName);
				tagTask.execute();

			}

			owner.outer.unregisterRegReceiver();
    	}
    }
}
