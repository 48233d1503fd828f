/*
 * Feed item model built either from JSON or from a Post2 draft. fromJson reads ids, texts, counts
 * and the mark flag. It also reads the owner as a UserInfo2 and copies its name and face URL into
 * ownerName and ownerAvatar. It then resolves the final kind through ItemType.parseType and splits
 * pipe-separated image strings into URL lists. Relative paths are completed by withImageHost,
 * whose host depends on the kind. Any exception is printed, and the item is returned with whatever
 * was read before it.
 */
package ground.tie.model;

import General.net.HttpRequest;

import android.content.Context;

import data.green.request2.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class MedalItem implements Serializable {
    private static final long serialVersionUID = 1L;
    // owner
    public int topicId;
    public int boardId;
    public String topicName = "";
    public String ownerAvatar = "";
    public String ownerName = "";
    public boolean marked = false;
    public String pageUrl = "";

    // content
    public String title = "";
    public String info = "";
    /**
     * Defaults to KIND_ZERO; fromJson replaces it with the value parseType returns.
     */
    public int kind = KIND_ZERO;
    public static final int KIND_ZERO = 0;
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;
    public static final int KIND_FOUR = 4;
    public ArrayList<String> imageUrls = new ArrayList<String>();
    public ArrayList<String> galleryUrls = new ArrayList<String>();

    public String link = "";
    public int linkTime = 0;

    // extra
    public long clientDate;
    public int hits = 0, goodCount = 0, badCount = 0, commendCount = 0;

    public UserInfo2 owner = new UserInfo2();

    /**
     * Stamped with the current time; fromJson and fromDraft overwrite it.
     */
    public MedalItem() {
        this.clientDate = System.currentTimeMillis();
    }

    public MedalItem(int kind) {
        this.clientDate = System.currentTimeMillis();
        this.kind = kind;
    }

    public static MedalItem fromJson(Context context, int kind, JSONObject json) {
        MedalItem item = new MedalItem(kind);
        try {

            item.boardId = HttpRequest.jsonToInt(json, "bid");
            item.topicId = HttpRequest.jsonToInt(json, "tid");
            item.topicName = HttpRequest.jsonToString(json, "tname");

            item.owner = new UserInfo2(json, context);
            item.ownerName = item.owner.username;
            item.ownerAvatar = item.owner.faceUrl;

            item.title = HttpRequest.jsonToString(json, "title");
            item.info = HttpRequest.jsonToString(json, "info");

            item.link = HttpRequest.jsonToString(json, "link");
            item.linkTime = HttpRequest.jsonToInt(json, "link_time");
            // The link always gets the KIND_ONE host, whatever the item's kind.
            item.link = withImageHost(context, KIND_ONE, item.link);
            item.pageUrl = HttpRequest.jsonToString(json, "url");

            item.hits = HttpRequest.jsonToInt(json, "hit");
            item.goodCount = HttpRequest.jsonToInt(json, "good");
            item.badCount = HttpRequest.jsonToInt(json, "bad");
            item.commendCount = HttpRequest.jsonToInt(json, "commend");
            item.clientDate = HttpRequest.jsonToLong(json, "clientdate");

            // The kind must be resolved before the image lists are built, because each URL's host
            // depends on it: a call with kind 4 and type "ask" ends with KIND_ONE, so its images
            // use the ask host.
            kind = ItemType.parseType(kind, json);

            item.kind = kind;
            item.marked = HttpRequest.jsonToBoolean(json, "mark");

            // parse image url list
            String str = HttpRequest.jsonToString(json, "img");
            if (str != null && str.length() > 0) {
                // The pipe is escaped because split takes a regex. "a.jpg|b.jpg" yields two
                // entries; split drops trailing empty pieces, and an empty piece in the middle is
                // added unchanged as "".
                String[] items = str.split("\\|");
                for (int i = 0; i < items.length; i++) {
                    item.imageUrls
                            .add(withImageHost(context, kind, items[i]));
                }
            }

            // parse gallery url list
            str = HttpRequest.jsonToString(json, "images");
            if (str != null && str.length() > 0) {
                String[] items = str.split("\\|");
                for (int i = 0; i < items.length; i++) {
                    item.galleryUrls
                            .add(withImageHost(context, kind, items[i]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    public static String withImageHost(Context context, int kind, String url) {
        if (url != null && url.length() > 0) {
            String str = url.toLowerCase();
            if (str.indexOf("http://") == -1 && str.indexOf("https://") == -1) {
                if ((kind == MedalItem.KIND_ONE || kind == MedalItem.KIND_THREE)) {
                    url = context.getString(R.string.ground_url_ask_img) + url;
                } else if (kind == MedalItem.KIND_FOUR) {
                    url = context.getString(R.string.ground_url_special_img)
                            + url;
                } else {
                    url = context.getString(R.string.ground_url_memal_img)
                            + url;
                }
            }
        }
        return url;
    }

    /**
     * Builds a KIND_TWO item from a local draft. The draft's image URL is always added as one
     * entry, and hits takes the reply count. Owner name and avatar come from the draft's comment
     * only when it exists.
     */
    public static MedalItem fromDraft(Post2 draft) {
        MedalItem item = new MedalItem(KIND_TWO);
        item.boardId = draft.sectionId;
        item.title = draft.title;
        item.info = draft.info;
        if (draft.comment != null) {
            item.ownerName = draft.comment.userName;
            item.ownerAvatar = draft.comment.faceUrl;
        }
        item.marked = draft.isMark;
        item.imageUrls.add(draft.imageUrl);
        item.clientDate = draft.clientDate;
        item.hits = draft.replyCount;
        item.goodCount = draft.goodCount;
        item.badCount = draft.badCount;
        item.commendCount = draft.commendCount;
        return item;
    }
}
