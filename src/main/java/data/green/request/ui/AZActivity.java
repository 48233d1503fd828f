/*
 * Screen that sends the typed text through a LanguageRequest. initConfig sets the layout and title
 * and turns push listening off. initViews binds the views and builds one request with a
 * StatusHandler, and each tap on the search area reuses that request with the current text.
 */
package data.green.request.ui;

import General.util.Logger;
import General.util.PhoneNumberValidator;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.green.request.api.LanguageRequest;
import data.green.request.model.AppConfig;
import data.green.request2.R;

/**
 * 选择语言界面
 * 
 */
public class AZActivity extends PushActivityBase implements View.OnClickListener {

	@Override
	public Class getPageClass() {
		return AZActivity.class;
	}

	@Override
	public void initConfig() {
		AppConfig.init(this);

		this.setLayoutId(R.layout.re_language_new);

		this.setTitleId(R.string.re_az_new);

		this.disablePushListen();
	}

	@Override
	public String[] getPushTags() {
		return null;
	}

	@Override
	public void onPushMessage(String type, String content) {
	}

	private EditText inputText;
	private LinearLayout searchLayout;
	public LanguageRequest searchRequest;
	TextView resultText;

	@Override
	public void initViews() {
		this.inputText = (EditText) this.findViewById(R.id.txt);

		this.searchLayout = (LinearLayout) this.findViewById(R.id.az_ll);

		this.resultText = (TextView) this.findViewById(R.id.result);

		this.searchLayout.setOnClickListener(this);

		this.searchRequest = new LanguageRequest(this, new StatusHandler(this));
	}

	@Override
	public void onClick(View v) {
		if (v == this.searchLayout) {
			// 输入框内容
			String txt = this.inputText.getText().toString();

			// Empty input only shows a toast; nothing is sent.
			if (PhoneNumberValidator.isEmpty(txt)) {
				Logger.showToast(this.hostActivity, "参数错误！");

			} else {
				// The old result is cleared before the next request goes out.
				this.resultText.setText("");
				this.searchRequest.setText(txt);
				this.searchRequest.connectionHttp(true);// 请求HTTP
			}
		}
	}
}
