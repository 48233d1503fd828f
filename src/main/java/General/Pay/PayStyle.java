/*
 * Reads the payment chooser's look and behaviour from a theme, once at construction, into public
 * fields. Each value comes from the PayStyle styleable attributes resolved for the given theme.
 * When an attribute is absent, the value falls back to a resource value or a literal.
 * PaymentSession, PayController and PayPopup read these fields afterwards.
 */
package General.Pay;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import app.general.lib.R;

public class PayStyle
{

	public int themeResId;
	public int columnCount;
	public int rowCount;
	public int backgroundColor;
	public int backgroundResId;
	public int buttonTextAppearance;
	public boolean showHeader;
	public boolean showFooter;
	public boolean showDivider;
	public boolean showShadow;
	public boolean closeOnBack;
	public boolean hideKeyboardOnShow;
	public int paddingHorizontal;
	public int paddingVertical;
	public boolean cancelOnTouchOutside;
	public String title;
	public String subtitle;
	public int itemWidthPercent;
	public int itemIconsArrayId;
	/**
	 * defaultIconResId is not read from the theme, so it stays 0 unless assigned.
	 * PaymentSession.getChannels copies it into channels whose icon is -1.
	 */
	public int defaultIconResId;

	public PayStyle(Context context)
	{
		this(context, R.style.PayTheme);
	}

	/**
	 * With a null AttributeSet, values come only from the style arguments. The TypedArray is
	 * recycled at the end, so it must not be used after that.
	 */
	public PayStyle(Context context,int theme)
	{
		this.themeResId = theme;

		Resources res = context.getResources();
		TypedArray a = context.obtainStyledAttributes(null,R.styleable.PayStyle,R.style.PayTheme,theme);

		// columnCount and rowCount fall back to integer resources when the attribute is missing.
		// PayController shows nothing unless both are positive.
		this.columnCount = a.getInt(R.styleable.PayStyle_payColumns,res.getInteger(R.integer.pay_anim_duration));
		this.rowCount = a.getInt(R.styleable.PayStyle_payRows,res.getInteger(R.integer.pay_anim_delay));
		this.backgroundColor = a.getColor(R.styleable.PayStyle_payBackground,res.getColor(R.color.pay_background));

		this.showHeader = a.getBoolean(R.styleable.PayStyle_payShowHeader,res.getBoolean(R.bool.pay_show_header));
		this.showFooter = a.getBoolean(R.styleable.PayStyle_payShowFooter,res.getBoolean(R.bool.pay_show_footer));
		this.showDivider = a.getBoolean(R.styleable.PayStyle_payShowDivider,res.getBoolean(R.bool.pay_show_divider));
		this.showShadow = a.getBoolean(R.styleable.PayStyle_payShowShadow,res.getBoolean(R.bool.pay_show_shadow));

		// Resource-id fields fall back to a fixed resource id, not to a value read from resources.
		this.buttonTextAppearance = a.getResourceId(R.styleable.PayStyle_payButtonAppearance,R.style.PayAnimation);
		this.cancelOnTouchOutside = a.getBoolean(R.styleable.PayStyle_payCancelOnTouchOutside,res.getBoolean(R.bool.pay_cancel_on_touch_outside));

		// backgroundResId defaults to a colour resource id, which PayPopup applies as the content
		// background whenever it is positive.
		this.backgroundResId = a.getResourceId(R.styleable.PayStyle_payContentBackground,R.color.pay_content_background);
		this.paddingHorizontal = a.getDimensionPixelSize(R.styleable.PayStyle_payPaddingHorizontal,res.getDimensionPixelSize(R.dimen.pay_padding_horizontal));
		this.paddingVertical = a.getDimensionPixelSize(R.styleable.PayStyle_payPaddingVertical,res.getDimensionPixelSize(R.dimen.pay_padding_vertical));
		this.itemWidthPercent = a.getInt(R.styleable.PayStyle_payItemWidthPercent,res.getInteger(R.integer.pay_column_count));
		// itemIconsArrayId names the typed array that PaymentSession iterates to build its channel
		// list.
		this.itemIconsArrayId = a.getResourceId(R.styleable.PayStyle_payItems,R.array.pay_item_icons);
		// closeOnBack and hideKeyboardOnShow are true when the theme leaves them unset.
		this.closeOnBack = a.getBoolean(R.styleable.PayStyle_payCloseOnBack,true);
		this.hideKeyboardOnShow = a.getBoolean(R.styleable.PayStyle_payHideKeyboardOnShow,true);

		a.recycle();
	}



}
