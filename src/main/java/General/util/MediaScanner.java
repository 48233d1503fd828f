package General.util;

/**
 * Tells media files (audio, video, images) by their name.
 */
public class MediaScanner {

    /** The MIME type of an audio, video or image name; null for anything else, pages included. */
    public static String getMediaType(String url) {
        String mime = ShareTag.getMimeType(url);
        if (mime != null && (mime.startsWith("audio/") || mime.startsWith("video/") || mime.startsWith("image/")))
            return mime;
        return null;
    }
}
