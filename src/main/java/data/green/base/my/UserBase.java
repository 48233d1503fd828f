/*
 * Holds the logged-in user's profile as one shared instance, built from a server JSON reply by
 * parse and kept in preferences by saveUserInfo so getUser can rebuild it later. The constructor
 * reads each field with fallbacks between alternate keys, derives a short location and a full
 * avatar URL, and passes the user's grade index to AnswerQuotaHelper. Static helpers such as
 * mIsUse and date2Constellation read the shared instance, so one of parse, parseModDay, getUser or
 * getInstance must have run first.
 */
package data.green.base.my;

import General.preference.LongPreferenceStore;
import General.util.Logger;

import android.content.Context;

import data.green.base.JsonBase;
import data.green.base.LocBase;
import data.green.request.model.AppConfig;
import data.green.request.ui.AnswerQuotaHelper;
import data.green.request2.R;

import java.io.Serializable;
import java.util.Calendar;

import org.json.JSONObject;

public class UserBase implements Serializable {
    private static final long serialVersionUID = 1L;
    private static UserBase mUserBase = null;
    private static final String KEY_USER_INFO = "user_info";
    public static final int SEX_BOY = 1;
    public static final int SEX_GIRL = 0;
    public static final String[] zodiacArr = {"猴", "鸡", "狗", "猪", "鼠", "牛",
            "虎", "兔", "龙", "蛇", "马", "羊"};
    public static final String[] constellationArr = {"水瓶座", "双鱼座", "牡羊座",
            "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座"};
    public static final int constellationEdgeDay[] = {20, 19, 21, 21, 21, 22,
            23, 23, 23, 23, 22, 22};

    public UserBase() {

    }

    /**
     * Any exception stops parsing and is only logged, so fields read before it keep their JSON
     * values and the rest keep their declared defaults. Field initializers run before this body,
     * so mLocBase already exists when its fields are set below.
     */
    public UserBase(JSONObject json, Context context) {
        try {
            mModDay = JsonBase.jsonToInt(json, "modday");
            mSosPhone = JsonBase.jsonToString(json, "sosphone");
            mUid = JsonBase.jsonToInt(json, "uid");
            // A zero or negative uid falls back to the buddyid key, and a present sex key below
            // overrides gender.
            if (mUid <= 0) {
                mUid = JsonBase.jsonToInt(json, "buddyid");
            }
            mGroupId = JsonBase.jsonToInt(json, "groupid");
            mGroupName = JsonBase.jsonToString(json, "groupname");
            mGender = JsonBase.jsonToInt(json, "gender");
            if (!json.isNull("sex")) {
                mGender = JsonBase.jsonToInt(json, "sex");
            }
            mFace = JsonBase.jsonToString(json, "face");
            // An empty face falls back to the avatar key; getFace turns the chosen value into a
            // full URL at the end.
            if (mFace == null || mFace.length() <= 0) {
                mFace = JsonBase.jsonToString(json, "avatar");
            }
            mOnline = JsonBase.jsonToInt(json, "online");
            mCredits = JsonBase.jsonToInt(json, "credits");
            mNewPm = JsonBase.jsonToInt(json, "newpm");
            mHits = JsonBase.jsonToInt(json, "hits");
            mUserName = JsonBase.jsonToString(json, "username");
            mMoney = JsonBase.jsonToInt(json, "money");
            mSucess = JsonBase.jsonToInt(json, "sucess_per");
            mSigned = JsonBase.jsonToString(json, "signed");
            mLocation = JsonBase.jsonToString(json, "location");
            String loc = mLocation;
            if (loc != null && loc.length() > 0) {
                // short location: drop the province, keep up to the district or city
                int g = loc.indexOf("省");
                if (g != -1) {
                    loc = loc.substring(g + 1);
                }
                // For 广东省深圳市南山区 the province is cut first, then the cut after 区 keeps 深圳市南山区.
                // Without 区 but with 市 it ends at the city, and with neither the full original
                // location, province included, is kept.
                g = loc.indexOf("区");
                int h = loc.indexOf("市");
                if (g != -1) {
                    mSLocation = loc.substring(0, g + 1);
                } else if (h != -1) {
                    mSLocation = loc.substring(0, h + 1);
                } else {
                    mSLocation = mLocation;
                }
            }
            Logger.logClass(JsonBase.class, "mSLocation:" + mSLocation);
            mBirthday = JsonBase.jsonToInt(json, "birthday");
            mAge = JsonBase.jsonToInt(json, "age");
            mUserType = JsonBase.jsonToInt(json, "usertype");
            mWork = JsonBase.jsonToString(json, "work");
            // Work must equal a grade name exactly. No match or empty work gives index 0, and
            // AnswerQuotaHelper receives the index on every construction from JSON.
            String[] grade = context.getResources().getStringArray(
                    R.array.re_grade_name);
            int gradeIndex = 0;
            if (mWork != null && mWork.length() > 0) {
                for (int i = 0; i < grade.length; i++) {
                    if (grade[i].equals(mWork)) {
                        gradeIndex = i;
                        break;
                    }
                }
            }
            AnswerQuotaHelper.setGradesIndex(context, gradeIndex);
            mCompany = JsonBase.jsonToString(json, "company");
            mSchool = JsonBase.jsonToString(json, "school");
            mLove = JsonBase.jsonToString(json, "love");
            mLoc = JsonBase.jsonToString(json, "loc");
            mMost = JsonBase.jsonToString(json, "most");
            // locx is stored as latitude and locy as longitude, both as strings; the address
            // reuses the full location.
            mLocBase.mLatitude = JsonBase.jsonToString(json, "locx");
            mLocBase.mLongitude = JsonBase.jsonToString(json, "locy");
            mLocBase.mAddress = mLocation;
            Logger.logClass(JsonBase.class, "mFace:" + mFace);
            mFace = getFace(context, mUid, mFace);
            Logger.logClass(JsonBase.class, "end mFace:" + mFace);
        } catch (Exception e) {
            Logger.logClass(JsonBase.class, "error:" + e.getMessage());
        }
    }

