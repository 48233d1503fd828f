/*
 * A list that draws a pinned section header over its top rows and keeps a PBladeView index strip
 * in step with scrolling. The adapter must implement SectionAdapter, which says for a first
 * visible position whether the header is hidden, pinned or being pushed up, and fills in the
 * header's text and alpha. Each scroll callback and layout pass sends the first visible position
 * to onScrollPosition, which places the header and selects the matching blade section.
 * dispatchDraw then paints the header over the children, and letters touched on the blade go to a
 * SectionLetterListener bound in bindBladeView.
 */
package General.View;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.general.lib.R;

public class PListView extends ListView implements AbsListView.OnScrollListener {

    private static final int                MAX_ALPHA = 255;


    /**
     * Gates blade syncing in onScrollPosition; each touch on the list sets it true again.
     */
    boolean                 canUpdateHeader = true;

    private PBladeView      bladeView;
    private View            headerView;
    private boolean         headerVisible;
    private TextView        headerTitle;
    private SectionAdapter  sectionAdapter;
    private int             headerWidth;
    private int             headerHeight;


    public PListView(Context context) {
        super(context);
    }

    public PListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bindBladeView(final Activity activity) {
        bindBladeView(activity, null);
    }

    public void bindBladeView(final Activity activity, final View parent) {
        // Looks in the activity first, and searches parent only when that finds nothing.
        bladeView = (PBladeView)activity.findViewById(R.id.pblade_view);
        if (parent != null && bladeView == null) {
            bladeView = (PBladeView)parent.findViewById(R.id.pblade_view);
        }
        bladeView.setOnLetterChangedListener(new SectionLetterListener(this));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Resets the header to the top at its measured size, and then onScrollPosition moves
            // it for the current state.
            headerView.layout(0, 0, headerWidth, headerHeight);
            onScrollPosition(getFirstVisiblePosition());
        }
    }

    @Override
    protected void onMeasure(int w, int h) {
        super.onMeasure(w, h);
        if (headerView != null) {
            // The header is measured with the list's own specs, and its size is kept for later
            // layout calls.
            measureChild(headerView, w, h);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    private void setHeaderView(View view) {
        headerView = view;

        headerTitle = (TextView)headerView.findViewById(R.id.alpha_title);
        if (headerView != null) {
            // Fading edges are turned off while a pinned header is in use.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any adapter that does not implement SectionAdapter throws ClassCastException here.
        sectionAdapter = (SectionAdapter)adapter;
        // Calls super directly to register this list as its own scroll listener.
        super.setOnScrollListener(this);

        Resources res = getContext().getResources();
        // A header is inflated on each setAdapter call, and only when the resource flag is true.
        if (res.getBoolean(R.bool.enableAlphebeticListHeader)) {
            LayoutInflater  inflater = LayoutInflater.from(getContext());
            View            headerView = inflater.inflate(R.layout.ap_pblade_alphebetic_title, this, false);
            setHeaderView(headerView);
        }

        // Blade labels come from the adapter only if a blade is already bound, so bindBladeView
        // must run before setAdapter for this to happen.
        if (adapter instanceof SectionedListAdapter) {
            if (bladeView != null) {
                bladeView.setSectionArray(((SectionedListAdapter)adapter).getSections());
            }
        }
    }

    public void syncBladeToPosition(int position) {
        if (bladeView != null) {
            ListAdapter adapter = getAdapter();
            if (adapter instanceof SectionedListAdapter) {
                // The section number indexes the adapter's getSections array, whose entries are
                // cast to String.
                int groupId = ((SectionedListAdapter)adapter).getSectionForPosition(position);
                String section = (String)((SectionedListAdapter)adapter).getSections()[groupId];
                bladeView.selectSection(section);
            }
        }
    }

    public void onScrollPosition(int position) {
        // Needs sectionAdapter, which setAdapter assigns before it registers the scroll listener.
        final int state = sectionAdapter.getPinnedState(position);
        switch (state) {
            case SectionAdapter.STATE_PINNED:
            case SectionAdapter.STATE_PUSHED:
            // The blade follows the list only in the pinned and pushed states, and only while
            // canUpdateHeader is set.
            if (canUpdateHeader) {
                syncBladeToPosition(position);
            }
            break;
        }

        if (headerView != null) {
            switch (state) {
                case SectionAdapter.STATE_HIDDEN:
                    headerVisible = false;
                    break;

                case SectionAdapter.STATE_PINNED:
                    sectionAdapter.configureHeader(headerTitle, position, MAX_ALPHA);
                    // Lays the header out again only when it has moved, so scrolling within a
                    // section costs no layout.
                    if (headerView.getTop() != 0) {
                        headerView.layout(0, 0, headerWidth, headerHeight);
                    }
                    headerVisible = true;
                    break;

                case SectionAdapter.STATE_PUSHED:
                    final int bottom = getChildAt(0).getBottom();
                    final int headerHeight = headerView.getHeight();
                    int y;
                    int alpha;
                    // Example: header 60 px and first row bottom at 45 gives y = -15 and alpha =
                    // 45 * 255 / 60 = 191, so the header sits 15 px above the top, partly faded.
                    if (bottom < headerHeight) {
                        y = (bottom - headerHeight);
                        alpha = ((headerHeight + y) * MAX_ALPHA) / headerHeight;
                    } else {
                        y = 0;
                        alpha = MAX_ALPHA;
                    }
                    sectionAdapter.configureHeader(headerTitle, position, alpha);
                    if (headerView.getTop() != y) {
                        // The on-screen height sets the offset, while the measured field
                        // this.headerHeight sets the laid-out size.
                        headerView.layout(0, y, headerWidth, this.headerHeight + y);
                    }
                    headerVisible = true;
                    break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the children so the header covers the top rows.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list is its own scroll listener, so this forwards the first visible item to
        // onScrollPosition.
        if (listView instanceof PListView) {
            ((PListView)listView).onScrollPosition(firstVisibleItem);
        }
    }

    /**
     * Contract the adapter must meet. getPinnedState returns one of the three states, and
     * configureHeader fills in the header text and applies the alpha in the range 0 to MAX_ALPHA.
     */
    public static interface SectionAdapter {
        final static int STATE_HIDDEN = 0;
        final static int STATE_PINNED = 1;
        final static int STATE_PUSHED = 2;

        public int getPinnedState(int position);
        public void configureHeader(TextView header, int position, int alpha);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the list turns blade syncing back on.
        canUpdateHeader = true;
        return super.onTouchEvent(event);
    }

}
