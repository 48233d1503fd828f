/*
 * Gathers device facts for display: build fields, the CPU model and top frequency read from kernel
 * files, RAM and storage totals, free space and used percentages, screen size, kernel version and
 * telephony state. Every method is static and reads its source afresh on each call, so no state is
 * shared between calls and no call order is needed. Byte counts become readable text through
 * TrafficUtil.formatBytesPrecise. Total RAM comes from MemInfo, while free RAM comes from
 * ActivityManager. Many failures turn into fallback text, such as Build.DEVICE, an unknown label,
 * Unavailable, an empty string or a no-SIM label, so callers usually get something to show.
 */
package General.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.view.Display;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static; the constants hold the file paths and line keys used by the parsers
 * below.
 */
public class AppServices {
    public static final String SYSTEM_INFO_PATH = "/system/etc/system.info";
    private static final int MAX_SPLIT_FIELDS = 9;

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Returns the API level as text from the string field, for example "19".
     */
    public static String getSdkVersion() {
        return Build.VERSION.SDK;
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Matched against the start of each raw /proc/cpuinfo line, so the match is case-sensitive and
     * the key must start at column zero.
     */
    private static final String PROCESSOR_KEY = "Processor";
    private static final String BOGOMIPS_KEY = "BogoMIPS";

    public static final String CPU_INFO_PATH = "/proc/cpuinfo";

    // 获取CPU型号的函数
    public static String getCpuModel(Context context) {
        // Build.DEVICE is the result whenever no Processor line is found.
        String cpuModel = Build.DEVICE;
        FileReader cpuInfoReader = null;
        try {
            cpuInfoReader = new FileReader(CPU_INFO_PATH);
        } catch (FileNotFoundException e1) {
        }
        // The 500-char buffer only sizes reads; readLine still returns whole lines of any length.
        BufferedReader localBufferedReader = new BufferedReader(cpuInfoReader, 500);
        String lineString;
        try {
            while ((lineString = localBufferedReader.readLine()) != null) {
                // The line is trimmed only for splitting, while the prefix test uses the raw line.
                // For "Processor\t: ARMv7 Processor rev 1 (v7l)", field 1 trimmed is "ARMv7
                // Processor rev 1 (v7l)"; any further colons split off more fields, which are
                // dropped.
                String arrayStrings[] = lineString.trim().split(":");
                if (lineString.startsWith(PROCESSOR_KEY)) {
                    cpuModel = arrayStrings[1].trim();
                    // Stops at the first match, so later Processor lines in multi-core listings
                    // are ignored.
                    break;
                }
            }
            // An IOException from reading or closing returns whatever cpuModel holds at that
            // point.
            cpuInfoReader.close();
        } catch (IOException e) {
        }
        return cpuModel;
    }

    /**
     * This file holds the first core's maximum frequency in kHz.
     */
    private static final String CPU_MAX_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

    // 获取CPU最大频率（文件中为KHZ，返回MHZ）
    public static String getCpuMaxFreq(Context context) {
        // Returned when the file is missing, empty or unreadable.
        String defaultValue = "未知";
        FileReader maxFreqFileReader = null;
        try {
            maxFreqFileReader = new FileReader(CPU_MAX_FREQ_PATH);
        } catch (FileNotFoundException e2) {
            return defaultValue;
        }
        BufferedReader maxFreqBufferedReader = new BufferedReader(maxFreqFileReader, 500);
        String lineString;
        try {
            if ((lineString = maxFreqBufferedReader.readLine()) != null) {
                // Only the first line is needed, so the reader is closed before parsing.
                maxFreqFileReader.close();
                // Example: "1512000" parses to 1512000.0 and divides to 1512.0, giving "1512.0
                // MHZ"; float concatenation keeps the ".0".
                float tempSpeed = Float.parseFloat(lineString);
                tempSpeed = tempSpeed / 1000;
                return tempSpeed + " MHZ";
            }
        } catch (IOException e) {
        }
        return defaultValue;
    }

    /******************* 手机相关 **********************************/
    /**
     * 总内存容量 可读字符串
     */
    public static String getTotalMemoryText() {
        // The total comes from MemInfo, which is a different source from the ActivityManager
        // figure used for free memory below.
        return TrafficUtil.formatBytesPrecise(MemInfo.getTotalMemory());
    }

    /**
     * 可用内存 可读字符串
     */
    public static String getAvailableMemoryString(Context context) {
        // ActivityManager fills the MemoryInfo passed in, and availMem is in bytes.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return TrafficUtil.formatBytesPrecise(mi.availMem);
    }

    /**
     * 可用内存（字节）
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * 内存使用占比
     */
    public static float getMemoryUsagePercent(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Both figures are converted to MiB; the unit cancels in the ratio. Example: a total of
        // 4096 MiB with 1024 MiB free gives (4096-1024)/4096 = 0.75, returned as 75.0.
        double availableMem = mi.availMem * 1.0 / 1024 / 1024;
        double totalMem = MemInfo.getTotalMemory() * 1.0 / 1024 / 1024;
        float usedPercent = 0.0f;
        // A zero total keeps the fraction at 0 rather than dividing by zero.
        if (totalMem != 0) {
            usedPercent = (float) ((totalMem - availableMem) / (totalMem));
        }

        // Clamps to 0..1 because free and total come from different sources and may disagree; for
        // example, free memory larger than the total would give a negative fraction, which becomes
        // 0.
        if (usedPercent < 0) {
            usedPercent = 0.0f;
        } else if (usedPercent > 1) {
            usedPercent = 1.0f;
        }
        return usedPercent * 100;
    }

    /**
     * 数据存储总容量
     */
    public static String getDataTotalSize() {
        // Total bytes = block count × block size, worked in long. For example, 1,000,000 blocks of
        // 4096 bytes gives 4,096,000,000 bytes.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long blockCount = statFs.getBlockCount();
        return TrafficUtil.formatBytesPrecise(blockCount * blockSize);
    }

    /**
     * 获取可用存储的可读容量字符串
     */
    public static String getDataAvailableSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        // getAvailableBlocks counts the blocks usable by apps, not every free block.
        long availableBlocks = statFs.getAvailableBlocks();
        return TrafficUtil.formatBytesPrecise(availableBlocks * blockSize);
    }

