/*
 * Screen that shows the catch_msg layout under a title whose resource id comes from the intent;
 * launch is the entry point that supplies that id.
 */
package data.green.request2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import data.green.ui.wall.TitleBar;
import General.util.ActivityStack;

/**
 * 捕获消息
 */
public class CatchMsg extends Activity {
	private static final String TITLE_KEY = "title";
	private Context context;

	public static void launch(Context ctx, int titleKey) {
		Intent intent = new Intent();
		intent.setClass(ctx, CatchMsg.class);
		intent.putExtra(TITLE_KEY, titleKey);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ctx.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Registration with ActivityStack happens before the extras check, so even an instance
		// that finishes immediately has been added.
		ActivityStack.getInstance().addActivity(this);
		Bundle parts = getIntent().getExtras();
		if (parts == null) {
			finish();
			return;
		}
		int titleId = parts.getInt(TITLE_KEY);
		// The layout is set only after the extras are confirmed, so a launch without a title never
		// inflates it.
		setContentView(R.layout.catch_msg);
		TitleBar titleBar = new TitleBar(this,3,titleId,null);
	}
}
