/*
 * Brand entry parsed from JSON, carrying an info text and no ad id; a relative image path gets the
 * same brand host that Brand uses. An exception during parsing is printed and leaves the later
 * fields at their defaults.
 */
package ground.tie.model;

import General.net.HttpRequest;

import android.content.Context;

import data.green.request2.R;

import java.io.Serializable;

import org.json.JSONObject;

public class BrandDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    public int topicId;
    public long clientDate;
    public String name = "", info = "", imageUrl = "", linkUrl = "";

    public static BrandDetail fromJson(Context context, JSONObject json) {
        BrandDetail item = new BrandDetail();
        try {
            item.topicId = HttpRequest.jsonToInt(json, "tid");
            item.name = HttpRequest.jsonToString(json, "name");
            item.info = HttpRequest.jsonToString(json, "info");
            item.imageUrl = HttpRequest.jsonToString(json, "img");
            item.clientDate = HttpRequest.jsonToLong(json, "clientdate");
            item.imageUrl = withImageHost(context, item.imageUrl);
            item.linkUrl = HttpRequest.jsonToString(json, "url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    public static String withImageHost(Context context, String url) {
        if (url != null && url.length() > 3) {
            String str = url.toLowerCase();
            if (str.indexOf("http://") == -1 && str.indexOf("https://") == -1) {
                url = context.getString(R.string.ground_url_brand_img) + url;
            }
        }
        return url;
    }
}
