/*
 * Notified directly with the FileInfo of each state change the receiver gets.
 */
package General.DownLoad;

import General.DownLoad.model.FileInfo;

public interface StateListener {
    void onStateChanged(FileInfo info);
}
