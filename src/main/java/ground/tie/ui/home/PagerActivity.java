package ground.tie.ui.home;

import General.View.SlidingMenu.Act.FragmentBase;
import General.View.SlidingMenu.Act.SlidingFragment;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;

import data.green.request2.R;

import ground.tie.model.BrandDetail;
import ground.tie.model.BrandGroup;
import ground.tie.ui.BbsList;

/**
 * 品牌分组：组内每个品牌一页，列出该版块的问题，从点中的品牌开始。
 */
public class PagerActivity extends CompassActivity {
	public static final String EXTRA_POSITION = "position";
	public static final String EXTRA_GROUP = "group";

	public static void start(Context context, int position, BrandGroup group) {
		Intent intent = new Intent();
		intent.setClass(context, PagerActivity.class);
		intent.putExtra(EXTRA_POSITION, position);
		intent.putExtra(EXTRA_GROUP, group);
		context.startActivity(intent);
	}

	@Override
	public FragmentBase createContentFragment(SlidingFragment slidingFragment, LocalActivityManager localActivityManager) {
		if (content == null) {
			BrandGroup group = (BrandGroup) getIntent().getSerializableExtra(EXTRA_GROUP);
			content = newContent(R.string.child_footer_ra_info, getIntent().getIntExtra(EXTRA_POSITION, 0));
			for (BrandDetail brand : group.items) {
				content.items.add(new BbsList(brand.name, BbsList.TYPE_10, brand.topicId));
			}
		}
		return content;
	}

	@Override
	public Class<?> getFragmentClass() {
		return null;
	}
}
