package app.general.lib.video.http;

import java.io.File;
import java.util.Comparator;

/** Orders cached files from the least recently modified. */
class OldestFirst implements Comparator<File> {
	@Override
	public int compare(File a, File b) {
		return Long.compare(a.lastModified(), b.lastModified());
	}
}
