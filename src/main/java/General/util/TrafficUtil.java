/*
 * Reads per-UID received and sent byte counts from android.net.TrafficStats through reflection on
 * API 8 and above, and formats byte counts as text. getTrafficString builds one string with both
 * directions in megabytes. getRxBytes and getTxBytes return absolute counts, or -1 when the counts
 * cannot be read. The three format methods differ in how they round.
 */
package General.util;

import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class TrafficUtil {
    public static final int KB_SIZE = 1024;

    /**
     * 得到上下行流量显示字符串
     */
    public static String getTrafficString(int uid) {
        String trafficStr = null;
        // Below API 8, or when reflection throws, the result stays null.
        if (AppUtils2.getSdkVersion() >= 8) {
            try {
                Class redClazz = Object.class;
                Class refClass = Class.forName("android.net.TrafficStats");
                if (redClazz.isAssignableFrom(refClass)) {
                    Method mRxBytes = refClass.getMethod("getUidRxBytes",int.class);
                    Method mTxBytes = refClass.getMethod("getUidTxBytes",int.class);
                    // The reflected methods are static, so the receiver passed to invoke is
                    // ignored.
                    Long rx = (Long)mRxBytes.invoke(refClass,uid);
                    Long tx = (Long)mTxBytes.invoke(refClass,uid);

                    DecimalFormat fnum   =   new   DecimalFormat("0.00");
                    // Both directions are divided by 1024*1024 and shown with two decimals; for
                    // example, 1572864 received bytes appear as 1.50.
                    trafficStr = "下行："+fnum.format(Math.abs((float) rx.longValue())/((float)KB_SIZE*KB_SIZE))+"M　上行："+fnum.format(Math.abs((float) tx.longValue())/((float)KB_SIZE*KB_SIZE))+"M";
                }
            }
            catch (Exception e) {
                return trafficStr;
            }
        }
        return trafficStr;
    }

    /**
     * 得到下行流量
     */
    public static long getRxBytes(int uid) {
        if (AppUtils2.getSdkVersion() >= 8) {
            try {
                Class redClazz = Object.class;
                Class refClass = Class.forName("android.net.TrafficStats");
                if (redClazz.isAssignableFrom(refClass)) {
                    Method mRxBytes = refClass.getMethod("getUidRxBytes", int.class);
                    Long rx = (Long) mRxBytes.invoke(refClass, uid);
                    // The absolute value is returned; -1 is the only result that signals an
                    // unavailable count.
                    return Math.abs(rx);
                }
            } catch (Exception e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * 得到上行流量
     */
    public static long getTxBytes(int uid) {
        if (AppUtils2.getSdkVersion() >= 8) {
            try {
                Class redClazz = Object.class;
                Class refClass = Class.forName("android.net.TrafficStats");
                if (redClazz.isAssignableFrom(refClass)) {
                    Method mTxBytes = refClass.getMethod("getUidTxBytes", int.class);
                    Long tx = (Long) mTxBytes.invoke(refClass, uid);
                    return Math.abs(tx);
                }
            } catch (Exception e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * 流量单位格式化
     */
    public static String formatBytes(long size) {
        String desStr;
        // Example: 1536 gives 1.5KB, and 2621440 gives 2.5M. Any size below 1 MB, including a
        // negative one, takes the KB branch with its absolute value. DecimalFormat rounds
        // half-even by default.
        if (size >= 1024 * 1024) {
            DecimalFormat fnum = new DecimalFormat("0.0");
            desStr = fnum.format(Math.abs((float) size) / (KB_SIZE * KB_SIZE)) + "M";
        } else {
            DecimalFormat fnum = new DecimalFormat("0.0");
            desStr = fnum.format(Math.abs((float) size) / (KB_SIZE)) + "KB";
        }
        return desStr;
    }

    /**
     * 流量单位格式化后不进行四舍五入
     */
    public static String formatBytesPrecise(long size) {
        // Cuts the text of a float instead of rounding it. For 1572864, mSize prints as 1.5 with
        // the dot at index 1, and the nonzero remainder keeps two characters past index 0, giving
        // 1.5M. An exact 2097152 has no remainder, so it is cut before the dot and gives 2M.
        // Gigabytes keep two decimals, so 1342177280 gives 1.25G. The appended zeros keep the cut
        // within the string.
        String desStr = null;
        if (size >= 1024 * 1024 * 1024) {
            float gSize = size / ((float) KB_SIZE * (float) KB_SIZE * KB_SIZE);
            int index = String.valueOf(gSize).indexOf(".");
            desStr = String.valueOf(gSize) + "000";
            desStr = desStr.substring(0, index + (size % (KB_SIZE * KB_SIZE * KB_SIZE) > 0 ? 3 : 0)) + "G";
        } else if (size >= 1024 * 1024) {
            float mSize = size / ((float) KB_SIZE * (float) KB_SIZE);
            int index = String.valueOf(mSize).indexOf(".");
            desStr = String.valueOf(mSize) + "000";
            desStr = desStr.substring(0, index + (size % (KB_SIZE * KB_SIZE) > 0 ? 2 : 0)) + "M";
        } else if (size >= 1024) {
            desStr = String.valueOf(size / KB_SIZE) + "KB";
        } else if (size < 1024) {
            // The four branches cover every long value, so a non-null string is always returned.
            desStr = Long.toString(size) + "B";
        }

        return desStr;
    }

    /**
     * 流量单位格式化后去除小数点
     */
    public static String formatBytesSimple(long size) {
        // Uses integer division, so values truncate: 1572864 gives 1M, and 2047 gives 1KB.
        String desStr = null;
        if (size >= 1024 * 1024 * 1024) {
            desStr = String.valueOf(size / (KB_SIZE * KB_SIZE * KB_SIZE)) + "G";
        } else if (size >= 1024 * 1024) {
            desStr = String.valueOf(size / (KB_SIZE * KB_SIZE)) + "M";
        } else if (size >= 1024) {
            desStr = String.valueOf(size / KB_SIZE) + "KB";
        } else if (size < 1024) {
            desStr = Long.toString(size) + "B";
        }
        return desStr;
    }
}
