/*
 * Handles a reload result for ImgMsg: a non-null msg.obj is error text passed to Logger.logObject,
 * and a null obj makes the activity show its reply list.
 */
package data.green.ui.wall;

import General.net.ResultHandler;
import General.util.Logger;

import android.os.Message;

class ReloadCallback extends ResultHandler{
  final ImgMsg   activity;
  	ReloadCallback(ImgMsg   activity) {
    this.activity = activity;
  }
  @Override
  public void onMessage(Message msg) {
	  String resultValue ;
	  if (msg.obj != null) {
		    resultValue = msg.obj.toString();
			Logger.logObject(activity,resultValue);
		}else {
			activity.showReplyList();
	    }
  }
 }
