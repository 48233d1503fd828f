package data.green.base;

import org.json.JSONObject;

/** A recharge card: code and password, days and amounts. */
public class CardBase {
	public String mKeyCode;
	public String mKeyPsd;
	public int mDayNum;
	public String mRmb;
	public String mMoney;

	public static CardBase parseData(JSONObject json) {
		CardBase card = new CardBase();
		card.mKeyCode = json.optString("keycode");
		card.mKeyPsd = json.optString("keypsd");
		card.mDayNum = json.optInt("daynum");
		card.mRmb = json.optString("rmb");
		card.mMoney = json.optString("money");
		return card;
	}
}
