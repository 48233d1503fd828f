package app.general.lib.video.util;

/**
 * 播放器的调试日志，写到 General.util.Logger（debug模式才会输出）
 */
public class Logger {

	public static void log(String message) {
		General.util.Logger.logClass(Logger.class, message);
	}

	public static void logFormat(String format, Object... args) {
		log(String.format(format, args));
	}

	public static void error(String message) {
		log("error: " + message);
	}
}
