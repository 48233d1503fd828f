/*
 * Gathers every text, flag, count, color and resource option of the share panel into public
 * fields, read once in the constructor from the ShareStyle attributes of a given style resource.
 * Each value falls back to a library resource (string, bool, integer, color or dimension) when the
 * style leaves it unset. SharePopup, SharePresenter and SharePage read these fields when they
 * build their views.
 */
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
		
		/**
		 * pageTitle and cancelLabel follow the same rule as the documented strings above: a
		 * missing or empty attribute falls back to a string resource.
		 */
		public String pageTitle;
		public String cancelLabel;
		public int iconRes ;
		/**
		 * Holds a resolved color value, not a resource id; SharePresenter passes it straight to
		 * setBackgroundColor.
		 */
		public int pageBackgroundColor ;
		public boolean titleVisible ;
		public boolean buttonVisible ;
		/**
		 * A style resource id. SharePresenter uses it as the cancel button's text appearance and
		 * also as the style it reads the button background from.
		 */
		public int buttonTextAppearance ;
		public boolean showDivider;
		public int containerLayout;
		public int defStyleRes;
		/**
		 * A resource id; SharePopup applies it only when it is greater than zero.
		 */
		public int containerBackground;
		public int horizontalSpacing ;
		public int verticalSpacing ;
		/**
		 * ShareGridAdapter reads the integer resource for the item width percent directly, so
		 * changing this field does not change icon size.
		 */
		public int itemWidthPercent ;
		public int itemLayoutRes;
		public boolean showPoints ;
		public boolean showIndicator ;
		public ShareStyle(Context context) {
			// Uses the library's default share style.
			this(context,R.style.ShareStyleDefault);
		}
		public ShareStyle(Context context,int defStyleRes) {
			this.defStyleRes = defStyleRes;
			Resources res = context.getResources();
			// No AttributeSet is passed, so every value comes from the styles given here and
			// nothing comes from layout XML.
			TypedArray a =  context.obtainStyledAttributes(null, R.styleable.ShareStyle, R.style.ShareStyleDefault, defStyleRes);
			title = a.getString(R.styleable.ShareStyle_shareTitle);
			// A missing attribute gives null and an empty one gives ""; both fall back to the
			// string resource, and the same check repeats for each text field below.
			if(title==null || title.length()<=0) {
				title = res.getString(R.string.share_title);
			}
			subtitle = a.getString(R.styleable.ShareStyle_shareSubtitle);
			if(subtitle==null || subtitle.length()<=0) {
				subtitle = res.getString(R.string.share_subtitle);
			}
			cancelText = a.getString(R.styleable.ShareStyle_shareCancelText);
			if(cancelText==null || cancelText.length()<=0) {
				cancelText = res.getString(R.string.share_cancel_text);
			}
			shareText = a.getString(R.styleable.ShareStyle_shareOtherText);
			if(shareText==null || shareText.length()<=0) {
				shareText = res.getString(R.string.share_other_text);
			}
			weixinText = a.getString(R.styleable.ShareStyle_shareWeixinText);
			if(weixinText==null || weixinText.length()<=0) {
				weixinText = res.getString(R.string.share_weixin_text);
			}
			emailText = a.getString(R.styleable.ShareStyle_shareEmailText);
			if(emailText==null || emailText.length()<=0) {
				emailText = res.getString(R.string.share_email_text);
			}
			dialogText = a.getString(R.styleable.ShareStyle_shareDialogText);
			if(dialogText==null || dialogText.length()<=0) {
				dialogText = res.getString(R.string.share_dialog_text);
			}
			// For flags, counts, colors and dimensions, the resource value is only the default for
			// an attribute the style does not define. An explicit false or 0 in the style wins
			// over it.
			tencentSso = a.getBoolean(R.styleable.ShareStyle_shareTencentSso, res.getBoolean(R.bool.share_tencent_sso));
			sinaSso = a.getBoolean(R.styleable.ShareStyle_shareSinaSso, res.getBoolean(R.bool.share_sina_sso));
			showCancel = a.getBoolean(R.styleable.ShareStyle_shareShowCancel, res.getBoolean(R.bool.share_show_cancel));
			showTitle = a.getBoolean(R.styleable.ShareStyle_shareShowTitle, res.getBoolean(R.bool.share_show_title));
			// columnCount times rowCount becomes SharePresenter's page size, so either one being 0
			// makes its page count division throw.
			columnCount = a.getInt(R.styleable.ShareStyle_shareColumnCount, res.getInteger(R.integer.share_column_count));
			rowCount = a.getInt(R.styleable.ShareStyle_shareRowCount,res.getInteger(R.integer.share_row_count));
			pageTitle = a.getString(R.styleable.ShareStyle_sharePageTitle);
			if(pageTitle==null||pageTitle.length()<=0) {
				pageTitle = res.getString(R.string.share_page_title);
			}
			cancelLabel = a.getString(R.styleable.ShareStyle_shareCancelLabel);
			if(cancelLabel==null || cancelLabel.length()<=0) {
				cancelLabel = res.getString(R.string.share_cancel_label);
			}
			iconRes = a.getResourceId(R.styleable.ShareStyle_shareIcon, R.drawable.share_icon);
			pageBackgroundColor = a.getColor(R.styleable.ShareStyle_sharePageBackground, res.getColor(R.color.share_page_background));
			titleVisible = a.getBoolean(R.styleable.ShareStyle_shareTitleVisible, res.getBoolean(R.bool.share_title_visible));
			buttonVisible = a.getBoolean(R.styleable.ShareStyle_shareButtonVisible, res.getBoolean(R.bool.share_button_visible));
			buttonTextAppearance= a.getResourceId(R.styleable.ShareStyle_shareButtonTextAppearance, R.style.ShareCancelButton);
			showDivider = a.getBoolean(R.styleable.ShareStyle_shareShowDivider, res.getBoolean(R.bool.share_show_divider));
			containerBackground = a.getResourceId(R.styleable.ShareStyle_shareContainerBackground,  R.color.share_container_background);
			horizontalSpacing = a.getDimensionPixelSize(R.styleable.ShareStyle_shareHorizontalSpacing, res.getDimensionPixelSize(R.dimen.share_horizontal_spacing));
			verticalSpacing = a.getDimensionPixelSize(R.styleable.ShareStyle_shareVerticalSpacing,res.getDimensionPixelSize(R.dimen.share_vertical_spacing));
			itemWidthPercent = a.getInt(R.styleable.ShareStyle_shareItemWidthPercent, res.getInteger(R.integer.share_item_width_percent));
			itemLayoutRes = a.getResourceId(R.styleable.ShareStyle_shareItemLayoutRes, R.attr.shareItemLayout);
			// These two have a literal default of true instead of a resource fallback.
			showPoints = a.getBoolean(R.styleable.ShareStyle_shareShowPoints, true);
			showIndicator = a.getBoolean(R.styleable.ShareStyle_shareShowIndicator, true);			
			// The TypedArray is returned for reuse, so every read above must happen before this
			// call.
			a.recycle();
		}
}
