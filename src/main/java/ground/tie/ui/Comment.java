/*
 * Lets the user write a comment with optional text, one photo and one voice recording, then sends
 * it through a CommentRequest2. start carries the type, forum id and target user in the intent.
 * initData reads them, builds the request and wires the record button and dialog. The crop helper
 * and the recorder report back through onSuccess and onRecordFinished, which store the file paths
 * on the same request. submitComment checks the input and fires the request. The lifecycle methods
 * stop, pause and release the recorder dialog.
 */
package ground.tie.ui;

import General.CropPic.CropHelper;
import General.CropPic.callback.CropCallback;
import General.Umeng.Update.Annotation.ViewInject;
import General.media.audio.AudioRecorderDialog;
import General.media.audio.AudioRecorderListener;
import General.util.InputUtils;
import General.util.Logger;
import General.util.PhoneNumberValidator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import data.green.request2.R;

import ground.tie.ActivityBase;
import ground.tie.model.UserInfo2;
import ground.tie.request.CommentRequest2;

import java.util.ArrayList;

public class Comment extends ActivityBase implements CropCallback, AudioRecorderListener, View.OnClickListener {

    private static final String KEY_TYPE = "type";

    private static final String KEY_FORUM_ID = "";

    private static final String KEY_TO_UID = "touid";

    private static final String KEY_TO_USERNAME = "tousername";

    public static void start(Context context, String type, int forumId) {
        start(context, type, forumId, 0, "");
    }

