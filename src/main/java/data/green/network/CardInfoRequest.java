/*
 * Looks up one card's details. The caller sets the key code and password first, getHttpUrl turns
 * them into the query, and parseData replaces the public card field with the CardBase parsed from
 * the response's results object.
 */
package data.green.network;

import android.content.Context;

import data.green.base.CardBase;
import data.green.base.JsonBase;
import data.green.child.RegRequest;

import General.net.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

// 返回卡号资料
public class CardInfoRequest extends JsonBase {

	private String keyCode = "";
	private String keyPsd = "";
	public CardBase card = new CardBase();
	private static final String CARD_INFO_PATH = "green/cardinfo.php?";

	public CardInfoRequest(Context context, ResultHandler resultHandler) {
		super(context, resultHandler);
	}

	public void setKeyCode(String str) {
		keyCode = str;
	}

	public void setKeyPsd(String str) {
		keyPsd = str;
	}

	@Override
	public String getHttpUrl() {
		// The key code is passed through RegRequest.normalizeKey before it is appended, while the
		// password is appended as stored.
		String url = CARD_INFO_PATH + "&keycode=" + RegRequest.normalizeKey(keyCode)
				+ "&keypsd=" + keyPsd;
		return url;
	}

	@Override
	public void parseData(JSONObject jsonObj) {
		try {
			// On a JSONException, card keeps its previous value, which may be the empty initial
			// CardBase.
			card = CardBase.parseData(jsonObj.getJSONObject("results"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
