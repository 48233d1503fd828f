/*
 * Feeds the family list to a ListView and puts a pull-to-refresh header on top of it. bindPageData
 * attaches the adapter and adds the header only when more than half a page is loaded. onScroll,
 * onTouch and onScrollStateChanged then move refreshState between idle, pull, release and
 * refreshing, based on where the header sits. Releasing with the header fully pulled out starts
 * pageData's request. Rows always come from pageData.families, the same list the menu and the
 * manager's handlers read and change.
 */
package data.green.family;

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

import data.green.base.FamilyBase;
import data.green.child.KinshipListRequest;
import data.green.request2.MenuSource;
import data.green.request2.R;

public class FamilyListAdapter extends BaseAdapter implements View.OnTouchListener,
        AbsListView.OnScrollListener
{
    /**
     * The state values are 1, 2 (IDLE shifted left once), 3 and 4. Only equality is ever tested,
     * so they just need to be distinct.
     */
    private final static int STATE_IDLE = 0x0001;
    private final static int STATE_PULL = STATE_IDLE << 1;
    private final static int STATE_RELEASE = 0x0003;
    private final static int STATE_REFRESHING = 0x0004;

    private RotateAnimation arrowUpAnim;
    private RotateAnimation arrowDownAnim;
    /**
     * headerHeight is the refresh dimen in pixels. The header counts as fully pulled out when its
     * bottom passes this height or its top reaches 0.
     */
    private int headerHeight;
    private int refreshState;

    private View headerView;
    private TextView updatedTextView;
    private ImageView arrowView;
    KinshipListRequest pageData;
    /**
     * headerEnabled stays true only until bindPageData attaches the adapter, and a header is
     * created only on a bind that still sees it true.
     */
    private boolean headerEnabled;

    private Context context;
    private ListView listView;
    private LayoutInflater inflater;

    public FamilyListAdapter(Context context, ListView list, MenuSource listener)
    {
        this.headerEnabled = true;
        this.refreshState = STATE_IDLE;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listView = list;
        this.listView.setOnScrollListener(this);
        this.listView.setOnTouchListener(this);

        // A FamilyMenu is built only when a MenuSource is given, and this class keeps no field for
        // it.
        if (listener != null)
        {
            new FamilyMenu(this, context, list, listener, true);
        }
    }

    public void bindPageData(KinshipListRequest page)
    {
        this.pageData = page;

        // The arrow animations are built on the first bind and reused. Up rotates 0 to -180
        // degrees around the arrow's centre, down rotates back; each lasts 250 ms and holds its
        // end pose.
        if(arrowUpAnim == null)
        {
            arrowUpAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            arrowUpAnim.setInterpolator(new LinearInterpolator());
            arrowUpAnim.setDuration(250);
            arrowUpAnim.setFillAfter(true);

            arrowDownAnim = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            arrowDownAnim.setInterpolator(new LinearInterpolator());
            arrowDownAnim.setDuration(250);
            arrowDownAnim.setFillAfter(true);
        }

        // With a page_size of 20, the header appears only once 11 families are loaded, and a bind
        // with 10 or fewer removes an existing header.
        int pageSize = context.getResources().getInteger(R.integer.page_size);
        refreshState = STATE_IDLE;

        // The pull-to-refresh header is only shown once more than half a page is loaded
        if(pageData.families.size() > pageSize / 2 && headerEnabled)
        {
            if (headerView == null)
            {
                headerView = LayoutInflater.from(context).inflate(R.layout.refresh_header, null);
                arrowView = (ImageView)headerView.findViewById(R.id.refresh_image);
                updatedTextView = (TextView)headerView.findViewById(R.id.refresh_updated_at);

                // addHeaderView runs before the setAdapter call below, which older ListView
                // versions require for a header to show.
                listView.addHeaderView(headerView);

                headerHeight = context.getResources().getDimensionPixelSize(R.dimen.refresh);
            }
            else
            {
                headerView.setVisibility(View.VISIBLE);
            }
        }
        else if (pageData.families.size() <= pageSize / 2 && headerView != null)
        {
            headerView.setVisibility(View.INVISIBLE);
            listView.removeHeaderView(headerView);

            // Dropping the header also sets headerEnabled, so the adapter is re-attached below
            // without it.
            headerView = null;
            headerEnabled = true;
        }

        if(headerEnabled)
        {
            headerEnabled = false;
            // The adapter is attached only on a bind that sees headerEnabled true; other binds
            // only call notifyDataSetChanged.
            listView.setAdapter(this);
        }

        notifyDataSetChanged();

        if (page.getCp() <= 1)
        {
            // When a header is attached it sits at position 0, so selecting 1 on the first page
            // opens the list with the header scrolled out of view.
            listView.setSelection(1);
        }
    }

    class ViewHolder
    {
        ImageView icon;
        TextView nameView;
        TextView phoneView;
    }

    @Override
    public int getCount()
    {
        // The count covers families only; the ListView adds the header row itself and passes
        // family indices to getView.
        return pageData.families.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        View view = null;

        // Rows are recycled: a new row is inflated and its child views cached in a ViewHolder tag
        // only when convertView is null; otherwise the cached views are reused.
        if (convertView == null)
        {
            view = inflater.inflate(R.layout.family_list_item, null);
            holder = new ViewHolder();

            holder.icon = (ImageView)view.findViewById(R.id.icon);
            holder.nameView = (TextView)view.findViewById(R.id.name);
            holder.phoneView = (TextView)view.findViewById(R.id.text);

            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (ViewHolder)view.getTag();
        }

        // An out-of-range position leaves the recycled row's old content in place.
        if (position >= 0 && position < pageData.families.size())
        {
            FamilyBase family = pageData.families.get(position);
            holder.icon.setImageResource(R.drawable.usericon);
            holder.nameView.setText(family.mName);
            holder.phoneView.setText(family.mPhone);
        }

        return view;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

        // Reacts only while the header row is the first visible item.
        if (firstVisibleItem == 0 && headerView != null) {

            if (refreshState != STATE_REFRESHING) {

                // The header is partly hidden (top above the list, bottom within headerHeight), or
                // the drag is backing out of release. The state switches to PULL once the bottom
                // is strictly under headerHeight, at most once per drag because of the PULL check.
                // The down animation plays only when coming back from RELEASE, after the arrow was
                // flipped up.
                if ((headerView.getBottom() <= headerHeight && headerView
                        .getTop() < 0) || refreshState == STATE_RELEASE) {

                    if (headerView.getBottom() < headerHeight
                            && refreshState != STATE_PULL) {

                        updatedTextView
                                .setText(R.string.refresh_pull_label);

                        if (refreshState != STATE_IDLE) {
                            arrowView.clearAnimation();
                            arrowView.startAnimation(arrowDownAnim);
                        }

                        refreshState = STATE_PULL;
                    }
                } else {
                    // With the header fully exposed, this shows the release label, flips the arrow
                    // up and marks RELEASE, so lifting the finger starts a refresh.
                    updatedTextView
                            .setText(R.string.refresh_release_label);

                    arrowView.clearAnimation();
                    arrowView.startAnimation(arrowUpAnim);

                    refreshState = STATE_RELEASE;
                }

            } else {
                // While refreshing, any scroll to the top is snapped back so the header stays
                // hidden.
                listView.setSelection(1);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Does nothing until a header exists. Returning false leaves scrolling to the ListView;
        // this listener only adjusts refreshState.
        if (view == listView && headerView != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch resets the state to IDLE unless pageData reports a request still
                    // running, so an in-flight refresh keeps REFRESHING.
                    if(!pageData.isConnection())
                        refreshState = STATE_IDLE;

                    break;
                case MotionEvent.ACTION_UP:
                    // An IDLE state on release becomes REFRESHING, which makes the check below
                    // skip both branches for a touch that never pulled the header.
                    if (refreshState == STATE_IDLE) {
                        refreshState = STATE_REFRESHING;
                    }
                    if (!listView.isVerticalScrollBarEnabled()) {
                        listView.setVerticalScrollBarEnabled(true);
                    }

                    if (listView.getFirstVisiblePosition() == 0
                            && refreshState != STATE_REFRESHING) {
                        // RELEASE with the header fully shown calls refresh(). A partly shown
                        // header goes back to IDLE and is scrolled out of view instead.
                        if ((headerView.getBottom() > headerHeight || headerView
                                .getTop() >= 0) && refreshState == STATE_RELEASE) {
                            refresh();
                        } else if (headerView.getBottom() < headerHeight
                                || headerView.getTop() < 0) {
                            refreshState = STATE_IDLE;
                            listView.setSelection(1);
                        }

                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // Fires once the finger has left the list (fling or idle) while in RELEASE. It marks
        // REFRESHING, hides the header and starts pageData's request; a later bindPageData sets
        // the state back to IDLE.
        if (refreshState == STATE_RELEASE
                && state != SCROLL_STATE_TOUCH_SCROLL) {
            refreshState = STATE_REFRESHING;

            listView.setSelection(1);

            pageData.connectionHttp(true);
        }
    }

    public void refresh() {
        resetHeader();

        notifyDataSetChanged();

        // Clears the view state, then asks pageData to start over through initPage.
        pageData.initPage();
    }

    public void resetHeader() {
    }
}
