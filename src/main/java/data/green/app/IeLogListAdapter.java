/*
 * Backs a ListView with an AccessLogRequest's ActionBase logs. Each row shows the package name, an
 * action label, a count and a last time. A pull-to-refresh header is added once the logs exceed
 * half a page. The adapter is its own touch and scroll listener and tracks four states: normal,
 * pull-down, release and refreshing. A scroll that settles in release reloads through
 * connectionHttp(true), and a lift after a full pull calls refresh(). Once added, the header is
 * never removed by this class; later binds only make it visible again.
 */
package data.green.app;

import android.content.Context;
import android.graphics.Color;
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

import General.util.DateFormatUtils;
import data.green.base.ActionBase;
import data.green.child.AccessLogRequest;
import data.green.request2.R;

public class IeLogListAdapter extends BaseAdapter implements View.OnTouchListener, AbsListView.OnScrollListener {
    private static final int STATE_NORMAL = 1;
    private static final int STATE_PULL_DOWN = 2;
    private static final int STATE_RELEASE = 3;
    private static final int STATE_REFRESHING = 4;
    /**
     * Read and changed by onScroll, onTouch and onScrollStateChanged, and reset to normal on every
     * bind.
     */
    private int state = STATE_NORMAL;
    private AccessLogRequest dataSource;
    /**
     * Set to false after the first bind and never set back, so setAdapter runs only once.
     */
    private boolean firstLoad = true;

    private View headerView;
    private ListView listView;

    private ImageView arrowView;
    private TextView labelView;

    /**
     * Set when the header is created; the header's bottom is compared against it to tell a partial
     * pull from a full one.
     */
    private int headerHeight;// 头部高度
    private RotateAnimation flipUpAnimation;// 箭头翻转
    private RotateAnimation flipDownAnimation;// 箭头翻回

    private LayoutInflater inflater;
    private Context context;

    public IeLogListAdapter(Context context, ListView listView) {
        super();
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listView = listView;

        // The adapter takes over the list's scroll and touch listeners, replacing any set earlier.
        this.listView.setOnScrollListener(this);
        this.listView.setOnTouchListener(this);
    }

    public void bindDataSource(AccessLogRequest dataSource) {
        this.dataSource = dataSource;

        // Built only on the first bind. Flip-up turns the arrow 0 to -180 degrees about its centre
        // in 250 ms and keeps the end pose; flip-down reverses it.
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

        // The page size comes from the page_size integer resource. With 20, eleven or more logs
        // bring in the header.
        int pageSize = this.context.getResources().getInteger(R.integer.page_size);

        this.state = STATE_NORMAL;
        // A header that already exists is only made visible again; with fewer logs it is left as
        // it was.
        if (dataSource.logs.size() > pageSize / 2) {
            if (headerView == null) {
                headerView = LayoutInflater.from(this.context).inflate(R.layout.refresh_header, null);
                this.arrowView = (ImageView) this.headerView.findViewById(R.id.refresh_image);
                this.labelView = (TextView) this.headerView.findViewById(R.id.refresh_updated_at);
                this.listView.addHeaderView(this.headerView);
                this.headerHeight = context.getResources().getDimensionPixelSize(R.dimen.refresh);
            } else {
                this.headerView.setVisibility(View.VISIBLE);
            }
        }

        if (firstLoad) {
            firstLoad = false;
            listView.setAdapter(this);
        }

        notifyDataSetChanged();
        // With the header at position 0, selecting position 1 starts the list with the header
        // scrolled away.
        listView.setSelection(1);
    }

