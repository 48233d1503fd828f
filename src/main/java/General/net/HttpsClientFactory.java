package General.net;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The client HttpHelper uses for https urls; it checks certificates against the JVM's trust store.
 */
public class HttpsClientFactory {
	public static HttpClient createClient(Context context) {
		return new DefaultHttpClient();
	}
}
