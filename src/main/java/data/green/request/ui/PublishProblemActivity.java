/*
 * Form for posting a new question: grade, subject, reward and extra-reward grids, a text box and
 * an optional picture, all sent through one UploadRequest. The entry points may pass a picture
 * path and a preset text, which initViews puts into the form. initViews first gates the page: when
 * UserBase.mIsUse is false a dialog is shown and no form is built; outside the posting hours,
 * unless in a debug build, a dialog is shown but the form is still built. submit checks grade,
 * subject and content before sending, and a picture chosen through CropHelper replaces the current
 * path and is attached to the request.
 */
package data.green.request.ui;

import General.CropPic.CropHelper;
import General.CropPic.callback.CropCallback;
import General.View.AlertDialog.AlertDialog2.AlertDialogBuilder;
import General.View.DialogHelper;
import General.util.InputUtils;
import General.util.Logger;
import General.util.PhoneNumberValidator;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import data.green.base.my.UserBase;
import data.green.request.adapter.PublishTypeAdapter;
import data.green.request.api.UploadRequest;
import data.green.request2.R;

import java.util.Calendar;

public class PublishProblemActivity extends PushActivityBase
        implements CropCallback, View.OnClickListener {
    /**
     * Extra keys for an initial picture path and a preset question text.
     */
    public static final String EXTRA_PATH = "key_path";
    public static final String EXTRA_TITLE = "key_title";
    private String[] gradeNames;
    private String[] subjectNames;
    private String[] moneyNames;
    private String[] addMoneyNames;

    private PublishTypeAdapter gradeAdapter;
    PublishTypeAdapter subjectAdapter;
    private PublishTypeAdapter moneyAdapter;
    PublishTypeAdapter addMoneyAdapter;
    UploadRequest publishRequest;
    private CropHelper cropPicHelper;
    /**
     * -1 means nothing chosen; submit refuses to send while either field is -1.
     */
    int selectedGrade = -1;
    int selectedSubject = -1;
    private LinearLayout submitLayout;
    private EditText contentEdit;
    private ImageView userPicView;
    private String imagePath;
    private String presetTitle;

    public static void startPublish(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PublishProblemActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startWithPath(Context context, String path) {
        Intent intent = new Intent();
        intent.setClass(context, PublishProblemActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startWithPathAndTitle(Context context, String path,
                                             String title) {
        Intent intent = new Intent();
        intent.setClass(context, PublishProblemActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_TITLE, title);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public Class getPageClass() {
        return PublishProblemActivity.class;
    }

    @Override
    public void initConfig() {
        setLayoutId(R.layout.re_publishproblem);
        setTitleId(R.string.re_quest);
        // No push receiver is registered for this page, which matches getPushTags returning null
        // and onPushMessage doing nothing.
        disablePushListen();
    }

    /**
     * Posting hours by the device's local time: Monday to Friday 18:00 to 22:59 and Saturday and
     * Sunday 10:00 to 22:59, since the hour check includes 22. Wednesday 17:45 gives hour 17 and
     * false; Sunday 22:40 gives hour 22 and true.
     */
    public boolean isInTimeWindow() {
        Calendar calendar = Calendar.getInstance();
        int mWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
        int mHours = calendar.get(Calendar.HOUR_OF_DAY);
        Logger.logClass(PublishProblemActivity.class, "mWeekDay:" + mWeekDay
                + " mHours:" + mHours);
        return ((mWeekDay >= Calendar.MONDAY && mWeekDay <= Calendar.FRIDAY) && (mHours >= 18 && mHours <= 22))
                || ((mWeekDay == Calendar.SATURDAY || mWeekDay == Calendar.SUNDAY) && (mHours >= 10 && mHours <= 22));
    }

    @Override
    public void initViews() {
        selectedGrade = AnswerQuotaHelper.getGradesIndex(hostActivity);
        selectedGrade = -1;
        // A missing extra leaves these null; refreshImage and the preset-text check both skip
        // empty values.
        if (getIntent() != null)
            imagePath = getIntent().getStringExtra(EXTRA_PATH);
        if (getIntent() != null)
            presetTitle = getIntent().getStringExtra(EXTRA_TITLE);

        // The same listener is the positive button and, wrapped, the cancel listener, so
        // dismissing the dialog acts like pressing its button.
        FinishActivityListener listener = new FinishActivityListener(this);
        if (!UserBase.mIsUse(hostActivity)) {
            AlertDialogBuilder builder = new AlertDialogBuilder(hostActivity);
            String tmp = hostActivity.getString(R.string.re_home);
            // Each dialog string is only applied when it is non-empty.
            if (tmp != null && tmp.length() > 0)
                builder.setTitle(tmp);
            tmp = hostActivity.getString(R.string.re_quest_day_error);
            if (tmp != null && tmp.length() > 0)
                builder.setMessage(tmp);
            tmp = hostActivity.getString(R.string.re_quest_time_info_btn);
            if (tmp != null && tmp.length() > 0)
                builder.setPositiveButton(tmp, listener);
            builder.setCancelListener(new CancelListenerWrapper(this, listener));
            builder.show();
        } else {
            // Builds with R.bool.isdebug set skip the posting-hours check.
            if (!isInTimeWindow()
                    && !hostActivity.getResources().getBoolean(R.bool.isdebug)) {
                DialogHelper.createDialog(hostActivity, R.string.re_home, R.string.re_quest_time_info,
                        R.string.re_quest_time_info_btn, listener).show();
            }

            gradeNames = getResources().getStringArray(R.array.re_grade_name);
            subjectNames = getResources().getStringArray(
                    R.array.re_primary_school_subject);
            moneyNames = getResources().getStringArray(R.array.re_money);
            addMoneyNames = getResources().getStringArray(R.array.re_add_money);

            submitLayout = (LinearLayout) findViewById(R.id.hand_submit);
            GridView moneyGridView = (GridView) findViewById(R.id.money_grid);
            // A transparent selector hides the grid's own highlight; the adapter's selected index
            // marks the choice instead.
            moneyGridView.setSelector(new ColorDrawable(0));
            moneyAdapter = new PublishTypeAdapter(this, moneyNames);
            // The reward grids start on their first option, while grade and subject start
            // unselected.
            moneyAdapter.setSelected(0);
            moneyGridView.setAdapter(moneyAdapter);
            moneyGridView.setOnItemClickListener(new EmptyItemClickListener(this));

            GridView addMoneyView = (GridView) findViewById(R.id.add_money_grid);
            addMoneyView.setSelector(new ColorDrawable(0));
            addMoneyAdapter = new PublishTypeAdapter(this, addMoneyNames);
            addMoneyAdapter.setSelected(0);
            addMoneyView.setAdapter(addMoneyAdapter);
            addMoneyView.setOnItemClickListener(new RewardValueClickListener(this));

            GridView gradeGridView = (GridView) findViewById(R.id.grade_grid);
            gradeGridView.setSelector(new ColorDrawable(0));
            gradeAdapter = new PublishTypeAdapter(this, gradeNames);
            if (selectedGrade != -1)
                gradeAdapter.setSelected(selectedGrade);
            gradeGridView.setAdapter(gradeAdapter);
            gradeGridView.setOnItemClickListener(new SelectIndexClickListener(this));

            GridView subjectGridView = (GridView) findViewById(R.id.subject_grid);
            subjectGridView.setSelector(new ColorDrawable(0));
            subjectAdapter = new PublishTypeAdapter(this, subjectNames);
            if (selectedSubject != -1)
                subjectAdapter.setSelected(selectedSubject);
            subjectGridView.setAdapter(subjectAdapter);
            subjectGridView.setOnItemClickListener(new SelectItemClickListener(this));

            // publishRequest must exist before refreshImage runs below, because refreshImage sets
            // its file path.
            publishRequest = new UploadRequest(this, new PublishSuccessHandler(this));
            ((Button) findViewById(R.id.send_btn)).setOnClickListener(this);

            contentEdit = (EditText) findViewById(R.id.problem_content);
            if (!PhoneNumberValidator.isEmpty(presetTitle))
                contentEdit.setText(presetTitle);
            userPicView = (ImageView) findViewById(R.id.usr_pic);
            userPicView.setOnClickListener(this);

            if (selectedGrade != -1) {
                selectGrade(selectedGrade);
            }
            // Shows a picture passed by the entry point and attaches it to the request; the toast
            // tells the user it can be tapped to replace it.
            refreshImage();
            if (!PhoneNumberValidator.isEmpty(imagePath))
                Logger.showToast(hostActivity, "点击可更换图片！");
            submitLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A tap on the grade that is already selected does nothing. Position 0 loads
     * re_primary_school_subject and any other position loads re_grade_third; the subject adapter
     * keeps its selected index across the swap, so that index now refers to an item in the new
     * list.
     */
    final void selectGrade(int pos) {
        if (gradeAdapter.getSelected() != pos) {
            switch (pos) {
                case 0:
                    subjectNames = getResources().getStringArray(
                            R.array.re_primary_school_subject);
                    break;
                default:
                    subjectNames = getResources().getStringArray(
                            R.array.re_grade_third);
                    break;
            }
            gradeAdapter.setSelected(pos);
            gradeAdapter.notifyDataSetChanged();
            subjectAdapter.setItems(subjectNames);
            subjectAdapter.setSelected(subjectAdapter.getSelected());
        }
    }

    @Override
    public String[] getPushTags() {
        return null;
    }

    @Override
    public void onPushMessage(String tag, String message) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_btn) {
            submit();
        } else if (v.getId() == R.id.usr_pic) {
            InputUtils.hideKeyboard(hostActivity, contentEdit);
            cropPicHelper = new CropHelper(this, R.style.MyDivPhotoGraph,
                    this);
            cropPicHelper.show(R.id.ll);
        }
    }

    /* internal */
    private void submit() {
        // Both the adapter's selection and the field must be set before sending.
        if (gradeAdapter.getSelected() == -1 || selectedGrade == -1) {
            Toast.makeText(this, R.string.re_pls_check_grade, Toast.LENGTH_SHORT).show();
            return;
        }
        if (subjectAdapter.getSelected() == -1 || selectedSubject == -1) {
            Toast.makeText(this, R.string.re_pls_check_subject, Toast.LENGTH_SHORT).show();
            return;
        }
        // A question needs text or a picture; either one alone is enough.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())
                && TextUtils.isEmpty(imagePath)) {
            Toast.makeText(this, R.string.re_pls_check_problem, Toast.LENGTH_SHORT).show();
            return;
        }
        publishRequest.setMessage(contentEdit.getText().toString());
        // Grid indexes are sent one-based: the first grade or subject goes out as 1.
        publishRequest.setGroupId(gradeAdapter.getSelected() + 1);
        publishRequest.setCategoryId(subjectAdapter.getSelected() + 1);
        sendPublishRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (cropPicHelper != null) {
            cropPicHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(String file) {
        // A new crop replaces any earlier picture, including one passed at start.
        imagePath = file;
        refreshImage();
    }

    public void refreshImage() {
        if (!PhoneNumberValidator.isEmpty(imagePath)) {
            Uri imageUri = Uri.parse(imagePath);
            userPicView.setImageURI(imageUri);
            publishRequest.setFilePath(imagePath);
        }
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void onCancel() {
    }

    public void sendPublishRequest() {
        publishRequest.connectionHttp(true);
    }
}
