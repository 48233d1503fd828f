/*
 * Receives the final outcome of a download: success or failure.
 */
package app.general.lib;

import General.DownLoad.model.FileInfo;

public interface TaskListener {
    void onTaskSuccess(FileInfo file);
    void onTaskFailure(FileInfo file);
}
