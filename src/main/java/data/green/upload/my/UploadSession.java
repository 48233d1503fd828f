package data.green.upload.my;

/** Names the parts of an upload: the file name sent for a local path. */
public class UploadSession {
	/** The text after the last '/' of the path (the whole path when it has none). */
	public static String lastSegment(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
