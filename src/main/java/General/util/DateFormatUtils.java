package General.util;

import java.text.SimpleDateFormat;

public class DateFormatUtils {

	/**
	 * Any value with fewer digits than the current millisecond time is treated as seconds and
	 * multiplied by 1000. For example, a 10-digit 1700000000 becomes 1700000000000.
	 */
	public static String formatTimestamp(long datesnap) {
		long current = System.currentTimeMillis();
		String snap = new StringBuilder(String.valueOf(datesnap)).toString();
		String curr = new StringBuilder(String.valueOf(current)).toString();
		if (snap.length() < curr.length()) {
			datesnap *= 1000L;
		}

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-");
		String year = formatter2.format(Long.valueOf(System
				.currentTimeMillis()));
		String result = formatter.format(Long.valueOf(datesnap));

		// Strips the current year's "yyyy-" so dates in this year show as "MM-dd HH:mm". It
		// replaces every occurrence, not only the prefix.
		result = result.replace(year, "");
		return result;
	}
	
	public static String formatDate(long datesnap) {
		long current = System.currentTimeMillis();
		String snap = new StringBuilder(String.valueOf(datesnap)).toString();
		String curr = new StringBuilder(String.valueOf(current)).toString();
		if (snap.length() < curr.length()) {
			datesnap *= 1000L;
		}

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-");
		String year = formatter2.format(Long.valueOf(System.currentTimeMillis()));
		String result = formatter.format(Long.valueOf(datesnap));

		result = result.replace(year, "");
		return result;
	}

	public static String formatDateTime(long datesnap2) {
		long current = System.currentTimeMillis();
		String snap = new StringBuilder(String.valueOf(datesnap2)).toString();
		String curr = new StringBuilder(String.valueOf(current)).toString();
		if (snap.length() < curr.length()) {
			datesnap2 *= 1000L;
		}

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat formatter2 = new SimpleDateFormat("MM-dd ");
		SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-");
		String md = formatter2.format(Long.valueOf(System.currentTimeMillis()));
		String year = formatter3.format(Long.valueOf(System.currentTimeMillis()));
		String result = formatter.format(Long.valueOf(datesnap2));
		// Also strips today's "MM-dd " so a time from today shows only "HH:mm".
		result = result.replace(year + md, "");
		result = result.replace(year, "");
		return result;
	}
	
	public static String formatDateTimeTrimmed(long datesnap2) {
		long current = System.currentTimeMillis();
		String snap = new StringBuilder(String.valueOf(datesnap2)).toString();
		String curr = new StringBuilder(String.valueOf(current)).toString();
		if (snap.length() < curr.length()) {
			datesnap2 *= 1000L;
		}

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat formatter2 = new SimpleDateFormat("MM-dd ");
		SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-");
		String md = formatter2.format(Long.valueOf(System.currentTimeMillis()));
		String year = formatter3.format(Long.valueOf(System.currentTimeMillis()));
		String result = formatter.format(Long.valueOf(datesnap2));
		result = result.replace(year + md, "");
		result = result.replace(year, "");
		// Drops the trailing " HH:mm", six characters, leaving the date. A today result is a
		// five-character "HH:mm" and is left unchanged.
		if (result.length() >= 6) {
			result = result
					.substring(0, result.length() - 6);
		}
		return result; }
	
	public static String formatIsoDate(long datesnap) {
		long current = System.currentTimeMillis();
		String snap = new StringBuilder(String.valueOf(datesnap)).toString();
		String curr = new StringBuilder(String.valueOf(current)).toString();
		if (snap.length() < curr.length()) {
			datesnap *= 1000L;
		}

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(Long.valueOf(datesnap));
	}

	public static String formatDuration(long duration) {
		long current = System.currentTimeMillis();
		String snap = new StringBuilder(String.valueOf(duration)).toString();
		String curr = new StringBuilder(String.valueOf(current)).toString();
		if (snap.length() < curr.length()) {
			// The same digit-count rule applies, so a 90000 ms duration has fewer digits than now
			// and becomes 90000000.
			duration *= 1000L;
		}
		String result = "";
		long hh = duration / 3600000L;
		if (hh > 0L) {
			duration %= 3600000L;
			result = hh + "\u02b1";
		}
		
		long minute = duration / 60000L;
		// Under one hour and one minute the result is an empty string.
		if (minute > 0L) {
			result += minute + "\ufffd\ufffd";
		}
		return result;
	}

	public static String formatTime(long time) {
		long current = System.currentTimeMillis();
		String snap = new StringBuilder(String.valueOf(time)).toString();
		String curr = new StringBuilder(String.valueOf(current)).toString();
		if (snap.length() < curr.length()) {
			time *= 1000L;
		}
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		return formatter.format(Long.valueOf(time));
	}


	public static String currentTimeStamp() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm");

		String result = formatter.format(Long.valueOf(System
				.currentTimeMillis()));

		return result;
	}

	public static String currentTimeStampWithSeconds (){
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy_MM_dd_HH_mm_ss");
		String result = formatter.format(Long.valueOf(System
				.currentTimeMillis()));
		return result;
	}
	
	public static String currentDay() {
		SimpleDateFormat formatter = new SimpleDateFormat("dd");
		String result = formatter.format(Long.valueOf(System
				.currentTimeMillis()));
		return result;
	}

	public static String currentMonth() {
		SimpleDateFormat formatter = new SimpleDateFormat("MM");
		String result = formatter.format(Long.valueOf(System
				.currentTimeMillis()));
		return result;
	}

	public static int currentYear() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
		String result = formatter.format(Long.valueOf(System
				.currentTimeMillis()));
		// A four-digit year from "yyyy" always parses.
		return Integer.parseInt(result);
	}
}
