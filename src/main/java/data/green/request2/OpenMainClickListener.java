package data.green.request2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class OpenMainClickListener implements View.OnClickListener {
	private final Activity activity;

	OpenMainClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, NewMain.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
