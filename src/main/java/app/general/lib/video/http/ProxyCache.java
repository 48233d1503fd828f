package app.general.lib.video.http;

import android.content.Context;

import app.general.lib.video.cache.VideoFileStore;
import app.general.lib.video.cache.VideoRecord;
import app.general.lib.video.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 视频代理缓存：本机的 HTTP 代理。播放器从 getLocalUrl() 读视频，代理从原地址取数据，一边转给播放器一边写进
 * 缓存目录里的文件，下载进度记在 video.db；整个视频下载完以后，直接从文件读。
 */
public class ProxyCache implements Runnable {
	private static final Pattern RANGE = Pattern.compile("(?i)\r\nrange:\\s*bytes=(\\d+)-");
	private static final Pattern LENGTH = Pattern.compile("(?i)\r\ncontent-length:\\s*(\\d+)");

	private final VideoFileStore store;
	private final File dir;
	private final int bufferSize;
	private final int maxFiles;
	private ServerSocket server;
	private String url;

	public ProxyCache(Context context, String dir, int bufferSize, int maxFiles) {
		this.store = new VideoFileStore(context);
		this.dir = new File(dir);
		this.bufferSize = bufferSize;
		this.maxFiles = maxFiles;
	}

	/**
	 * Serves url on a free local port, after dropping the oldest cached files beyond maxFiles.
	 */
	public void load(String url) throws IOException {
		this.url = url;
		File[] files = dir.listFiles();
		if (files != null && files.length > maxFiles) {
			Arrays.sort(files, new Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					return Long.compare(a.lastModified(), b.lastModified());
				}
			});
			for (int i = 0; i < files.length - maxFiles; i++) {
				files[i].delete();
			}
		}
		server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
		new Thread(this).start();
	}

	/** The proxy's address of the video; the video's own while the proxy doesn't run. */
	public String getLocalUrl() {
		if (server == null) {
			return url;
		}
		return "http://127.0.0.1:" + server.getLocalPort() + "/" + url.substring(url.lastIndexOf('/') + 1);
	}

	public void release() {
		try {
			if (server != null) {
				server.close();
			}
		} catch (IOException e) {
		}
	}

	/** Answers each connection of the player on its own thread until release. */
	@Override
	public void run() {
		while (true) {
			try {
				final Socket client = server.accept();
				new Thread(new Runnable() {
					@Override
					public void run() {
						serve(client);
					}
				}).start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket client) {
		try {
			String request = readHead(client.getInputStream());
			Matcher range = RANGE.matcher(request);
			long from = range.find() ? Long.parseLong(range.group(1)) : 0;
			VideoRecord record = store.getOrCreate(url);
			File file = new File(dir, record.fileName);
			if (record.success && file.length() >= record.size) {
				serveFile(client.getOutputStream(), file, from);
			} else {
				fetch(client.getOutputStream(), record, file, from);
			}
		} catch (IOException e) {
			Logger.log("ProxyCache: " + e.getMessage());
		} finally {
			try {
				client.close();
			} catch (IOException e) {
			}
		}
	}

	private void serveFile(OutputStream out, File file, long from) throws IOException {
		long size = file.length();
		String head = from > 0 ? "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + from + "-" + (size - 1) + "/" + size
				: "HTTP/1.1 200 OK";
		out.write((head + "\r\nAccept-Ranges: bytes\r\nContent-Length: " + (size - from) + HttpConstants.HEADER_END).getBytes());
		RandomAccessFile in = new RandomAccessFile(file, "r");
		try {
			in.seek(from);
			byte[] buffer = new byte[bufferSize];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Asks the video's server for the bytes from "from" on and passes its answer to the player,
	 * writing the body into the cache file at its offset. What follows the cached part without a gap
	 * is counted in the record; a whole video is served from the file next time.
	 */
	private void fetch(OutputStream out, VideoRecord record, File file, long from) throws IOException {
		URL remote = new URL(url);
		Socket socket = new Socket(remote.getHost(), remote.getPort() < 0 ? HttpConstants.PORT : remote.getPort());
		RandomAccessFile cache = new RandomAccessFile(file, "rw");
		long written = 0;
		try {
			socket.getOutputStream().write((HttpConstants.GET_METHOD + remote.getFile() + HttpConstants.HTTP_VERSION_SUFFIX
					+ "1.1\r\nHost: " + remote.getHost() + "\r\nConnection: close"
					+ (from > 0 ? "\r\nRange: bytes=" + from + "-" : HttpConstants.EMPTY) + HttpConstants.HEADER_END).getBytes());
			InputStream in = socket.getInputStream();
			String head = readHead(in);
			if (!head.startsWith(HttpConstants.HTTP_PREFIX)) {
				throw new IOException("no HTTP answer from " + url);
			}
			Matcher length = LENGTH.matcher(head);
			long size = length.find() ? Long.parseLong(length.group(1)) : -1;
			if (from == 0 && size > 0) {
				store.setSize(url, size);
				record.size = size;
			}
			out.write(head.getBytes("ISO-8859-1"));
			cache.seek(from);
			byte[] buffer = new byte[bufferSize];
			int n;
			while ((size < 0 || written < size) && (n = in.read(buffer)) > 0) {
				cache.write(buffer, 0, n);
				written += n;
				out.write(buffer, 0, n);
			}
		} finally {
			cache.close();
			socket.close();
			if (from - record.rangePos <= record.downSize) {
				record.downSize = Math.max(record.downSize, from - record.rangePos + written);
			}
			store.saveProgress(record, from == 0);
		}
	}

	/** The head of an HTTP message, up to and with its empty line. */
	private static String readHead(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int c;
		while (!head.toString("ISO-8859-1").endsWith(HttpConstants.HEADER_END) && (c = in.read()) >= 0) {
			head.write(c);
		}
		return head.toString("ISO-8859-1");
	}
}
