package General.Share;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import app.general.lib.R;

/**
 * share presentation UI style
 *
 */
public class ShareStyle {
		/**
		 * title for sharing
		 */
		public String title;
		/**
		 * sub-title for sharing
		 */
		public String subtitle;
		/**
		 * cancel title
		 */
		public String cancelText;
		/**
		 * share to other platform
		 */
		public String shareText;
		/**
		 * if to use sso for sharing to Tencent platform
		 */
		public boolean tencentSso;
		/**
		 * if to use sso for sharing to Sina platform
		 */
		public boolean sinaSso;
		/**
		 * text for Weixin platform
		 */
		public String weixinText;
		/**
		 * text for Email share
		 */
		public String emailText;
		/**
		 * text for dialog
		 */
		public String dialogText;
		/**
		 * if to show cancel button
		 */
		public boolean showCancel;
		/**
		 * if to show title text view
		 */
		public boolean showTitle;
		/**
		 * share grid view column count
		 */
		public int columnCount;
		/**
		 * share grid view row count
		 */
		public int rowCount;
		
		public String pageTitle;
		public String cancelLabel;
		public int iconRes ;
		public int pageBackgroundColor ;
		public boolean titleVisible ;
		public boolean buttonVisible ;
		public int buttonTextAppearance ;
		public boolean showDivider;
		public int containerLayout;
		public int defStyleRes;
		public int containerBackground;
		public int horizontalSpacing ;
		public int verticalSpacing ;
		public int itemWidthPercent ;
		public int itemLayoutRes;
		public boolean showPoints ;
		public boolean showIndicator ;
		public ShareStyle(Context context) {
			this(context,R.style.ShareStyleDefault);
		}
		public ShareStyle(Context context,int defStyleRes) {
			this.defStyleRes = defStyleRes;
			Resources res = context.getResources();
			TypedArray a =  context.obtainStyledAttributes(null, R.styleable.ShareStyle, R.style.ShareStyleDefault, defStyleRes);
			title = a.getString(0);
			if(title==null || title.length()<=0) {
				title = res.getString(R.string.share_title);
			}
			subtitle = a.getString(1);
			if(subtitle==null || subtitle.length()<=0) {
				subtitle = res.getString(R.string.share_subtitle);
			}
			cancelText = a.getString(2);
			if(cancelText==null || cancelText.length()<=0) {
				cancelText = res.getString(R.string.share_cancel_text);
			}
			shareText = a.getString(3);
			if(shareText==null || shareText.length()<=0) {
				shareText = res.getString(R.string.share_other_text);
			}
			weixinText = a.getString(4);
			if(weixinText==null || weixinText.length()<=0) {
				weixinText = res.getString(R.string.share_weixin_text);
			}
			emailText = a.getString(5);
			if(emailText==null || emailText.length()<=0) {
				emailText = res.getString(R.string.share_email_text);
			}
			dialogText = a.getString(6);
			if(dialogText==null || dialogText.length()<=0) {
				dialogText = res.getString(R.string.share_dialog_text);
			}
			tencentSso = a.getBoolean(7, res.getBoolean(R.bool.share_tencent_sso));
			sinaSso = a.getBoolean(8, res.getBoolean(R.bool.share_sina_sso));
			showCancel = a.getBoolean(9, res.getBoolean(R.bool.share_show_cancel));
			showTitle = a.getBoolean(10, res.getBoolean(R.bool.share_show_title));
			columnCount = a.getInt(11, res.getInteger(R.integer.share_column_count));
			rowCount = a.getInt(12,res.getInteger(R.integer.share_row_count));
			pageTitle = a.getString(13);
			if(pageTitle==null||pageTitle.length()<=0) {
				pageTitle = res.getString(R.string.share_page_title);
			}
			cancelLabel = a.getString(14);
			if(cancelLabel==null || cancelLabel.length()<=0) {
				cancelLabel = res.getString(R.string.share_cancel_label);
			}
			iconRes = a.getResourceId(15, R.drawable.share_icon);
			pageBackgroundColor = a.getColor(16, res.getColor(R.color.share_page_background));
			titleVisible = a.getBoolean(17, res.getBoolean(R.bool.share_title_visible));
			buttonVisible = a.getBoolean(18, res.getBoolean(R.bool.share_button_visible));
			buttonTextAppearance= a.getResourceId(19, R.style.ShareCancelButton);
			showDivider = a.getBoolean(20, res.getBoolean(R.bool.share_show_divider));
			containerBackground = a.getResourceId(21,  R.color.share_container_background);
			horizontalSpacing = a.getDimensionPixelSize(22, res.getDimensionPixelSize(R.dimen.share_horizontal_spacing));
			verticalSpacing = a.getDimensionPixelSize(23,res.getDimensionPixelSize(R.dimen.share_vertical_spacing));
			itemWidthPercent = a.getInt(24, res.getInteger(R.integer.share_item_width_percent));
			itemLayoutRes = a.getResourceId(25, R.attr.shareItemLayout);
			showPoints = a.getBoolean(26, true);
			showIndicator = a.getBoolean(27, true);			
			a.recycle();
		}
}
