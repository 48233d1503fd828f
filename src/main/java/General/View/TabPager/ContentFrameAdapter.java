package General.View.TabPager;

import General.View.TabPager.Base.FragmentItemBase;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager, one FragmentItemBase each, titled by the item's title.
 */
public class ContentFrameAdapter extends FragmentPagerAdapter {
	private List<FragmentItemBase> fragments = new ArrayList<FragmentItemBase>();

	public ContentFrameAdapter(FragmentManager fm, Context context) {
		super(fm);
	}

	public void setFragments(List<FragmentItemBase> fragments) {
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return fragments.get(position).title;
	}
}
