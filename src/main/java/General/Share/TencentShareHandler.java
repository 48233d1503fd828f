/*
 * Shares to Tencent Weibo through the Umeng social service, following the same steps as the Sina
 * handler. It builds the post text, attaches an image or null, and picks a service call by the
 * tencentSso flag of params. Unlike Sina, it appends the raw link rather than a text derived from
 * it. onActivityResult sends results to the SSO handler for the request code and reports any
 * failure to request as a 404 completion for TENCENT.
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
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

public class TencentShareHandler extends BaseShare {

	public TencentShareHandler(){
		
	}
	public TencentShareHandler(Activity context){
		super(context);
	}
	@Override
	public void share(String title, String content, String link, Object media,
			SocializeListeners.SnsPostListener listener) {
		socialService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		// The link is used as is, so a null or empty link adds nothing to the content.
		String moreTxt = link;
	     TencentWBSsoHandler friendship = new TencentWBSsoHandler();
	     socialService.a().d(friendship);
	     
	     if(moreTxt!=null) {
			 if (moreTxt.length() > 0) {
				 // Example: content "Hi" and link "Read more" give "Hi\nRead more".
				 content += "\n"+moreTxt;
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
	    	 
	    	 // With no media, both image overloads receive null.
	    	 socialService.a((UMediaObject) null);
	    	 socialService.a((UMImage) null);
	     }
	     
	     // The params flag decides between the two share calls; params comes from the base class.
	     if(params.tencentSso) {
	    	 socialService.b(activity, SHARE_MEDIA.TENCENT, listener);
	     }else {
	    	 socialService.a(activity, SHARE_MEDIA.TENCENT, listener);
	     }
	     
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			UMSsoHandler ssoHandler = socialService.a().a(requestCode);
			if(ssoHandler!=null)
				ssoHandler.a(requestCode, resultCode, data);
		}catch(Exception e) {
			// Any exception from the lookup or the forwarded call becomes a 404 completion.
			if(request!=null)
				request.onComplete(SHARE_MEDIA.TENCENT, 404, null);
		}
	}
	@Override
	public String getName() {
		return SharePlatform.TENCENT.name();
	}

}
