/*
 * Describes a user profile and keeps the signed-in user as a lazily created static instance. The
 * JSON constructor maps server keys onto fields, falling back between alternative keys, and
 * derives a city from the location text. It also packs birth year, month and day into one YYYYMMDD
 * integer and completes the avatar URL. loadCurrentUser builds the shared instance once from four
 * values in LongPreferenceStore, and saveCurrentUser replaces it from JSON and writes those four
 * values back. getCurrentUser, isCurrentUser and getConstellation all read through that shared
 * instance, while the birth getters decode the packed birthday.
 */
package ground.tie.model;

import General.net.HttpRequest;
import General.net.NetworkRequest;
import General.preference.LongPreferenceStore;
import General.util.Logger;

import android.content.Context;

import data.green.base.LocBase;
import data.green.request2.GreenApp;
import data.green.request2.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class UserInfo2 implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Values for relation: SELF when the JSON's uid equals its zuid, OTHER when they differ, and
     * UNKNOWN for objects not built from JSON.
     */
    public static final int RELATION_SELF = 0;
    public static final int RELATION_OTHER = 1;
    public static final int RELATION_UNKNOWN = 2;

    /**
     * Preference keys under which saveCurrentUser stores, and loadCurrentUser reads back, the
     * current user's ids, name and avatar URL.
     */
    private static final String KEY_UID = "key_info_uid";
    private static final String KEY_ZUID = "key_info_zuid";
    private static final String KEY_USERNAME = "key_info_username";
    private static final String KEY_FACE = "key_info_face";

    /**
     * Shared current-user instance; null until loadCurrentUser or saveCurrentUser first runs, and
     * replaced whole by each saveCurrentUser call.
     */
    private static UserInfo2 instance = null;

    public static final int DEFAULT_LEVEL = 5;

    public static final int SEX_FEMALE = 0;
    public static final int SEX_MALE = 1;

    /**
     * Indexed by year % 12 in getChineseZodiac, so the entry at index 0 belongs to years divisible
     * by 12.
     */
    public static final String[] CHINESE_ZODIAC_NAMES = new String[] {
            "猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊" };

    /**
     * Indexed 0 to 11 by getConstellation. For each month, CONSTELLATION_START_DAYS (at index
     * month - 1) gives the first day that maps to that month's own entry instead of the previous
     * one.
     */
    public static final String[] CONSTELLATION_NAMES = new String[] {
            "水瓶座", "双鱼座", "牡羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
            "射手座", "魔羯座" };
    public static final int[] CONSTELLATION_START_DAYS = new int[] {
            20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22 };

    /** 粉丝数 */
    public int fansCount;
    public int followCount;
    /** 我的听单 */
    public int markCount;
    /** 我的文章 */
    public int shareCount;
    /** 黑摩卡 */
    public int money;
    /** 人民币 */
    public int rmb;

    public int userId;
    public int zuid;
    public boolean isFriend;
    public int groupId;
    public String groupName;
    public int gender;
    public String faceUrl;
    public int level;
    /** 粮票 */
    public int credits;
    public int newPmCount;
    public int viewCount;
    public int hitCount;
    public int isCase;
    public String username;
    public String signature;
    public String location; // 位置信息
    public String city; // 城市
    /** YYYYMMDD，e.g 19751018，YYYY从0001到9999，DD从1到31 */
    public int birthday;
    public int age;
    public int onlineStatus; // 0不在线1在线，有可能是2等等其他状态代码
    public long lastLoginTime;
    public LocBase geo;

    public String dress;
    public String body;
    public String tabs;
    public String love;
    public String loc;
    public String most;
    public String note;

    /**
     * One of the RELATION_ constants; set by the JSON constructor, UNKNOWN otherwise.
     */
    public int relation;

    /**
     * Builds an empty profile: strings empty, counters zero, gender -1, isCase 1, a fresh LocBase
     * and relation UNKNOWN. createPlaceholders and loadCurrentUser start from these values.
     */
    public UserInfo2() {
        shareCount = 0;
        markCount = 0;
        userId = 0;
        zuid = 0;
        isFriend = false;
        groupId = 0;
        groupName = "";
        gender = -1;
        faceUrl = "";
        credits = 0;
        newPmCount = 0;
        viewCount = 0;
        hitCount = 0;
        isCase = 1;
        username = "";
        money = 0;
        rmb = 0;
        signature = "";
        location = "";
        city = "";
        birthday = 0;
        age = 0;
        onlineStatus = 0;
        dress = "";
        body = "";
        tabs = "";
        love = "";
        loc = "";
        most = "";
        note = "";
        lastLoginTime = 0;
        level = 0;
        geo = new LocBase();
        relation = RELATION_UNKNOWN;
    }

    /**
     * Repeats the defaults of the no-argument constructor, then reads the JSON inside one try. On
     * any exception the message is logged and fields not yet read keep their defaults, so parsing
     * errors never escape the constructor.
     */
    public UserInfo2(JSONObject json, Context context) {
        shareCount = 0;
        markCount = 0;
        userId = 0;
        zuid = 0;
        isFriend = false;
        groupId = 0;
        groupName = "";
        gender = -1;
        faceUrl = "";
        credits = 0;
        newPmCount = 0;
        viewCount = 0;
        hitCount = 0;
        isCase = 1;
        username = "";
        money = 0;
        rmb = 0;
        signature = "";
        location = "";
        city = "";
        birthday = 0;
        age = 0;
        onlineStatus = 0;
        dress = "";
        body = "";
        tabs = "";
        love = "";
        loc = "";
        most = "";
        note = "";
        lastLoginTime = 0;
        level = 0;
        geo = new LocBase();
        relation = RELATION_UNKNOWN;
        try {
            userId = HttpRequest.jsonToInt(json, "uid");
            zuid = HttpRequest.jsonToInt(json, "zuid");
            // relation compares the raw uid and zuid before the buddyid fallback below, so an id
            // taken from buddyid does not affect it.
            if (zuid == userId)
                relation = RELATION_SELF;
            else
                relation = RELATION_OTHER;

            // A non-positive uid falls back to the "buddyid" key.
            if (userId <= 0) {
                userId = HttpRequest.jsonToInt(json, "buddyid");
            }
            isFriend = HttpRequest.jsonToBoolean(json, "isfriend");
            groupId = HttpRequest.jsonToInt(json, "groupid");
            groupName = HttpRequest.jsonToString(json, "groupname");
            gender = HttpRequest.jsonToInt(json, "gender");
            // A non-null "sex" key overrides the value read from "gender".
            if (!json.isNull("sex"))
                gender = HttpRequest.jsonToInt(json, "sex");
            faceUrl = HttpRequest.jsonToString(json, "face");
            // An empty or null "face" falls back to "avatar".
            if (faceUrl == null || faceUrl.length() <= 0)
                faceUrl = HttpRequest.jsonToString(json, "avatar");
            onlineStatus = HttpRequest.jsonToInt(json, "online");
            credits = HttpRequest.jsonToInt(json, "credits");
            shareCount = HttpRequest.jsonToInt(json, "share");
            markCount = HttpRequest.jsonToInt(json, "mark");
            newPmCount = HttpRequest.jsonToInt(json, "newpm");
            viewCount = HttpRequest.jsonToInt(json, "views");
            hitCount = HttpRequest.jsonToInt(json, "hits");
            username = HttpRequest.jsonToString(json, "username");
            money = HttpRequest.jsonToInt(json, "money");
            rmb = HttpRequest.jsonToInt(json, "rmb");
            isCase = HttpRequest.jsonToInt(json, "iscase");
            signature = HttpRequest.jsonToString(json, "signed");
            location = HttpRequest.jsonToString(json, "location");
            if (location != null && location.length() > 0) {
                String tempLocation = location;
                String city = "";

                // 去掉省份部分
                int indexProvince = tempLocation.indexOf("\u7701");

                if (indexProvince != -1)
                    tempLocation = tempLocation.substring(indexProvince + 1);
                int indexDistrict = tempLocation.indexOf("\u533A");
                int indexCity = tempLocation.indexOf("\u5E02");
                if (indexDistrict != -1) {
                    city = tempLocation.substring(0, indexDistrict + 1);
                } else if (indexCity != -1) {
                    city = tempLocation.substring(0, indexCity + 1);
                } else {
                    city = location;
                }
                this.city = city;
            }

            // The local city variable is scoped to the if block above, so this logs the field,
            // which stays empty when location was blank.
            Logger
                    .logClass(NetworkRequest.class, "mSLocation:" + city);

            birthday = HttpRequest.jsonToInt(json, "birthday");
            // When no packed birthday is given, one is built from "byear", "bmon" and "bday",
            // which default to 1980, 1 and 1 when non-positive. For example, byear 1990, bmon
            // missing and bday 5 give 1990*10000 + 1*100 + 5 = 19900105.
            if (birthday <= 0) {
                int birthYear = HttpRequest.jsonToInt(json, "byear");
                if (birthYear <= 0)
                    birthYear = 1980;
                int birthMonth = HttpRequest.jsonToInt(json, "bmon");
                if (birthMonth <= 0)
                    birthMonth = 1;
                int birthDay = HttpRequest.jsonToInt(json, "bday");
                if (birthDay <= 0)
                    birthDay = 1;

                birthday = (birthYear * 10000) + (birthMonth * 100)
                        + birthDay;
            }

            age = HttpRequest.jsonToInt(json, "age");
            dress = HttpRequest.jsonToString(json, "dress");
            body = HttpRequest.jsonToString(json, "body");
            tabs = HttpRequest.jsonToString(json, "tabs");
            love = HttpRequest.jsonToString(json, "love");
            loc = HttpRequest.jsonToString(json, "loc");
            most = HttpRequest.jsonToString(json, "most");

            // Latitude and longitude strings are cut to their first 10 characters, so
            // "31.2304167891" becomes "31.2304167".
            geo.mLatitude = HttpRequest.jsonToString(json, "locx");
            if (geo.mLatitude != null && geo.mLatitude.length() > 10) {
                geo.mLatitude = geo.mLatitude.substring(0, 10);
            }
            geo.mLongitude = HttpRequest.jsonToString(json, "locy");
            if (geo.mLongitude != null && geo.mLongitude.length() > 10) {
                geo.mLongitude = geo.mLongitude.substring(0, 10);
            }
            geo.mAddress = location;

            Logger.logClass(NetworkRequest.class, "mFace:"
                    + faceUrl);
            // Done last, so both the raw and the completed avatar URL are logged.
            faceUrl = buildFaceUrl(context, faceUrl);
            Logger.logClass(NetworkRequest.class,
                    "end mFace:" + faceUrl);
        } catch (Exception e) {
            Logger.logClass(NetworkRequest.class, "error:"
                    + e.getMessage());
        }
    }

    /**
     * Returns a new list of eight default-constructed profiles.
     */
    public static ArrayList<UserInfo2> createPlaceholders() {
        ArrayList<UserInfo2> arr = new ArrayList<UserInfo2>();
        int count = 8;
        for (int i = 0; i < count; i++)
            arr.add(new UserInfo2());
        return arr;
    }

    public static UserInfo2 getCurrentUser() {
        return loadCurrentUser(GreenApp.getInstance());
    }

    /**
     * Creates the shared instance only on the first call; later calls return it unchanged,
     * whatever the context or stored preferences. Only userId, zuid, username and faceUrl are
     * restored, each with a fixed fallback when nothing is stored, and every other field keeps the
     * constructor default.
     */
    public static UserInfo2 loadCurrentUser(Context context) {
        if (instance == null) {
            instance = new UserInfo2();

            LongPreferenceStore lps = LongPreferenceStore.getInstance(context);
            instance.userId = lps.getInt(KEY_UID, 105634);
            instance.zuid = lps.getInt(KEY_ZUID, 105634);
            instance.username = lps.getString(KEY_USERNAME, "示例用户");
            instance.faceUrl = lps.getString(KEY_FACE,
                    buildFaceUrl(context, "105634/20150907184116s.jpg"));
        }
        return instance;
    }

    /**
     * Parses the JSON into a new shared instance first, then persists its four identity fields so
     * loadCurrentUser can restore them once the static instance is gone. If parsing fails partway,
     * whatever values were reached by then are stored.
     */
    public static void saveCurrentUser(JSONObject json, Context context) {
        instance = new UserInfo2(json, context);
        LongPreferenceStore lps = LongPreferenceStore.getInstance(context);
        lps.putInt(KEY_UID, instance.userId);
        lps.putInt(KEY_ZUID, instance.zuid);
        lps.putString(KEY_USERNAME, instance.username);
        lps.putString(KEY_FACE, instance.faceUrl);
    }

    /**
     * Uses only the calendar's YEAR; for example, 2016 % 12 = 0 selects the first table entry.
     */
    public static String getChineseZodiac(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        return CHINESE_ZODIAC_NAMES[year % 12];
    }

    /** 四位数的年份, e.g. 1975 */
    public int getBirthYear() {
        // A birthday below 10000000 has fewer than 8 digits and is treated as absent, so the
        // default is returned. Otherwise, for example, 19751018 / 10000 = 1975, and years up to
        // 1900 also fall back to 1980.
        int year = 1980; // 默认年份
        if (birthday >= 10000000) { // 8位数的记录
            year = birthday / 10000;
            if (year <= 1900)
                year = 1980;
        }
        return year;
    }

    /** 两位数的月份，范围是1到12 */
    public int getBirthMonth() {
        int month = 1; // 默认月份
        if (birthday >= 10000000) { // 8位数的记录
            // For example, (19751018 % 10000) / 100 = 1018 / 100 = 10; a month outside 1..12 falls
            // back to 1.
            month = (birthday % 10000) / 100;
            if (month <= 0 || month > 12)
                month = 1;
        }
        return month;
    }

    /** 两位数的日期，范围是1到31 */
    public int getBirthDay() {
        int day = 1; // 默认日期
        if (birthday >= 10000000) { // 8位数的记录
            // For example, 19751018 % 100 = 18; days outside 1..31 fall back to 1, with no check
            // against the month's length.
            day = birthday % 100;
            if (day <= 0 || day > 31)
                day = 1;
        }
        return day;
    }

    /** 返回星座名，如射手座 */
    public static String getConstellation() {
        // Static and based on the current user, not on the instance it is called through.
        // getBirthMonth keeps the month in 1..12, so month - 1 is always a valid table index. A
        // day before the month's start day selects the previous month's entry, and for month 1
        // that gives -1, which maps to the last entry. For example, 10 January: 10 < 20 gives -1
        // and returns index 11; 25 March: 25 >= 21 gives index 2.
        UserInfo2 info = getCurrentUser();
        int month = info.getBirthMonth();
        int day = info.getBirthDay();
        int index = -1;
        if (day < CONSTELLATION_START_DAYS[month - 1])
            index = month - 2;
        else
            index = month - 1;
        if (index >= 0)
            return CONSTELLATION_NAMES[index];
        else
            return CONSTELLATION_NAMES[11];
    }

    /**
     * Same scheme test as Post2.buildImageUrl but with the icon base URL resource, and applied
     * only to strings longer than 3 characters. Shorter, null or absolute values are returned
     * unchanged.
     */
    public static String buildFaceUrl(Context context, String url) {
        if (url != null && url.length() > 3
                && url.toLowerCase().indexOf("http://") == -1
                && url.toLowerCase().indexOf("https://") == -1)
            return context.getString(R.string.ground_url_icon_img) + url;
        return url;
    }

    /**
     * Compares against the shared current user, which is loaded from preferences on first use.
     */
    public static boolean isCurrentUser(int uid) {
        UserInfo2 info = getCurrentUser();
        return info.userId == uid;
    }

}
