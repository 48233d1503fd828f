/*
 * Drives the action panel for an answered question. setupView wires four buttons to this listener
 * and hosts the view in a PopupWindow when anchorId is positive, or in a full-screen dialog
 * otherwise; show, dismiss and isShowing act on whichever host was built. The accept, complaint
 * and reset paths each use a request object that is created lazily on first use and then reused.
 * Each request has a success handler that toasts, notifies the matching listener and dismisses the
 * panel. setupView must run before show, and it sets the requestType given to requests created
 * afterwards.
 */
package data.green.request.ui;

import General.View.AlertDialog.AlertDialog2;
import General.View.DialogHelper;
import General.View.FullScreenDialog;
import General.anim.ViewUtils;
import General.net.ResultHandler;
import General.util.LayoutUtils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import data.green.request.api.ComplainRequest;
import data.green.request.api.RateAnswerRequest;
import data.green.request.api.ResetRequest;
import data.green.request2.R;

/**
 * Reusable problem-answer action controller.
 * Manages accept/reset/complaint flows, rating, confirmation dialogs, and action sheet display.
 */
public class AnswerActionController implements View.OnClickListener {
    /** Activity reference */
    Activity activity;
    /** Anchor view ID for popup positioning */
    private int anchorId;
    /** Whether to apply the anchor effect when showing */
    private boolean needEffect;
    /** Full-screen dialog for action selection */
    private FullScreenDialog dialog;
    /** Anchor view reference */
    private View anchorView;
    /** Accept/rate answer request */
    RateAnswerRequest acceptRequest;
    /** Complaint request */
    ComplainRequest replyRequest;
    /** Reset/retry request */
    ResetRequest resetRequest;
    /** Callback for complaint success */
    ResultHandler complaintListener;
    /** Callback for accept success */
    ResultHandler acceptListener;
    /** Callback for reset success */
    ResultHandler resetListener;
    /** Request type passed to the action requests */
    private int requestType;
    /** Popup window for action panel */
    private PopupWindow popupWindow;

    /**
     * anchorId stays fixed after construction and picks the host: above zero means a PopupWindow,
     * zero or less means the full-screen dialog.
     */
    public AnswerActionController(Activity activity, int anchorId, boolean needEffect) {
        this.activity = activity;
        this.anchorId = anchorId;
        this.needEffect = needEffect;
    }

    public void setComplaintListener(ResultHandler complaintListener) {
        this.complaintListener = complaintListener;
    }

    public void setAcceptListener(ResultHandler acceptListener) {
        this.acceptListener = acceptListener;
    }

    public void setResetListener(ResultHandler resetListener) {
        this.resetListener = resetListener;
    }

    /**
     * True only after setupView took the dialog branch. In popup mode this returns false even
     * while the popup is showing.
     */
    public boolean hasDialog() {
        return dialog != null;
    }

