package ground.tie.ui.home;

import General.View.SlidingMenu.Act.FragmentBase;
import General.View.SlidingMenu.Act.SlidingFragment;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;

import data.green.request2.R;

import ground.tie.ui.BbsList;

/**
 * 论坛搜索结果：一页，列出按关键字搜到的问题。Each search opens its own screen.
 */
public class SearchActivity extends CompassActivity {
	public static final String EXTRA_KEY = "key";

	public static void start(Context context, String key) {
		Intent intent = new Intent();
		intent.setClass(context, SearchActivity.class);
		intent.putExtra(EXTRA_KEY, key);
		context.startActivity(intent);
	}

	@Override
	public FragmentBase createContentFragment(SlidingFragment slidingFragment, LocalActivityManager localActivityManager) {
		if (content == null) {
			content = newContent(R.string.child_footer_ra_search, 0);
			content.items.add(new BbsList(getString(R.string.re_search), BbsList.TYPE_11, 0, getIntent().getStringExtra(EXTRA_KEY)));
		}
		return content;
	}

	@Override
	public Class<?> getFragmentClass() {
		return null;
	}
}
