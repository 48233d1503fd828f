/*
 * Runs a backup upload through BackupManager and listens for the upload-change broadcast to end
 * it. The constructor registers the receiver, setFiles, setTitle and setMode configure the job,
 * and start builds the manager from that configuration. UploadCompleteListener reads the backup
 * and handler fields when the broadcast arrives.
 */
package data.green.network;

import General.DownLoad.My.ChangeCallback;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import data.green.backup2.BackupManager;
import data.green.base.my.BackupBase;
import data.green.upload.my.UploadReceiver;

import java.util.ArrayList;

public class BackupUploader {
	public Context context;
	public Handler handler;
	public BackupManager backup;
	
	private UploadReceiver receiver = null;
	private ChangeCallback listener = new UploadCompleteListener(this);
	
	public ArrayList<String> files = new ArrayList<String>();
	public String folder = "";
	public String title = "title";
	public int mode = 0;
	
	public BackupUploader(Context cxt, Handler han, String folder) {
		this(cxt, han, folder, 0);
	}
	
	public BackupUploader(Context cxt, Handler han, String folder, int mode) {
		this.context = cxt;
		this.handler = han;
		this.folder = folder;
		this.mode = mode;
		if (receiver == null) {
			receiver = new UploadReceiver(listener);
			IntentFilter filter = new IntentFilter();
			// The action name is prefixed with the app's package name, so only broadcasts built
			// the same way reach this receiver.
			filter.addAction(cxt.getPackageName() + ".upload.change");
			cxt.registerReceiver(receiver, filter);
		}
	}
	
	public void setFiles(ArrayList<String> files) {
		this.files = files;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public void start(boolean wifiOnly) {
		if (backup == null) {
			// The manager is built only on the first start, so setFiles, setTitle or setMode calls
			// made afterwards do not change the running job.
			backup = new BackupManager(context, new BackupBase(context, files, folder, mode, title));
		}
		if (backup != null) {
			backup.start(wifiOnly);	
		}
	}
	
	/**
	 * Must be called when the uploader is no longer used, since the receiver stays registered on
	 * the context until then.
	 */
	public void unregister() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}
}
