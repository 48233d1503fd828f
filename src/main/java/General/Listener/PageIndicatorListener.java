package General.Listener;

import android.support.v4.view.ViewPager;

/**
 * This interface is a contract for all the page indicators. It includes methods necessary to use
 * with the ViewPager
 */
public interface PageIndicatorListener extends ViewPager.OnPageChangeListener {
    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view
     * @param initialPosition
     */
    void setViewPagerAtPage(ViewPager view, int initialPosition);

    /**
     * <p>
     * Set a page change listener which will receive forwarded events.
     * </p>
     *
     * @param listener
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * <p>
     * Notify the indicator that the fragment list has changed.
     * </p>
     */
    void notifyDataChanged();

    /**
     * Set the current page of both the ViewPager and indicator.
     * </p>
     *
     * @param item
     */
    void setCurrentPage(int item);
}
