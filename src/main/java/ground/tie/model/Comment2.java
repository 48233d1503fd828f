/*
 * Comment model parsed from JSON, covering the author, the addressee, an attached image and
 * thumbnail, a link with its time value, and up and down counts. Face and thumbnail paths are
 * completed by UserInfo2 and Post2 helpers, while the image and link paths get the comment image
 * host here. Fields read before a parsing exception keep their values, and the exception is
 * printed.
 */
package ground.tie.model;

import General.net.HttpRequest;

import android.content.Context;

import data.green.request2.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class Comment2 implements Serializable {
    private static final long serialVersionUID = 1L;
    public int commentId, userId, toUserId;
    public String userName = "";
    public String faceUrl = "";

    public String toUserName = "";
    public String content = "";

    public String imageUrl = "", thumbUrl = "";
    public String linkUrl = "";
    public int linkTime = 0;

    public long clientDate;
    public int upCount = 0, downCount = 0;

    /**
     * New comments are stamped with the current time; fromJson overwrites it with "clientdate".
     */
    public Comment2() {
        clientDate = System.currentTimeMillis();
    }

    /**
     * Builds 8 blank comments, each with empty strings, zero ids and the current time.
     */
    public static ArrayList<Comment2> createPlaceholders() {
        ArrayList<Comment2> array = new ArrayList<Comment2>();
        int n = 8;
        for (int i = 0; i < n; i++) {
            array.add(new Comment2());
        }
        return array;
    }

    public static Comment2 fromJson(Context context, JSONObject json) {
        Comment2 item = new Comment2();
        try {
            item.commentId = HttpRequest.jsonToInt(json, "id");
            item.content = HttpRequest.jsonToString(json, "comment");

            item.userId = HttpRequest.jsonToInt(json, "uid");
            item.userName = HttpRequest.jsonToString(json, "username");
            item.faceUrl = HttpRequest.jsonToString(json, "face");
            item.faceUrl = UserInfo2.buildFaceUrl(context, item.faceUrl);

            item.toUserId = HttpRequest.jsonToInt(json, "touid");
            item.toUserName = HttpRequest.jsonToString(json, "tousername");

            item.imageUrl = HttpRequest.jsonToString(json, "img");
            item.imageUrl = withImageHost(context, item.imageUrl);
            item.thumbUrl = HttpRequest.jsonToString(json, "imgt");
            item.thumbUrl = Post2.buildImageUrl(context, item.thumbUrl);

            item.linkUrl = HttpRequest.jsonToString(json, "link");

            item.linkTime = HttpRequest.jsonToInt(json, "link_time");

            // The link gets the comment image host too, the same as the image.
            item.linkUrl = withImageHost(context, item.linkUrl);

            item.upCount = HttpRequest.jsonToInt(json, "up");
            item.downCount = HttpRequest.jsonToInt(json, "down");
            item.clientDate = HttpRequest.jsonToLong(json, "clientdate");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    public static String withImageHost(Context context, String url) {
        if (url != null && url.length() > 0) {
            String str = url.toLowerCase();
            if (str.indexOf("http://") == -1 && str.indexOf("https://") == -1) {
                url = context.getString(R.string.ground_url_comment_img) + url;
            }
        }
        return url;
    }
}
