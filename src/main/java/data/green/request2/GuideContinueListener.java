package data.green.request2;

import android.content.Intent;
import android.view.View;

import data.green.setting.Setting;

/**
 * The last guide page's button: the guide is not shown again, and the start goes on from the
 * splash.
 */
class GuideContinueListener implements View.OnClickListener {
	final GuideActivity guide;

	GuideContinueListener(GuideActivity guide) {
		this.guide = guide;
	}

	@Override
	public void onClick(View v) {
		Setting.setHelpShown(guide, false);
		Intent intent = new Intent();
		intent.setClass(guide, Logo.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		guide.startActivity(intent);
		guide.finish();
	}
}
