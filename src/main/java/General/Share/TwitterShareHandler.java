/*
 * Shares to Twitter through the Umeng social service. It wraps the image converted from media in a
 * TwitterShareContent and adds title, content and link text only when there is a link or there is
 * no media. It then hands that content to the service and starts the Twitter share. Activity
 * results are ignored.
 */
package General.Share;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.TwitterShareContent;

public class TwitterShareHandler extends BaseShare {
	public TwitterShareHandler(){
		
	}
	public TwitterShareHandler(Activity context){
		super(context);
	}
	@Override
	public void share(String title, String content, String link, Object media,
			SocializeListeners.SnsPostListener listener) {
		socialService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		socialService.a().a(activity, SHARE_MEDIA.TWITTER,"com.umeng.twitter", true);
		// toUMImage is called even when media is null.
		TwitterShareContent img = new TwitterShareContent(
				toUMImage(activity,media));
		// Example: with media present and link "", the text fields are skipped and only the image
		// is shared; with media null, the text is always filled.
		if((link!=null && link.length()>0) || (media==null)) {
			img.a(titleOrAppName(title));
			img.e(content);
			img.b(textOrDefault(link));
		} 
		socialService.a(img);
		  
		socialService.a(activity, SHARE_MEDIA.TWITTER, listener);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	@Override
	public String getName() {
		return SharePlatform.TWITTER.name();
	}
}
