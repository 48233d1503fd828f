package General.util;

import android.content.Context;

import data.green.request2.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RelativeTimeUtils {

    /**
     * Works in seconds. Input with more digits than the current seconds is taken as milliseconds
     * and divided by 1000.
     */
    public static String formatRelativeTime(Context context, long sendDate) {
        String strDate = "";


        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        long currentTime = System.currentTimeMillis() / 1000;
        String long1 = new StringBuilder(String.valueOf(sendDate)).toString();
        String long2 = new StringBuilder(String.valueOf(currentTime)).toString();
        // 毫秒级时间戳转换为秒
        if (long1.length() > long2.length()) {
            sendDate /= 1000;
        }
        // A future time maps to the unknown text. After that the buckets are up to 60 s, up to 1
        // h, up to 12 h, up to 1 day, up to 2 days, up to 1 year, then a full date.
        if (currentTime - sendDate < 0) {
            strDate = context.getString(R.string.send_date_unknow);
        } else if (currentTime - sendDate <= 60) {
            strDate = (currentTime - sendDate)
                    + context.getString(R.string.send_date_second);
        } else if (currentTime - sendDate <= 3600) {
            strDate = (currentTime - sendDate) / 60
                    + context.getString(R.string.send_date_minute);
        } else if (currentTime - sendDate <= 43200) {
            strDate = (currentTime - sendDate) / 3600
                    + context.getString(R.string.send_date_hour);
            // If more hours have passed than the current hour of day, the time fell before
            // midnight, so it shows as yesterday.
            if ((currentTime - sendDate) / 3600 > hour) {
                strDate = context.getString(R.string.send_date_yesterday);
            }
        } else if (currentTime - sendDate <= 86400) {
            strDate = context.getString(R.string.send_date_today);
            if ((currentTime - sendDate) / 3600 > hour) {
                strDate = context.getString(R.string.send_date_yesterday);
            }
        } else if (currentTime - sendDate <= 172800) {
            strDate = context.getString(R.string.send_date_yesterday);
        } else if (currentTime - sendDate <= 31536000) {
            // sendDate is in seconds here, so it is scaled back to milliseconds for formatting.
            strDate = new SimpleDateFormat("MM-dd HH:mm")
                    .format(sendDate * 1000);
        } else {
            strDate = new SimpleDateFormat("yyyy-MM-dd")
                    .format(sendDate * 1000);
        }
        return strDate;
    }

    public static String formatDaysUntil(long timestamp) {
        Date date = new Date(timestamp);
        Date now = new Date(System.currentTimeMillis());
        // Partial days round up, so anything still ahead counts as at least one day; past times
        // show as expired.
        int days = (int)Math.ceil((date.getTime()-now.getTime())/(24 * 60 * 60 * 1000.0));//24 * 60 * 60 * 1000是一天的毫秒数
        String dateStr;
        if(days<=0)
            dateStr ="已失效";
        else{
            dateStr=days+"天后";
        }


        return dateStr;
    }

    public static String formatTimeAgo(long timestamp) {
        Date date = new Date(timestamp);
        long diff = new Date().getTime() - date.getTime();//得出的时间戳是毫秒级的
        int days = (int) (diff / (1000 * 60 * 60 * 24));
        if (days > 0) {
            // The day count is capped: anything older than 30 days shows as 30 days.
            return days > 30 ? "30天前" : days + "天前";
        } else {
            int hours = (int) (diff / (1000 * 60 * 60));
            if (hours > 0) {
                return hours + "小时前";
            } else {
                int minutes = (int) (diff / (1000 * 60));
                if (minutes > 0) {
                    return minutes + "分钟前";
                } else {
                    int seconds = (int) (diff / 1000);
                    return seconds + "秒前";
                }
            }
        }
    }
}
