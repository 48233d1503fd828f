package data.green.child;

import android.content.Context;

import data.green.base.CompanyInfoBase;
import data.green.base.JsonBase;

import General.net.ResultHandler;
import General.util.Logger;

import org.json.JSONObject;

// 公司信息（关于我们）
public class CompanyInfoRequest extends JsonBase {

	private static final String PATH = "green/company.php?";
	public CompanyInfoBase companyInfo = new CompanyInfoBase();

	public CompanyInfoRequest(Context context, ResultHandler handler) {
		super(context, handler);
	}

	@Override
	public String getHttpUrl() {
		return PATH;
	}

	@Override
	public void parseData(JSONObject object) {
		try {
			JSONObject results = object.getJSONObject("results");
			companyInfo.mVersion = jsonToString(results, "version");
			companyInfo.mBeLong = jsonToString(results, "belong");
			companyInfo.mPhone = jsonToString(results, "phone");
			companyInfo.mDisclaimer = jsonToString(results, "disclaimer");
		} catch (Exception e) {
			Logger.logClass(CompanyInfoRequest.class, "error:" + e.getMessage());
		}
	}
}
