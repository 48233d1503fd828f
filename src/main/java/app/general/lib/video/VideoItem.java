/*
 * Serializable title and URL pair for one channel, so a list of them can travel as an Intent
 * extra.
 */
package app.general.lib.video;

import java.io.Serializable;

public class VideoItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name = "";

	/** 频道名 */
	public String title = "";

	/** 频道URL */
	public String url = "";

	public VideoItem(String title, String url) {
		this.title = title;
		this.url = url;
	}
}
