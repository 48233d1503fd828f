/*
 * Holds one listing entry parsed from a server JSON object, together with its comment, brand
 * detail, image list and tab list. The no-argument constructor fills the fields with empty or zero
 * defaults and creates empty nested objects. fromJson then overwrites those defaults key by key,
 * hands nested objects to Comment2 and BrandDetail, and turns relative image paths into full URLs
 * through buildImageUrl.
 */
package ground.tie.model;

import General.net.HttpRequest;

import android.content.Context;

import data.green.request2.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 听单信息，包括文章和评论 */
public class Post2 implements Serializable {
    /**
     * Fixed serialization version id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /** 听单分类Id */
    public int sectionId;
    /** 标题 */
    public String title;
    /** 文章来源介绍 */
    public String info;
    /** 文章图片 */
    public String imageUrl;
    /** 文章来源URL */
    public String url;

    /** 回复数 */
    public int replyCount;

    public int goodCount;
    public int badCount;
    public int indentCount;
    public int commendCount;

    public int topicId;
    public int boardId;
    public long clientDate;

    /** 相关的综合评论 */
    public Comment2 comment;

    /** 相关三方的品牌描述 */
    public BrandDetail brand;
    /** 相关图片 */
    public ArrayList<String> images;
    /** 相关标签 */
    public ArrayList<String> tabs;

    public boolean isIndent;
    /** 用户是否已经收藏 */
    public boolean isMark;

    public boolean showBuyUser;

    /**
     * Gives a post that is never parsed, or whose parsing throws before a field is reached,
     * non-null strings, comment, brand and lists. sectionId is not assigned here and keeps the
     * language default 0.
     */
    public Post2() {
        topicId = 0;
        title = "";
        info = "";
        imageUrl = "";
        url = "";
        replyCount = 0;
        goodCount = 0;
        badCount = 0;
        indentCount = 0;
        commendCount = 0;
        boardId = 0;
        clientDate = 0;
        comment = new Comment2();
        brand = new BrandDetail();
        images = new ArrayList<String>();
        tabs = new ArrayList<String>();
        isIndent = false;
        isMark = false;
        showBuyUser = false;
    }

    /**
     * Starts from the constructor defaults and copies each key in turn. Any exception is caught
     * and printed, so the caller always gets a post, filled only up to the key that failed.
     */
    public static Post2 fromJson(Context context, JSONObject json) {
        Post2 post = new Post2();
        try {
            post.sectionId = HttpRequest.jsonToInt(json, "sid");
            post.title = HttpRequest.jsonToString(json, "title");
            post.info = HttpRequest.jsonToString(json, "info");
            post.imageUrl = HttpRequest.jsonToString(json, "img");
            // The raw "img" value is replaced by its full URL; a value that already contains a
            // scheme is kept as is.
            post.imageUrl = buildImageUrl(context, post.imageUrl);
            post.url = HttpRequest.jsonToString(json, "url");
            post.goodCount = HttpRequest.jsonToInt(json, "good");
            post.badCount = HttpRequest.jsonToInt(json, "bad");
            post.indentCount = HttpRequest.jsonToInt(json, "indent");
            post.commendCount = HttpRequest.jsonToInt(json, "commend");
            post.topicId = HttpRequest.jsonToInt(json, "tid");
            post.boardId = HttpRequest.jsonToInt(json, "bid");
            post.clientDate = HttpRequest.jsonToLong(json, "clientdate");

            post.isIndent = HttpRequest.jsonToBoolean(json, "isindent");
            post.isMark = HttpRequest.jsonToBoolean(json, "ismark");
            post.showBuyUser = HttpRequest
                    .jsonToBoolean(json, "show_buy_user");

            // The nested brand is parsed only when the key is present and non-null and jsonToJSON
            // also yields an object; otherwise the empty BrandDetail from the constructor stays.
            if (!json.isNull("brandinfo")) {
                if (HttpRequest.jsonToJSON(json, "brandinfo") != null)
                    post.brand = BrandDetail.fromJson(context,
                            json.getJSONObject("brandinfo"));
            }

            // "images" and "tabs" are single strings with entries separated by '|'. For example,
            // "a.jpg|b.jpg" gives two images, each passed through buildImageUrl, while tab entries
            // are stored unchanged. A null or empty string adds nothing.
            String listImages = HttpRequest.jsonToString(json, "images");
            String listTabs = HttpRequest.jsonToString(json, "tabs");
            String[] tokens = null;
            if (listImages != null && listImages.length() > 0) {
                tokens = listImages.split("\\|");
                for (int i = 0; i < tokens.length; i++)
                    post.images.add(buildImageUrl(context, tokens[i]));
            }
            if (listTabs != null && listTabs.length() > 0) {
                tokens = listTabs.split("\\|");
                for (int i = 0; i < tokens.length; i++)
                    post.tabs.add(tokens[i]);
            }

            if (!json.isNull("comment")) {
                post.comment = Comment2.fromJson(context,
                        json.getJSONObject("comment"));
            }

            // A "tabsInfo" array takes precedence over the "tabs" string: the list filled above is
            // cleared and refilled from each element's "tabs" field. This block must therefore
            // stay after the split above.
            if (!json.isNull("tabsInfo")) {
                post.tabs.clear();
                JSONArray list = json.getJSONArray("tabsInfo");
                JSONObject item;
                for (int i = 0; i < list.length(); i++) {
                    item = list.getJSONObject(i);
                    post.tabs.add(item.getString("tabs"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return post;
    }

    public static String buildImageUrl(Context context, String subPath) {
        if (subPath != null && subPath.length() > 0
                && subPath.toLowerCase().indexOf("http://") == -1
                && subPath.toLowerCase().indexOf("https://") == -1)
            return context.getString(R.string.ground_url_xp_img) + subPath;
        return subPath;
    }
}
