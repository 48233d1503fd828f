/*
 * Shows one medal or question item with its comments and offers share, mark and comment actions.
 * start passes the item serialized in the intent. initData derives a type string from the item's
 * kind and builds the detail, comment, mark and share requests, all keyed by the item's boardId.
 * Only the detail request fires at once. onReload refetches the comments from the first page, and
 * initListView binds the comment request and a header view to the list. The local MarkTable
 * decides the mark icon and which delete flag the mark request sends.
 */
package ground.tie.ui;

import General.Share.ShareController;
import General.Share.ShareListener;
import General.Share.ShareManager;
import General.Umeng.Update.Annotation.ViewInject;
import General.View.XListView;
import General.media.audio.AudioRecorderDialog;
import General.media.audio.AudioRecorderListener;
import General.util.Logger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import data.green.request2.R;

import ground.tie.ActivityBase;
import ground.tie.adapter.CommentAdapter;
import ground.tie.model.MedalItem;
import ground.tie.request.CommentRequest;
import ground.tie.request.InfoRequest;
import ground.tie.request.MarkRequest;
import ground.tie.request.ShareRequest;
import ground.tie.store.MarkTable;

import java.util.Map;

public class MedalInfo extends ActivityBase implements ShareListener, AudioRecorderListener, View.OnClickListener {
	private static final String KEY_VALUE = "value";

