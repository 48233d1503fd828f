/*
 * Downloads one fixed-size byte range of a file over HTTP into a shared target file, on its own
 * thread. The owner supplies a RandomAccessFile already seeked to the resume point. run requests
 * the bytes from there on and writes each chunk. After each chunk it reports the new block start
 * and byte count back to the owner, so progress survives a restart. Failed or rejected passes are
 * retried, and the owner polls isFinished to learn when the thread is done.
 */
package General.DownLoad;

import General.storage.TrafficCounter;
import General.connectivity.NetworkUtil;
import General.net.ByteUtils;
import General.util.Logger;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载线程
 */

public class DownloadThread extends Thread {// 线程类

	private static final int BUFFER_SIZE_LARGE = 160 * 1024;
	private static final int BUFFER_SIZE_SMALL = 16 * 1024;
	private static final int TIMEOUT_MS = 30000;

	private TrafficCounter progress;
	private URL url; // 下载地址
	private RandomAccessFile file; // 要下载的文件
	private long blockSize; // 线程下载大小
	private long position; // 下载起始地址
	private long downloaded; // 下载大小
	private boolean finished = false; // 是否完成
	private boolean aborted = false;
	private int threadIndex = -1; // 线程id
	private DownloadOwner downloader;
	private int retryCount = 0; // 重试次数
	private static final int MAX_RETRY_COUNT = 3;
	private static final String ACCEPT = "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*";
	private static final String USER_AGENT = "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)";

	public DownloadThread(DownloadOwner downloader, URL url, RandomAccessFile file, long blockSize, long startPos, int threadIndex) {
		this.url = url;
		this.file = file;
		this.blockSize = blockSize;
		this.position = startPos;
		this.downloader = downloader;
		this.threadIndex = threadIndex;
		// Thread n's block begins at (n - 1) * blockSize, so the bytes already done are the
		// distance from there. For example, thread 2 with blockSize 100 resuming at 150 has 50
		// done.
		this.downloaded = startPos - (threadIndex - 1) * blockSize; // 已经下载的内容大小=起始位置-块大小*（线程id-1）
		this.aborted = false;
		progress = new TrafficCounter(this.downloader.getContext());
		Logger.logClass(this.getClass(), "Thread: " + this.threadIndex + " startPos:" + startPos + " downLength:" + downloaded + " block:" + this.blockSize);
	}

	@Override
	public void run() {
		boolean firstTime = true;
		HttpURLConnection http = null;
		InputStream inStream = null;
		String url_head = url.getHost();
		String url_download = url.toString();
		
		if (downloaded < blockSize) {// 下载未完成
			
			// Each pass opens a fresh connection from the current position. retryCount counts
			// failed passes, so there are at most MAX_RETRY_COUNT + 1 attempts.
			while (retryCount <= MAX_RETRY_COUNT && !finished && !aborted) {
				
				try {
					int networkType = NetworkUtil.getNetworkType(downloader.getContext());
					int block = BUFFER_SIZE_SMALL;
					if (networkType == 3) { // 网络类型3使用大缓冲区
						block = BUFFER_SIZE_LARGE;
					}
					String host = null;
					if (networkType == 1) { // 网络类型1需经代理访问
						host = "10.0.0.172"; // 代理地址
						url_download = url_download.replace(url_head, host); // 替换网址的主机名为代理地址
					}

					http = (HttpURLConnection) new URL(url_download).openConnection();
					http.setRequestMethod("GET"); // 请求方式为GET
					if (networkType == 1) { // 经代理时传递原主机名
						http.setRequestProperty("X-Online-Host", url_head);
					}
					http.setRequestProperty("Accept", ACCEPT);
					http.setRequestProperty("Accept-Language", "zh-CN");
					http.setRequestProperty("Referer", url.toString());
					http.setRequestProperty("Charset", "UTF-8");

					// The range is open-ended from the resume point. The read loop stops on its
					// own once the block is full, even if the server would send more.
					http.setRequestProperty("Range", "bytes=" + position + "-"); // 设置请求字段
					http.setRequestProperty("User-Agent", USER_AGENT);
					http.setRequestProperty("Connection", "Keep-Alive");

					http.setConnectTimeout(TIMEOUT_MS); // 连接超时时间
					http.setReadTimeout(TIMEOUT_MS); // 读取超时时间
					inStream = http.getInputStream();

					// Reads are capped at the buffer size and at the block size, then shrunk to
					// the bytes left in the block. For example, blockSize 40000 with a 16384
					// buffer reads 16384, 16384, then 7232.
					int limitLen = (int) (blockSize > block ? block : blockSize); // 设置读取长度
					byte[] buffer = new byte[limitLen]; // 分配线限制程最大长度缓存
					int len = 0; // 读取到的信息长度

					Logger.logClass(this.getClass(), "Thread: " + threadIndex + " connection_num:" + retryCount + " block:" + blockSize
							+ " Location:" + position + " StartDownLoad downLength:" + downloaded);
					while ((downloaded < blockSize) && (len = inStream.read(buffer, 0, limitLen)) != -1 && !aborted) {
						// 首次读取的内容若被判定为无效数据则放弃本次连接
						if (firstTime && ByteUtils.startsWithXmlPrefix(buffer)) {
							// firstTime turns false only after the first accepted chunk, so a
							// rejected first chunk falls through to the retry branch below.
							break;
						}
						firstTime = false;
						
						file.write(buffer, 0, len); 
						if (progress != null) {
							progress.count(len);
						}
						downloaded += len;

						position += len;
						// The absolute block start is rebuilt from downloaded and handed to the
						// owner after every chunk, which stores it so a restart resumes here.
						downloader.updateBlockStart(threadIndex, blockSize * (threadIndex - 1) + downloaded);
						downloader.addDownloaded(len);
						
						long remaining = blockSize - downloaded;
						limitLen = remaining < limitLen ? (int) remaining : limitLen;
					}
					// The file stays open for a later retry on this thread and is closed once the
					// loop ends.
					inStream.close();
					Logger.logClass(this.getClass(), "Thread: " + threadIndex + " DownLoad downLength:" + downloaded);
					// If firstTime is still set, nothing was written on this pass, so the pass
					// counts as a failed attempt.
					if (firstTime) {
						retryCount++;
						if (retryCount > MAX_RETRY_COUNT) {
							aborted = true;
						}
						continue;
					}
					// Once data has been written, the block is marked done unless an abort came in
					// meanwhile. A stream that ended before the block filled also lands here.
					if (!aborted) finished = true;
					interrupt();
				} catch (Exception e) {
					retryCount++;
					if (retryCount > MAX_RETRY_COUNT) {
						aborted = true;
					}
					Logger.logClass(this.getClass(), threadIndex + ":" + e);
				}
			}
			try {
				file.close(); // 关闭文件
			} catch (Exception e) {
			}
		} else {
			aborted = false;
			finished = true;
		}
	}

	/**
	 * Sets finished and clears aborted. The inner read loop checks only aborted, so a transfer in
	 * progress keeps reading until its current pass ends.
	 */
	public void requestStop() {
		finished = true;
		aborted = false;
	}

	public boolean isFinished() {
		// Returns true when either aborted or finished is set, so the owner's polling loop also
		// stops waiting on an aborted thread.
		return aborted ? aborted : finished;
	}

	public long getDownloaded() {
		return downloaded;
	}

	public void abort() {
		aborted = true;
	}

	public boolean isAborted() {
		return aborted;
	}
}
