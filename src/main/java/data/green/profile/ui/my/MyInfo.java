/*
 * Shows and edits one user's profile. The user id comes from the launching intent, and onCreate
 * starts a UserInfoRequest for it. The refresh methods bind userInfo into views they look up on
 * first use, and register this activity as click listener on each. Clicks do nothing unless that
 * id equals the saved login uid. Otherwise each view opens its own dialog, picker, crop flow or
 * city picker, whose listeners write back into the same fields. A cropped image reaches onSuccess
 * and is uploaded, and the submit button sends the update request. refreshAll expects userInfo to
 * be set.
 */
package data.green.profile.ui.my;

import General.CropPic.CropHelper;
import General.CropPic.callback.CropCallback;
import General.Location.LoactionView.AreaChangeListener;
import General.Location.LoactionView.SelectedArea;
import General.View.TitledDatePickerDialog;
import General.net.ImageDisplayer;
import General.util.BitmapUtils;
import General.util.Logger;
import General.util.PhoneNumberValidator;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.general.lib.CityPicker;
import data.green.base.my.UserBase;
import data.green.dialog.ConfirmCallback;
import data.green.dialog.ResumeDialogs;
import data.green.network.FileUploadRequest;
import data.green.network.LoginRequest;
import data.green.network.UserInfoRequest;
import data.green.network.UserInfoUpdateRequest;
import data.green.request.model.AppConfig;
import data.green.request2.R;
import data.green.ui.wall.ActivityBase;

/**
 * Serves as its own crop callback (onSuccess, onFailure, onCancel), area listener (onAreaChanged)
 * and click listener, so every view and helper reports back to this one instance.
 */
