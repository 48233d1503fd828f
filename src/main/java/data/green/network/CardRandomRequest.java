/*
 * Requests a random card number and password using a fixed, parameterless path, then replaces the
 * public card field with the CardBase parsed from the results object.
 */
package data.green.network;

import android.content.Context;

import data.green.base.CardBase;
import data.green.base.JsonBase;

import General.net.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

// 取得随机卡号和密码
public class CardRandomRequest extends JsonBase {

	public CardBase card = new CardBase();
	private static final String CARD_RANDOM_PATH = "green/cardrandom.php?";
	public CardRandomRequest(Context context, ResultHandler resultHandler) {
		super(context, resultHandler);
	}

	@Override
	public String getHttpUrl() {
		return CARD_RANDOM_PATH;
	}

	@Override
	public void parseData(JSONObject jsonObj) {
		try {
			// If results is missing, card keeps its previous value.
			card = CardBase.parseData(jsonObj.getJSONObject("results"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
