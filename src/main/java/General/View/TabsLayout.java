/*
 * Arranges tab labels into rows that wrap to fit the screen width. setTabs inflates one tab per
 * title into a hidden vertical container, then posts layoutRunnable after 10 ms so that the tabs
 * can be measured first. RowBuilderTask walks the container's children in the background and
 * publishes each tab's text view. On the UI thread it adds each width plus margins and padding to
 * a running total, and emits a new horizontal row whenever the total passes maxRowWidth. Rows hold
 * freshly inflated copies made from each measured tab's text and tag. When the task ends it adds
 * the last row and empties the hidden container. Item clicks and long clicks are forwarded to the
 * listeners set from outside.
 */
package General.View;

import General.util.LayoutUtils;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import app.general.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Automatically chunks supplied tabs into rows that fit the screen width,
 * taking the spacing set in the xml into consideration.
 */
public class TabsLayout extends LinearLayout implements OnItemClickListener,
        OnItemLongClickListener {
    // settings
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    private int tabItemLayout = R.layout.list_item_tab;
    private boolean animateTabs = true;

    // controls
    LinearLayout tabContainer;
    private String[] tabTitles;

    // state variables and helper objects
    private int maxRowWidth;
    private Animation rowAnimation;
    private Activity activity;

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private int gravity = Gravity.CENTER_HORIZONTAL;
    Handler handler;

    public TabsLayout(Context context) {
        super(context);
        readAttributes(context, null, R.style.Theme_General_TabsLayout);
    }

    public TabsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, R.style.Theme_General_TabsLayout);
    }

    public TabsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    /**
     * Reads the styled attributes by raw index and ends by creating the hidden tab container, so
     * every constructor leaves exactly one child in place.
     */
    public void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabsLayout, defStyle, 0);

        // tab margins (configurable in XML)
        int horizontalSpacingFromPadding = a.getDimensionPixelOffset(5, 0);
        int horizontalSpacingFromSpacing = a.getDimensionPixelOffset(6, 0);
        // A positive spacing attribute (index 6) overrides the padding attribute (index 5); at
        // zero, the padding value is used.
        if (horizontalSpacingFromSpacing > 0)
            horizontalSpacing = horizontalSpacingFromSpacing;
        else
            horizontalSpacing = horizontalSpacingFromPadding;

        int tabLeftMargin = a.getDimensionPixelOffset(2, 0);
        int tabRightMargin = a.getDimensionPixelOffset(3, 0);
        // The right margin is added when positive, otherwise the left margin is; e.g. padding 8,
        // spacing 0, left 4 and right 0 give a horizontal spacing of 12.
        if (tabRightMargin > 0)
            horizontalSpacing += tabRightMargin;
        else
            horizontalSpacing += tabLeftMargin;

        int verticalSpacingFromSpacing = a.getDimensionPixelOffset(7, 0);
        int tabBottomMargin = a.getDimensionPixelOffset(4, 0);
        // When the vertical spacing attribute is zero, the padding attribute read for the
        // horizontal side is used, and the left margin is the fallback for a zero bottom margin.
        if (verticalSpacingFromSpacing > 0)
            verticalSpacing = verticalSpacingFromSpacing;
        else
            verticalSpacing = horizontalSpacingFromPadding;

        if (tabBottomMargin > 0)
            verticalSpacing += tabBottomMargin;
        else
            verticalSpacing += tabLeftMargin;

        // Absent attributes fall back to the default tab layout, enabled animation and horizontal
        // centring; the gravity is applied later to every row.
        tabItemLayout = a.getResourceId(8, R.layout.list_item_tab);
        animateTabs = a.getBoolean(9, true);
        gravity = a.getInt(0, Gravity.CENTER_HORIZONTAL);
        a.recycle();
        initContainer(context);
    }

    /**
     * The container is INVISIBLE rather than GONE, so its children are still measured and laid
     * out, which gives the row builder real widths.
     */
    public void initContainer(Context context) {
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.VERTICAL);
        tabContainer.setLayoutParams(LayoutUtils.createWrapContentParams());
        tabContainer.setVisibility(View.INVISIBLE);
        addView(tabContainer);
    }

    public void setTabsFromResource(Activity a, int stringArrayResId) {
        setTabs(a, a.getResources().getStringArray(
                stringArrayResId));
    }

    /** Fills the hidden container with the given tabs; the rows are built once they are laid out */
    public void setTabs(Activity a, String[] tabs) {
        // Activity and titles are stored before the guard, so a call with a null or empty array
        // still replaces them but builds nothing.
        activity = a;
        tabTitles = tabs;

        if (a == null || tabs == null || tabs.length <= 0) {
            return;
        }
        // Drops any earlier rows and container before building a fresh hidden container for the
        // new tabs.
        removeAllViews();
        initContainer(a);
        maxRowWidth = LayoutUtils.getActivityScreenWidth(a);
        // Both spacing values come out of the screen width, e.g. 720 - 12 - 16 leaves 692 pixels
        // per row.
        maxRowWidth = maxRowWidth - horizontalSpacing - verticalSpacing;

        // Loaded only when animation is enabled; otherwise rowAnimation keeps its earlier value,
        // which starts out null.
        if (animateTabs)
            rowAnimation = AnimationUtils.loadAnimation(a, R.anim.alpha_translate_left_right);
        for (int i = 0; i < tabs.length; i++) {
            View tab = createTab(tabs[i], i);
            // The tag holds the tab's index, which addRow later reads back to give the copied tab
            // the same id.
            tab.setTag(i);

            tabContainer.addView(tab);
        }
        // The layout pass is posted only while handler is still null and at least one tab exists;
        // the short delay lets the container lay out the tabs before their widths are read.
        if (handler == null && tabContainer.getChildCount() > 0) {
            handler = new Handler(a.getMainLooper());
            handler.postDelayed(layoutRunnable, 10);
        }
    }

    /**
     * Created during construction with a reference to this layout; it is the runnable that setTabs
     * posts.
     */
    Runnable layoutRunnable = new TabsLayoutInitializer(this);

    /** Sorts the laid-out tabs into rows that fit the available width */
    class RowBuilderTask extends AsyncTask<Void, android.widget.TextView, Boolean> {
        /**
         * Running pixel width of the row being filled, compared against maxRowWidth on every
         * published tab.
         */
        int rowWidth = 0;
        LinearLayout rowContainer = null;
        List<android.widget.TextView> currentRow = null;

        @Override
        protected void onProgressUpdate(android.widget.TextView... params) {
            layoutTabs(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            currentRow = new ArrayList<android.widget.TextView>();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return collectTabs(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            finishLayout(result);
        }

        /** Publishes the text view of each tab (runs on a background thread) */
        protected Boolean collectTabs(Void... params) {
            // Runs off the UI thread and only reads the container's children, handing each text
            // view to publishProgress so that all width checks and row building happen in
            // onProgressUpdate on the UI thread.
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                android.widget.TextView tabText = (android.widget.TextView) tabContainer.getChildAt(i).findViewById(
                        R.id.tab_text);
                publishProgress(tabText);
            }
            return true;
        }

        /** sorts the tabs into rows to fit the parent */
        protected void layoutTabs(android.widget.TextView... params) {
            // Each call receives one text view in params[0]. E.g. with maxRowWidth 692 and a total
            // of 600, a 100-pixel tab with 10 pixels of margin and padding on each side brings the
            // total to 720, which passes 692. The current row is therefore emitted, this tab
            // starts the next row, and the total restarts at 100, without the tab's margins and
            // padding.
            super.onProgressUpdate(params);
            int leftMargin = 0;
            int rightMargin = 0;

            // get the left- and right-margins (if any)
            ViewGroup.LayoutParams p = params[0].getLayoutParams();
            // Only LinearLayout parameters carry margins; with any other kind, both margins stay
            // zero and only the padding counts.
            if (p != null && p instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) p;
                leftMargin = llp.leftMargin;
                rightMargin = llp.rightMargin;
            }

            leftMargin = leftMargin + params[0].getPaddingLeft();
            rightMargin = rightMargin + params[0].getPaddingRight();

            rowWidth = rowWidth + params[0].getWidth() + leftMargin + rightMargin;
            if (rowWidth > maxRowWidth) {
                // addRow copies text and tags into new views, so clearing the list afterwards is
                // safe; if the very first tab is already wider than maxRowWidth, this adds an
                // empty row ahead of it.
                addRow(currentRow);
                currentRow.clear();
                currentRow.add(params[0]);
                rowWidth = params[0].getWidth();
            } else {
                currentRow.add(params[0]);
            }
        }

        protected void finishLayout(Boolean result) {
            super.onPostExecute(result);
            // Flushes whatever is left in the last row, then removes the measured originals; the
            // empty container itself remains the first child.
            addRow(currentRow);
            tabContainer.removeAllViews();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /**
     * Every row is horizontal with the configured gravity; when an animation was loaded it becomes
     * a layout animation, so the row's children animate as they are first laid out.
     */
    private LinearLayout createRow() {
        LinearLayout newRow = new LinearLayout(activity);
        newRow.setOrientation(LinearLayout.HORIZONTAL);
        newRow.setGravity(gravity);
        if (rowAnimation != null) {
            newRow.setAnimationCacheEnabled(true);
            LayoutAnimationController animation = new LayoutAnimationController(rowAnimation);
            newRow.setLayoutAnimation(animation);
        }
        return newRow;
    }

    /**
     * Creates a tab with the supplied title and adds it into the queue which
     * will be grouped into rows
     */
    private View createTab(String title, int id) {
        // Inflated with a null parent, so the root element's XML layout parameters are not turned
        // into parameters for the returned view.
        View view = LayoutInflater.from(activity).inflate(
                tabItemLayout, null);
        android.widget.TextView tabText = (android.widget.TextView) view.findViewById(R.id.tab_text);
        tabText.setText(title);
        tabText.setTag(id);
        // Each listener receives this layout, the text view and the tab index.
        tabText.setOnClickListener(new TabClickListener(this, tabText, id));
        tabText.setOnLongClickListener(new TabLongClickListener(this, tabText, id));
        return view;
    }

    /** put the supplied tabs into a row wrapped in a layout */
    private void addRow(List<android.widget.TextView> tabs) {
        LinearLayout row = createRow();
        for (android.widget.TextView tab : tabs) {
            // createTab stored the index as an Integer tag, so the cast holds for tabs built here,
            // and the copy keeps the same id.
            row.addView(createTab(tab.getText().toString(), (Integer) tab.getTag()));
        }
        addView(row);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickListener != null)
            itemClickListener.onItemClick(parent, view, position, id);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Always returns false, whatever the forwarded listener returns, so the long click is
        // reported as not consumed.
        if (itemLongClickListener != null)
            itemLongClickListener.onItemLongClick(parent, view, position, id);
        return false;
    }
}