public class MyInfo extends ActivityBase implements
        CropCallback,
        AreaChangeListener,
        android.view.View.OnClickListener {

    /**
     * Intent extra key: start writes the uid under it, and onCreate reads it back into userId.
     */
    public static final String EXTRA_UID = "uid";
    private final static int DEFAULT_TYPE = 0;
    private final static int TYPE_TEACHER = 3;
    private final static int TYPE_PARENT = 4;

    ImageView avatarView;
    private RelativeLayout avatarLayout;
    /**
     * Profile being shown. It is null until loaded, and the refresh methods that check it return
     * early while it is null. It is package-private, so other classes in this package can reach
     * it.
     */
    UserBase userInfo;
    ImageDisplayer avatarLoader = null;

    private LinearLayout nameLayout;
    TextView nameText;
    private LinearLayout sexLayout;
    TextView sexText;
    private LinearLayout birthdayLayout;
    private TextView birthdayText;
    private LinearLayout signLayout;

    TextView signText;
    private RelativeLayout workLayout;
    TextView workText;
    private RelativeLayout schoolLayout;
    TextView schoolText;
    private LinearLayout loveLayout;
    TextView loveText;
    private LinearLayout locationLayout;
    private TextView locationText;
    private LinearLayout levelLayout;
    private ImageView levelIcon1, levelIcon2, levelIcon3, levelIcon4,
            levelIcon5;
    private Button submitButton;
    /**
     * Holds the last picker that onClick built for the sex or work field.
     */
    data.green.dialog.OptionPicker pendingRequest;
    /**
     * File path of the cropped image, set in onSuccess and read by submitAvatar.
     */
    private String pendingAvatarUrl;
    private CropHelper cropPicHelper;
    private FileUploadRequest avatarUploader;
    private CityPicker locationHelper;
    UserInfoRequest userInfoLoader;
    data.green.dialog.AreaExpandDialog pendingHandler;
    /**
     * Uid from the intent. Comparing it with the saved login uid decides whether clicks edit
     * anything and whether the submit button is shown.
     */
    private String userId;
    private UserInfoUpdateRequest submitLoader;

    /**
     * Opens the profile of the logged-in user by passing the saved uid.
     */
    public static void start(Context context) {
        start(context, LoginRequest.getSavedUid(context));
    }

    public static void start(Context context, String uid) {
        Intent intent = new Intent();
        intent.setClass(context, MyInfo.class);
        intent.putExtra(EXTRA_UID, uid);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a MyInfo is already in the task, the activities above
        // it are finished and that instance is reused instead of a second one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public Bundle buildLayoutArgs() {
        Bundle bundle = new Bundle();
        bundle.putInt("layout_id", R.layout.dmy_info);
        bundle.putInt("title_id", R.string.tab_my_info);
        bundle.putBoolean("ishead_reload", true);
        return bundle;
    }

    @Override
    public void performAction(String url) {
        if (avatarView != null && url != null && url.length() > 0) {
            Drawable drawableBitmap = BitmapUtils.loadDrawable(url);
            if (drawableBitmap != null) {
                avatarView.setImageDrawable(drawableBitmap);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (userInfo == null) {
            userInfoLoader.connectionHttp(true);
        }
    }

    /**
     * Order matters: refreshSignAndWork binds schoolText, workLayout and schoolLayout.
     * refreshLocationAndSchool and refreshWork use those views afterwards, so running them first
     * would dereference unbound views.
     */
    final void refreshAll() {
        refreshAvatar();
        refreshName();
        refreshSignAndWork();
        refreshLocationAndSchool();
        refreshWork();
        refreshLevels();
    }

    /**
     * Teachers get a fixed label on work_left, and admins lose the work and school rows and their
     * divider lines. Other user types keep the layout as inflated.
     */
    private void refreshWork() {
        if (AppConfig.isTeacher(userInfo.mUserType)) {
            ((TextView) findViewById(R.id.work_left)).setText("\u64c5\u957f\u79d1\u76ee");
        } else if (AppConfig.isAdmin(userInfo.mUserType)) {
            workLayout.setVisibility(View.GONE);
            schoolLayout.setVisibility(View.GONE);
            findViewById(R.id.work_line).setVisibility(View.GONE);
            findViewById(R.id.scholl_line).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra(EXTRA_UID);
        userInfoLoader = new UserInfoRequest(context, new InfoLoadHandler(this));
        // The loader gets the id before the first request so it fetches this user rather than a
        // default.
        userInfoLoader.setUserId(userId);
        submitLoader = new UserInfoUpdateRequest(context, new ResetSuccessHandler(this));
        avatarLoader = new ImageDisplayer(context, R.drawable.usericon);
        avatarUploader = new FileUploadRequest(context, new FaceUploadHandler(this));
        userInfoLoader.connectionHttp(true);
    }

    /**
     * The level row is shown only for teachers and parents. Other types get INVISIBLE, which keeps
     * the row's space, and return before any icon is set. Each of the five icons has its own three
     * thresholds, tested highest first.
     */
    private void refreshLevels() {
        if (userInfo == null) {
            return;
        }
        // -1 is the sentinel for "below the lowest threshold, no icon".
        int res = -1;
        if (this.levelLayout == null) {
            this.levelLayout = ((LinearLayout) findViewById(R.id.level));
        }
        if (this.levelIcon1 == null) {
            this.levelIcon1 = ((ImageView) findViewById(R.id.level1));
        }
        if (this.levelIcon2 == null) {
            this.levelIcon2 = ((ImageView) findViewById(R.id.level2));
        }
        if (this.levelIcon3 == null) {
            this.levelIcon3 = ((ImageView) findViewById(R.id.level3));
        }
        if (this.levelIcon4 == null) {
            this.levelIcon4 = ((ImageView) findViewById(R.id.level4));
        }
        if (this.levelIcon5 == null) {
            this.levelIcon5 = ((ImageView) findViewById(R.id.level5));
        }
        if (AppConfig.isTeacher(this.userInfo.mUserType) || AppConfig.isParent(this.userInfo.mUserType)) {
            this.levelLayout.setVisibility(View.VISIBLE);
        } else {
            this.levelLayout.setVisibility(View.INVISIBLE);
            return;
        }
        // Slot thresholds are 10/500/20000 for icon 1, 20/1000/50000 for icon 2, 50/2000/100000
        // for icon 3, 100/5000/200000 for icon 4 and 200/10000/500000 for icon 5. For example,
        // 1500 credits gives zuan, zuan, xin, xin, xin, and 30 credits gives xin, xin, then three
        // hidden icons.
        if (this.userInfo.mCredits >= 20000) {
            res = R.drawable.re_level_guan;
        }else if (this.userInfo.mCredits >= 500) {
            res = R.drawable.re_level_zuan;
        }else if (this.userInfo.mCredits >= 10) {
            res = R.drawable.re_level_xin;
        }
        // A slot below its lowest threshold is made INVISIBLE, not GONE, so the remaining icons
        // keep their positions.
        if (res == -1) {
            this.levelIcon1.setVisibility(View.INVISIBLE);
        } else {
            this.levelIcon1.setVisibility(View.VISIBLE);
            this.levelIcon1.setImageResource(res);
        }

        // res is reset before each slot; without it a slot below its threshold would reuse the
        // previous slot's drawable.
        res = -1;
        if (this.userInfo.mCredits >= 50000) {
            res = R.drawable.re_level_guan;
        } else if (this.userInfo.mCredits >= 1000) {
            res = R.drawable.re_level_zuan;
        } else if (this.userInfo.mCredits >= 20) {
            res = R.drawable.re_level_xin;
        }
        if (res == -1) {
            this.levelIcon2.setVisibility(View.INVISIBLE);
        } else {
            this.levelIcon2.setVisibility(View.VISIBLE);
            this.levelIcon2.setImageResource(res);
        }

        res = -1;
        if (this.userInfo.mCredits >= 100000) {
            res = R.drawable.re_level_guan;
        } else if (this.userInfo.mCredits >= 2000) {
            res = R.drawable.re_level_zuan;
        } else if (this.userInfo.mCredits >= 50) {
            res = R.drawable.re_level_xin;
        }
        if (res == -1) {
            this.levelIcon3.setVisibility(View.INVISIBLE);
        } else {
            this.levelIcon3.setVisibility(View.VISIBLE);
            this.levelIcon3.setImageResource(res);
        }

        res = -1;
        if (this.userInfo.mCredits >= 200000) {
            res = R.drawable.re_level_guan;
        } else if (this.userInfo.mCredits >= 5000) {
            res = R.drawable.re_level_zuan;
        } else if (this.userInfo.mCredits >= 100) {
            res = R.drawable.re_level_xin;
        }
        if (res == -1) {
            this.levelIcon4.setVisibility(View.INVISIBLE);
        } else {
            this.levelIcon4.setVisibility(View.VISIBLE);
            this.levelIcon4.setImageResource(res);
        }

        res = -1;
        if (this.userInfo.mCredits >= 500000) {
            res = R.drawable.re_level_guan;
        } else if (this.userInfo.mCredits >= 10000) {
            res = R.drawable.re_level_zuan;
        } else if (this.userInfo.mCredits >= 200) {
            res = R.drawable.re_level_xin;
        }
        if (res == -1) {
            this.levelIcon5.setVisibility(View.INVISIBLE);
        } else {
            this.levelIcon5.setVisibility(View.VISIBLE);
            this.levelIcon5.setImageResource(res);
        }
    }

    /**
     * On first call, binds the submit, love and location views. It then fills location, love and
     * school from userInfo, or shows a hint when a value is null or empty. schoolText must already
     * be bound by refreshSignAndWork.
     */
    final void refreshLocationAndSchool() {
        if (userInfo == null)
            return;
        if (this.submitButton == null) {
            this.submitButton = ((Button) findViewById(R.id.subit));
            this.submitButton.setOnClickListener(this);
            // Hides submit when viewing someone else's profile, which matches the early return in
            // onClick.
            if (!userId.equals(LoginRequest.getSavedUid(context)))
                this.submitButton.setVisibility(View.GONE);
        }
        if (this.loveLayout == null) {
            this.loveLayout = ((LinearLayout) findViewById(R.id.love_ll));
            this.loveLayout.setOnClickListener(this);

            this.loveText = ((TextView) findViewById(R.id.love));
            this.loveText.setOnClickListener(this);
        }

        if (this.locationText == null) {
            this.locationText = ((TextView) findViewById(R.id.loc));
            this.locationLayout = ((LinearLayout) findViewById(R.id.loc_ll));
            this.locationText.setOnClickListener(this);
            this.locationLayout.setOnClickListener(this);
        }
        if (userInfo.mLocation != null && userInfo.mLocation.length() > 0) {
            this.locationText.setText(userInfo.mLocation);
        } else {
            this.locationText.setHint(R.string.info_loc);
        }
        // The CityPicker is built once, from the location known at that first refresh. Later
        // refreshes do not rebuild it.
        if (this.locationHelper == null) {
            this.locationHelper = new CityPicker(this, userInfo.mLocation, this);
        }

        if (userInfo.mLove != null && userInfo.mLove.length() > 0) {
            this.loveText.setText(userInfo.mLove);
        } else {
            this.loveText.setHint(R.string.info_love);
        }

        if (userInfo.mSchool != null && userInfo.mSchool.length() > 0) {
            this.schoolText.setText(userInfo.mSchool);
        } else {
            this.schoolText.setHint("\u4f60\u7684\u5b66\u6821\u540d\u79f0");
        }

    }

    /**
     * Binds the sign, work and school views on first call, then fills work and signature or their
     * hints.
     */
    private void refreshSignAndWork() {
        if (userInfo == null) {
            return;
        }
        if (this.signLayout == null) {
            this.signLayout = ((LinearLayout) findViewById(R.id.sign_ll));
            this.signText = ((TextView) findViewById(R.id.sign));
            this.signLayout.setOnClickListener(this);
            this.signText.setOnClickListener(this);
        }
        if (this.workText == null) {
            this.workText = ((TextView) findViewById(R.id.work));
            this.workLayout = ((RelativeLayout) findViewById(R.id.work_ll));
            this.workText.setOnClickListener(this);
            this.workLayout.setOnClickListener(this);
        }
        if (this.schoolText == null) {
            this.schoolText = ((TextView) findViewById(R.id.school));
            this.schoolLayout = ((RelativeLayout) findViewById(R.id.school_ll));
            this.schoolText.setOnClickListener(this);
            this.schoolLayout.setOnClickListener(this);
        }

        // Non-empty work text is shown as is. Otherwise teachers get the subject hint and everyone
        // else the grade hint.
        if (userInfo.mWork != null && userInfo.mWork.length() > 0) {
            this.workText.setText(userInfo.mWork);
        } else if (AppConfig.isTeacher(userInfo.mUserType)) {
            this.workText.setHint(R.string.info_subject);
        }else {
            this.workText.setHint(R.string.info_grade);
        }
        if (userInfo.mSigned != null && userInfo.mSigned.length() > 0) {
            this.signText.setText(userInfo.mSigned);
        } else {
            this.signText.setHint(R.string.info_sign);
        }
    }

    /**
     * Binds the name, sex and birthday views once, then writes name, sex label and birthday from
     * userInfo.
     */
    final void refreshName() {
        if (userInfo == null) {
            return;
        }
        if (this.nameText == null) {
            this.nameText = ((TextView) findViewById(R.id.name));
            this.nameLayout = ((LinearLayout) findViewById(R.id.name_ll));
            this.nameText.setOnClickListener(this);
            this.nameLayout.setOnClickListener(this);
        }
        if (this.sexText == null) {
            this.sexText = ((TextView) findViewById(R.id.sex));
            this.sexLayout = ((LinearLayout) findViewById(R.id.sex_ll));
            this.sexText.setOnClickListener(this);
            this.sexLayout.setOnClickListener(this);
        }
        if (this.birthdayText == null) {
            this.birthdayText = ((TextView) findViewById(R.id.birthday));
            this.birthdayLayout = ((LinearLayout) findViewById(R.id.birthday_ll));
            this.birthdayText.setOnClickListener(this);
            this.birthdayLayout.setOnClickListener(this);
        }
        String[] sexes = context.getResources().getStringArray(
                R.array.options_sex);
        // mGender is treated as one-based into options_sex, with zero or negative values clamped
        // to the first entry. For example, mGender 2 gives sexes[1], and 0 gives sexes[0].
        int gender = this.userInfo.mGender - 1;
        if (gender < 0) {
            gender = 0;
        }
        this.sexText.setText(sexes[gender]);
        this.nameText.setText(this.userInfo.mUserName);
        // Joined as year-month-day with no zero padding, so single-digit months and days print as
        // one digit.
        this.birthdayText.setText(new StringBuilder(
                String.valueOf(this.userInfo.getYear())).append("-")
                .append(this.userInfo.getMonth()).append("-")
                .append(this.userInfo.getDay()).toString());

    }

    /**
     * Binds the avatar view and its row once, then loads mFace through avatarLoader, which was
     * built with usericon as its default image.
     */
    private void refreshAvatar() {
        if (userInfo == null) {
            return;
        }
        if (this.avatarView == null) {
            this.avatarView = ((ImageView) findViewById(R.id.icon));
            this.avatarView.setOnClickListener(this);
        }
        if (this.avatarLayout == null) {
            this.avatarLayout = ((RelativeLayout) findViewById(R.id.img_ll));
            this.avatarLayout.setOnClickListener(this);
        }

        String resurl = this.userInfo.mFace;
        this.avatarLoader.displayImage(resurl, this.avatarView);
    }

    @Override
    public void onClick(View view) {
        // Only the logged-in user's own profile is editable.
        if (!userId.equals(LoginRequest.getSavedUid(context)))
            return;
        // Starts the crop flow anchored at myinfo_layout. Its result comes back through
        // onActivityResult and then onSuccess or onFailure.
        if (view == this.avatarView || view == this.avatarLayout) {
            this.cropPicHelper = new CropHelper(this, this);
            this.cropPicHelper.show(R.id.myinfo_layout);
        } else if (view == this.nameText || view == this.nameLayout) {
            UserNameListener venueSelectedHandler = new UserNameListener(this);
            String currentName = this.nameText.getText().toString();
            ResumeDialogs.showUsernameInput(context, currentName,
                    venueSelectedHandler);
        } else if (view == this.sexText || view == this.sexLayout) {
            // The picker writes into sexText and reports through onSexEdited.
            this.pendingRequest = ResumeDialogs.createSexPicker(this.context, this.sexText,
                    this.onSexEdited);
        } else if (view == this.birthdayText || view == this.birthdayLayout){
            showBirthdayPicker();
        }  else if (view == this.signText || view == this.signLayout) {
            SignatureListener listener = new SignatureListener(this);
            ResumeDialogs.showSignInput(this.context, this.userInfo.mSigned,
                    listener);
        } else if (view == this.workText || view == this.workLayout) {
            // Teachers choose a subject and everyone else a grade. Both pickers write into
            // workText and report through onNameEdited, which is a WorkListener.
            if (AppConfig.isTeacher(userInfo.mUserType)) {
                this.pendingRequest = ResumeDialogs.createSubjectPicker(this.context,
                        this.workText, this.onNameEdited);
            }else {
                this.pendingRequest = ResumeDialogs.createGradePicker(this.context,
                        this.workText, this.onNameEdited);
            }
        } else if (view == this.schoolText || view == this.schoolLayout) {
            SchoolListener listener = new SchoolListener(this);
            String currentSchool = this.schoolText.getText().toString();
            ResumeDialogs
                    .showSchoolInput(this.context, currentSchool, listener);
        } else if (view == this.loveText || view == this.loveLayout) {
            LoveListener listener = new LoveListener(this);
            String currentLove = this.loveText.getText().toString();
            ResumeDialogs.showLoveInput(this.context, currentLove, listener);
        } else if (view == this.locationText || view == this.locationLayout) {
            // locationHelper is created in refreshLocationAndSchool, so this branch relies on that
            // refresh having run.
            this.locationHelper.showAt(R.id.ll);
        } else if (view == this.submitButton) {
            this.submitLoader.connectionHttp(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            Logger.showToast(this, "user canceled.");
            return;
        }

        if (this.cropPicHelper != null) {
            this.cropPicHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Skips the upload when no cropped file path has been stored, either null or empty.
     */
    private void submitAvatar() {
        if (this.pendingAvatarUrl == null
                || this.pendingAvatarUrl.length() <= 0) {
            return;
        }
        this.avatarUploader.setFilePath(this.pendingAvatarUrl);
        this.avatarUploader.connectionHttp(true);
    }

    /**
     * Built at field initialization around this activity and reused by every birthday picker.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

    public void showBirthdayPicker(){
        // DatePickerDialog takes zero-based months, so getMonth() is lowered by one here, while
        // refreshName prints it unchanged.
        TitledDatePickerDialog dialog = new TitledDatePickerDialog(context,
                dateSetListener, userInfo.getYear(), userInfo.getMonth() - 1,
                userInfo.getDay());
        dialog.show();
        dialog.setTitle(R.string.name_loc_history_date);
    }

    // Depth-first search for the first DatePicker in the view tree.
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, c = group.getChildCount(); i < c; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    @Override
    public void onSuccess(String resFile) {
        this.pendingAvatarUrl = resFile;
        submitAvatar();
    }

    @Override
    public void onFailure(String reason) {
        Logger.showToast(this, reason);
    }

    @Override
    public void onCancel() {

    }

    /**
     * Listener fields are built at construction, each wrapping this activity. The work pickers use
     * onNameEdited and the sex picker uses onSexEdited.
     */
    DialogInterface.OnClickListener onSexSelected = new LocationPicker(this);
    ConfirmCallback onNameEdited = new WorkListener(this);

    ConfirmCallback onSexEdited = new GenderListener(this);

    ConfirmCallback onBirthdayEdited = new BirthdayListener(this);

    @Override
    public void onAreaChanged(SelectedArea area) {
        String p = area.provinceName;
        String c = area.cityName;
        String a = area.districtName;
        // Province equal to city: show the city only.
        if (p != null && c != null && p.equals(c)) {
            p = "";
        }
        if (!PhoneNumberValidator.isEmpty(p)) {
            p += "\u7701";
        }

        if (!PhoneNumberValidator.isEmpty(c)) {
            c += "\u5e02";
        }

        // Stores the joined text back into userInfo and shows it at once. It is sent only when the
        // user presses submit.
        this.userInfo.mLocation = new StringBuilder(String.valueOf(p)).append(c).append(a).toString();
        this.locationText.setText(this.userInfo.mLocation);
    }
}
