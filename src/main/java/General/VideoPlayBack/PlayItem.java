/*
 * Describes one video for the scanner: its name, source url, preview image path, play flags and
 * options, plus a TargetConfig holding the image path and its texture. loadAssetImage fills that
 * texture from the app assets. getImage turns the stored image path into the form ImageDisplayer
 * expects.
 */
package General.VideoPlayBack;

import General.VideoPlayBack.Application.Rendering.TextureInfo;
import General.net.ImageDisplayer;

import android.content.Context;

import java.io.Serializable;

public class PlayItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String name = "";
    public String url = "";
    public String imagePath = "";
    public boolean autoPlay = true;
    public boolean playing = false;
    public boolean needsAr = true;
    public PlaybackOptions options = new PlaybackOptions();
    public TargetConfig assetSource;
    public static final String ASSET_DEFAULT_IMAGE = "VideoPlayback/ar_default.jpg";

    public PlayItem() {
    }

    /**
     * The full constructor that the others delegate to: playing starts equal to autoPlay, and
     * assetSource gets the image path. The no-argument constructor leaves assetSource null.
     */
    public PlayItem(String name, String url, String imagePath, boolean autoPlay, PlaybackOptions options) {
        this.name = name;
        this.url = url;
        this.imagePath = imagePath;
        this.autoPlay = autoPlay;
        this.playing = autoPlay;
        this.options = options;
        this.assetSource = new TargetConfig();
        assetSource.path = imagePath;


    }

    /**
     * The shorter constructors use ASSET_DEFAULT_IMAGE, autoPlay false and new PlaybackOptions for
     * any value they are not given.
     */
    public PlayItem(String name, String url) {
        this(name, url, ASSET_DEFAULT_IMAGE, false, new PlaybackOptions());
    }

    public PlayItem(String name, String url, String imagePath) {
        this(name, url, imagePath, false, new PlaybackOptions());
    }


    public PlayItem(String name, String url, PlaybackOptions options) {
        this(name, url, ASSET_DEFAULT_IMAGE, false, options);
    }

    public PlayItem(String name, String url, String imagePath, PlaybackOptions options) {
        this(name, url, imagePath, false, options);
    }

    public PlayItem(String name, String url, boolean autoPlay) {
        this(name, url, ASSET_DEFAULT_IMAGE, autoPlay, new PlaybackOptions());
    }
    public PlayItem(String name, String url, String imagePath, boolean autoPlay) {
        this(name, url, imagePath, autoPlay, new PlaybackOptions());
    }

    /**
     * Loads a texture only for paths starting with ASSET_PREFIX. ASSET_DEFAULT_IMAGE lacks that
     * prefix, so the default image loads nothing here.
     */
    public void loadAssetImage(Context context)
    {
        if(assetSource != null && assetSource.path != null && assetSource.path.startsWith( VideoPlayback.ASSET_PREFIX))
            assetSource.texture = TextureInfo.loadFromAssets(assetSource.path, context.getAssets());
    }
    public String getImage()
    {
        String path = imagePath;
        if(path.startsWith(VideoPlayback.ASSET_PREFIX))
        {
            path = path.replace(VideoPlayback.ASSET_PREFIX,ImageDisplayer.ASSETS_SOURCE + "://");
        }
        else if(path.startsWith(VideoPlayback.FILE_PREFIX))
        {
            path = path.replace( VideoPlayback.FILE_PREFIX,ImageDisplayer.FILE_SOURCE + "://");
        }
        return path;
    }
}
