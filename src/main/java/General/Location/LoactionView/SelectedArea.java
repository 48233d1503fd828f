/*
 * Plain holder for the chosen province, city and district ids and names, filled by LocationView;
 * toString renders all six fields as a JSON object string.
 */
package General.Location.LoactionView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择的地区
 */
public class SelectedArea {
    public int provinceId;
    public int cityId;
    public int districtId;
    public String provinceName;
    public String cityName;
    public String districtName;

    @Override
    public String toString() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("provinceId", this.provinceId);
            jo.put("cityId", this.cityId);
            jo.put("districtId", this.districtId);
            // A null name is left out of the JSON, because JSONObject.put with a null value
            // removes the key.
            jo.put("provinceName", this.provinceName);
            jo.put("cityName", this.cityName);
            jo.put("districtName", this.districtName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jo.toString();
    }
}
