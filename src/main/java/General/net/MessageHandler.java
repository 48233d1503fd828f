/*
 * Main-thread Handler that finishes a request: it passes the stored result to the parseData
 * overload matching its type, then either reports the error text or calls the owner's onMessage.
 */
package General.net;

import General.util.Logger;
import General.View.DialogHelper;
import app.general.lib.res.Messages;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

class MessageHandler extends Handler{
	final ResultHandler owner;
	MessageHandler(ResultHandler owner){
		super(Looper.getMainLooper());
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Dispatch follows the runtime type, and anything that is neither JSONObject nor
		// SoapSerializationEnvelope is cast to String; parseData runs even when an error message
		// is set.
		if (owner.request.mObject != null) {
			if (owner.request.mObject instanceof JSONObject) {
				owner.request.parseData((JSONObject)owner.request.mObject);//回调
			}else if(owner.request.mObject instanceof SoapSerializationEnvelope){
				owner.request.parseData((SoapSerializationEnvelope)owner.request.mObject);
			}else{
				owner.request.parseData((String)owner.request.mObject);//回调
			}
		}
		//show the error message according to the display mode
		if (owner.request.mErrorMsg != null && owner.request.mErrorMsg.length()
				> 0) {
			// Normal mode shows nothing but still reaches onError; dialog mode needs a Context
			// that can load the string resources.
			if (owner.request.mShowMsgMode == HttpRequest.SHOWMSGMODE_DIALOG) {
				String title = owner.request.mContext
						.getString(Messages.error_dialog_title);
				String button = owner.request.mContext
						.getString(Messages.error_dialog_button);
				DialogHelper.createDialog(owner.request.mContext,
						title, owner.request.mErrorMsg, button).show();
			}else if(owner.request.mShowMsgMode == HttpRequest.SHOWMSGMODE_TOAST){
				Logger.showToast(owner.request.mContext, owner.request.mErrorMsg);
			}
			// An error takes the place of the onMessage callback, so the owner sees exactly one of
			// the two per message.
			owner.onError(owner.request.mErrorMsg);
		}else{
			owner.onMessage(msg);//callback
		}
	}

	
}
