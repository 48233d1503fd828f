/*
 * Shows one question thread: the author's name, time, picture, title, grade and reward sit in a
 * list header above the answers, and a bottom bar sends a new answer as text, a cropped picture or
 * a voice recording. initViews reads the question id from the intent, builds the recorder, popup
 * controller and both requests, and starts loading at once. bindProblemDetail and
 * refreshIfFinished read detailRequest.info, so they depend on that request having data. Push
 * messages tagged ANSWER_TAG for the same answer id are appended to detailRequest and can set the
 * flags that refreshIfFinished uses to hide the bottom bar. All three send paths share one
 * answerRequest, which carries whatever message and file path were last set on it.
 */
package data.green.request.ui;

import General.View.RectImageView;
import General.CropPic.CropHelper;
import General.CropPic.callback.CropCallback;
import General.media.audio.AudioRecorderListener;
import General.media.audio.AudioRecorderDialog;
import General.net.ImageDisplayer;
import General.net.ResultHandler;
import General.util.FeedbackUtils;
import General.util.InputUtils;
import General.util.Logger;
import General.util.DateFormatUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import data.green.request.adapter.AnswerListAdapter;
import data.green.request.api.AnswerListRequest;
import data.green.request.api.TeacherResetRequest;
import data.green.request.api.UploadAnswerRequest;
import data.green.request.model.Answer;
import data.green.request.model.AppConfig;
import data.green.request.model.PushMessage;
import data.green.request.store.AnswerRepository;
import data.green.request.receiver.PushReceiver;
import data.green.request2.R;

