/*
 * Shares to Sina Weibo through the Umeng social service. share fetches the service, builds the
 * post text by adding the text derived from the link to the content on a new line, and attaches an
 * image converted from media, or null when there is none. The sinaSso flag in params then picks
 * which of two service calls starts the share. onActivityResult passes results to the SSO handler
 * looked up by request code; any exception is reported to request as a 404 completion for SINA.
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
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

public class SinaShareHandler extends BaseShare {

	public SinaShareHandler(){
		
	}
	public SinaShareHandler(Activity context){
		super(context);
	}
	@Override
	public void share(String title, String content, String link, Object media,
			SocializeListeners.SnsPostListener listener) {
		// Stored in the inherited socialService field, which onActivityResult reads later; a
		// result arriving before any share finds it unset, and the exception is turned into the
		// 404 path.
		socialService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		String moreTxt = textOrDefault(link);
	     SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
	     socialService.a().d(sinaSsoHandler);
	     // Example: content "Hi" and moreTxt "Read more" give "Hi\nRead more"; a null or empty
	     // moreTxt leaves content unchanged.
	     if(moreTxt!=null) {
			 if (moreTxt.length() > 0) {
				 content = content + "\n" + moreTxt;
			 }
		 }
	     // A null or empty content is replaced by "".
	     if(content!=null && content.length()>0) {
	    	 socialService.a(content);
	     }else {
	    	 socialService.a("");
	     }
	     if(media!=null) {
	    	 UMImage image = toUMImage(activity,media);
	    	 socialService.a((UMediaObject) image);
	     }else {
	    	 // With no media, both the UMediaObject and the UMImage overloads receive null.
	    	 socialService.a((UMediaObject) null);
	    	 socialService.a((UMImage) null);
	     }
	     
	     if(params.sinaSso) {
	    	 socialService.b(activity, SHARE_MEDIA.SINA, listener);
	     }else {
	    	 socialService.a(activity, SHARE_MEDIA.SINA, listener);
	     }
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			UMSsoHandler ssoHandler = socialService.a().a(requestCode);
			if(ssoHandler!=null)
				ssoHandler.a(requestCode, resultCode, data);
		}catch(Exception e) {
			// 404 is the result code this handler reports when the lookup or the forwarded call
			// throws.
			if(request!=null)
				request.onComplete(SHARE_MEDIA.SINA, 404, null);
		}
	}
	@Override
	public String getName() {
		return SharePlatform.SINA.name();
	}
}
