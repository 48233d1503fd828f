/*
 * Special topic model parsed from JSON: id, texts, image, page and share URLs, detail, counts,
 * owner and mark flag. The image path is completed with the special image host, while both the
 * page URL and the share URL get the share host. Unlike most models here, its date starts at 0
 * rather than the current time. An exception is printed and leaves the later fields at their
 * defaults.
 */
package ground.tie.model;

import General.net.HttpRequest;
import General.net.NetworkRequest;
import General.util.Logger;

import android.content.Context;

import data.green.request2.R;

import java.io.Serializable;

import org.json.JSONObject;

public class Special implements Serializable {
    private static final long serialVersionUID = 1L;
    public int specialId = 0;
    public String title = "", info = "", imageUrl = "", linkUrl = "";
    public String shareUrl = "";
    public String detail = "";
    public int hits = 0, goodCount = 0, badCount = 0, commendCount = 0;
    public long clientDate = 0;
    public UserInfo2 owner = new UserInfo2();
    public boolean marked = false;

    public static Special fromJson(Context context, JSONObject json) {
        Special item = new Special();
        try {
            item.specialId = HttpRequest.jsonToInt(json, "sid");
            item.title = HttpRequest.jsonToString(json, "title");
            item.info = HttpRequest.jsonToString(json, "info");

            item.imageUrl = HttpRequest.jsonToString(json, "img");
            item.imageUrl = withImageHost(context, item.imageUrl);

            item.linkUrl = HttpRequest.jsonToString(json, "url");
            item.linkUrl = withShareHost(context, item.linkUrl);

            item.shareUrl = HttpRequest.jsonToString(json, "shareurl");
            item.shareUrl = withShareHost(context, item.shareUrl);
            // Logs the resolved share URL under NetworkRequest's class tag.
            Logger.logClass(NetworkRequest.class, "mShareUrl:" + item.shareUrl);

            item.detail = HttpRequest.jsonToString(json, "detail");

            item.hits = HttpRequest.jsonToInt(json, "hit");
            item.goodCount = HttpRequest.jsonToInt(json, "good");
            item.badCount = HttpRequest.jsonToInt(json, "bad");
            item.commendCount = HttpRequest.jsonToInt(json, "commend");
            item.clientDate = HttpRequest.jsonToLong(json, "clientdate");

            item.owner = new UserInfo2(json, context);
            item.marked = HttpRequest.jsonToBoolean(json, "mark");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Non-empty paths without an http or https scheme, in any letter case, get the special image
     * host; null and empty values pass through.
     */
    public static String withImageHost(Context context, String url) {
        if (url != null && url.length() > 0) {
            String str = url.toLowerCase();
            if (str.indexOf("http://") == -1 && str.indexOf("https://") == -1) {
                url = context.getString(R.string.ground_url_special_img) + url;
            }
        }
        return url;
    }

    /**
     * Same test as withImageHost but with the share host, so "s/12" becomes that host plus "s/12".
     */
    public static String withShareHost(Context context, String url) {
        if (url != null && url.length() > 0) {
            String str = url.toLowerCase();
            if (str.indexOf("http://") == -1 && str.indexOf("https://") == -1) {
                url = context.getString(R.string.ground_url_special_share)
                        + url;
            }
        }
        return url;
    }

}
