/*
 * Handles a send result for ImgMsg: a non-null msg.obj is error text for Logger.logObject, while a
 * null obj means success, so paging is reset, the list scrolls to the top and reloads, and the
 * reply target and input fields are cleared.
 */
package data.green.ui.wall;

import General.net.ResultHandler;
import General.util.Logger;

import android.os.Message;

import data.green.request2.R;

class SendResultCallback extends ResultHandler {
  final ImgMsg  activity;
	SendResultCallback(ImgMsg   activity) {
    this.activity = activity;
  }
  @Override
  public void onMessage(Message msg) {
	if (msg.obj != null) {
		String errors = msg.obj.toString();
		Logger.logObject(activity, errors);
	} else {
        Logger.showToastResource(activity, R.string.send_success);
        activity.listRequest.initPage();
        activity.listView.setSelection(0);
        activity.listRequest.connectionHttp(true);
        activity.replyUid=0;
		activity.contentEdit.setText("");
		activity.replyUserView.setText("");
		activity.contentEdit.setHint(activity.getResources().getString(R.string.send_msg_hint));
       }
  }
}
