/*
 * Shows a ProgressAlertDialog and at once starts a ProgressTaskThread, which runs the listener's
 * onOpen off the constructing thread. Message and progress updates from any thread are posted as
 * what=1 messages to a ProgressMessageHandler, which applies them on that handler's thread. When
 * onOpen returns, the worker posts what=0 so that onClose runs on the handler's thread, and then
 * cancels the dialog. The dialog is shown before the thread starts.
 */
package General.View;

import General.Listener.StateListener;
import General.View.AlertDialog.ProgressAlertDialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 通用進度條執行程式
 */
public class LoadingDialogHelper {
    /**
     * Range of the horizontal bar; its secondary progress is filled to this value from the start.
     */
    private static final int MAX_PROGRESS = 100;
   
    /**
     * These values are passed straight to setProgressStyle; ProgressMessageHandler compares style
     * with ProgressDialog.STYLE_HORIZONTAL.
     */
    private static final int STYLE_SPINNER = 0;
   
    private static final int STYLE_HORIZONTAL = 1;
        
    private Context context = null;
    /**
     * These fields are package-visible because ProgressMessageHandler and ProgressTaskThread read
     * them through their owner.
     */
    ProgressAlertDialog dialog = null;
    Handler handler = null;
    StateListener listener = null;
    
    int style = 0;
     
    public LoadingDialogHelper(Context context, String title, String message, int style, boolean cancel, StateListener listener) {
    	// A Handler binds to the Looper of the thread that creates it, so this constructor has to
    	// run on a thread with a Looper, normally the UI thread. The handler is created before the
    	// worker thread that posts to it.
    	handler = new ProgressMessageHandler(this);

    	this.context = context;
        this.listener = listener;
        this.style = style;
        
        dialog = new ProgressAlertDialog(context);
        dialog.setProgressStyle(style); 
        if(style == STYLE_HORIZONTAL) {
	        dialog.setMax(MAX_PROGRESS);
	        dialog.setProgress(0); 
	        dialog.setSecondaryProgress(MAX_PROGRESS);
        }
        dialog.setIndeterminate(false);
        if(title!=null && title.length()>0) { dialog.setTitle(title); }
        if(message!=null && message.length()>0) dialog.setMessage(message);
        
        dialog.setCancelable(cancel);
        dialog.show();
        
        //執行緒
        (new ProgressTaskThread(this, listener)).start();
    }
    
    /**
     * These convenience forms pass an empty title, which the length check skips; they use the
     * spinner and a dialog that cannot be cancelled.
     */
    public LoadingDialogHelper(Context context, String message, StateListener listener) {
        this(context, "", message, STYLE_SPINNER, false, listener);
    }

    public LoadingDialogHelper(Context context, int id, StateListener listener) {
        this(context, "", context.getString(id), STYLE_SPINNER, false, listener);
    }
    
    public LoadingDialogHelper(Context context, int title, int message, StateListener listener) {
    	this(context, context.getString(title), context.getString(message), STYLE_SPINNER, false, listener);
  	}
    
    public LoadingDialogHelper(Context context, String title, String message, StateListener listener) {
    	this(context, title, message, STYLE_SPINNER, false, listener);
  	}
    
    public LoadingDialogHelper(Context context, String message, int style, StateListener listener) {
        this(context, "", message, style, false, listener);
    }

    public LoadingDialogHelper(Context context, String title, String message, int style, StateListener listener) {
        this(context, title, message, style, false, listener);
    }

    public void dismiss() {
    	if(dialog!=null && (dialog).isShowing())
    		(dialog).cancel();
    }
    
    public Handler getHandler() {
    	return handler;
    }
    
    public Context getContext() {
    	return context;
    }   

    /**
     * obj is set only for a non-empty text, so the handler keeps the current message otherwise.
     * arg1 is set only for progress above 0 and is 0 otherwise. For example, setMessage("Saving")
     * on a horizontal dialog sends arg1 0, and the bar goes back to 0; setProgress(40) keeps the
     * message and moves the bar to 40.
     */
    public void updateMessage(String msg, int progress) {
    	if(handler!=null) {
    		Message message = new Message();
    		message.what = 1;
    		if (msg!=null && msg.length()>0) message.obj = msg; 
    		if (progress > 0) message.arg1 = progress;
    		handler.sendMessage(message);
    	}
    }
    
    public void setMessage(String msg) {
    	updateMessage(msg, -1);	
    }

    public void setProgress(int progress) {
    	updateMessage("", progress);	
    }
}
