/*
 * Shows one tabbed list of posts, boards, marks or search hits, choosing the server request from
 * the list type held in the tab's params. On each tick the params are read into fields and the ad
 * header is built; the first tick fires the ad request, and later ticks reload the list only when
 * needReload is set. loadData creates at most one request of the matching kind and keeps it for
 * reuse. initList, onItemClick and the other readers pick the first non-null request in the fixed
 * order search, thread, board, mark, so its items feed both the adapter and the click handling.
 */
package ground.tie.ui;

import General.View.AD.AdBanner;
import General.View.AD.AutoGallery;
import General.View.SeekBarView;
import General.View.TabPager.Base.FragmentItemBase;
import General.View.XListView;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import data.green.request2.R;

import ground.tie.adapter.MedalAdapter;
import ground.tie.model.MedalItem;
import ground.tie.model.UserInfo2;
import ground.tie.request.AdRequest;
import ground.tie.request.AskRequest;
import ground.tie.request.MedalRequest;
import ground.tie.request.MyMarkRequest;
import ground.tie.request.SearchRequest;

import java.util.ArrayList;

public class BbsList extends FragmentItemBase implements AdapterView.OnItemClickListener {
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;

    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;

    public static final int TYPE_10 = 10;
    public static final int TYPE_11 = 11;
    public static final int TYPE_12 = 12;

    // board id of the shown TYPE_10 list, -1 for every other list type
    public static int currentBoardId = 0;

    private MyMarkRequest medalCommentRequest;
    private AskRequest threadRequest;
    private SearchRequest searchRequest;

    private MedalRequest boardRequest;
    public View nullDataView;

    private XListView listView = null;
    private MedalAdapter bbsListAdapter = null;
    private int boardId = 0;
    private int categoryId = 0;
    private int listType = TYPE_0;

    private String extraParam = "";

    public BbsList() {
        super();
    }

    public BbsList(String title, int listType, int boardId, int categoryId) {
        // Packs the three ints as strings in the order listType, boardId, categoryId; onTick reads
        // them back by index through getDivParamInt.
        super(title, new String[] { listType + "", boardId + "", categoryId + "" });
    }

    public BbsList(String title, int listType) {
        // The shorter constructors pass the current user's id in the boardId slot, so lists built
        // with them are keyed by that user.
        this(title, listType, UserInfo2.getCurrentUser().userId, 0);
    }

    public BbsList(String title, int listType, int categoryId, String parame) {
        this(title, listType, UserInfo2.getCurrentUser().userId, categoryId);
        // Set after this() runs; only the TYPE_11 branch of loadData reads it, as the search
        // keyword.
        extraParam = parame;
    }

    public BbsList(String title, int listType, int categoryId) {
        this(title, listType, UserInfo2.getCurrentUser().userId, categoryId);
    }

    @Override
    public void refresh() {
        this.setLayoutId(R.layout.ground_xlistline);
        // isRefreshable always returns true here, so the page is always marked to reload when
        // shown again.
        this.reloadOnShow = this.isRefreshable();
    }

    @Override
    public void onTick() {
        // Refreshes the fields from the params on every tick before initAdView, which uses boardId
        // for the ad request and may call loadData.
        listType = getFirstDivParamInt();
        categoryId = getDivParamInt(1);
        boardId = getDivParamInt(2);

        initAdView();
    }

