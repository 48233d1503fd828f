package ground.tie.ui.home;

import General.View.SlidingMenu.Act.FragmentBase;
import General.View.SlidingMenu.Act.SlidingFragment;

import android.app.LocalActivityManager;
import android.content.Context;

import data.green.request2.R;
import data.green.znew.BottomNavBarWithRoot;

import ground.tie.ui.BbsList;
import ground.tie.ui.MostBrand;

/**
 * 论坛首页：每种列表一页，最后一页为品牌。start(context, type) shows the page of that list type;
 * each page reloads on the broadcast its list is sent after a post, a mark or a question.
 */
public class CompassActivity extends SlidingFragment {
	/** The list types of the pages, in page order. */
	static final int[] TYPES = { BbsList.TYPE_0, BbsList.TYPE_1, BbsList.TYPE_2, BbsList.TYPE_7, BbsList.TYPE_8,
			BbsList.TYPE_9 };
	/** The reload action of each page, by the same order. */
	private static final int[] RELOADS = { R.string.ground_pager_compass_bbs, R.string.ground_pager_compass_student,
			R.string.ground_pager_compass_bbs, R.string.ground_pager_compass_student, R.string.ground_pager_compass_mark,
			R.string.ground_pager_compass_mark };

	protected HomePager content;

	public static void start(Context context, int type) {
		int page = 0;
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i] == type) {
				page = i;
			}
		}
		SlidingFragment.launchAt(context, CompassActivity.class, page);
	}

	@Override
	public FragmentBase createContentFragment(SlidingFragment slidingFragment, LocalActivityManager localActivityManager) {
		if (content == null) {
			content = newContent(R.string.child_footer_ra, this.index);
			String[] titles = getResources().getStringArray(R.array.ground_compass_titles);
			for (int i = 0; i < TYPES.length; i++) {
				BbsList list = new BbsList(titles[i], TYPES[i]);
				list.setReloadAction(getString(RELOADS[i]));
				content.items.add(list);
			}
			content.items.add(new MostBrand(titles[TYPES.length]));
		}
		return content;
	}

	/**
	 * 论坛页面：标题栏、页签、底部导航的论坛页签
	 */
	protected HomePager newContent(int titleId, int page) {
		HomePager pager = new HomePager();
		pager.setLayoutId(R.layout.ground_compass);
		pager.setTitleId(titleId);
		pager.setBtnId(BottomNavBarWithRoot.TAB_RA);
		pager.setPagerDefault(page);
		return pager;
	}

	@Override
	public Class<?> getFragmentClass() {
		return CompassActivity.class;
	}

	@Override
	public boolean isBackKeyEnabled() {
		return true;
	}

	@Override
	public boolean hasRightPane() {
		return false;
	}
}
