/*
 * Splits one file into equal blocks that parallel DownloadThread workers fetch into a single file
 * under the external download directory. init must run before runDownload: it records the task in
 * DownloadDao, fixes totalSize, and loads or creates the start position of each worker, keyed 1 to
 * n. Workers report back through addDownloaded and updateBlockStart, which save their positions so
 * a later init can resume. runDownload checks the workers once a second and reports to the
 * ProgressListener until all have finished, and stop aborts them.
 */
package General.DownLoad.My;

import General.DownLoad.DownloadOwner;
import General.DownLoad.DownloadThread;
import General.util.Logger;
import General.util.ImageSaver;

import android.content.Context;
import android.os.Environment;

import data.green.base.my.DownLoadBase;
import data.green.d.cache.DownloadDao;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件下载器
 */
public class FileDownloader implements DownloadOwner {

	public static final String DOWNLOAD_DIR = "/download/";

	public static final int STATE_IDLE = 0;

	public static final int STATE_RUNNING = 1;

	public static final int STATE_DONE = 2;

	/**
	 * Wait between progress checks in runDownload.
	 */
	public static final long POLL_INTERVAL_MS = 1000L;

	/**
	 * Applied to both the connect and the read timeout when getFileSize asks the server for the
	 * size.
	 */
	public static final int TIMEOUT_MS = 30000;

	/**
	 * 上下文对象
	 */
	private Context context;

	/**
	 * URL
	 */
	private URL url;

	/**
	 * 文件名
	 */
	private String fileName;

	/**
	 * 文件大小
	 */
	private int totalSize;

	/**
	 * 每条线程下载的大小
	 */
	private int blockSize;

	/**
	 * 下载的文件
	 */
	private File file;

	/**
	 * 下载目录
	 */
	private File downloadDir = new File(Environment.getExternalStorageDirectory()
			+ DOWNLOAD_DIR);

	/**
	 * 下载线程
	 */
	private DownloadThread[] workers;

	/**
	 * 缓存各线程下载的长度
	 */
	private Map<Integer, Integer> positions = new ConcurrentHashMap<Integer, Integer>();

	public FileDownloader(Context context, DownLoadBase task) {
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
		this.context = context;
		database = new DownloadDao(context);
		this.task = task;
		// The name is built from the URL the same way getDownloadPath builds it, so checkAndStart
		// and InstallClickListener look at this same file.
		fileName = ImageSaver.buildFileName(task.url, ".apk");
		file = new File(downloadDir, fileName);
	}

	public Context getContext() {
		return context;
	}
	
	/**
	 * Returns null for a null or empty URL.
	 */
	public static String getDownloadPath(String url) {
		String path=null;
		if (url!=null&&url.length()>0) {
			String fileName=ImageSaver.buildFileName(url, ".apk");
			path=Environment.getExternalStorageDirectory().toString()+DOWNLOAD_DIR+fileName;
		}
		return path;
	}

	/**
	 * 已下载了多少字节
	 */
	private int downloaded = 0;

	/**
	 * 操作数据库类
	 */
	private DownloadDao database;

	/**
	 * 下载记录
	 */
	private DownLoadBase task;

	/**
	 * 下载前初始化操作
	 * @param threadNum 线程数
	 * @param listener 进度回调监听
	 */
	public void init(int threadNum, ProgressListener listener) {
		try {
			Logger.logClass(FileDownloader.class, task.url);
			// A malformed URL is only logged and leaves url null; if a network size lookup is then
			// needed, it fails inside its catch and yields 0.
			url = new URL(task.url);
		} catch (MalformedURLException e) {
			Logger.logClass(FileDownloader.class, "init:" + e.getMessage());
			e.printStackTrace();
		}
		// The first time an id is seen, a record is added and its size stored; later inits use the
		// stored size even if task.size has changed.
		if (database.isNewFile(task.id)) {
			database.addNewFile(task);
			database.updateFileSize(task.id, getFileSize());
		}

		totalSize = database.getFileSize(task.id);
		// A size of 0 or less leaves workers null, so runDownload returns at once without any
		// progress report.
		if(totalSize <= 0){
			return;
		}
		workers = new DownloadThread[threadNum];

		// 将各线程开始位置存储为Map
		positions = database.getData(task.id);
		// 获得阻塞块大小
		blockSize = (totalSize / workers.length)
				+ (totalSize % workers.length > 0 ? 1 : 0);
		downloaded = 0;
		// 原各线程都未下载完成
		if (positions.size() == workers.length) {
			for (int i = 0; i < workers.length; i++) {
				// Each worker's progress is its saved position minus its block start; positions
				// 100, 434 and 668 with a block size of 334 give 100 + 100 + 0 = 200.
				downloaded += (positions.get(i + 1) - (blockSize * i));
			}
			int progrss = downloaded;
			if (listener != null) {
				// Reports the resumed byte count at once. If every block was already complete,
				// this report is the only one, because runDownload then starts no workers.
				listener.onProgress(progrss, false);
			}
			Logger.logClass(FileDownloader.class, "down ok length:" + progrss);
			// 原下载任务还未开始
		} else {
			Logger.logClass(FileDownloader.class, "new this.data");
			// The block starts are saved so that updateBlockStart later overwrites the same keys.
			positions.clear();
			for (int i = 0; i < workers.length; i++) {
				positions.put(i + 1, (blockSize * i));
			}
			database.initNewDownLoadData(task.id, positions);
		}
	}