	public static void start(Context context, MedalItem boardItem) {
		Intent intent = new Intent();
		intent.setClass(context, MedalInfo.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_VALUE, boardItem);
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Builds an item with only boardId set; every other field keeps the MedalItem defaults,
	 * including kind, which picks the type in initData.
	 */
	public static void start(Context context, int medalId) {
		MedalItem item = new MedalItem();
		item.boardId = medalId;
		start(context, item);
	}

	@ViewInject(id = R.id.ll)
	private LinearLayout rootLayout;

	@ViewInject(id = R.id.btn_up, click = "onClick")
	private ImageView backButton;

	@ViewInject(id = R.id.btn_share, click = "onClick")
	private ImageView shareButton;

	@ViewInject(id = R.id.btn_mark, click = "onClick")
	private ImageView markButton;

	@ViewInject(id = R.id.btn_edite, click = "onClick")
	private ImageView editButton;

    public MarkTable medalStore;

	// list
	private XListView listView = null;

	private MedalHeaderView headerView = null;

	private CommentAdapter medalListAdapter = null;

	// parame
	MedalItem medal;

	private String medalType = "";

	// http
    private ShareRequest refreshRequest;
	CommentRequest medalInfoRequest;
	private MarkRequest markRequest;
    private ShareController shareHelper;
    private ShareManager shareDialog;
    private AudioRecorderDialog audioRecorderDialog;

	@Override
	public Class getPageClass() {
		return MedalInfo.class;
	}

    InfoRequest medalDetailRequest;

	@Override
	public void initViews() {
		this.setLayoutId(R.layout.ground_medal_info);
		this.setTitleId(R.string.ground_xiaopin_info_title);
		disablePushListen();
		enableReload();
	}

	@Override
	public String[] getPushTags() {
		return null;
	}

	@Override
	public void initData() {

        audioRecorderDialog = new AudioRecorderDialog(this, R.style.MyDivAudioRecorder);
        audioRecorderDialog.setRecordListener(this);

			medal = (MedalItem) this.getIntent().getSerializableExtra(
					KEY_VALUE);

        // KIND_ONE maps to type_ask and every other kind to type_memal; the comment, mark and
        // share requests all use this string.
        medalType = medal.kind == MedalItem.KIND_ONE ? "type_ask" : "type_memal";
        medalStore = new MarkTable(activity);

        medalDetailRequest = new InfoRequest(activity,new MedalInfoLoadCallback(this), medal.boardId, medal.kind);
        // Fires immediately. The comment, mark and share requests below are only prepared, and
        // they fire from onReload, onClick and onShareSuccess.
        medalDetailRequest.connectionHttp(true);

        medalInfoRequest = new CommentRequest(activity,
                new MedalInfoRetryCallback(this), medalType);
        medalInfoRequest.setId(medal.boardId);

        markRequest = new MarkRequest(activity,new MedalInfoSubmitCallback(this), medalType);
        markRequest.setId(medal.boardId);

        refreshRequest = new ShareRequest(activity,new MedalInfoEmptyCallback(this), medalType);
        refreshRequest.setId(medal.boardId);

        shareHelper = new ShareController();
        shareDialog = new ShareManager(this, R.style.Ground_MyDivShare,this);
    }

    public void updateMarkButton() {
        // The icon follows the local MarkTable row for this type and id, not the server.
        if (medalStore.markExists(medalType, medal.boardId)) {
            markButton.setImageResource(R.drawable.ground_icon_mark);
        } else {
            markButton.setImageResource(R.drawable.ground_icon_mark_fill);
        }
    }

	@Override
	public void onReload() {
		// Resets paging first so a reload starts again from the first page instead of appending.
		medalInfoRequest.initPage();
		medalInfoRequest.connectionHttp(true);
	}

	final void initListView() {
        updateMarkButton();

		if (headerView == null) {
			// The header is built once from the item passed in, and after that only its comment
			// count is refreshed from the comment request's mTotal.
			headerView = new MedalHeaderView(activity, this.medal);
		}
		if (headerView != null) {
			headerView.setCommentCount(medalInfoRequest.mTotal);
		}
		if (listView == null) {
			listView = (XListView) this.findViewById(android.R.id.list);
            // The adapter shares this activity's recorder dialog, so the pause, stop and release
            // calls below cover audio played from the list too.
            medalListAdapter = new CommentAdapter(activity,listView,audioRecorderDialog);
		}
        medalListAdapter.setData(medalInfoRequest, headerView);
	}

    @Override
	public void onPushMessage(String title, String url) {

	}

	@Override
	public boolean accept(int titleId) {
		return false;
	}

    @Override
	public void onShareSuccess(String shareType) {
		// A finished share is reported to the server through the share request.
		refreshRequest.connectionHttp(false);
	}

	@Override
	public void onShareFailure(String shareType) {
		Logger.showToastResource(this, R.string.ground_error);
	}

	@Override
	public void onShareCancel() {

	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.btn_up) {
			this.finish();
		} else if (vId == R.id.btn_share) {
            // The title and the text of the share are both the app name, and the dialog is
            // anchored to the root layout.
            shareDialog.title = getString(R.string.app_name);
            shareDialog.content = shareDialog.title;
            shareDialog.anchorView = rootLayout;
            shareHelper.showAtIndex(shareDialog, R.id.ll);
		} else if (vId == R.id.btn_mark) {
            // The delete flag is picked from whether the local store already holds a mark for this
            // type and id.
            if (medalStore.markExists(medalType,medal.boardId))
            {
                markRequest.setDelete(false);
            }
            else
            {
                markRequest.setDelete(true);
            }
            markRequest.connectionHttp(true);
		} else if (vId == R.id.btn_edite) {
            // Opens the comment screen with the comment request's type and id and no target user,
            // so the comment is addressed to no one.
            Comment.start(activity, medalInfoRequest.type,medalInfoRequest.id);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (shareHelper != null) {
			// Share SDK activity results must reach the controller for the share callbacks to run.
			shareHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

        if (shareHelper!=null)
        shareHelper.onDestroy();

        if (audioRecorderDialog != null)
            audioRecorderDialog.release();
	}

	@Override
	public void onPause() {
		super.onPause();

        if (shareHelper!=null)
            shareHelper.onPause();

        if (audioRecorderDialog != null)
            audioRecorderDialog.pause();
	}

    @Override
    public void onResume() {
        super.onResume();
        if (shareHelper != null) {
            shareHelper.onResume();
        }
    }

    @Override
    public void onShareInfo(String title, Map<String, Object> infoData) {

    }

    @Override
    public void onRecordFinished(String path, int length) {

    }

	@Override
	public void onStop() {
		super.onStop();

        if (audioRecorderDialog != null)
            audioRecorderDialog.stop();
	}
}