    public int mUid = 0;
    public int mGroupId = 0;
    public String mGroupName = "";
    public int mGender = -1;
    public String mFace = "";
    public int mCredits = 0;
    public int mNewPm = 0;
    public int mHits = 0;
    public String mUserName = "";
    public int mMoney = 0;
    public int mSucess = 0;
    public String mSigned = "";
    public String mSLocation = "";
    public String mLocation = "";
    public int mBirthday = 0;
    public int mAge = 0;
    public int mOnline = 0;
    public int mUserType = 0;
    public String mWork = "";
    public String mCompany = "";
    public String mSchool = "";
    public String mLove = "";
    public String mLoc = "";
    public String mMost = "";
    public String mLastTalk = "";
    public long mLastDate = 0;
    public LocBase mLocBase = new LocBase();
    public int mModDay = 0;
    public String mSosPhone = "";

    public static UserBase getInstance() {
        if (mUserBase == null)
            mUserBase = new UserBase();
        return mUserBase;
    }

    /**
     * True when the app config is unlimited or mModDay shows days left; otherwise it shows the
     * recharge toast and returns false.
     */
    public static boolean mIsUse(Context context) {
        if (AppConfig.isUnlimited() || mUserBase.mModDay > 0)
            return true;
        Logger.showToastResource(context, R.string.recharge_need);
        return false;
    }

    public static void parse(JSONObject json, Context context) {
        mUserBase = new UserBase(json, context);
    }

    /**
     * Keeps the login reply, so that getUser gives the same user after a restart.
     */
    public static void saveUserInfo(Context context, JSONObject json) {
        // The raw reply is stored before parsing, so it is kept even if parsing stops early.
        new LongPreferenceStore(context, context.getPackageName()).putString(KEY_USER_INFO, json.toString());
        parse(json, context);
    }

    /**
     * The logged-in user as saveUserInfo kept it; the current instance when nothing is kept.
     */
    public static UserBase getUser(Context context) {
        // Reparses the saved text on every call, building a fresh instance each time. An empty or
        // malformed value leaves the current instance in place.
        String info = new LongPreferenceStore(context, context.getPackageName()).getString(KEY_USER_INFO, "");
        try {
            if (info.length() > 0) {
                parse(new JSONObject(info), context);
            }
        } catch (Exception e) {
            Logger.logClass(JsonBase.class, "error:" + e.getMessage());
        }
        return getInstance();
    }

    public static void parseModDay(JSONObject json) {
        // Replaces the shared user with a blank one carrying only modday, so every other field is
        // back at its default until the next parse.
        mUserBase = new UserBase();
        try {
            mUserBase.mModDay = JsonBase.jsonToInt(json, "modday");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String date2Zodica(Calendar birsday) {
        // Year modulo 12 indexes zodiacArr: 2000 % 12 = 8 gives the ninth entry.
        return zodiacArr[birsday.get(Calendar.YEAR) % 12];
    }

    public int getYear() {
        // mBirthday is read as yyyymmdd: 19900315 gives year 1990, month 3 and day 15. Any value
        // below 10000000, including the default 0, makes all three getters return 0.
        return mBirthday < 10000000 ? 0 : mBirthday / 10000;
    }

    public int getMonth() {
        return mBirthday < 10000000 ? 0 : mBirthday % 10000 / 100;
    }

    public int getDay() {
        return mBirthday < 10000000 ? 0 : mBirthday % 100;
    }

    public static String date2Constellation() {
        // Month 0 is clamped to index 0. The index steps back one sign when the day is before that
        // month's edge day, and -1 wraps to the last sign. Jan 10 gives index 0, then 10 < 20
        // makes it -1, so constellationArr[11] is returned; Feb 25 stays at 1 since 25 >= 19.
        int index = Math.max(mUserBase.getMonth() - 1, 0);
        if (mUserBase.getDay() < constellationEdgeDay[index]) {
            index = index - 1;
        }
        return (index >= 0) ? constellationArr[index] : constellationArr[11];
    }

    public static String getFace(Context c, int uid, String face) {
        String h = face;
        if (h != null && h.length() > 3
                && h.toLowerCase().indexOf("http://") == -1
                && h.toLowerCase().indexOf("https://") == -1) {
            if (h.indexOf("c/") == -1) {
                h = c.getString(R.string.url_host) + h;
            } else {
                h = c.getString(R.string.url_host_head) + h;
            }
            // Every //c in the joined string becomes /c, so a host ending in a slash and a path
            // starting with /c do not double the slash.
            h = h.replace("//c", "/c");
            return h;
        }
        return face;
    }

}