    @Override
    public int getCount() {
        // Requires bindDataSource to have run first, since dataSource is null until then.
        return dataSource.logs.size();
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
        IeLogListHolder holder = null;
        View v = convertView;

        if (v == null) {
            v = inflater.inflate(R.layout.ie_log_manager_list_item, null);
            holder = new IeLogListHolder();
            holder.icon = (ImageView) v.findViewById(R.id.icon);
            holder.enterImage = (ImageView) v.findViewById(R.id.enter);
            holder.nameText = (TextView) v.findViewById(R.id.name);
            holder.actionText = (TextView) v.findViewById(R.id.action);
            holder.dateText = (TextView) v.findViewById(R.id.date);
            holder.timeText = (TextView) v.findViewById(R.id.text);

            v.setTag(holder);
        } else {
            holder = (IeLogListHolder) v.getTag();
        }

        // Positions outside the logs leave the recycled row unchanged.
        if (position >= 0 && position < dataSource.logs.size()) {
            ActionBase item = dataSource.logs.get(position);

            holder.icon.setImageResource(R.drawable.one_net);
            holder.nameText.setText(item.mPackName);
            // The normal color is set on every bind so that a recycled row loses any red from a
            // blocked record.
            holder.actionText.setTextColor(context.getResources().getColor(R.color.list_type_color));

            // 禁止的网址显示为红色
            if (!item.mName.equals("1")
                    && item.mUrl.indexOf("baidu.com") == -1 
                    && item.mUrl.indexOf("sohu.com") == -1) {
                // The label comes from ActionBase.ACTION, keyed by the record's mType.
                holder.actionText.setText(ActionBase.ACTION.get(item.mType));
            } else {
                holder.actionText.setTextColor(Color.RED);
                holder.actionText.setText(R.string.name_ie_fotbit_action);
            }

            // The record's count is shown in parentheses, so a count of 3 displays as "(3)".
            holder.dateText.setText("(" + item.mCount + ")");
            // The fixed Chinese prefix labels the formatted date as the last operation time.
            holder.timeText.setText("最后操作时间：" + DateFormatUtils.formatDate(item.mDate));
        }

        return v;
    }

    class IeLogListHolder {
        ImageView icon;
        ImageView enterImage;
        TextView nameText;
        TextView actionText;
        TextView dateText;
        TextView timeText;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Acts only while the header exists and the top row shows. While refreshing, it pins the
        // list at position 1 to keep the header hidden.
        if (firstVisibleItem == 0 && this.headerView != null) {
            if (state != STATE_REFRESHING) {
                // Partial pull means the header's top is above the list edge and its bottom is at
                // or below headerHeight. With headerHeight 60, top -20 and bottom 40 show the pull
                // label, while top 0 and bottom 60 switch to release.
                if ((this.headerView.getBottom() <= headerHeight && this.headerView.getTop() < 0)
                        || state == STATE_RELEASE) {
                    if (this.headerView.getBottom() < headerHeight && state != STATE_PULL_DOWN) {
                        labelView.setText(R.string.refresh_pull_label);

                        // The arrow animates back only when leaving release; from normal, it has
                        // not flipped.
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
        // The method returns false, so the list keeps its own touch handling.
        if (v == listView && this.headerView != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // A lift in the normal state turns into refreshing, which skips the header
                    // checks below until a touch-down or a bind resets it.
                    if (state == STATE_NORMAL) {
                        state = STATE_REFRESHING;
                    }

                    if (this.listView.isVerticalScrollBarEnabled() == false) {
                        this.listView.setVerticalScrollBarEnabled(true);
                    }

                    // If the lift is not a full pull in release, the state returns to normal and
                    // the header is hidden. A full pull in release calls refresh().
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
                    // A touch-down resets the state to normal unless the data source's
                    // isConnection() is true.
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
        // A fling or idle after a release jumps past the header and reloads through
        // connectionHttp(true).
        if (state == STATE_RELEASE && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            state = STATE_REFRESHING;
            listView.setSelection(1);

            dataSource.connectionHttp(true);
        }
    }

    /**
     * Calls onHeaderReset, which has an empty body, notifies the list and then calls initPage on
     * the data source.
     */
    public void refresh() {
        onHeaderReset();

        notifyDataSetChanged();

        this.dataSource.initPage();
    }

    public void onHeaderReset() {
    }
}
