/*
 * On any message, whatever it holds, shows the save-success toast, sets the activity result to its
 * uploadType and finishes the ImgUploading screen.
 */
package data.green.ui.wall;

import General.util.Logger;

import android.os.Handler;
import android.os.Message;

import data.green.request2.R;

class SaveResultHandler extends Handler {
	  final ImgUploading activity;
	  SaveResultHandler (ImgUploading  activity) {
	    this.activity = activity;
	  }


	@Override
	public void handleMessage(Message msg) {
         // 添加图片成功，返回主界面
      	Logger.showToastResource(activity.context, R.string.save_sucess);
      	activity.setResult(activity.uploadType);
      	activity.finish();
	}

	 }
