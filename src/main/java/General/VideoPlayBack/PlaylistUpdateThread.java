/*
 * Runs on its own thread: it registers a playlist's paths on the playback, then activates data
 * sets for the same list.
 */
package General.VideoPlayBack;

import java.util.ArrayList;

class PlaylistUpdateThread extends Thread {
    private final ArrayList playlist;
    final VideoPlayback playback;

    PlaylistUpdateThread(VideoPlayback outerC, ArrayList list) {
        this.playback = outerC;
        this.playlist = list;
    }

    public void run() {
        // Locking the playback serializes both steps with the scanner threads, which take the same
        // lock.
        synchronized (playback) {
            playback.addPaths(playlist);
            playback.activateDataSets(playlist);
        }

    }
}
