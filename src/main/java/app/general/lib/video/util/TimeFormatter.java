package app.general.lib.video.util;

import General.util.DateFormatUtils;

/**
 * 播放时间的显示
 */
public class TimeFormatter {

	/** A position in milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
	public static String formatTime(long millis) {
		long seconds = millis / 1000;
		if (seconds >= 3600) {
			return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		}
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/** The clock, "HH:mm". */
	public static String currentTime() {
		return DateFormatUtils.formatTime(System.currentTimeMillis());
	}
}
