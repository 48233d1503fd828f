/*
 * Logs the scanned path and the resulting content URI under ImageSaver's tag when a scan started
 * by ImageSaver.scanFileForMedia completes.
 */
package General.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

//>= 4.4版本通过MediaScannerConnection刷新后的回调
class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Logger.logClass(ImageSaver.class, "ExternalStorage Scanned " + path + ":");
        Logger.logClass(ImageSaver.class, "ExternalStorage uri=" + uri);
    }
}
