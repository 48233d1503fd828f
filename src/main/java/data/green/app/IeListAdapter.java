/*
 * Backs a ListView with a BlacklistRequest's blacklist and adds a pull-to-refresh header while the
 * list holds more than half a page. The adapter is its own touch and scroll listener and moves
 * between four states: normal, pull-down, release and refreshing. Scrolling the header into view
 * switches its label and arrow animation between pull and release. When scrolling settles in
 * release, the list jumps past the header and the data source reloads. bindDataSource must run
 * before the list draws, because getCount reads the data source.
 */
package data.green.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import data.green.base.IeBase;
import data.green.child.BlacklistRequest;
import data.green.request2.MenuSource;
import data.green.request2.R;

public class IeListAdapter extends BaseAdapter implements View.OnTouchListener, AbsListView.OnScrollListener {
    private static final int STATE_NORMAL = 1;
    private static final int STATE_PULL_DOWN = 2;
    private static final int STATE_RELEASE = 3;
    private static final int STATE_REFRESHING = 4;
    /**
     * The current pull-to-refresh phase. onScroll, onTouch and onScrollStateChanged each read and
     * change it, and bindDataSource resets it to normal.
     */
    private int state = STATE_NORMAL;
    /**
     * Package-visible so that IeListPager reads the same blacklist. It is null until
     * bindDataSource runs.
     */
    BlacklistRequest dataSource;
    /**
     * True until the adapter is set on the list. It is set back to true when the header is
     * removed, which makes the next bind attach the adapter again.
     */
    private boolean firstLoad = true;

    private View headerView;
    private ListView listView;

    private ImageView arrowView;
    private TextView labelView;

    /**
     * Read from the refresh dimension when the header is created. The scroll and touch code
     * compares the header's bottom against it to tell a partial pull from a full one.
     */
    private int headerHeight;// 头部高度
    private RotateAnimation flipUpAnimation;// 箭头翻转
    private RotateAnimation flipDownAnimation;// 箭头翻回

    private LayoutInflater inflater;
    private Context context;

    public IeListAdapter(Context context, ListView listView, MenuSource menuSource) {
        super();
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listView = listView;

        // Registering for both scroll and touch events replaces any listeners of those kinds set
        // on this list earlier.
        this.listView.setOnScrollListener(this);
        this.listView.setOnTouchListener(this);

        // With a menu source, an IeListPager is built over the same list; the adapter keeps no
        // reference to it.
        if (menuSource != null) {
            new IeListPager(this, context, listView, menuSource, true);
        }
    }

    public void bindDataSource(BlacklistRequest dataSource) {
        this.dataSource = dataSource;

        // The animations are built only on the first bind and reused afterwards. Flip-up turns the
        // arrow from 0 to -180 degrees about its centre over 250 ms and holds the end pose;
        // flip-down turns it back.
        if (this.flipUpAnimation == null) {
            flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            flipUpAnimation.setInterpolator(new LinearInterpolator());
            flipUpAnimation.setDuration(250);
            flipUpAnimation.setFillAfter(true);

            flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            flipDownAnimation.setInterpolator(new LinearInterpolator());
            flipDownAnimation.setDuration(250);
            flipDownAnimation.setFillAfter(true);
        }

        // The header threshold is half a page with integer division. A page size of 20 gives 10,
        // so 11 or more entries bring the header in and 10 or fewer take it out.
        int pageSize = dataSource.getPageSize();

        this.state = STATE_NORMAL;
        // The header is created or shown again only while firstLoad is true, which here means this
        // adapter has not yet been set on the list.
        if (dataSource.blacklist.size() > pageSize / 2 && firstLoad) {
            if (headerView == null) {
                headerView = LayoutInflater.from(this.context).inflate(R.layout.refresh_header, null);
                this.arrowView = (ImageView) this.headerView.findViewById(R.id.refresh_image);
                this.labelView = (TextView) this.headerView.findViewById(R.id.refresh_updated_at);
                this.listView.addHeaderView(this.headerView);
                this.headerHeight = context.getResources().getDimensionPixelSize(R.dimen.refresh);
            } else {
                this.headerView.setVisibility(View.VISIBLE);
            }
        } else if (dataSource.blacklist.size() <= pageSize / 2) {
            if (headerView != null) {
                headerView.setVisibility(View.INVISIBLE);
                this.listView.removeHeaderView(this.headerView);
                this.headerView = null;
                firstLoad = true;
            }
        }

        // setAdapter runs only after a header change; other binds only notify.
        if (firstLoad) {
            firstLoad = false;
            listView.setAdapter(this);
        }

        notifyDataSetChanged();
        // When the header is present it sits at position 0, so selecting position 1 scrolls it out
        // of sight.
        listView.setSelection(1);
    }

