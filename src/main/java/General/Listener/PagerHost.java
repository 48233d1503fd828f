/*
 * Host that exposes a title, its UmengFragmentPager and a refresh action.
 */
package General.Listener;

import General.Umeng.Update.UmengFragmentPager;

public interface PagerHost {
    public String getTitle();

    public UmengFragmentPager getPager();

    void refresh();
}