    /**
     * Set up the action panel view with accept, complaint, reset, and cancel buttons.
     */
    public void setupView(View view, int actionType) {
        if (anchorId > 0) {
            // -1 for width and height is MATCH_PARENT, so the popup is sized to fill its parent.
            popupWindow = new PopupWindow(view, -1, -1);
        } else {
            dialog = new FullScreenDialog(activity);
            dialog.setContentView(view);
            dialog.setFullScreen(activity);
        }
        ((LinearLayout) view.findViewById(R.id.accept)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.complaint)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.reset)).setOnClickListener(this);
        ((Button) view.findViewById(R.id.cancel)).setOnClickListener(this);
        // Requests already built by earlier clicks are cached and keep the type they were created
        // with, so a later setupView with a new type does not change them.
        requestType = actionType;
    }

    public void show() {
        // If setupView has not run, neither host exists, so both branches are skipped and nothing
        // is shown.
        if (anchorId > 0 && popupWindow != null) {
            if (needEffect) {
                ViewUtils.playShowAnimation(activity, anchorView);
            }
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(false);
            // The popup is placed at the top of the view found by anchorId in the activity, with
            // zero offsets.
            popupWindow.showAtLocation((View) activity.findViewById(anchorId), Gravity.TOP, 0, 0);
        } else if (dialog != null) {
            if (needEffect) {
                ViewUtils.playShowAnimation(activity, anchorView);
            }
            dialog.show();
        }
    }

    public void dismiss() {
        // The popup is checked first, and the dialog is dismissed only when there is no popup or
        // it is not showing. With nothing showing, the call does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        // A non-null popup decides the answer on its own, even if a dialog also exists; with
        // neither host, the result is false.
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return dialog != null ? dialog.isShowing() : false;
    }

    /** Send a complaint with the given text */
    public void sendReply(String text) {
        // The complaint request is built once, so each later complaint overwrites its text and
        // reuses the same success handler.
        if (replyRequest == null) {
            replyRequest = new ComplainRequest(activity, new ComplaintSuccessHandler(this), requestType);
        }
        replyRequest.setComplain(text);
        replyRequest.connectionHttp(true);
    }

    @Override
    public void onClick(View v) {
        // The controller does not send acceptRequest itself. It hands the cached request to
        // RatingDialog, and AcceptSuccessHandler runs when that request succeeds.
        if (v.getId() == R.id.accept) {
            if (acceptRequest == null) {
                acceptRequest = new RateAnswerRequest(activity, new AcceptSuccessHandler(this), requestType);
            }
            new RatingDialog(activity, acceptRequest);
        } else if (v.getId() == R.id.complaint) {
            // Confirming opens the text-input dialog through showComplaintDialog. The complaint
            // request itself is only built later, in sendReply.
            ComplaintConfirmListener confirmListener = new ComplaintConfirmListener(this);
            DialogHelper.createDialog(activity, "投诉", "您是否要投诉此老师？投诉后该问题将在5个工作日进行反馈！", "确定", confirmListener, "取消").show();
        } else if (v.getId() == R.id.reset) {
            // Built before the confirm dialog appears, because ResetConfirmListener calls
            // resetRequest directly when the user confirms.
            if (resetRequest == null) {
                resetRequest = new ResetRequest(activity, new ResetSuccessHandler(this), requestType);
            }
            ResetConfirmListener resetConfirmListener = new ResetConfirmListener(this);
            DialogHelper.createDialog(activity, "重置", "您是否重新寻找回答者？", "确定", resetConfirmListener, "取消").show();
        } else if (v.getId() == R.id.cancel) {
            // Cancel only closes the panel and sends nothing.
            dismiss();
        }
    }

    /**
     * Show a dialog for entering complaint text.
     */
    public void showComplaintDialog(final Context context) {
        int screenWidth = LayoutUtils.getScreenWidth(context);
        View inputView = LayoutInflater.from(context).inflate(R.layout.send_input, null);
        EditText editText = (EditText) inputView.findViewById(R.id.msg);
        editText.setHint(R.string.re_complain_hit);
        // The input is sized to 80% of the screen width using integer arithmetic; for example,
        // 1080 px gives (1080*8)/10 = 864 px.
        editText.setWidth((screenWidth * 8) / 10);
        AlertDialog2 complaintDialog = new AlertDialog2.AlertDialogBuilder(context).create();
        complaintDialog.setView(inputView);
        complaintDialog.setTitle(R.string.re_complain_title);
        complaintDialog.setIcon(R.drawable.general_dialog_menu_generic);
        String okText = context.getString(R.string.alt_define);
        String cancelText = context.getString(R.string.alt_cancel);
        // ReplyInputConfirmListener sends the text and dismisses the dialog only when the text is
        // not empty.
        complaintDialog.setPositiveButton(okText, new ReplyInputConfirmListener(this, editText, complaintDialog));
        // The negative button only closes the dialog; no complaint is sent.
        complaintDialog.setNegativeButton(cancelText, new DismissDialogListener(this, complaintDialog));
        complaintDialog.show();
    }
}
