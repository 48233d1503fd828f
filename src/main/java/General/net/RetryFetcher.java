/*
 * Fetches one URL on a FetchThread started by the constructor, allowing up to MAX_RETRY_COUNT
 * failed attempts. Each attempt opens a connection through HttpHelper.openConnection, reads the
 * whole body, decodes it as UTF-8 and only logs it; a non-empty body ends the loop.
 */
package General.net;

import General.util.Logger;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.http.util.EncodingUtils;

public class RetryFetcher {
	private Context context;
	public static final int MAX_RETRY_COUNT = 3;
	public static final long RETRY_DELAY_MS = 5000;

	public RetryFetcher(Context context, String url, int prefix) {
		this.context = context;
		FetchThread thread = new FetchThread(this, url, context, prefix);
		thread.start();
	}

	public void fetchWithRetry(String url) {
		int retryCount = 0;
		boolean succeeded = false;

		// repeats until a non-empty body arrives or the retry limit is reached
		while (!succeeded) {
			try {
				HttpURLConnection myHttpConnection = HttpHelper.openConnection(
						context, url);
				InputStream getit = myHttpConnection.getInputStream();

				BufferedInputStream bais = new BufferedInputStream(getit);
				final ByteArrayOutputStream bat = new ByteArrayOutputStream();
				// Reads one byte at a time until end of stream; the BufferedInputStream serves
				// these reads from its buffer rather than the socket.
				while (true) {
					int onebyte = bais.read();
					if (onebyte == -1) {
						break;
					}
					bat.write(onebyte);
				}
				Logger.logClass(RetryFetcher.class, "httpmode end");
				byte[] datas = bat.toByteArray();
				bais.close();
				getit.close();

				String cah = EncodingUtils.getString(datas, "UTF-8");
				if (cah != null && cah.length() > 0) {
					succeeded = true;
				}
				Logger.logClass(RetryFetcher.class, "cah:" + cah);

				if (!succeeded) {
					retryCount++;
				}

				// The pause follows every completed attempt, successful or not; three empty bodies
				// give three attempts and about 15 s of pauses.
				Thread.sleep(RETRY_DELAY_MS);
				if (retryCount >= MAX_RETRY_COUNT) {
					break;
				}
			} catch (Exception e) {
				Logger.logClass(RetryFetcher.class,
						"http:+" + e.getMessage());
				retryCount++;
				e.printStackTrace();
				if (retryCount >= MAX_RETRY_COUNT) {
					break;
				}
			} finally {
				// Checked again in finally so the loop ends once three attempts have failed,
				// whichever path raised the count.
				if (retryCount >= MAX_RETRY_COUNT) {
					break;
				}
			}
		}

	}

}
