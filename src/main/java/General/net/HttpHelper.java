/*
 * Builds and runs HTTP requests under shared network rules. Plain http URLs go through the system
 * default proxy when NetworkUtil reports mode 1 or 4, https URLs use a client from
 * HttpsClientFactory, and every request gets 90 s connect and read timeouts. executePost falls
 * back to executeGet when no files are given; otherwise it moves the query string into a multipart
 * body. openConnection applies the same proxy and timeout rules to HttpURLConnection callers such
 * as RetryFetcher.
 */
package General.net;

import General.connectivity.NetworkUtil;
import General.net.multipart.ContentPart;
import General.net.multipart.FilePart;
import General.net.multipart.MultipartEntity;
import General.net.multipart.StringPart;
import General.util.Logger;

import android.content.Context;
import android.net.Proxy;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpHelper {

	/**
	 * Sends a GET that accepts gzip and deflate and repeats the target host in X-Online-Host.
	 * Redirects are turned off, so a 3xx response reaches the caller as is, and callers may
	 * receive a compressed entity.
	 */
	public static HttpResponse executeGet(Context context, String url)
			throws IOException {

		int httpMode = NetworkUtil.getNetworkType(context);
		Logger.logClass(HttpHelper.class, "httpmode:" + httpMode);
		Logger.logClass(HttpHelper.class, "myurl_final:" + url);

		// Parsed only to read the host for X-Online-Host; a malformed URL throws
		// MalformedURLException, an IOException, before any network work.
		URL localURL = new URL(url);
		HttpGet httpRequest = new HttpGet(url);
		httpRequest.setHeader("Accept-Encoding", "gzip,deflate,sdch");
		httpRequest.setHeader("Accept", "*/*");
		httpRequest.setHeader("X-Online-Host", localURL.getHost());
		HttpClient httpClient = null;
		if (url.toLowerCase().indexOf("https://") == -1) {
			/* 普通HTTP方式 */
			if (httpMode == 1 || httpMode == 4) {
				HttpHost proxy = new HttpHost(Proxy.getDefaultHost(),
						Proxy.getDefaultPort());
				HttpParams params = new BasicHttpParams();
				params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
				httpClient = new DefaultHttpClient(params);

			} else {
				httpClient = new DefaultHttpClient();
			}
		} else {
			/* HTTPS方式 */
			httpClient = HttpsClientFactory.createClient(context);
		}
		// Both timeouts are 90,000 ms and are applied to whichever client was chosen, including
		// the HTTPS one.
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
				90 * 1000);
		HttpConnectionParams
				.setSoTimeout(httpClient.getParams(), 90 * 1 * 1000);
		HttpClientParams.setRedirecting(httpClient.getParams(), false);

		return httpClient.execute(httpRequest);
	}

	/**
	 * Posts the files plus the URL's query pairs as multipart parts; a null files map sends a GET
	 * instead, with the query left in the URL.
	 */
	public static HttpResponse executePost(Context context, String url,
			Map<String, File> files) throws IOException {

		// Replaces every "?&" with "?", e.g. "p?&a=1" becomes "p?a=1", so no empty pair leads the
		// query.
		url = url.replace("?&", "?");
		if (files == null) {
			Logger.logClass(HttpHelper.class, "meth get");
			return executeGet(context, url);
		}
		String[] vals = null;
		// Splits at the first "?": the part before it becomes the post target, and the rest is
		// split on "&" into candidate pairs.
		int startIndex = url.indexOf("?");
		if (startIndex != -1) {
			String keys = url.substring(startIndex + 1);
			url = url.substring(0, startIndex);
			vals = keys.split("&");
		}

		int httpMode = NetworkUtil.getNetworkType(context);
		Logger.logClass(HttpHelper.class, "httpmode:" + httpMode);
		Logger.logClass(HttpHelper.class, "myurl_final:" + url);

		// ＰＯＳＴ送信
		URL localURL = new URL(url);
		HttpPost httpRequest = new HttpPost(url);
		httpRequest.setHeader("Accept", "*/*");
		httpRequest.setHeader("X-Online-Host", localURL.getHost());
		HttpClient httpClient = null;

		ContentPart[] parts = null;
		int pos = 0;

		if (vals != null) {
			// Sized for every pair plus every file; pairs without "=" are skipped, and unused
			// trailing slots are trimmed before the entity is built.
			parts = new ContentPart[vals.length + files.size()];
			for (int i = 0; i < vals.length; i++) {
				// Splits at the first "=", so "a=b=c" gives key "a" and value "b=c", and "x="
				// gives an empty value.
				int post = vals[i].indexOf("=");
				if (post != -1) {
					String key = vals[i].substring(0, post);
					String value = vals[i].substring(post + 1);
					Logger.logClass(HttpHelper.class, "key:" + key
							+ " value:" + value);

					parts[pos] = new StringPart(key, value, "UTF-8");
					pos++;
				}
			}
		} else {
			// With no query the array holds only the files; a non-null empty map still takes the
			// multipart path with an empty parts array.
			parts = new ContentPart[files.size()];
		}
		for (Map.Entry<String, File> entry : files.entrySet()) {
			Logger.logClass(HttpHelper.class, "key:" + entry.getKey()
					+ " value:" + entry.getValue());
			// Each file part uses the map key as the field name and the file's own name as its
			// filename.
			parts[pos] = new FilePart(entry.getKey(), entry.getValue().getName(), entry.getValue());
			pos++;
		}
		// E.g. "?a=1&flag&b=2" with one file sizes the array at 4 but fills 3, since "flag" has no
		// "=", so those 3 are copied into a new array.
		if (pos < parts.length) {
			ContentPart[] used = new ContentPart[pos];
			System.arraycopy(parts, 0, used, 0, pos);
			parts = used;
		}
		httpRequest.setEntity(new MultipartEntity(parts, httpRequest
				.getParams()));
		// Same client choice as executeGet, made after the entity is attached to the request.
		if (url.toLowerCase().indexOf("https://") == -1) {
			/* 普通HTTP方式 */
			if (httpMode == 1 || httpMode == 4) {
				HttpHost proxy = new HttpHost(Proxy.getDefaultHost(),
						Proxy.getDefaultPort());
				HttpParams params = new BasicHttpParams();
				params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
				httpClient = new DefaultHttpClient(params);
			} else {
				httpClient = new DefaultHttpClient();
			}
		} else {
			/* HTTPS方式 */
			httpClient = HttpsClientFactory.createClient(context);
		}
		// Sets HTTP/1.1 on this client; executeGet does not set the protocol version.
		httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
				90 * 1000);
		HttpConnectionParams
				.setSoTimeout(httpClient.getParams(), 90 * 1 * 1000);

		return httpClient.execute(httpRequest);
	}

	/**
	 * Returns an unconnected HttpURLConnection, and the request goes out when the caller first
	 * reads from or writes to it. There is no https branch here, so in modes 1 and 4 https URLs
	 * also use the proxy.
	 */
	public static HttpURLConnection openConnection(Context c, String url)
			throws IOException {
		int httpMode = NetworkUtil.getNetworkType(c);

		URL myUrl = new URL(url);
		HttpURLConnection conn;
		// network modes 1 and 4 go through the system default proxy
		if (httpMode == 1 || httpMode == 4) {
			conn = (HttpURLConnection) myUrl
					.openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(Proxy.getDefaultHost(), Proxy.getDefaultPort())));
		} else {
			conn = (HttpURLConnection) myUrl.openConnection();
		}
		conn.setConnectTimeout(90 * 1000);
		conn.setReadTimeout(90 * 1 * 1000);
		conn.setRequestProperty("Accept", "*/*");
		conn.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");

		conn.setRequestProperty("User-Agent", System
				.getProperty("microedition.platform"));
		return conn;
	}

}
