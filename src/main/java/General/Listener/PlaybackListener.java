/*
 * Callbacks for playback starting and pausing.
 */
package General.Listener;

public interface PlaybackListener {
    void onPause2();

    void onPlay();
}