public class ProblemDetailActivity extends PushActivityBase
        implements CropCallback, AudioRecorderListener, View.OnClickListener {
    /**
     * Intent extra key for the question id; start writes it and initViews reads it back, with -1
     * as the value for a missing extra.
     */
    public static final String EXTRA_AID = "aid";
    private static final int MODE_TEXT = 0;
    private static final int MODE_AUDIO = 1;
    /**
     * Either MODE_TEXT or MODE_AUDIO; onClick switches it and updateModeVisibility shows the
     * matching bottom layout.
     */
    private int inputMode = MODE_TEXT;

    private View keyLayout;
    private View audioLayout;
    private ImageView keyButton;
    private Button audioRecorderButton;
    /**
     * initViews creates it only while it is still null, so an instance assigned from outside
     * before then is kept; onPushMessage marks each incoming answer id read through it.
     */
    public AnswerRepository audioStateHelper;
    AudioRecorderDialog audioRecorder;
    Handler handler;
    /**
     * Built during construction with this activity; scheduleRefresh posts it on the main-thread
     * handler.
     */
    private Runnable refreshRunnable = new ProblemScrollRunnable(this);

    private ImageView audioButton;
    private ImageView picButton;
    private TextView nameView;
    private RectImageView iconView;
    private TextView timeView;
    private TextView titleView;
    private ImageView picView;
    private TextView gradeView;
    private TextView reportView;
    private TextView moneyView;
    TextView countView;
    ListView detailList;
    EditText answerEdit;
    private Button answerSendButton;
    private View bottomLayout;

    private String imageUrl;

    AnswerListRequest detailRequest;
    AnswerListAdapter detailAdapter;
    AnswerActionController popupHelper;
    PushBanner keyboardHelper;
    UploadAnswerRequest answerRequest;
    TeacherResetRequest sendRequest;
    int problemId;
    /**
     * Compared in seconds with the current time in onClick to space out text sends.
     */
    long lastSendTime;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of this page to the front and closes the
     * activities above it, instead of stacking a second copy.
     */
    public static void start(Context context, int aid) {
        Intent intent = new Intent();
        intent.setClass(context, ProblemDetailActivity.class);
        intent.putExtra(EXTRA_AID, aid);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public Class getPageClass() {
        return ProblemDetailActivity.class;
    }

    @Override
    public void initConfig() {
        setLayoutId(R.layout.re_prodetail);
        setTitleId(R.string.re_info);
        setClickListener(new ProblemDeleteClickListener(this));
    }

    @SuppressLint("InflateParams")
    @Override
    public void initViews() {
        AppConfig.init(hostActivity);
        problemId = getIntent().getIntExtra(EXTRA_AID, -1);
        if (problemId == -1)
            finish();

        // The recorder is created before the adapter because showAdapter hands this same instance
        // to AnswerListAdapter.
        audioRecorder = new AudioRecorderDialog(this, R.style.MyDivAudioRecorder);
        audioRecorder.setRecordListener(this);

        // Inflated without a parent because it becomes the list header through AnswerListAdapter
        // in showAdapter; that is why its child views are looked up on headerView rather than on
        // the activity.
        View headerView = LayoutInflater.from(ProblemDetailActivity.this).inflate(R.layout.re_prodetail_head, null);
        keyboardHelper = new PushBanner(ProblemDetailActivity.this);
        keyLayout = findViewById(R.id.key_layout);
        audioLayout = findViewById(R.id.audio_layout);
        keyButton = (ImageView) findViewById(R.id.key_btn);
        audioRecorderButton = (Button) findViewById(R.id.audio_recorder);
        keyButton.setOnClickListener(this);
        audioRecorderButton.setOnLongClickListener(new ProblemLongClickListener(this));
        audioRecorderButton.setOnTouchListener(new ProblemTouchListener(this));

        nameView = (TextView) headerView.findViewById(R.id.name);
        iconView = (RectImageView) headerView.findViewById(R.id.icon);
        timeView = (TextView) headerView.findViewById(R.id.time);
        titleView = (TextView) headerView.findViewById(R.id.title);
        picView = (ImageView) headerView.findViewById(R.id.pic);
        gradeView = (TextView) headerView.findViewById(R.id.grade);
        reportView = (TextView) headerView.findViewById(R.id.report);
        countView = (TextView) headerView.findViewById(R.id.count);
        moneyView = (TextView) headerView.findViewById(R.id.money);
        detailList = (ListView) findViewById(R.id.detail_list);
        picButton = (ImageView) findViewById(R.id.pic_btn);
        audioButton = (ImageView) findViewById(R.id.audio_btn);
        answerEdit = (EditText) findViewById(R.id.answer_msg);
        answerSendButton = (Button) findViewById(R.id.answer_send);
        bottomLayout = findViewById(R.id.bot_layout);

        LayoutInflater pInflater = (LayoutInflater) hostActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup layout goes to AnswerActionController with the question id; the three
        // ResultHandler fields handed to it are field initializers, so they already exist here
        // even though they are declared further down.
        View addView = pInflater.inflate(R.layout.re_problempop, null);
        popupHelper = new AnswerActionController(hostActivity, R.id.ll, false);
        popupHelper.setupView(addView, problemId);
        popupHelper.setResetListener(popupSubmitListener);
        popupHelper.setAcceptListener(popupCancelListener);
        popupHelper.setComplaintListener(commentHandler);

        audioButton.setOnClickListener(this);
        picButton.setOnClickListener(this);
        answerSendButton.setOnClickListener(this);

        // The list request is sent immediately, and its handler also receives headerView;
        // answerRequest is only built here and is sent later from onClick, onSuccess or
        // onRecordFinished.
        detailRequest = new AnswerListRequest(hostActivity, new ProblemRefreshAfterHandler(this, headerView),
                problemId);
        detailRequest.connectionHttp(true);
        answerRequest = new UploadAnswerRequest(hostActivity,
                new ProblemDetailRefreshHandler(this),
                problemId);

        if (audioStateHelper == null) {
            audioStateHelper = new AnswerRepository(this);
        }

        updateModeVisibility();
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden layout's space, so the bottom bar keeps its size
     * when switching modes.
     */
    private void updateModeVisibility() {
        if (inputMode == MODE_TEXT) {
            keyLayout.setVisibility(View.VISIBLE);
            audioLayout.setVisibility(View.INVISIBLE);
        } else {
            keyLayout.setVisibility(View.INVISIBLE);
            audioLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A picture or title that is null or empty is hidden with GONE so the header takes no room for
     * it.
     */
    final void bindProblemDetail() {
        ImageDisplayer builderHead = new ImageDisplayer(hostActivity, R.drawable.usericon);
        ImageDisplayer builderImage = new ImageDisplayer(hostActivity, R.drawable.view_no_photo);

        PushMessage pushMsg = detailRequest.info;
        nameView.setText(pushMsg.userName);
        timeView.setText(DateFormatUtils.formatTime(pushMsg.time));
        builderHead.displayImage(pushMsg.iconUrl, iconView);
        if (pushMsg.picUrl != null && !TextUtils.isEmpty(pushMsg.picUrl)) {
            picView.setVisibility(View.VISIBLE);
            builderImage.displayImage(pushMsg.picUrl, picView);
        } else {
            picView.setVisibility(View.GONE);
        }
        if (pushMsg.title != null && !TextUtils.isEmpty(pushMsg.title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(pushMsg.title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        gradeView.setText(pushMsg.grade);
        countView.setText(pushMsg.commentCount + "");
        // With money 5 and bonusMoney 2 the text is "5+2"; with a bonus of 0 it is just "5".
        if (pushMsg.bonusMoney > 0)
            moneyView.setText(pushMsg.money + "+" + pushMsg.bonusMoney);
        else
            moneyView.setText(pushMsg.money + "");
        countView.setText(pushMsg.commentCount + "");
        imageUrl = pushMsg.picUrl;
    }

    /**
     * The adapter is created once and reused; later calls only rebind it to detailRequest, so the
     * list keeps the same adapter and header.
     */
    void showAdapter(View headerView) {
        if (detailAdapter == null)
            detailAdapter = new AnswerListAdapter(this, detailList, headerView, audioRecorder);
        detailAdapter.bindRequest(detailRequest);
    }

    /**
     * Hides the toolbar's right button and the bottom input bar once the answer is accepted or
     * reset, either page flag is set, or the app runs in lite mode; nothing in this class shows
     * them again.
     */
    public void refreshIfFinished() {
        if (detailRequest != null) {
            PushMessage pushMsg = detailRequest.info;
            if (pushMsg.hasAccepted || pushMsg.hasReset || detailRequest.isFirstPage || detailRequest.isLastPage
                    || AppConfig.isLiteMode()) {
                toolbar.hideRight();
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The handler is created lazily on the main looper, and each call posts the same runnable
     * again after 10 ms.
     */
    public void scheduleRefresh() {
        if (handler == null)
            handler = new Handler(hostActivity.getMainLooper());
        handler.postDelayed(refreshRunnable, 10);
    }

    @Override
    public String[] getPushTags() {
        return new String[]{ANSWER_TAG};
    }

    @Override
    public void onPushMessage(String tag, String message) {
        if (tag == null || tag.length() <= 0)
            return;
        if (tag.equals(ANSWER_TAG)) {
            Answer answer = PushReceiver.parseAnswer(hostActivity, message);
            // Pushes for another answer id, or arriving before detailRequest exists, are dropped.
            if (answer == null || detailRequest == null || answer.answerId != detailRequest.answerId)
                return;
            // State 1 marks the answer accepted and states 2 and 3 set the page flags, all of
            // which refreshIfFinished checks; any other state only appends the answer.
            if (answer.state == 1) {
                detailRequest.info.hasAccepted = true;
            } else if (answer.state == 2) {
                detailRequest.isFirstPage = true;
            } else if (answer.state == 3) {
                detailRequest.isLastPage = true;
            }
            FeedbackUtils.playDefaultSound(hostActivity);
            FeedbackUtils.vibrate2(hostActivity);
            detailRequest.addAnswer(answer);
            if (detailAdapter != null)
                detailAdapter.notifyDataSetChanged();
            scheduleRefresh();
            keyboardHelper.hidePush();
            if (audioStateHelper != null)
                audioStateHelper.markRead(answer.answerId);
        }
    }

    private CropHelper cropPicHelper;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pic_btn) {
            InputUtils.hideKeyboard(hostActivity, answerEdit);
            cropPicHelper = new CropHelper(this, R.style.MyDivPhotoGraph,
                    this);
            cropPicHelper.show(R.id.ll);
        } else if (v.getId() == R.id.answer_send) {
            InputUtils.hideKeyboard(hostActivity, answerEdit);
            // Blank or whitespace-only text is not sent, though the untrimmed text is what gets
            // sent otherwise.
            if (TextUtils.isEmpty(answerEdit.getText().toString().trim()))
                return;
            // The gap in seconds since lastSendTime must exceed 5: with lastSendTime 100, a send
            // at 105 only shows a toast and a send at 106 goes through.
            if (System.currentTimeMillis() / 1000 - lastSendTime <= 5)
                Logger.showToast(hostActivity, "您发言太快了，每次发言间隔5秒钟。");
            else {
                answerRequest.setMessage(answerEdit.getText().toString());
                answerRequest.connectionHttp(true);
            }
        } else if (v.getId() == R.id.audio_btn) {
            inputMode = MODE_AUDIO;
            updateModeVisibility();
        } else if (v.getId() == R.id.key_btn) {
            inputMode = MODE_TEXT;
            updateModeVisibility();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // cropPicHelper is only created by the picture button, so null means no crop was started
        // from this page and the result is not forwarded.
        if (cropPicHelper != null) {
            cropPicHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(String file) {
        answerRequest.setFilePath(file);
        if (!TextUtils.isEmpty(answerEdit.getText().toString().trim()))
            answerRequest.setMessage(answerEdit.getText().toString());
        answerRequest.connectionHttp(true);
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the keyboardHelper timer and frees the recorder when the page is destroyed.
        if (keyboardHelper != null)
            keyboardHelper.stopTimer();
        if (audioRecorder != null)
            audioRecorder.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyboardHelper sees the back key first; when it consumes the key the default back
        // handling is skipped.
        if (keyboardHelper.handleBackKey(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    /* popup and comment listeners */
    private ResultHandler commentHandler = new ProblemCommentHandler(this);
    private ResultHandler popupCancelListener = new ProblemReloadHandler(this);
    private ResultHandler popupSubmitListener = new ProblemRefreshHandler(this);

    /**
     * Ends recording on the same recorder instance that showAdapter passed to the list adapter.
     */
    public void stopRecording() {
        audioRecorder.finishRecording();
    }

    @Override
    public void onRecordFinished(String filePath, int audioLength) {
        // The recording's path becomes the file and the message is a label built from the audio
        // length, so voice answers go through the same answerRequest as text and pictures.
        answerRequest.setFilePath(filePath);
        answerRequest.setMessage("语音" + audioLength + "\'s");
        answerRequest.connectionHttp(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The recorder is stopped when the page leaves the screen and only paused in onPause.
        if (audioRecorder != null)
            audioRecorder.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioRecorder != null)
            audioRecorder.pause();
    }
}
