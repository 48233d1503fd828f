/*
 * Formats timestamps as year-month-day strings using Chinese date suffixes, dropping the year when
 * it matches the current year. Both methods accept input in either seconds or milliseconds.
 */
package ground.tie;

public class DateUtil {
	
	public static String formatTime(long date) {
		long currentTime = System.currentTimeMillis();
		// A timestamp with fewer digits than the current millisecond clock is treated as seconds
		// and scaled to milliseconds. For example, a 10-digit value compared against a 13-digit
		// clock is multiplied by 1000.
		if (new StringBuilder(String.valueOf(date)).toString().length() < new StringBuilder(String.valueOf(currentTime)).toString().length()){
			 date = date * 1000;
		}
		
		String dateStr = new java.text.SimpleDateFormat(
				"yyyy年MM月dd日 HH:mm").format(date);
		String year = new java.text.SimpleDateFormat(
				"yyyy年").format(System.currentTimeMillis());
		// When the formatted string contains the current year text, that text is removed, leaving
		// month, day and time. Otherwise the result is reformatted as a full date with the year,
		// and the time is dropped.
		if(dateStr.indexOf(year)!=-1){
			dateStr = dateStr.replace(year, "");
		}else{
			dateStr = new java.text.SimpleDateFormat(
					"yyyy年MM月dd日").format(date);
		}
		
		return dateStr;
	}
	
	public static String formatDate(long date) {
		long currentTime = System.currentTimeMillis();
		
		if (new StringBuilder(String.valueOf(date)).toString().length() < new StringBuilder(String.valueOf(currentTime)).toString().length()){
			 date = date * 1000;
			
		}
				
		String dateStr = new java.text.SimpleDateFormat(
				"yyyy年MM月dd日").format(date);
		String year = new java.text.SimpleDateFormat(
				"yyyy年").format(System.currentTimeMillis());
		// replace removes every occurrence of the current year text. If the years differ, there is
		// no match and the full date is returned.
		dateStr = dateStr.replace(year, "");
		return dateStr;
	}

	
}