    @Override
    public int getCount() {
        // Requires bindDataSource to have run, since dataSource is null before that.
        return dataSource.blacklist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IeListHolder holder = null;
        View v = convertView;

        if (v == null) {
            v = inflater.inflate(R.layout.ie_list_item, null);
            holder = new IeListHolder();
            holder.icon = (ImageView) v.findViewById(R.id.icon);
            holder.nameText = (TextView) v.findViewById(R.id.name);
            holder.urlText = (TextView) v.findViewById(R.id.text);
            v.setTag(holder);
        } else {
            holder = (IeListHolder) v.getTag();
        }

        // Positions outside the blacklist leave the recycled row as it was.
        if (position >= 0 && position < dataSource.blacklist.size()) {
            IeBase item = dataSource.blacklist.get(position);

            holder.icon.setImageResource(R.drawable.one_net);
            holder.nameText.setText(item.mName);
            holder.urlText.setText(item.mUrl);
        }

        return v;
    }

    class IeListHolder {
        ImageView icon;
        TextView nameText;
        TextView urlText;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reacts only while the header exists and the top row is visible. During a refresh it
        // keeps pinning the list at position 1 so the header stays hidden.
        if (firstVisibleItem == 0 && this.headerView != null) {
            if (state != STATE_REFRESHING) {
                // The header counts as partly pulled when its top is above the list edge and its
                // bottom is at or below headerHeight. With headerHeight 60, top -20 and bottom 40
                // stays in pull mode, while top 0 and bottom 60 goes to the else branch and
                // switches to release.
                if ((this.headerView.getBottom() <= headerHeight && this.headerView.getTop() < 0)
                        || state == STATE_RELEASE) {
                    if (this.headerView.getBottom() < headerHeight && state != STATE_PULL_DOWN) {
                        labelView.setText(R.string.refresh_pull_label);

                        // The arrow flips back only when leaving release; coming from normal, it
                        // is still in its resting pose.
                        if (state != STATE_NORMAL) {
                            this.arrowView.clearAnimation();
                            this.arrowView.startAnimation(flipDownAnimation);
                        }
                        state = STATE_PULL_DOWN;
                    }
                } else {
                    labelView.setText(R.string.refresh_release_label);
                    this.arrowView.clearAnimation();
                    this.arrowView.startAnimation(flipUpAnimation);
                    state = STATE_RELEASE;
                }
            } else {
                listView.setSelection(1);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The method returns false, so the list still handles every touch itself; this listener
        // only updates the state.
        if (v == listView && this.headerView != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // On lift, a normal state becomes refreshing, which skips the header checks
                    // below. It stays refreshing until a touch-down or a new bind resets it.
                    if (state == STATE_NORMAL) {
                        state = STATE_REFRESHING;
                    }

                    if (this.listView.isVerticalScrollBarEnabled() == false) {
                        this.listView.setVerticalScrollBarEnabled(true);
                    }

                    // With the header reachable and no refresh running, a lift that is not a full
                    // pull in release snaps back to normal and hides the header. A fully pulled
                    // header in release calls refresh() instead.
                    if (listView.getFirstVisiblePosition() == 0 && state != STATE_REFRESHING) {
                        if ((this.headerView.getBottom() <= headerHeight && this.headerView.getTop() < 0)
                                || state != STATE_RELEASE) {
                            if (this.headerView.getBottom() < headerHeight || this.headerView.getTop() < 0) {
                                state = STATE_NORMAL;
                                listView.setSelection(1);
                            }
                        } else {
                            refresh();
                        }
                    }
                    break;

                case MotionEvent.ACTION_DOWN:
                    // A new touch clears the state back to normal unless the data source's
                    // isConnection() returns true.
                    if (!dataSource.isConnection()) {
                        state = STATE_NORMAL;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
            }
        }

        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A fling or idle that follows a release jumps the list past the header and starts a
        // reload through connectionHttp(true).
        if (state == STATE_RELEASE && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            state = STATE_REFRESHING;
            listView.setSelection(1);

            dataSource.connectionHttp(true);
        }
    }

    /**
     * Calls onHeaderReset, notifies the list, then calls initPage on the data source.
     */
    public void refresh() {
        onHeaderReset();

        notifyDataSetChanged();

        this.dataSource.initPage();
    }

    /**
     * Its body is empty and it is public and not final, so a subclass can override it.
     */
    public void onHeaderReset() {
    }
}
