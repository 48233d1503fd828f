/*
 * Reacts to the upload-change broadcast for a BackupUploader: it cancels the backup and sends
 * message 0 to the uploader's handler.
 */
package data.green.network;

import General.DownLoad.My.ChangeCallback;

class UploadCompleteListener implements ChangeCallback {
	final BackupUploader uploader;

	UploadCompleteListener(BackupUploader uploader) {
		this.uploader = uploader;
	}
	
	@Override
	public void onChanged(String path) {
		// Both fields are read at broadcast time, so a broadcast before start skips the cancel and
		// only notifies the handler.
		if (uploader.backup != null) {
			uploader.backup.cancel();
		}
		if (uploader.handler != null) {
			uploader.handler.sendEmptyMessage(0);
		}
	}
}
