/*
 * When the video task finishes, copies its video list into the activity before redrawing the grid,
 * then calls loadGallery.
 */
package data.green.request.ui;

import General.net.ResultHandler;

import android.os.Message;

class VideoRefreshHandler extends ResultHandler {
    final VideoActivity activity;

    VideoRefreshHandler(VideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        activity.videoList = activity.videoTask.videos;
        activity.refreshGrid();
        activity.loadGallery();
    }
}
