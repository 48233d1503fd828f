/*
 * Background worker that runs the listener's onOpen, then queues what=0 so that onClose runs on
 * the handler's thread, then cancels the dialog. An exception thrown by onOpen skips onClose, but
 * the dialog is still cancelled.
 */
package General.View;

import General.Listener.StateListener;

/**
 * 執行緒
 */
class ProgressTaskThread extends Thread {
	final LoadingDialogHelper owner;

	private final StateListener listener;

	ProgressTaskThread(LoadingDialogHelper owner, StateListener listener) {
		super();
		this.owner = owner;
		this.listener = listener;
	}

	public void run() {
		try {
			if (listener != null)
				listener.onOpen();
			if (owner.handler != null)
				owner.handler.sendEmptyMessage(0);

			owner.dismiss();
		} catch (Exception e) {
			owner.dismiss();
		}
	}
}
