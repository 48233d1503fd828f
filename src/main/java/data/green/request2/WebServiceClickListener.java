package data.green.request2;

import android.view.View;

class WebServiceClickListener implements View.OnClickListener {
	private final WebService webService;

	WebServiceClickListener(WebService webService) {
		this.webService = webService;
	}

	@Override
	public void onClick(View v) {
		webService.queryWuhanWeather();
	}
}
