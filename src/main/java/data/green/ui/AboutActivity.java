/*
 * Shows the about page for the logged-in account. getLaunchExtras hands ActivityBase the layout,
 * title and right-button text. onCreate fires a CompanyInfoRequest whose AboutHandler either
 * toasts an error or copies the fetched company info into companyInfo and calls fillInfo. fillInfo
 * finds each view on its first call, caches it, and sets the text from companyInfo and the login
 * uid.
 */
package data.green.ui;

import android.os.Bundle;
import android.widget.TextView;

import data.green.base.CompanyInfoBase;
import data.green.child.CompanyInfoRequest;
import data.green.child.LoginRequest;
import data.green.request2.ActivityBase;
import data.green.request2.R;

public class AboutActivity extends ActivityBase {

	private TextView nameView;
	private TextView versionView;
	private TextView dateView;
	private TextView userAccountView;
	private TextView patriarchPhoneView;
	private TextView belongView;
	private TextView phoneView;
	private TextView disclaimerView;

	/**
	 * Starts as an empty CompanyInfoBase. AboutHandler replaces it with the request's result
	 * before it calls fillInfo, so fillInfo shows fetched values.
	 */
	CompanyInfoBase companyInfo = new CompanyInfoBase();
	CompanyInfoRequest infoRequest;

	/**
	 * 标题栏设置
	 */
	@Override
	public Bundle getLaunchExtras() {
		Bundle bundle = new Bundle();
		bundle.putInt("layout", R.layout.about);
		bundle.putInt("title", R.string.about_us);
		bundle.putInt("btn_right", R.string.home);
		return bundle;
	}

	/**
	 * 初始化
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is given this activity so it can reach companyInfo and infoRequest.
		// infoRequest is assigned before the request is fired, because the handler reads
		// infoRequest.companyInfo when the response arrives.
		infoRequest = new CompanyInfoRequest(this, new AboutHandler(this));
		infoRequest.connectionHttp(true);
	}

	/**
	 * Each view is looked up with findViewById only while its field is still null, so later calls
	 * reuse the cached views and only reset their text.
	 */
	public void fillInfo() {
		if (nameView == null) {
			nameView = (TextView) findViewById(R.id.name);
		}
		if (versionView == null) {
			versionView = (TextView) findViewById(R.id.version);
		}
		versionView.setText(companyInfo.mVersion);
		if (dateView == null) {
			dateView = (TextView) findViewById(R.id.date);
		}
		if (userAccountView == null) {
			userAccountView = (TextView) findViewById(R.id.user_account);
		}
		// The uid comes from LoginRequest.getUid rather than from companyInfo.
		userAccountView.setText(LoginRequest.getUid(context));
		if (patriarchPhoneView == null) {
			patriarchPhoneView = (TextView) findViewById(R.id.patriarch_phone);
		}
		patriarchPhoneView.setText(LoginRequest.getUid(context));
		if (belongView == null) {
			belongView = (TextView) findViewById(R.id.belong);
		}
		belongView.setText(companyInfo.mBeLong);
		if (phoneView == null) {
			phoneView = (TextView) findViewById(R.id.phone);
		}
		phoneView.setText(companyInfo.mPhone);
		if (disclaimerView == null) {
			disclaimerView = (TextView) findViewById(R.id.disclaimer);
		}
		disclaimerView.setText(companyInfo.mDisclaimer);
	}

}
