/*
 * Receives download state changes and progress updates as FileInfo objects.
 */
package General.DownLoad;

import General.DownLoad.model.FileInfo;

public interface DownloadCallback {
    void onStateChanged(FileInfo info);

    void onSizeChanged(FileInfo info);
}
