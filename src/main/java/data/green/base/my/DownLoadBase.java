package data.green.base.my;

import java.io.Serializable;

/**
 * One app of the store as the downloader and the download tables keep it.
 */
public class DownLoadBase implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public int tid;
	public int item_type;
	public int versioncode;
	public String soft_type;
	public long size;
	public int cursize;
	public String name;
	public String packname;
	public String version;
	public String url;
	public String iconurl;
}
