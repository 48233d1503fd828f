/*
 * Banner model filled from a JSON object. Relative image paths are turned into full URLs by
 * prefixing a host taken from a string resource, and toAdData then copies the banner into an
 * AdItem for ad views. Parsing stops at the first exception, which is printed, and the partly
 * filled object is returned.
 */
package ground.tie.model;

import General.View.AD.AdItem;
import General.net.HttpRequest;

import android.content.Context;

import data.green.request2.R;

import java.io.Serializable;

import org.json.JSONObject;

public class Brand implements Serializable {
    private static final long serialVersionUID = 1L;
    public int adId = 0, topicId = 0;
    public long clientDate;
    public String name = "", imageUrl = "", linkUrl = "";

    public static Brand fromJson(Context context, JSONObject json) {
        Brand item = new Brand();
        try {
            item.adId = HttpRequest.jsonToInt(json, "aid");
            item.topicId = HttpRequest.jsonToInt(json, "tid");

            item.name = HttpRequest.jsonToString(json, "name");
            item.imageUrl = HttpRequest.jsonToString(json, "img");
            item.imageUrl = withImageHost(context, item.imageUrl);
            item.linkUrl = HttpRequest.jsonToString(json, "url");
            item.clientDate = HttpRequest.jsonToLong(json, "clientdate");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Only strings longer than 3 characters are considered, and the scheme test ignores case and
     * matches anywhere in the string: "img/a.jpg" becomes the resource host plus "img/a.jpg",
     * while "abc" and null come back unchanged.
     */
    public static String withImageHost(Context context, String url) {
        if (url != null && url.length() > 3) {
            String str = url.toLowerCase();
            if (str.indexOf("http://") == -1 && str.indexOf("https://") == -1) {
                return context.getString(R.string.ground_url_brand_img) + url;
            } else {
                return url;
            }
        }

        return url;
    }

    /**
     * topicId and clientDate are not carried over.
     */
    public AdItem toAdData() {
        AdItem adData = new AdItem();
        adData.imageUrl = this.imageUrl;
        adData.name = this.name;
        adData.id = this.adId;
        adData.linkUrl = this.linkUrl;
        return adData;
    }

}