	/**
	 * Uses the caller's size when it is positive; otherwise it makes a GET request and takes
	 * Content-Length from a 200 reply. A non-200 reply or an error yields 0, and an unknown length
	 * yields -1, so init stops in both cases.
	 */
	private int getFileSize() {
		int result = 0;
		if (task.size > 0) {
			result = (int) task.size;
		} else {
			try {
				// Sets process-wide system properties in addition to the per-connection timeouts
				// below.
				System.setProperty("sun.net.client.defaultConnectTimeout",
						String.valueOf(TIMEOUT_MS));
				System.setProperty("sun.net.client.defaultReadTimeout",
						String.valueOf(TIMEOUT_MS));
			} catch (Exception e) {
				Logger.logClass(FileDownloader.class, "getUrlFileSize System:"
						+ e.toString());
			}

			try {
				HttpURLConnection con = (HttpURLConnection) url
						.openConnection();
				con.setConnectTimeout(TIMEOUT_MS);
				con.setReadTimeout(TIMEOUT_MS);
				con.setRequestMethod("GET");
				con.setRequestProperty(
						"Accept",
						"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				con.setRequestProperty("Accept-Language", "zh-CN");
				con.setRequestProperty("Referer", task.url);
				con.setRequestProperty("Charset", "UTF-8");
				con.setRequestProperty(
						"User-Agent",
						"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
				con.setRequestProperty("Connection", "Keep-Alive");
				con.connect();
				if (con.getResponseCode() == 200) {
					result = con.getContentLength();
				}
			} catch (Exception e) {
				Logger.logClass(FileDownloader.class, "getUrlFileSize:"
						+ e.toString());
			}
		}
		return result;
	}

	public void runDownload(ProgressListener listener) throws Exception {
		// 需要下载
		if (totalSize <= 0 || workers == null || workers.length <= 0) {
			return;
		}else {
			boolean download = true;
			try {
				int remaining = 0;
				// 启动多线程下载
				for (int i = 0; i < workers.length; i++) {
					// 该线程已下载的长度
					int downLength = positions.get(i + 1) - (blockSize * i);
					// A worker starts only if its block is unfinished and its position is still
					// inside the file; the shorter last block ends when its position reaches
					// totalSize.
					if (downLength < blockSize
							&& positions.get(i + 1) < totalSize) {
						// Each worker opens its own handle on the same file, sized to totalSize
						// and placed at its block's current offset, so its writes land at absolute
						// positions.
						RandomAccessFile randOut = new RandomAccessFile(file,
								"rw");
						// 设置本地文件大小
						randOut.setLength(totalSize);
						// 设置开始写文件的位置
						randOut.seek(positions.get(i + 1));
						workers[i] = new DownloadThread(this, url, randOut,
								blockSize, positions.get(i + 1), i + 1);
						workers[i].setPriority(7);
						workers[i].start();
					} else {
						Logger.logClass(FileDownloader.class, "the threads:" + i
								+ "is ok!no start");
						// A finished block leaves a null slot, which the checking loop and stop
						// both skip.
						workers[i] = null;
						remaining++;
					}
				}
				// 有线程在下载时轮询进度
				if (remaining < workers.length) {
					while (download) {
						// Sleeps before checking, so the first report comes one interval after the
						// workers start.
						Thread.sleep(POLL_INTERVAL_MS);
						boolean allDone = true;
						// 检查下载任务是否完成
						for (int i = 0; i < workers.length; i++) {
							if (workers[i] != null && !workers[i].isFinished()) {
								allDone = false;
								break;
							}
						}
						if (listener != null) {
							// If all workers have stopped short of totalSize, that is reported as
							// an error and the method ends. A full download gets one last
							// non-error report with downloaded equal to totalSize, which
							// TaskHandler treats as completion.
							if (downloaded < totalSize && allDone) {
								listener.onProgress(downloaded, true);
								return;
							} else {
								listener.onProgress(downloaded, false);
							}
						}
						if (allDone) {
							download = false;
						}
					}
				}
			} catch (Exception e) {
				// Any failure while starting or checking the workers aborts them all and reports
				// an error.
				stop();
				Logger.logClass(FileDownloader.class, "download:" + e.toString());
				if (listener != null) {
					listener.onProgress(downloaded, true);
				}
			}
		}
	}

	/**
	 * 停止下载任务
	 */
	public void stop() {
		// Aborts every started worker; slots left null for finished blocks are skipped.
		for (int i = 0; i < workers.length; i++) {
			if (workers[i] != null) {
				workers[i].abort();
			}
		}
	}

	/**
	 * 获取文件大小
	 */
	public int getTotalSize() {
		return totalSize;
	}

	/**
	 * 已下载多大字节数
	 */
	public int getDownloadedSize() {
		return downloaded;
	}

	/**
	 * 获取文件路径
	 */
	public String getFilePath() {
		return file.getPath();
	}

	/**
	 * 获取File
	 */
	public File getFile() {
		return file;
	}

	/**
	 * 同步累加已下载字节数
	 */
	public synchronized void addDownloaded(int downsize) {
		// Worker threads call this method; it is synchronized so that additions made at the same
		// time are not lost.
		downloaded += downsize;
	}

	/**
	 * 保存线程的下载位置
	 * 
	 * @param workid
	 * @param pos
	 */
	public synchronized void updateBlockStart(int workid, long pos) {
		// The whole map is saved on every update, so DownloadDao always holds each worker's latest
		// offset for a resume. The long position is narrowed to int.
		positions.put(workid, (int) pos);
		database.saveDownLoadData(task.id, positions);
	}
}