    /**
     * 获取可用存储的容量
     */
    public static long getDataAvailableBytes() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * 获取数据存储的使用占比
     */
    public static float getDataUsagePercent(Context context) {
        // Starts at 0, so a zero-size partition reports 0%.
        float usagePercent = 0.0f;
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());

        long blockSize = stat.getBlockSize();

        long availableBlocks = stat.getAvailableBlocks();
        long blockCount = stat.getBlockCount();
        // Sizes are in MiB; this uses the same used fraction and 0..1 clamp as
        // getMemoryUsagePercent, then scales to a percent.
        double availableSize = availableBlocks * (blockSize * 1.0) / 1024 / 1024;
        double totalSize = blockCount * (blockSize * 1.0) / 1024 / 1024;

        if (totalSize != 0) {
            usagePercent = (float) ((totalSize - availableSize) / (totalSize));
        }

        if (usagePercent < 0) {
            usagePercent = 0.0f;
        } else if (usagePercent > 1) {
            usagePercent = 1.0f;
        }
        return usagePercent * 100;
    }

    /**
     * 获取SDCard总容量
     */
    public static long getExternalTotalBytes() {
        // Starts at 1 and stays 1 when storage is not mounted, so the no-storage result is 1 byte
        // rather than 0.
        long totalSize = 1;
        // 判断sdcard是否存在
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist) {
            // Only the MEDIA_MOUNTED state counts; a read-only mount (MEDIA_MOUNTED_READ_ONLY) is
            // treated as absent.
            File path = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(path.getPath());
            long blockSize = statFs.getBlockSize();
            long blockCount = statFs.getBlockCount();
            totalSize = blockCount * blockSize;
        }
        return totalSize;
    }

    /**
     * 获取SDCard总容量 可读字符串
     */
    public static String getExternalTotalSize() {
        // Returns an empty string, not null, when storage is not mounted.
        String totalSize = "";
        // 判断sdcard是否存在
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist) {
            File path = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(path.getPath());
            long blockSize = statFs.getBlockSize();
            long blockCount = statFs.getBlockCount();
            totalSize = TrafficUtil.formatBytesPrecise(blockCount * blockSize);
        }
        return totalSize;
    }

    /**
     * 获取可用的SDCard 可读字符串
     */
    public static String getExternalAvailableSize() {
        // Returns an empty string, not null, when storage is not mounted.
        String availableSize = "";
        // 判断sdcard是否存在
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist) {
            File path = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(path.getPath());
            long blockSize = statFs.getBlockSize();
            long available = statFs.getAvailableBlocks();
            availableSize = TrafficUtil.formatBytesPrecise(available * blockSize);
        }
        return availableSize;
    }

    /**
     * 获取sdcard的使用占比
     */
    public static float getExternalUsagePercent(Context context) {
        // Stays 0 when storage is not mounted, so missing storage reads as 0% used.
        float usagePercent = 0.0f;
        // 判断sdcard是否存在
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist) {
            File path = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(path.getPath());
            long blockSize = statFs.getBlockSize();
            long available = statFs.getAvailableBlocks();
            long blockCount = statFs.getBlockCount();
            // Divides by 1024*1024*1024 = 1,073,741,824, which fits in an int. GiB units cancel in
            // the ratio; for example, 64 GiB total with 16 GiB free gives 75.0.
            double availableSize = available * (blockSize * 1.0) / (1024 * 1024 * 1024);
            double totalSize = blockCount * (blockSize * 1.0) / (1024 * 1024 * 1024);
            if (totalSize != 0) {
                usagePercent = (float) ((totalSize - availableSize) / (totalSize));
            }

            if (usagePercent < 0) {
                usagePercent = 0.0f;
            } else if (usagePercent > 1) {
                usagePercent = 1.0f;
            }
            // Both return paths give usagePercent*100, which is 0 when storage is not mounted.
            return usagePercent * 100;
        }
        return usagePercent * 100;
    }

    /**
     * 获取屏幕宽度
     */
    public static String getScreenWidth(Context context) {
        // Precondition: context must be an Activity, or the cast throws ClassCastException.
        // Returns the width in pixels as decimal text, for example "1080".
        Activity ac = (Activity) context;
        Display display = ac.getWindowManager().getDefaultDisplay();
        return display.getWidth() + "";
    }

    /**
     * 获取屏幕高度
     */
    public static String getScreenHeight(Context context) {
        // Has the same Activity cast precondition as getScreenWidth and returns the pixel height
        // as text.
        Activity ac = (Activity) context;
        Display display = ac.getWindowManager().getDefaultDisplay();
        return display.getHeight() + "";
    }

    /**
     * 获得Linux内核版本
     *
     * @return 获取失败是返回Unavailable
     */
    public static String getKernelVersion() {
        // Fallback for a missing file, an IOException or a line that the pattern does not match.
        String kernelVersion = "Unavailable";
        try {
            // Only the first line of /proc/version is read.
            BufferedReader reader = new BufferedReader(new FileReader("/proc/version"), 256);
            try {
                kernelVersion = reader.readLine();
            } finally {
                // The finally block closes the reader even if readLine throws; that IOException
                // then reaches the outer catch.
                reader.close();
            }
            // The whole line must match: two words, then the release (group 1), then a
            // parenthesized user@host whose host is cut at its first dot (group 2), then a
            // parenthesized compiler note that may hold one nested pair of parentheses, then the
            // build tag (group 3), then an optional PREEMPT word and the remainder (group 4).
            Pattern procVersionRegex = Pattern.compile("\\w+\\s+\\w+\\s+([^\\s]+)\\s+\\(([^\\s@]+(?:@[^\\s.]+)?)[^)]*\\)\\s+\\((?:[^(]*\\([^)]*\\))?[^)]*\\)\\s+([^\\s]+)\\s+(?:PREEMPT\\s+)?(.+)");

            Matcher m = procVersionRegex.matcher(kernelVersion);
            if (!m.matches()) {
                kernelVersion = "Unavailable";
            } else if (m.groupCount() < 4) {
                kernelVersion = "Unavailable";
            } else {
                // For "Linux version 3.4.0 (user@box) (gcc version 4.6 (GCC) ) #1 SMP PREEMPT
                // Mon", the groups are 3.4.0, user@box and #1, so the result is "3.4.0\nuser@box
                // #1"; group 4 is not used.
                kernelVersion = (m.group(1) + "\n" + m.group(2) + " " + m.group(3));
            }
        } catch (IOException e) {
            kernelVersion = "Unavailable";
        }
        return kernelVersion;
    }

    /******************* 运营商相关 **********************************/
    public static String getDeviceId(Context context) {
        // An empty string stands for no device id when getDeviceId returns null.
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceID = tManager.getDeviceId();
        if (deviceID == null) {
            deviceID = "";
        }
        return deviceID;
    }

    public static String getOperatorName(Context context) {
        String operatorName;
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null subscriber id is taken to mean no SIM, and the no-SIM label is returned without
        // asking for the operator.
        if (tManager.getSubscriberId() == null) {
            operatorName = "未插入sim卡";
        } else {
            operatorName = tManager.getNetworkOperatorName();
        }
        return operatorName;
    }

    /**
     * 获得网络类型
     */
    public static String getNetworkTypeName(Context context) {
        String typeName;
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Uses the same no-SIM test as getOperatorName before the network type is read.
        if (tManager.getSubscriberId() == null) {
            typeName = "未插入sim卡";
        } else {
            int typeId = tManager.getNetworkType();
            // Only the nine listed types get a name; any other id, such as LTE or unknown, gets
            // the unknown label.
            switch (typeId) {
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    typeName = "CDMA";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    typeName = "EDGE";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    typeName = "EVDO0";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    typeName = "EVDOA";
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    typeName = "GPRS";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    typeName = "UMTS";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    typeName = "HSDPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    typeName = "HSPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    typeName = "HSUPA";
                    break;
                default:
                    typeName = "未知";
                    break;
            }
        }
        return typeName;
    }

    public static String getRoamingStatus(Context context) {
        String roamingStatus;
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tManager.getSubscriberId() == null) {
            roamingStatus = "未插入sim卡";
        } else {
            // Gives the roaming or non-roaming label from isNetworkRoaming, and is reached only
            // when a subscriber id exists.
            boolean isRoaming = tManager.isNetworkRoaming();
            if (isRoaming) {
                roamingStatus = "漫游中";
            } else {
                roamingStatus = "非漫游";
            }
        }
        return roamingStatus;
    }

    /**
     * Forwards to Logger.logClass unchanged.
     */
    public static void logClass(Class<?> baseClass, String message) {
        Logger.logClass(baseClass, message);
    }
}
