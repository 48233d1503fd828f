package General.VideoPlayBack;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import com.qualcomm.vuforia.Matrix44F;
import com.qualcomm.vuforia.Vec3F;

/**
 * Holds the video playback state such as playback controller,
 * currently playing item surfaceView etc..
 */
public class PlaybackController
{
    // The current source of video item.
    public PlayItem source;
    // Current source path.
    public String sourcePath = null;
    // Flag to indicate whether source has changed.
    private boolean sourceChanged;
    private String sourceName;

    // Start playback time location.
    public int startPosition;
    /** Playback Controller */
    public VideoPlayer2 player;

    // Texture coords for regular video (default)
    public float[] textureCoords;
    // 4x4 matrix data
    public float [] matrixData;
    // Position of this video:
    public Vec3F translation;
    // Scale factors for the video quad
    public float scaleX, scaleY;
    // Index of the selected item
    public int selectedIndex;
    public Matrix44F projectionMatrix; //The projection matrix
    // Playback flags
    public boolean autoPlay, isActive, isReady, isPlaying;
    private boolean frozen;
    public VideoPlayer2.DisplayMode displayMode;
    public boolean autoLoop;
    public long lastUpdateTime;

    GLSurfaceView surfaceView = null;
    Activity currentActivity;

    public PlaybackController(Activity currentActivity)
    {
        this.currentActivity = currentActivity;
        // Four (s,t) pairs, one per quad corner, spanning the full texture from (0,0) to (1,1).
        this.textureCoords = new float[] { 0, 0, 1, 0, 1, 1, 0, 1 };
        this.autoPlay = true;
        // isActive, startPosition and the transform fields are set by reset(), called at the end
        // of this constructor.
        this.isReady = true;
        this.source =  new PlayItem();
        this.sourcePath = null;
        this.sourceName = "";
        this.sourceChanged = false;

        // The player is created once here; reset() never replaces it, so it keeps its loaded state
        // across resets.
        this.player = new VideoPlayer2();
        this.player.setActivity(this.currentActivity);
        reset();
    }

    public void reset()
    {
        this.displayMode = VideoPlayer2.DisplayMode.ON_TEXTURE_FULLSCREEN;
        this.startPosition = 0;
        //Default playback is without repeat
        this.autoLoop = false;
        // -1 means no update has been recorded yet.
        this.lastUpdateTime = -1;

        this.isActive = false;
        this.translation = new Vec3F();
        this.translation.setData(new float[] { 0, 0, 0 });
        // -1 means no item is selected.
        this.selectedIndex = -1;
        this.projectionMatrix = new Matrix44F();
        //At the start, trackables not frozen
        this.frozen = false;

        // Sixteen floats hold one 4x4 matrix.
        this.matrixData = new float[16];
    }

    public void setSurfaceView(GLSurfaceView surfaceView)
    {
        this.surfaceView = surfaceView;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSource(String nextSourceName, String nextSourcePath, PlayItem item) {
        this.sourceName = nextSourceName;
        this.source = item;

        // Only a new or different path marks the source changed, so a repeat call with the same
        // path does not trigger a reload. The name and item are replaced either way.
        if ((this.sourcePath == null)
                || (this.sourcePath.compareTo(nextSourcePath) != 0)) {
            this.sourcePath = nextSourcePath;
            this.sourceChanged = true;
        }
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void play() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public VideoPlayer2 getPlayer() {
        return player;
    }

    // Loads the source on the GL thread once it changes, then starts playback.
    public boolean updateFrame(boolean canPlay) {
        // The load is queued on the GL thread because the texture belongs to its context. Without
        // a surface view nothing is queued, yet the flag is still cleared, so this source is not
        // loaded later.
        if (sourceChanged == true) {
            if (surfaceView != null)
                surfaceView.queueEvent(new TextureUpdateTask(this));

            this.sourceChanged = false;
        }

        // A finished video restarts from the beginning instead of the captured position.
        if (player.getStatus() == VideoPlayer2.MediaState.REACHED_END)  {
            this.startPosition = 0;
        }
        boolean fileLoaded = player.play(canPlay,
                this.startPosition);
        // After one play call the saved position is spent; -1 is then passed on later calls.
        this.startPosition = -1;
        return fileLoaded;

    }

    // Retrieves playback status and update playback accordingly.
    public void togglePlayback(boolean canPlay) {
        // A tap on a paused, ready, stopped or finished video starts it and a tap while playing
        // pauses it. Any other state is ignored.
        if (player.isPlayableOnTexture()) {
            if ((player.getStatus() == VideoPlayer2.MediaState.PAUSED)
                    || (player.getStatus() == VideoPlayer2.MediaState.READY)
                    || (player.getStatus() == VideoPlayer2.MediaState.STOPPED)
                    || (player.getStatus() == VideoPlayer2.MediaState.REACHED_END)) {
                updateFrame(canPlay);
            } else if (player.getStatus() == VideoPlayer2.MediaState.PLAYING) {
                player.pause();
            }
        } else {
            if (player.isPlayableFullscreen()) {
                // Fullscreen playback ignores canPlay and the saved position.
                player.play(true, -1);
            }
        }
    }

    public void stop() {
        if (player.isPlayableOnTexture()) {
            player.stop();
        }
    }

    public void captureState() {
        if (player.isPlayableOnTexture()) {
            // Position and playing state are saved only for on-texture playback, but the player is
            // unloaded in every case.
            startPosition = player.getCurrentPosition();
            isPlaying = (player.getStatus() == VideoPlayer2.MediaState.PLAYING);
        }
        player.unload();
    }

    public void setFrozen(boolean state) {
        frozen = state;
    }

    public boolean isFrozen() {
        return frozen;
    }
}
