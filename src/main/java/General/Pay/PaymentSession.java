/*
 * Collects what one payment needs: the activity, the theme-derived style, order parameters, the
 * callback, optional channel handlers and the list of channels to offer. The constructor builds
 * that list from resource arrays. getChannels then prunes and patches it each time it is called,
 * and removeChannel and the select methods take channels out by id. PayController reads the style
 * and the channels when showing the chooser.
 */
package General.Pay;

import General.Pay.WeiXin.WeiXinHandler;
import General.Pay.crypto.ChannelHandler;
import General.Pay.ui.PayItem;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;

import app.general.lib.R;

import java.util.ArrayList;

public class PaymentSession {
	private ArrayList<PayItem> channels;
	public int theme;
	public PayStyle style;
	public Activity activity;
	public PayParams payParams;
	public PayCallback callback;
	public WeiXinHandler weixinHandler;
	public ChannelHandler channelHandler;

	public PaymentSession(Activity activity,int theme,PayCallback callback,PayParams payParams)
	{
		this.channels = new ArrayList<PayItem>();
		this.payParams = new PayParams();
		this.callback = null;

		this.activity = activity;
		this.callback = callback;
		this.payParams = payParams;
		this.theme = theme;

		style = new PayStyle(activity, theme);
		// style.itemIconsArrayId lists the channel name ids to offer. pay_channel_ids,
		// pay_channel_packages and the two icon arrays are parallel, indexed together by position
		// j.
		TypedArray channelTypes = activity.getResources().obtainTypedArray(style.itemIconsArrayId);
		TypedArray channelTypeIds = activity.getResources().obtainTypedArray(R.array.pay_channel_ids);
		String[] channelPackages= activity.getResources().getStringArray(R.array.pay_channel_packages);
		TypedArray channelActiveIcons = activity.getResources().obtainTypedArray(R.array.pay_channel_icons);
		TypedArray channelInActiveIcons = activity.getResources().obtainTypedArray(R.array.pay_channel_icons_inactive);

		boolean cancelOnTouchOutside = style.cancelOnTouchOutside;

		// Each listed entry becomes at most one item. An entry found in pay_channel_ids gets
		// icons, an install check and a plugin class; an entry not found becomes a plain item
		// without a class.
		for (int i = 0; i < channelTypes.length(); i++) {
			final int channelType = channelTypes.getResourceId(i, -1);
			String channelName=activity.getString(channelType);
			if(channelType == -1){
				continue;
			}
			boolean isNative = true;
			/*超级客户端处理*/
			for(int j = 0; j < channelTypeIds.length(); j++){
				final int channelTypeId = channelTypeIds.getResourceId(j, -1);
				String channelPackage = channelPackages[j];
				// The inner loop looks for the entry in pay_channel_ids and stops at the first
				// match with break. That same index j picks the package and both icons.
				if(channelType != channelTypeId){
					continue;
				}
				PayItem payItem = new PayItem();
				payItem.iconRes = channelActiveIcons.getResourceId(j,-1);
				// An app that isn't installed gets the inactive icon instead.
				boolean installed = this.isAppInstalled(activity, channelPackage);
				if(!installed){
					payItem.iconRes = channelInActiveIcons.getResourceId(j,-1);
				}

				payItem.title = channelName;
				payItem.id = channelType;
				payItem.pluginClass = PayTypeRegistry.getChannelClass(payItem.id);
				isNative = false;
				// A channel whose app is missing is kept only when cancelOnTouchOutside is false.
				// For example, with it true and the app absent, isNative is already false, so the
				// entry is dropped entirely.
				if(installed || !cancelOnTouchOutside){
					this.channels.add(payItem);
				}
				break;
			}

			// Items added here have no pluginClass, so getChannels removes them later.
			if(isNative){
				PayItem payItem = new PayItem();
				payItem.title = channelName;
				payItem.id = channelType;
				this.channels.add(payItem);
			}
		}
	}


	public PaymentSession(Activity activity,PayParams payParams){
		this(activity,R.style.PayTheme,null,payParams);
	}

	public PaymentSession(Activity activity,int theme,PayParams payParams){
		this(activity, theme, null, payParams);
	}

	public PaymentSession(Activity activity,PayCallback callback,PayParams payParams){
		this(activity, R.style.PayTheme, callback, payParams);
	}

	public void setCallback(PayCallback callback) {
		this.callback = callback;
	}

	public ArrayList<PayItem> getChannels() {
		// Walks backwards so a removal doesn't shift the indexes still to visit. It removes items
		// with no plugin class and gives items whose icon is -1 the style's default icon. It
		// changes the stored list, so later calls return the already pruned list.
		for (int i = this.channels.size()-1; i >= 0 ; i--) {
			PayItem channel = this.channels.get(i);
			if(channel.pluginClass == null){
				this.channels.remove(i);
			}
			else if(channel.iconRes == -1){
				this.channels.get(i).iconRes = style.defaultIconResId;
			}

		}
		return channels;
	}

	public void removeChannel(int channelId){
		// The backward walk breaks on the first hit, so only the last item with that id is
		// removed.
		for (int i = this.channels.size()-1; i >= 0 ; i--) {
			PayItem channel = this.channels.get(i);
			if(channel.id == channelId){
				this.channels.remove(i);
				break;
			}
		}
	}

	/**
	 * 是否安装了客户端
	 */
	public boolean isAppInstalled(Context context, String packageName){
		// Reports installed unless the package manager throws NameNotFoundException for the name,
		// and com.android.phone skips the check and counts as installed. packageName must not be
		// null, because equals is called on it.
		boolean installed = true;
		if(!packageName.equals("com.android.phone")){
			try {
				context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				installed=false;
			}
		}
		return installed;
	}

	/**
	 * Each select method removes that channel's item from the list through removeChannel.
	 */
	public void selectSms(){
		this.removeChannel(R.string.pay_sms);
	}

	public void selectWeixin(){
		this.removeChannel(R.string.pay_weixin);
	}

	public void selectAlipay(){
		this.removeChannel(R.string.pay_alipay);
	}

	public void selectUpnp(){
		this.removeChannel(R.string.pay_upnp);
	}

	public void setChannelHandler(ChannelHandler channelHandler) {
		this.channelHandler = channelHandler;
	}

	public void setWeixinHandler(WeiXinHandler weixinHandler) {
		this.weixinHandler = weixinHandler;
	}
}
