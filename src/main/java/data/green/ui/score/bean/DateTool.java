package data.green.ui.score.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as text in a given pattern, and their parts as DatePickerDialog takes them (month from 0).
 */
public class DateTool {

  /** The date the given number of days before today. */
  public static String getDate(int daysAgo, String format) {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
    return new SimpleDateFormat(format, Locale.CHINA).format(calendar.getTime());
  }

  public static String format(int year, int month, int day, String format) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(year, month, day);
    return new SimpleDateFormat(format, Locale.CHINA).format(calendar.getTime());
  }

  public static int getYear(String date, String format) {
    return parse(date, format).get(Calendar.YEAR);
  }

  public static int getMonth(String date, String format) {
    return parse(date, format).get(Calendar.MONTH);
  }

  public static int getDay(String date, String format) {
    return parse(date, format).get(Calendar.DAY_OF_MONTH);
  }

  /** Today when the text does not read as a date. */
  private static Calendar parse(String date, String format) {
    Calendar calendar = Calendar.getInstance();
    try {
      calendar.setTime(new SimpleDateFormat(format, Locale.CHINA).parse(date));
    } catch (ParseException e) {
    }
    return calendar;
  }
}
