package app.general.lib.video.cache;

/**
 * One cached video of the file table: where it is stored, how much is downloaded and where
 * playback stands.
 */
public class VideoRecord {
    public int id;
    public String fileName;
    public String url;
    public long size;
    public long date;
    public long curPos;
    public long duration;
    public long rangePos;
    public long downSize;
    public boolean success;
}
