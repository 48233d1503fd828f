/*
 * Handles a Wall response: a non-null msg.obj is error text passed to Logger.logObject, and a null
 * obj makes the activity show its photo list.
 */
package data.green.ui.wall;

import General.net.ResultHandler;
import General.util.Logger;

import android.os.Message;

class WallMessageCallback extends ResultHandler {
  final Wall   activity;
  WallMessageCallback(Wall   activity) {
    this.activity = activity;
  }
  @Override
  public void onMessage(Message msg) {
	  if (msg.obj != null) {
		    String resultValue = msg.obj.toString();
			Logger.logObject(activity,resultValue);
			
			
           }else {
   			activity.showPhotoList();
	      }
  	}
 }
