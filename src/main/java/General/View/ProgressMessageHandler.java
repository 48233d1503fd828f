/*
 * Runs on the thread where LoadingDialogHelper was constructed: what=0 calls the listener's
 * onClose, and what=1 applies a message and/or progress update to the dialog.
 */
package General.View;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

class ProgressMessageHandler extends Handler {
    final LoadingDialogHelper owner;

    ProgressMessageHandler(LoadingDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        switch(msg.what) {
        case 0:	//關閉對話盒
        	if(owner.listener!=null) owner.listener.onClose();
            break;        	
        case 1: //更新進度或訊息
        	// A null obj means the update carries no new text.
        	if (msg.obj != null)
                owner.dialog.setMessage(msg.obj.toString());
            // Progress only means something for STYLE_HORIZONTAL.
            if(owner.style == ProgressDialog.STYLE_HORIZONTAL)
                owner.dialog.setProgress(msg.arg1);            
            break;
        default: 
            break;
        }
    }
}
