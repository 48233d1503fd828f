package General.zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip archive into a folder.
 */
public class ZipUtil {

	/**
	 * Returns false when the archive can't be read or a file can't be written.
	 */
	public static boolean unzip(String zipPath, String dirPath) {
		try {
			File dir = new File(dirPath);
			String dirCanonical = dir.getCanonicalPath();
			ZipFile zip = new ZipFile(zipPath);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File target = new File(dir, entry.getName());
				String targetCanonical = target.getCanonicalPath();
				if (!targetCanonical.equals(dirCanonical)
						&& !targetCanonical.startsWith(dirCanonical + File.separator)) {
					zip.close();
					return false;
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				target.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
			}
			zip.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