    public static void start(Context context, String type, int forumId, int toUserId, String toUserName) {
        Intent intent = new Intent();
        intent.setClass(context, Comment.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_TO_UID, toUserId);
        intent.putExtra(KEY_TO_USERNAME, toUserName);
        // FLAG_ACTIVITY_CLEAR_TOP makes Android reuse an existing Comment in the task and close
        // the activities above it, instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @ViewInject(id = R.id.name)
    private TextView nameView;

    @ViewInject(id = R.id.text)
    private EditText contentEdit;

    @ViewInject(id = R.id.add_photo, click = "onClick")
    private ImageView addPhotoButton;

    @ViewInject(id = R.id.add_photo_name)
    private TextView addPhotoNameView;

    @ViewInject(id = R.id.photo, click = "onClick")
    private ImageView photoView;

    @ViewInject(id = R.id.btn_comment, click = "onClick")
    private Button commentButton;

    @ViewInject(id = R.id.btn_audio)
    private Button audioButton;

    private CropHelper cropPicHelper;

    // params
    private String commentType = "type_xp";

    private int forumId = 0;

    private int toUserId = 0;

    private String toUserName = "";

    // http
    CommentRequest2 commentRequest;

    // message
    public ArrayList<String> imagePaths = new ArrayList<String>();

    AudioRecorderDialog audioRecorderDialog;

    @Override
    public Class getPageClass() {
        return Comment.class;
    }

    @Override
    public void initViews() {
        this.setLayoutId(R.layout.ground_comment);
        this.setTitleId(R.string.ground_comment_title);
        this.disablePushListen();
    }

    @Override
    public String[] getPushTags() {
        return null;
    }

    @Override
    public void initData() {
        commentType = getIntent().getStringExtra(KEY_TYPE);
        forumId = getIntent().getIntExtra(KEY_FORUM_ID, 0);

        toUserId = getIntent().getIntExtra(KEY_TO_UID, 0);
        toUserName = getIntent().getStringExtra(KEY_TO_USERNAME);

        // The long-click and touch listeners are separate objects built around this activity, so
        // recording is driven through them and ends in onRecordFinished.
        audioButton.setOnLongClickListener(new CommentLongClickListener(this));
        audioButton.setOnTouchListener(new CommentTouchListener(this));
        audioRecorderDialog = new AudioRecorderDialog(this, R.style.MyDivAudioRecorder);
        audioRecorderDialog.setRecordListener(this);

        commentRequest = new CommentRequest2(activity, new CommentSubmitCallback(this), forumId, commentType);
        // The request gets the target id as read from the intent; the reset below changes only the
        // field and the label, not the request.
        commentRequest.setTouid(toUserId);

        UserInfo2 user = UserInfo2.getCurrentUser();
        // Replying to yourself or to nobody clears the target, and the label shows only your own
        // name; otherwise the label starts with "@", the target name and a space, followed by your
        // own name.
        if (toUserId == user.userId || toUserId == 0) {
            toUserId = 0;
            toUserName = "";
            nameView.setText(activity.getString(R.string.ground_comment_name, user.username));
        } else {
            nameView.setText(activity.getString(R.string.ground_comment_name, "@" + toUserName + " " + user.username));
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.add_photo) {
            InputUtils.hideKeyboard(activity, contentEdit);
            // A new helper is made on each tap, and the field keeps the latest one so
            // onActivityResult and submitComment reach it.
            cropPicHelper = new CropHelper(this, R.style.Ground_MyDivPhotoGraph, this);
            cropPicHelper.show();
        } else if (v.getId() == R.id.photo) {
            PhotoActivity.start(activity, imagePaths, 0);
        } else if (v.getId() == R.id.btn_comment) {
            submitComment();
        }
    }

    public void submitComment() {
        // 是否有图片或文字
        String content = contentEdit.getText().toString();
        // Rejects the comment only when text, picked images and recorded audio are all absent; any
        // one of them is enough to send.
        if (PhoneNumberValidator.isEmpty(content) && imagePaths.size() <= 0 && PhoneNumberValidator.isEmpty(commentRequest.file2Path)) {
            Logger.showToastResource(activity, R.string.ground_comment_error);
        } else {
            if (!PhoneNumberValidator.isEmpty(content)) {
                // Line breaks are removed before counting. For example, "ab\ncd" becomes "abcd",
                // length 4, which is then checked against the ground_resume_txt_length resource.
                String tempContent = content.replace("\r", "").replace("\n", "");
                int resumeLen = activity.getResources().getInteger(R.integer.ground_resume_txt_length);
                if (tempContent.length() > resumeLen) {
                    Logger.showToastResource(activity, R.string.ground_text_full_error);
                    return;
                }

                // The message is set only for non-empty text, so a photo-only or audio-only
                // comment keeps whatever message the request already had.
                commentRequest.setMessage(tempContent);
                InputUtils.hideKeyboard(activity, contentEdit);
            }

            if (cropPicHelper != null)
                cropPicHelper.dismiss();
            commentRequest.connectionHttp(true);
        }
    }

    @Override
    public void onPushMessage(String title, String url) {

    }

    @Override
    public boolean accept(int titleId) {
        // Only the submit title button sends. The method returns false for every title id.
        if (titleId == R.string.ground_btn_sumbit) {
            submitComment();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes camera and gallery results on to the crop helper, which answers through
        // onSuccess, onFailure or onCancel.
        if (cropPicHelper != null)
            cropPicHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(String path) {
        if (photoView != null) {
            // Keeps at most one image: a new pick replaces the old path, and the preview replaces
            // the add-photo controls.
            imagePaths.clear();
            imagePaths.add(path);
            Uri uri = Uri.parse(path);
            photoView.setImageURI(uri);
            addPhotoButton.setVisibility(View.GONE);
            addPhotoNameView.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
        }

        // Runs even when photoView is null, so the request always gets the picked file.
        commentRequest.setFile1Path(path);
    }

    @Override
    public void onFailure(String error) {
        Logger.showToast(this, error);
    }

    @Override
    public void onCancel() {

    }

    public void showAudioRecorder() {
        audioRecorderDialog.show();
    }

    @Override
    public void onRecordFinished(String file2Path, int aduioLength) {
        commentRequest.setFile2Path(file2Path);

        commentRequest.setAudio(aduioLength);
        // Disabling the button allows one recording per comment; the label then shows the recorded
        // length.
        audioButton.setEnabled(false);
        audioButton.setText(activity.getString(R.string.ground_photo_comment_audio, aduioLength + ""));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (audioRecorderDialog != null)
            audioRecorderDialog.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioRecorderDialog != null)
            audioRecorderDialog.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioRecorderDialog != null)
            audioRecorderDialog.release();
    }
}
