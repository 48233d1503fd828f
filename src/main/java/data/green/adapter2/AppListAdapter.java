/*
 * Runs a paged app-store list: it adapts the ApkBase rows of a bound AppstoreBase and is also the
 * ListView's scroll, touch and item-click listener, driving pull-to-refresh and next-page loading.
 * Rows appear only after bindAppstore, which builds the refresh header and next-page footer and
 * sets the adapter once. onScroll, onTouch and onScrollStateChanged share the state field, moving
 * it through NORMAL, PULL, RELEASE and REFRESHING; a refresh calls appstore.connectionHttp(true)
 * and a next page connectionHttp(false). Each row's button gets one of this package's click
 * listeners, chosen by item_type.
 */
package data.green.adapter2;

import General.net.ImageDisplayer;
import General.util.Logger;
import General.util.TrafficUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import data.green.base.my.ApkBase;
import data.green.base.my.AppstoreBase;
import data.green.request2.R;
import data.green.ui.game.CategoryMaps;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter implements View.OnTouchListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    private final static int STATE_NORMAL = 1;

    /**
     * Header partly pulled into view; lifting the finger snaps it back out of sight.
     */
    private final static int STATE_PULL = 2;

    /**
     * Header fully in view; ending the drag starts a refresh.
     */
    private final static int STATE_RELEASE = 3;

    /**
     * A refresh is running; onScroll keeps pushing the header out of sight.
     */
    private final static int STATE_REFRESHING = 4;

    private LayoutInflater inflater;

    private AppstoreBase appstore;

    Context context;

    private ListView listView;

    private View header;

    private ImageView headerImage;

    private TextView headerUpdatedAt;

    private RotateAnimation flipUpAnimation;

    private RotateAnimation flipDownAnimation;

    /**
     * Pixel height from R.dimen.refresh, compared with the header's bottom and top to tell a
     * partial pull from a full one.
     */
    private int headerHeight;

    private View footer;

    private boolean firstLoad = true;

    private ImageDisplayer imageLoader = null;

    private int state = STATE_NORMAL;

    public int pageIndex = 0;

    /**
     * Guards the no-more-pages toast so it shows only once.
     */
    public boolean nextPageNoticed = false;

    /**
     * Registers itself as the list's scroll, item-click and touch listener; no adapter is set
     * until bindAppstore.
     */
    public AppListAdapter(Context context, ListView listView) {
        super();

        this.inflater = LayoutInflater.from(context);
        this.context = context;

        this.listView = listView;
        this.listView.setOnScrollListener(this);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnTouchListener(this);
        imageLoader = new ImageDisplayer(context, R.drawable.market_appdefalut);
    }

    /**
     * May be called repeatedly: animations and header are made once and reused, and any gesture in
     * progress is reset to NORMAL.
     */
    public void bindAppstore(AppstoreBase appstore) {
        this.appstore = appstore;

        if (flipUpAnimation == null) {
            // Half turns about the arrow's centre, 250 ms each; fillAfter keeps the arrow at its
            // end angle.
            flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f);
            flipUpAnimation.setInterpolator(new LinearInterpolator());
            flipUpAnimation.setDuration(250);
            flipUpAnimation.setFillAfter(true);

            flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f);
            flipDownAnimation.setInterpolator(new LinearInterpolator());
            flipDownAnimation.setDuration(250);
            flipDownAnimation.setFillAfter(true);
        }
        int PageSize = context.getResources().getInteger(R.integer.page_size);
        state = STATE_NORMAL;

        // The header is offered only with more than half of page_size rows, e.g. 11 or more when
        // page_size is 20; a header hidden by clearRefreshViews is shown again here.
        if (appstore.getAllApkBase().size() > PageSize / 2) {
            if (header == null) {
                header = LayoutInflater.from(context).inflate(R.layout.refresh_header, null);
                headerImage = (ImageView) header.findViewById(R.id.refresh_image);
                headerUpdatedAt = (TextView) header.findViewById(R.id.refresh_updated_at);
                listView.addHeaderView(header);
                headerHeight = context.getResources().getDimensionPixelSize(R.dimen.refresh);
            } else {
                header.setVisibility(View.VISIBLE);
            }
        }
        // Added only when none is attached and another page exists; clearRefreshViews nulls the
        // field so a later bind can add a fresh footer.
        if (footer == null && appstore.isHaveNextPage()) {
            // 加載下一頁時將此設為底端
            footer = LayoutInflater.from(context).inflate(R.layout.nextpage_item, null);
            listView.addFooterView(footer);
        }

        // setAdapter runs on the first bind only, after the first header and footer are attached;
        // later binds just notify.
        if (firstLoad) {
            firstLoad = false;
            listView.setAdapter(this);
        }

        notifyDataSetChanged();

        // When getCp() is 1 or less and a header exists, selecting position 1 scrolls past the
        // header so the list opens with it hidden.
        if (this.appstore.getCp() <= 1) {
            if (header != null) {
                listView.setSelection(1);
            }
        }
    }

    public int getCount() {
        return appstore == null ? 0 : appstore.getAllApkBase().size();
    }

    public Object getItem(int position) {
        return appstore == null ? null : appstore.getAllApkBase().get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AppListHolder h;
        if (convertView == null) {
            h = new AppListHolder();
            convertView = inflater.inflate(R.layout.dapp_list_item, null);
            h.icon = (ImageView) convertView.findViewById(R.id.soft_app_image);
            h.name = (TextView) convertView.findViewById(R.id.soft_app_name);
            h.hot = (ImageView) convertView.findViewById(R.id.soft_app_hot);
            h.star = (TextView) convertView.findViewById(R.id.soft_app_star);
            h.text = (TextView) convertView.findViewById(R.id.soft_app_text);
            h.info = (TextView) convertView.findViewById(R.id.soft_app_info);
            h.button = (Button) convertView.findViewById(R.id.soft_app_btn);
            convertView.setTag(h);

        } else {
            h = (AppListHolder) convertView.getTag();
        }

        ArrayList<ApkBase> ab = appstore.getAllApkBase();

        if (ab != null && position < ab.size()) {
            ApkBase base = ab.get(position);

            // icon
            String path = base.iconurl;
            h.icon.setTag(path);
            // A drawable already held on the ApkBase is used directly; otherwise ImageDisplayer
            // fetches iconurl.
            if (base.icon != null) {
                h.icon.setBackgroundDrawable(base.icon);
            } else {
                imageLoader.displayImage(path, h.icon);
            }

            // title
            h.name.setText(base.name);

            // star
            String starStr = context.getString(R.string.app_star, "5.0");
            h.star.setText(starStr);

            // commend
            String textStr = context.getString(R.string.app_text, base.mCommend);
            h.text.setText(textStr);

            // category, size & download number
            String sizeStr = context.getString(R.string.app_info, CategoryMaps.gameCategories.get(base.tid), TrafficUtil.formatBytesPrecise(base.size), base.downnum);
            // Combines the category name looked up by tid in CategoryMaps.gameCategories, the size
            // formatted by TrafficUtil and the download count.
            h.info.setText(sizeStr);
            bindButton(h, base, position);
        }
        return convertView;
    }

    /**
     * Sets the row's action button from item_type: 10 with id at or below 0 gives visit, other 10
     * download, 20 pause, 30 resume, 0 update, 50 uninstall, 40 install. Both first branches test
     * 10, so the id check must come first. Any other value keeps the background, text and listener
     * the recycled view already had.
     */
    public void bindButton(AppListHolder h, ApkBase base, int position) {
        h.button.setEnabled(true);
        h.button.setVisibility(View.VISIBLE);

        if (base.item_type == 10 && base.id <= 0) {
            h.button.setBackgroundResource(R.xml.market_download_btn);
            h.button.setText("　访问　");
            h.button.setOnClickListener(new VisitListener(this ,base));
        } else if (base.item_type == 10) {

            h.button.setBackgroundResource(R.xml.market_download_btn);
            h.button.setText("　下载　");
            h.button.setOnClickListener(new DownloadListener(this , base));

        } else if (base.item_type == 20) {
            h.button.setBackgroundResource(R.xml.market_stop_btn);
            h.button.setText("暂停下载");
            h.button.setOnClickListener(new PauseListener(this ,base));

        } else if (base.item_type == 30) {
            h.button.setBackgroundResource(R.xml.market_update_btn);
            h.button.setText("恢复下载");
            h.button.setOnClickListener(new ResumeListener(this ,base));
        } else if (base.item_type == 0) {
            h.button.setBackgroundResource(R.xml.market_update_btn);
            h.button.setText("　更新　");
            h.button.setOnClickListener(new UpdateListener(this ,base));
        } else if (base.item_type == 50) {
            h.button.setBackgroundResource(R.xml.market_install_btn);
            h.button.setText("　卸载　");
            h.button.setOnClickListener(new UninstallListener(this ,base));
        } else if (base.item_type == 40) {
            h.button.setBackgroundResource(R.xml.market_install_btn);
            h.button.setText("　安装　");
            h.button.setOnClickListener(new InstallListener(this ,base));
        }
        // Padding is applied after the background, since setting a background drawable can replace
        // the view's padding with the drawable's own.
        int left = context.getResources().getDimensionPixelOffset(R.dimen.market_list_btn_padding_left);
        int right = context.getResources().getDimensionPixelOffset(R.dimen.market_list_btn_padding_right);
        int top = context.getResources().getDimensionPixelOffset(R.dimen.market_list_btn_padding_top);
        int bottom = context.getResources().getDimensionPixelOffset(R.dimen.market_list_btn_padding_bottom);
        h.button.setPadding(left, top, right, bottom);
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (firstVisibleItem == 0 && (header != null)) {
            if (state != STATE_REFRESHING) {
                // While the header is partly off-screen, or the drag was in RELEASE, a bottom
                // above headerHeight moves to PULL, flipping the arrow down unless coming from
                // NORMAL. Otherwise the header is fully shown and the label and arrow switch to
                // RELEASE.
                if (((header.getBottom() <= headerHeight) && (header.getTop() < 0)) || state == STATE_RELEASE) {
                    if (header.getBottom() < headerHeight && state != STATE_PULL) {
                        headerUpdatedAt.setText(R.string.refresh_pull_label);
                        if (state != STATE_NORMAL) {
                            headerImage.clearAnimation();
                            headerImage.startAnimation(flipDownAnimation);
                        }
                        state = STATE_PULL;
                    }
                } else {
                    headerUpdatedAt.setText(R.string.refresh_release_label);
                    headerImage.clearAnimation();
                    headerImage.startAnimation(flipUpAnimation);
                    state = STATE_RELEASE;
                }
            } else {
                // During a refresh any return to the top is pushed past the header again.
                listView.setSelection(1);
            }
        } else {
            if (appstore != null && appstore.isHaveNextPage()) {
                // Counts visible data rows only: with one header, one footer and 20 items, first
                // 15 plus 7 visible minus 2 is 20, so the last row is showing and the next page is
                // requested if moveNextPage succeeds.
                if (firstVisibleItem + visibleItemCount - listView.getFooterViewsCount() - listView.getHeaderViewsCount() == appstore.getAllApkBase().size()) {
                    if (appstore.moveNextPage()) {
                        // 加載下一頁
                        appstore.connectionHttp(false);
                    }
                }
            } else {
                // With no further page the footer is dropped and the toast shows a single time.
                if (footer != null) {
                    listView.removeFooterView(footer);
                    if (nextPageNoticed == false) {
                        nextPageNoticed = true;
                        Logger.showToastResource(context, R.string.refresh_next_null);
                    }
                }
            }
        }
    }

    /**
     * Returns false so the ListView still receives every event for its own scrolling.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if ((v == listView) && (header != null)) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_UP: // 下拉抬起
                // A lift in NORMAL becomes REFRESHING, so the check below is skipped.
                if (state == STATE_NORMAL) {
                    state = STATE_REFRESHING;

                }

                if (!listView.isVerticalScrollBarEnabled()) {
                    listView.setVerticalScrollBarEnabled(true);
                }

                if ((listView.getFirstVisiblePosition() == 0) && (state != STATE_REFRESHING)) {
                    // A lift with the header partly hidden, or in any state but RELEASE, goes to
                    // NORMAL and scrolls the header away when any of it is out of view; a lift in
                    // RELEASE with the header fully shown resets the list.
                    if (((header.getBottom() <= headerHeight) && (header.getTop() < 0)) || (state != STATE_RELEASE)) {
                        if (header.getBottom() < headerHeight || header.getTop() < 0) {
                            state = STATE_NORMAL;
                            listView.setSelection(1);
                        }
                    } else {
                        resetList();
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN: // 按住
                // A new press returns to NORMAL unless the store is still fetching.
                if (!appstore.isConnection()) {
                    state = STATE_NORMAL;
                }
                break;
            }
        }
        return false;
    }

    /**
     * When a RELEASE drag settles into idle or fling, the refresh starts: the header is scrolled
     * away and connectionHttp(true) is called. REFRESHING lasts until bindAppstore or a press
     * while the store is idle.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (state == STATE_RELEASE) {
            if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                state = STATE_REFRESHING;
                listView.setSelection(1);
                appstore.connectionHttp(true);
            }
        }
    }

    /**
     * 重置Layout
     */
    public void resetList() {
        // The header is hidden, the footer removed and the list redrawn before appstore.initPage
        // is called.
        clearRefreshViews();
        notifyDataSetChanged();

        appstore.initPage(); // 加载列表
    }

    /**
     * 隐藏刷新头并移除下一页的footer
     */
    public void clearRefreshViews() {
        // The header is only hidden, not removed, so it still counts in getHeaderViewsCount and
        // bindAppstore can show it again.
        if (header != null) {
            header.setVisibility(View.GONE);
        }
        if (footer != null) {
            listView.removeFooterView(footer);
            footer = null;
        }

    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 减去header的数量
        int index = position - listView.getHeaderViewsCount();
        appstore.getAllApkBase();
    }

    public class AppListHolder {
        ImageView icon;
        ImageView hot;
        TextView name, star, text, info;
        Button button;
    }
}
