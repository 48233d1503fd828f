/*
 * Fetches a user's profile by uid, falling back to the logged-in user. The result goes into the
 * shared UserBase singleton or into a separate instance, and a refresh broadcast follows either
 * way.
 */
package data.green.network;

import General.net.ResultHandler;

import android.content.Context;

import data.green.base.JsonBase;
import data.green.base.my.UserBase;
import data.green.profile.ui.my.ResetInfoReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRequest extends JsonBase {
    private static final String userInfoUrl = "green/userinfo.php?";
    private String userId = "";

    public static final String openBracket = "[";

    public UserBase user = new UserBase();

    public UserInfoRequest(Context cxt, ResultHandler handler) {
        super(cxt, handler);
    }

    public void setUserId(String id) {
        userId = id;
    }

    /**
     * True only when an id was set and differs from the saved login uid; an empty id counts as the
     * user's own.
     */
    public boolean isOtherUser() {
        if (userId != null && userId.length() > 0) {
            if (userId.equals(LoginRequest.getSavedUid(mContext))) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public String getHttpUrl() {
        // An empty id is replaced with the saved uid here, so isOtherUser returns false after this
        // call.
        if (userId == null || userId.length() <= 0) {
            userId = LoginRequest.getSavedUid(mContext);
        }
        StringBuilder strb = new StringBuilder();
        // For uid u the URL is "green/userinfo.php?&uid=u".
        strb.append(userInfoUrl);
        strb.append("&uid=");
        strb.append(userId);
        return strb.toString();
    }

    @Override
    public void parseData(JSONObject json) {
        try {
            JSONObject results = json.getJSONObject("results");
            // The singleton is updated only for the logged-in user's own profile; others get a
            // separate UserBase, so the session profile stays unchanged.
            if (userId.equals(LoginRequest.getSavedUid(mContext))) {
                UserBase.parse(results, mContext);
                user = UserBase.getInstance();
            } else {
                user = new UserBase(results, mContext);
            }
            // 发出广播，刷新个人信息
            ResetInfoReceiver.sendResetBroadcast(mContext);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
