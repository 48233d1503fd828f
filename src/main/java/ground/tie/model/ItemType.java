/*
 * String constants for item types and type keys, plus parseType, which maps a JSON "type" value to
 * a MedalItem kind.
 */
package ground.tie.model;

import General.net.HttpRequest;

import org.json.JSONObject;

public class ItemType {
    public static final String ALL_TYPE = "all";
    public static final String XP_TYPE = "xp";
    public static final String MEMAL_TYPE = "memal";
    public static final String ASK_TYPE = "ask";

    public static final String TYPE_XP_KEY = "type_xp";
    public static final String TYPE_XP_MY_KEY = "type_xp_my";
    public static final String TYPE_MEMAL_KEY = "type_memal";
    public static final String TYPE_ASK_KEY = "type_ask";
    public static final String TYPE_PHOTO_KEY = "type_photo";
    public static final String TYPE_PET_KEY = "type_pet";
    public static final String TYPE_SPECIAL_KEY = "type_special";

    /**
     * "ask" gives KIND_ONE and "memal" gives KIND_ZERO. A missing type, any other value such as
     * "xp", or an exception returns the kind passed in, so kind 4 with type "xp" stays 4.
     */
    public static int parseType(int kind, JSONObject json) {
        try {
            if (!json.isNull("type")) {
                String type = HttpRequest.jsonToString(json, "type");
                if (type.equals(ASK_TYPE)) {
                    kind = MedalItem.KIND_ONE;
                } else if (type.equals(MEMAL_TYPE)) {
                    kind = MedalItem.KIND_ZERO;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return kind;
    }

}
