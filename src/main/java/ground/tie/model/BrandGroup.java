/*
 * Named group of BrandDetail entries parsed from one JSON object; the group's id, name and date
 * are read first, then the entries from its "list" array in order.
 */
package ground.tie.model;

import General.net.HttpRequest;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandGroup implements Serializable {
    private static final long serialVersionUID = 1L;
    public int groupId;
    public long clientDate;
    public String name = "";
    public ArrayList<BrandDetail> items = new ArrayList<BrandDetail>();

    public static BrandGroup fromJson(Context context, JSONObject json) {
        BrandGroup item = new BrandGroup();
        try {
            item.groupId = HttpRequest.jsonToInt(json, "id");
            item.name = HttpRequest.jsonToString(json, "name");
            item.clientDate = HttpRequest.jsonToLong(json, "clientdate");

            // A missing or null list leaves items empty; if reading an element fails, entries
            // added so far stay and the rest are skipped.
            if (!json.isNull("list")) {
                JSONArray array = json.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    item.items.add(BrandDetail.fromJson(context, array
                            .getJSONObject(i)));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }
}