    /** The pager shows this page: its board is the one a new post goes to. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only acts when the page becomes visible; hiding a page leaves currentBoardId as the last
        // visible page set it.
        if (isVisibleToUser) {
            if (getFirstDivParamInt() == TYPE_10) {
                currentBoardId = getDivParamInt(2);
            } else
                currentBoardId = -1;
        }
    }

    public void loadData() {
        // Each branch builds its request only once. The search request fires only when it is
        // created, while the other three fire again on every call, which is what lets a reload
        // refetch them.
        if (listType == TYPE_11) {
            if (searchRequest == null) {
                searchRequest = new SearchRequest(activity, new SearchCallback(this));
                searchRequest.setKeyword(extraParam);
                searchRequest.connectionHttp(true);
            }
        } else if (listType == TYPE_0 || listType == TYPE_2 || listType == TYPE_5 || listType == TYPE_6 || listType == TYPE_10
                || listType == TYPE_12) {

            if (threadRequest == null) {
                threadRequest = new AskRequest(activity, new BbsListLoadCallback(this), listType, categoryId);
                threadRequest.setTid(boardId);
            }
            threadRequest.connectionHttp(true);

        } else if (listType == TYPE_1 || listType == TYPE_4 || listType == TYPE_7) {
            if (boardRequest == null) {
                boardRequest = new MedalRequest(activity, new BbsListRefreshCallback(this), listType, categoryId);
            }
            boardRequest.connectionHttp(true);
        } else if (listType == TYPE_3 || listType == TYPE_8 || listType == TYPE_9) {
            if (medalCommentRequest == null) {
                medalCommentRequest = new MyMarkRequest(activity, new BbsListSyncCallback(this), categoryId);
                // The filter is fixed when the request is created: TYPE_8 gets type_ask, TYPE_9
                // type_memal, TYPE_3 all.
                if (listType == TYPE_8) {
                    medalCommentRequest.setTypeFilter("type_ask");
                } else if (listType == TYPE_9) {
                    medalCommentRequest.setTypeFilter("type_memal");
                } else
                    medalCommentRequest.setTypeFilter("all");
            }
            medalCommentRequest.connectionHttp(true);
        }
    }

    @Override
    public void onPlay() {

    }

    final void initList() {
        // The list view and adapter are created once; later calls only rebind data, so the adapter
        // keeps the view type taken from the listType of the first call.
        if (listView == null) {
            listView = (XListView) rootView.findViewById(android.R.id.list);
            bbsListAdapter = new MedalAdapter(activity, listView);
            bbsListAdapter.setViewType(listType);
            listView.setOnItemClickListener(this);
        }

        // adLayout is null until initAdView has run, so the adapter gets a header only after the
        // first tick.
        if (searchRequest != null) {
            bbsListAdapter.setData(adLayout, searchRequest);
        } else if (threadRequest != null) {
            bbsListAdapter.setData(adLayout, threadRequest);
        } else if (boardRequest != null) {
            bbsListAdapter.setData(adLayout, boardRequest);
        } else if (medalCommentRequest != null) {
            bbsListAdapter.setData(adLayout, medalCommentRequest);
        }

        updateNullView();
    }

    public void updateNullView()
    {
        // Looked up lazily and cached. If the layout has no null_data view, nothing is shown or
        // hidden.
        if (nullDataView == null) {
            nullDataView = rootView.findViewById(R.id.null_data);
        }

        // Needs bbsListAdapter to exist, so this may only run after initList has created it, as
        // initList does.
        if (nullDataView != null && bbsListAdapter.getCount() > 0) {
            nullDataView.setVisibility(View.GONE);
        } else if (nullDataView != null) {
            nullDataView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isRefreshable() {
        return true;
    }

    @Override
    public boolean isAnalyticsEnabled() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on header rows, such as the ad gallery, are ignored. With one header, position 3
        // opens items.get(2).
        if (position >= listView.getHeaderViewsCount()) {
            ArrayList<MedalItem> items = new ArrayList<MedalItem>();
            if (searchRequest != null)
                items = searchRequest.items;
            else if (threadRequest != null)
                items = threadRequest.items;
            else if (boardRequest != null)
                items = boardRequest.items;
            else if (medalCommentRequest != null)
                items = medalCommentRequest.items;

            MedalInfo.start(activity, items.get(position - listView.getHeaderViewsCount()));

        }
    }

    AdRequest adGalleryRequest;
    SeekBarView seekBar;
    AutoGallery adGallery;
    AdBanner adHelper;

    private View adLayout;

    public void initAdView() {
        // A fresh ad layout is inflated on every call, and the gallery and seek bar start hidden.
        adLayout = LayoutInflater.from(activity).inflate(R.layout.ground_ad, null);

        adGallery = (AutoGallery) adLayout.findViewById(R.id.Gallery);
        adGallery.setOnItemClickListener(new BbsListItemClickListener(this));
        seekBar = (SeekBarView) adLayout.findViewById(R.id.seekbar);
        adGallery.setSeekBar(seekBar);
        adGallery.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        // Only the first call fires the ad request; later calls reload the list when needReload is
        // set and otherwise do nothing more.
        if (adGalleryRequest == null) {
            adGalleryRequest = new AdRequest(activity, new BbsListAdCallback(this));
            adGalleryRequest.setTid(boardId);
            adGalleryRequest.connectionHttp(true);
        } else if (needReload)
            loadData();
    }

    boolean needReload = false;
}
