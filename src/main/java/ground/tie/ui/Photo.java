/*
 * Lets the user post text with an optional cropped photo through a PhotoUploadRequest whose type
 * comes from the intent. The screen title is chosen from that type. The crop helper returns the
 * picked file through onSuccess, which stores it on the request. submitPost checks the text and
 * fires the upload.
 */
package ground.tie.ui;

import General.CropPic.CropHelper;
import General.CropPic.callback.CropCallback;
import General.Umeng.Update.Annotation.ViewInject;
import General.util.InputUtils;
import General.util.Logger;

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
import ground.tie.request.PhotoUploadRequest;

import java.util.ArrayList;

public class Photo extends ActivityBase implements CropCallback, View.OnClickListener {

    private static final String KEY_TYPE = "type";

    public static void start(Context context, String postType) {
        Intent intent = new Intent();
        intent.setClass(context, Photo.class);
        intent.putExtra(KEY_TYPE, postType);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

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

    private CropHelper cropPicHelper;

    private String postType = "type_xp";

    private PhotoUploadRequest postRequest;

    public ArrayList<String> imagePaths = new ArrayList<String>();

    @Override
    public Class getPageClass() {
        return Photo.class;
    }

    @Override
    public void initViews() {
        this.setLayoutId(R.layout.ground_sendphoto);

        postType = getIntent().getStringExtra(KEY_TYPE);

        // An empty type and type_photo each get their own title, and any other type gets the pet
        // title.
        if (postType.equals(""))
            this.setTitleId(R.string.ground_ask_title);
        else if (postType.equals("type_photo"))
            this.setTitleId(R.string.ground_family_title);
        else
            this.setTitleId(R.string.ground_pet_title);
        this.disablePushListen();
    }

    @Override
    public String[] getPushTags() {
        return null;
    }

    @Override
    public void initData() {
        // Read again here because the request needs the type; initViews only used it for the
        // title.
        postType = getIntent().getStringExtra(KEY_TYPE);
        postRequest = new PhotoUploadRequest(activity, new PhotoFinishCallback(this), postType);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.add_photo) {
            InputUtils.hideKeyboard(activity, contentEdit);
            cropPicHelper = new CropHelper(this, R.style.Ground_MyDivPhotoGraph, this);
            cropPicHelper.show();
        } else if (v.getId() == R.id.photo) {
            PhotoActivity.start(activity, imagePaths, 0);
        } else if (v.getId() == R.id.btn_comment) {
            submitPost();
        }
    }

    public void submitPost() {
        String content = contentEdit.getText().toString();
        // Unlike a comment, a post needs text: a photo alone is refused.
        if (content == null || content.length() <= 0) {
            Logger.showToastResource(activity, R.string.ground_post_title_error);
        } else {
            // Line breaks are removed before the length check. For example, "a\r\nb" counts as 2
            // characters against ground_resume_txt_length, and a text that is too long is not
            // sent.
            String tempContent = content.replace("\r", "").replace("\n", "");
            int resumeLen = activity.getResources().getInteger(R.integer.ground_resume_txt_length);
            if (tempContent.length() > resumeLen) {
                Logger.showToastResource(activity, R.string.ground_text_full_error);
                return;
            }
            postRequest.setTitle(tempContent);
            InputUtils.hideKeyboard(activity, contentEdit);

            // The crop dialog is closed before sending so it does not stay open over the screen
            // during the upload.
            if (cropPicHelper != null)
                cropPicHelper.dismiss();

            postRequest.connectionHttp(true);
        }
    }

    @Override
    public void onPushMessage(String title, String url) {

    }

    @Override
    public boolean accept(int titleId) {
        if (titleId == R.string.ground_btn_sumbit) {
            submitPost();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (cropPicHelper != null)
            cropPicHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(String path) {
        if (photoView != null) {
            // Only one photo is kept; a new pick replaces the path and the preview.
            imagePaths.clear();
            imagePaths.add(path);
            Uri uri = Uri.parse(path);
            photoView.setImageURI(uri);
            addPhotoButton.setVisibility(View.GONE);
            addPhotoNameView.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
        }

        postRequest.setFilePath(path);
    }

    @Override
    public void onFailure(String error) {
        Logger.showToast(this, error);
    }

    @Override
    public void onCancel() {

    }
}
