package General.storage;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Keeps a request's last answer in a private file of the app, named by the request.
 */
public class CacheStore {
	private final Context context;

	public CacheStore(Context context) {
		this.context = context;
	}

	/**
	 * The cached text, or "" when there is none. The mode is the request's cache mode; every
	 * mode reads the same file.
	 */
	public String readCache(String name, int mode) {
		try {
			FileInputStream in = context.openFileInput(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	public void writeCache(String name, String text) {
		try {
			FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
		}
	}
}
