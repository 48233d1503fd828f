/*
 * Holds one download's record: the columns stored in tabel_file plus runtime flags that are never
 * written to the table. The type, file name and local path are derived lazily. getType guesses a
 * type from the URL's file name, getFileName picks a default extension from that type, and
 * getLocalPath joins the default media directory with the name. getType and getFileName cache
 * their results in the fields, so later changes to url do not change them.
 */
package General.DownLoad.model;

import General.file.FileUtil;
import General.util.PhoneNumberValidator;

import android.os.Environment;

import java.io.Serializable;

public class FileInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 文件类型 */
	public static final int TYPE_APP = 0;
	public static final int TYPE_DOCUMENT = 10;
	public static final int TYPE_ARCHIVE = 20;
	public static final int TYPE_IMAGE = 30;
	public static final int TYPE_VIDEO = 40;
	public static final int TYPE_AUDIO = 50;
	public static final int TYPE_UNKNOWN = -1;
	/** 下载状态 */
	public static final int STATE_WAITING = 0;
	public static final int STATE_DOWNLOADING = 10;
	public static final int STATE_PAUSED = 20;
	public static final int STATE_FAILED = 30;
	public static final int STATE_COMPLETE = 40;
	public static final int STATE_CANCELED = 50;
	/**
	 * STATE_INIT shares value 0 with STATE_WAITING, and STATE_READY is 1, outside the steps of ten
	 * used by the other states.
	 */
	public static final int STATE_INIT = 0;
	public static final int STATE_READY = 1;

	public static final String MEDIA_DIR = "/Caches/Media/";

	/** 文件id */
	public int fileId = 0;
	/** 自定义主键 */
	public String key = "";
	/** 文件类型 */
	public int type = TYPE_UNKNOWN;
	/** url地址 */
	public String url = "";
	/** 图片地址 */
	public String image = "";
	/** 应用名称 */
	public String name = "";
	/** 标示该文件 */
	public boolean mark = false;
	/** 版本号 */
	public String version = "";
	/** 文件状态 */
	public int state = STATE_DOWNLOADING;
	/** 当前位置 */
	public long position = 0;
	/** 文件总大小 */
	public long size = 0;
	/** 本地路径 */
	public String localPath = "";
	/** 文件名 */
	public String fileName = "";
	/** 下载日期 */
	public long date = 0;
	/** 评分[1,2,3,4,5] */
	public String star = "5";

	/** 是否可续传 */
	public boolean resumable = true;

	/** 是否暂停 */
	public boolean paused = false;

	/** 是否显示 */
	public boolean visible = true;

	/** 是否通知 */
	public boolean notify = true;

	/**
	 * Returns the stored type unless it is TYPE_UNKNOWN. Otherwise it scans the lowercased file
	 * name from the URL for known substrings and writes the result into type.
	 */
	public int getType() {
		if (type != TYPE_UNKNOWN)
			return type;
		String file = FileUtil.getFileNameFromUrl(url).toLowerCase();
		// Groups are tried in order and the first substring hit wins: report.pdf gives 10, and
		// song.mp3 falls through to 50. Matching is by substring anywhere in the name, except .rm,
		// which must end it.
		if (file.indexOf("txt") != -1 || file.indexOf("doc") != -1
				|| file.indexOf("docx") != -1 || file.indexOf("pdf") != -1) {
			type = 10;
		} else if (file.indexOf("zip") != -1 || file.indexOf("rar") != -1) {
			type = 20;
		} else if (file.indexOf("jpg") != -1 || file.indexOf("jpeg") != -1
				|| file.indexOf("bmp") != -1 || file.indexOf("gif") != -1
				|| file.indexOf("png") != -1) {
			type = 30;
		} else if (file.indexOf("mpeg") != -1 || file.indexOf("mp4") != -1
				|| file.indexOf("3gp") != -1 || file.indexOf("rmvb") != -1
				|| file.endsWith(".rm") || file.indexOf("m3u8") != -1) {
			type = 40;
		} else if (file.indexOf("mp3") != -1 || file.indexOf("wav") != -1
				|| file.indexOf("wma") != -1 || file.indexOf("mid") != -1
				|| file.indexOf("ogg") != -1 || file.indexOf("amr") != -1) {
			type = 50;
		} else {
			// Anything unmatched becomes 0, TYPE_APP, so this method never returns TYPE_UNKNOWN.
			type = 0;
		}
		return type;
	}

	/**
	 * A fileName already set is returned unchanged. Otherwise addExtension gets the URL and an
	 * extension chosen by type (type 30, for example, uses .jpg), and the result is kept in
	 * fileName.
	 */
	public String getFileName() {
		if (!PhoneNumberValidator.isEmpty(fileName))
			return fileName;
		int type = getType();
		if(type == 0){
			fileName = FileUtil.addExtension(url, ".apk");
		}else if(type == 10){
			fileName = FileUtil.addExtension(url, ".pdf");
		}else if(type == 20){
			fileName = FileUtil.addExtension(url, ".zip");
		}else if(type == 30){
			fileName = FileUtil.addExtension(url, ".jpg");
		}else if(type == 40){
			fileName = FileUtil.addExtension(url, ".mp4");
		}else if(type == 50){
			fileName = FileUtil.addExtension(url,".amr");
		}else{
			fileName = FileUtil.addExtension(url, ".file");
		}
		return this.fileName;
	}

	/**
	 * The derived path is only returned; unlike getFileName it is not stored in localPath, though
	 * fileName does get filled.
	 */
	public String getLocalPath() {
		if (!PhoneNumberValidator.isEmpty(localPath))
			return localPath;
		return getDefaultDir() + getFileName();
	}

	/**
	 * Built from the external storage root plus MEDIA_DIR, so the path ends with a slash ready for
	 * a file name.
	 */
	public static String getDefaultDir() {
		return Environment.getExternalStorageDirectory() + MEDIA_DIR;
	}

	/**
	 * These setters move a flag one way only; paused, for example, has no clearing method and must
	 * be reset through the field.
	 */
	public void setResumable() {
		resumable = true;
	}

	public void setPaused() {
		paused = true;
	}

	public void setVisible() {
		visible = true;
	}

	public void setHidden() {
		visible = false;
	}

	public void setNotify() {
		notify = true;
	}

	public void clearNotify() {
		notify = false;
	}
}
