/*
 * Lists requests of one kind chosen by an intent extra: search results, one grade, finished,
 * ongoing or today's requests. The static show methods and start pack the type, grade, title and
 * search key into the intent. initViews reads the type and grade, and onResume calls loadRequests,
 * which picks the matching request class and its result handler. setRequestData binds a result to
 * the list adapter, and tapping a row opens the problem detail only if AnswerQuotaHelper allows
 * it.
 */
package data.green.request.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import data.green.request.adapter.RequestListAdapter;
import data.green.request.api.FinishedRequestList;
import data.green.request.api.GradeRequest;
import data.green.request.api.OngoingRequestList;
import data.green.request.api.RequestListRequest;
import data.green.request.api.SearchRequestList;
import data.green.request.api.TodayRequestList;
import data.green.request.model.AppConfig;
import data.green.request.model.PushMessage;
import data.green.request2.R;

public class RequestActivity extends PushActivityBase implements AdapterView.OnItemClickListener {

    /**
     * Intent extra keys shared by start and by the code that reads the intent here.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_KEY = "key";
    /**
     * Key for the grade value; showByGrade passes the grade, and the other show methods pass -1.
     */
    public static final String EXTRA_DEFAULT = "";

    private RequestListAdapter requestAdapter = null;
    private ListView listView = null;

    public static void showSearch(Context context, String key) {
        // The search key travels in EXTRA_KEY and is only read for the search type.
        start(context, "search", -1, context.getString(R.string.re_search), key);
    }

    public static void showToday(Context context) {
        start(context, "today", -1, context.getString(R.string.re_today), "");
    }

    public static void showSuccess(Context context) {
        start(context, "sucess", -1, context.getString(R.string.re_sucess), "");
    }

    public static void showInProgress(Context context) {
        // This type string is the one loadRequests maps to OngoingRequestList.
        start(context, "", -1, context.getString(R.string.re_ing), "");
    }

    /**
     * title is a string resource id, resolved here into the title text.
     */
    public static void showByGrade(Context context, int grade, int title) {
        start(context, "grade", grade, context.getString(title), "");
    }

    public static void start(Context context, String gradeType, int defValue, String title, String key) {
        Intent intent = new Intent();
        intent.setClass(context, RequestActivity.class);
        intent.putExtra(EXTRA_TYPE, gradeType);
        intent.putExtra(EXTRA_DEFAULT, defValue);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_KEY, key);

        // Brings an existing instance of this activity to the front instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    public void initConfig() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);

        setLayoutId(R.layout.re_xlistview);

        setTitleName(title);

        // Push listening is turned off here; onPushMessage is left empty and getPushTags returns
        // null.
        disablePushListen();

        // listen click
        RequestClickListener listener = new RequestClickListener(this);
        setClickListener(listener);
    }

    @Override
    public Class getPageClass() {
        return RequestActivity.class;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads on the first resume, or while no result has been bound yet. Otherwise the existing
        // adapter's onEnter is called, so returning to the page does not start a new request.
        if (requestData == null || requestAdapter == null) {
            loadRequests();
        } else {
            requestAdapter.onEnter();
        }
    }

    @Override
    public void initViews() {
        // Replaces the field defaults; a missing grade extra falls back to 1.
        requestType = getIntent().getStringExtra(EXTRA_TYPE);
        gradeValue = getIntent().getIntExtra(EXTRA_DEFAULT, 1);

        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);

        // Only non-answerers get the add icon on the right of the toolbar.
        if (!AppConfig.isAnswerer()) {
            toolbar.setRightIcon(R.drawable.re_ic_add);
        }
    }

    @Override
    public void onPushMessage(String type, String data) {
    }

    @Override
    public String[] getPushTags() {
        return null;
    }

    public void setRequestData(RequestListRequest data) {
        // The adapter is built lazily on the first result and reused for later ones.
        if (requestAdapter == null) {
            requestAdapter = new RequestListAdapter(hostActivity, listView);
        }
        requestAdapter.bindRequest(data);
        // Recording the data makes later resumes take the onEnter path and lets onItemClick map
        // rows to requests.
        requestData = data;
    }

    private RequestListRequest requestData;
    /**
     * Default until initViews reads the intent; loadRequests compares it with the type strings
     * used by the show methods.
     */
    private String requestType = "sucess";
    private int gradeValue = 1;

    public void loadRequests() {

        // Each type gets its own request class and result handler; a type matching none of them
        // starts no request.
        if (requestType.equals("search")) {
            String key = getIntent().getStringExtra(EXTRA_KEY);
            // The keyword is set before the connection starts, so the search goes out with it.
            searchTask = new SearchRequestList(this, new RequestFirstTabHandler(this));
            searchTask.setKeyword(key);
            searchTask.connectionHttp(true);

        } else if (requestType.equals("grade")) {
            gradeTask = new GradeRequest(this, new RequestSecondTabHandler(this), gradeValue);
            gradeTask.connectionHttp(true);

        } else if (requestType.equals("sucess")) {
            successTask = new FinishedRequestList(this, new RequestThirdTabHandler(this));
            successTask.connectionHttp(true);

        } else if (requestType.equals("")) {
            allTask = new OngoingRequestList(this, new RequestFourthTabHandler(this));
            allTask.connectionHttp(true);

        } else if (requestType.equals("today")) {
            todayTask = new TodayRequestList(this, new RequestFifthTabHandler(this));
            todayTask.connectionHttp(true);
        }
    }

    /**
     * One request field per type; each load replaces the previous object of that type.
     */
    SearchRequestList searchTask;
    GradeRequest gradeTask;
    FinishedRequestList successTask;
    OngoingRequestList allTask;
    TodayRequestList todayTask;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows, so these are subtracted: with one header, position
        // 3 reads request index 2.
        PushMessage item = requestData.requests.get(position - listView.getHeaderViewsCount());

        // Opening the detail depends on the answer quota check; when it fails, nothing happens
        // here.
        boolean result = AnswerQuotaHelper.canAnswer(hostActivity, item);
        if (result) {
            ProblemDetailActivity.start(hostActivity, item.id);
        }
    }
}
