/*
 * Shares by SMS through the Umeng social service. The content is passed as given, and an image
 * converted from media gets the title when it is non-empty. The SMS share then starts. The link is
 * never used, and activity results are ignored.
 */
package General.Share;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

public class SmsShareHandler extends BaseShare {

	public SmsShareHandler(){
		
	}
	public SmsShareHandler(Activity context){
		super(context);
	}
	@Override
	public void share(String title, String content, String link, Object media,
			SocializeListeners.SnsPostListener listener) {
		socialService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		
	     // Unlike the Sina and Tencent handlers, content is neither null-checked nor combined with
	     // the link.
	     socialService.a(content);
	     if(media!=null) {
	    	 UMImage image = toUMImage(activity,media);
	    	 // A null or empty title leaves the image without one.
	    	 if(title!=null) {
	    		 if(title.length()>0) {
	    			 image.b(title);
	    		 }
	    	 }
	    	 socialService.a((UMediaObject) image);
	     }
	     // Without media, no image call is made here.
	     socialService.b(activity, SHARE_MEDIA.SMS, listener);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	@Override
	public String getName() {
		return SharePlatform.SMS.name();
	}

}
