package General.file;

import General.net.HttpRequest;
import General.util.ImageSaver;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * File helpers for the request layer and the downloaders.
 */
public class FileUtil {

	/**
	 * Reads an asset named by a "file:///android_asset/..." url, or "" when it can't be read.
	 */
	public static String readAssetsFile(Context context, String url) {
		try {
			return read(context.getAssets().open(url.substring(HttpRequest.ASSET_FILE_FORMAT.length())));
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * Reads a file on the SD card by its full path, or "" when it can't be read.
	 */
	public static String readSdCardFile(Context context, String path) {
		try {
			return read(new FileInputStream(path));
		} catch (IOException e) {
			return "";
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toString("UTF-8");
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.close();
	}

	/**
	 * The file name a url is saved under, with the given extension when the url has none.
	 */
	public static String addExtension(String url, String extension) {
		return ImageSaver.buildFileName(url, extension);
	}

	/**
	 * The last path segment of a url.
	 */
	public static String getFileNameFromUrl(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public static void delete(File file) throws IOException {
		if (file.exists() && !file.delete()) {
			throw new IOException("can't delete " + file);
		}
	}

	public static void copyToDir(File source, File dir) throws IOException {
		copy(new FileInputStream(source), new FileOutputStream(new File(dir, source.getName())));
	}

	/**
	 * Fetches the url into the file on a background thread.
	 */
	public static void downloadFile(Context context, final String url, final File file) throws IOException {
		File dir = file.getParentFile();
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			throw new IOException("can't create " + dir);
		}
		new Thread() {
			@Override
			public void run() {
				try {
					copy(new URL(url).openStream(), new FileOutputStream(file));
				} catch (IOException e) {
					file.delete();
				}
			}
		}.start();
	}
}
