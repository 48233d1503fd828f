/*
 * Splits one remote file into equal byte blocks and downloads them in parallel DownloadThreads
 * into a single file on external storage. Each block's progress goes into a FileDao, so a later
 * run resumes where it stopped. prepare must run before startThreads: it resolves the URL, looks
 * up or stores the size, and builds or reloads the block table. startThreads then launches a
 * thread per unfinished block and holds the caller, polling once a second and reporting the byte
 * count to a SizeListener. Meanwhile the threads feed progress back through addDownloaded and
 * updateBlockStart.
 */
package General.DownLoad;

import General.DownLoad.db.FileDao;
import General.DownLoad.model.FileInfo;
import General.DownLoad.model.ThreadInfo;
import General.util.Logger;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class Downloader implements DownloadOwner {
	public static final long POLL_INTERVAL_MS = 1000l;
	public static final int TIMEOUT_MS = 30000;
	public static final int STATUS_NONE = 0;
	public static final int STATUS_RUNNING = 1;
	public static final int STATUS_DONE = 2;

	private FileDao database;
	private FileInfo request;
	private long fileSize = 0L;
	private long downloaded = 0; // 已下载文件大小
	private DownloadThread[] threads; // 根据线程数设置下载线程池
	/**
	 * Holds one ThreadInfo per block, with a 1-based threadId and the absolute file offset where
	 * that block resumes.
	 */
	private ArrayList<ThreadInfo> blocks = new ArrayList<ThreadInfo>(); // blocks:当前文件的线程分配情况
	private File saveDir = new File(Environment.getExternalStorageDirectory() + "/Caches/Media/"); // 文件保存路径
	private File targetFile; // 保存文件
	private long blockSize;
	private URL url;
	private String fileName;
	private Context context;

	public Downloader(Context context, FileInfo dbRequest) {
		if (!saveDir.exists()) {
			saveDir.mkdirs();
		}
		this.context = context;
		database = new FileDao(this.context);
		request = dbRequest;
		fileName = dbRequest.getFileName();
		targetFile = new File(saveDir, fileName);
	}

	public Context getContext() {
		return context;
	}

	public void prepare(int threadCount, SizeListener onSizeChange) {
		try {
			Logger.logClass(Downloader.class, request.url);
			url = new URL(request.url);

		} catch (MalformedURLException e) {
			Logger.logClass(Downloader.class, "init:" + e.getMessage());
			e.printStackTrace();
		}

		// A new file, or one whose stored size is not positive, gets its size looked up and stored;
		// otherwise the stored size is used.
		boolean isNew = database.isNewFile(request.key);

		if (isNew) {
			database.addFile(request);
		}
		if (isNew || database.getFileSize(request.key) <= 0) {
			database.updateFileSize(request.key, (long) getUrlFileSize());
		}
		fileSize = database.getFileSize(request.key);

		// With no known size, nothing else is set up, and startThreads then returns at once.
		if (fileSize <= 0) {
			return;
		} else {
			Logger.logClass(Downloader.class, "mFileSize:" + fileSize);
		}

		threads = new DownloadThread[threadCount];

		blocks = database.getThreads(request.key);

		// Ceiling division makes the blocks cover the whole file. For example, 1000 bytes over 3
		// threads gives blocks of 334 starting at 0, 334 and 668; the last one is only 332 bytes
		// long.
		blockSize = fileSize / threads.length + (fileSize % threads.length > 0 ? 1 : 0);
		downloaded = 0;

		// A saved table is reused only when its length matches the current thread count, since
		// block offsets depend on it. Otherwise a fresh table starts every block at its beginning
		// and replaces the stored one.
		if (blocks.size() == threads.length) {

			Logger.logClass(Downloader.class, "mData.size():" + blocks.size());
			for (int i = 0; i < threads.length; i++) {
				// Bytes done in a block are its saved position minus its start offset, and their
				// sum is the resume total.
				downloaded += blocks.get(i).position - (blockSize * i);
			}
			if (null != onSizeChange) onSizeChange.onSizeUpdate(downloaded, false);

			Logger.logClass(Downloader.class, "down ok length:" + downloaded);
			return;
		} else {
			Logger.logClass(Downloader.class, "new this.data");
			blocks.clear();
			for (int i = 0; i < threads.length; i++) {
				ThreadInfo info = new ThreadInfo();
				info.fileKey = request.key;
				info.threadId = i + 1;
				info.position = blockSize * i;
				blocks.add(info);
			}
			database.saveThreads(request.key, blocks);
		}

	}

	/**
	 * A positive size on the request wins. Otherwise a GET is made and Content-Length is read from
	 * a 200 response. Any other status or an exception gives 0, and an unknown length gives -1;
	 * either one makes prepare stop.
	 */
	private int getUrlFileSize() {
		int fileSize = 0;
		if (request.size > 0) {
			fileSize = (int) request.size;
		} else {
			HttpURLConnection httpConnection = null;
			try {
				System.setProperty("sun.net.client.defaultConnectTimeout", String.valueOf(TIMEOUT_MS));
				System.setProperty("sun.net.client.defaultReadTimeout", String.valueOf(TIMEOUT_MS));
			} catch (Exception e) {
				Logger.logClass(Downloader.class, "getUrlFileSize System:" + e.toString());
			}
			try {
				httpConnection = (HttpURLConnection) url.openConnection();
				httpConnection.setConnectTimeout(TIMEOUT_MS); // 连接超时时间
				httpConnection.setReadTimeout(TIMEOUT_MS); // 读取超时时间
				httpConnection.setRequestMethod("GET");
				httpConnection.setRequestProperty("Accept",
						"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				httpConnection.setRequestProperty("Accept-Language", "zh-CN");
				httpConnection.setRequestProperty("Referer", request.url);
				httpConnection.setRequestProperty("Charset", "UTF-8");
				httpConnection.setRequestProperty("User-Agent",
						"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
				httpConnection.setRequestProperty("Connection", "Keep-Alive");
				httpConnection.connect();

				if (httpConnection.getResponseCode() == 200) {
					fileSize = httpConnection.getContentLength();
				}
			} catch (Exception e) {
				Logger.logClass(Downloader.class, "getUrlFileSize error:" + e.toString());
				fileSize = 0;
			}
			Logger.logClass(Downloader.class, "getUrlFileSize:" + fileSize);
		}
		return fileSize;
	}

	public void startThreads(SizeListener onSizeChange) throws Exception {
		if (fileSize <= 0) return;
		if (threads != null && threads.length > 0) {
			try {
				int notStarted = 0;

				for (int i = 0; i < threads.length; i++) {
					// A block is started only if it has bytes left and its position lies inside
					// the file. For example, block 2 at 668 with blockSize 334 already has 334
					// done and is skipped.
					if (((blocks.get(i).position - (blockSize * i)) < blockSize) && blocks.get(i).position < fileSize) {
						// Each thread gets its own RandomAccessFile, so seeks and writes do not
						// share a file pointer. setLength sizes the file up front so any block can
						// be written first.
						RandomAccessFile randOut = new RandomAccessFile(targetFile, "rw");
						randOut.setLength(fileSize);
						randOut.seek(blocks.get(i).position);
						threads[i] = new DownloadThread(this, url, randOut, blockSize, blocks.get(i).position, blocks.get(i).threadId);
						threads[i].setPriority(7);
						threads[i].start();
					} else {
						Logger.logClass(Downloader.class, "the threads:" + i + "is ok!no start");
						threads[i] = null;
						notStarted++;
					}

				}

				if (notStarted < threads.length) {
					boolean notFinished = true;
					while (notFinished) {

						Thread.sleep(POLL_INTERVAL_MS);
						notFinished = false;
						for (int i = 0; i < threads.length; i++) {
							if (threads[i] != null && !threads[i].isFinished()) {
								notFinished = true;
							}
						}

						if (onSizeChange != null) {
							// 所有线程已结束但文件未下载完整
							if (downloaded < fileSize && !notFinished) {
								// The second argument is true only when every thread stopped short
								// of the file size, or on an exception below; every other tick
								// reports false.
								onSizeChange.onSizeUpdate(downloaded, true);
								break;
							}
							onSizeChange.onSizeUpdate(downloaded, false);
						}

					}
				}
			} catch (Exception e) {
				abortThreads();
				Logger.logClass(Downloader.class, "download:" + e.toString());
				if (onSizeChange != null) {
					onSizeChange.onSizeUpdate(downloaded, true);
				}
			}
		}

	}

	/**
	 * Only sets each thread's abort flag; a thread stops once its current read returns.
	 */
	public void abortThreads() {
		for (int i = 0; i < threads.length; i++) {
			if (threads[i] != null) {
				threads[i].abort();
			}
		}
	}

	public long getFileSize() {
		return fileSize;
	}

	public long getDownloaded() {
		return downloaded;
	}

	public String getFilePath() {
		return targetFile.getPath();
	}

	public File getFile() {
		return targetFile;
	}

	/**
	 * Every running thread calls this after each chunk, so the shared total is updated under this
	 * object's lock.
	 */
	public synchronized void addDownloaded(int size) {
		downloaded += size;
	}

	/**
	 * Rewrites the matching block's resume offset in memory and in the database. It is
	 * synchronized because all threads share blocks.
	 */
	public synchronized void updateBlockStart(int threadIndex, long st) {
		for (int i = 0; i < blocks.size(); i++) {
			if (blocks.get(i).threadId == threadIndex) {
				blocks.get(i).position = st;
				database.updateThread(blocks.get(i).fileKey, blocks.get(i));
				break;
			}
		}
	}
}
