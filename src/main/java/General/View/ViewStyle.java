/*
 * Mutable colors, text sizes, layout ids and context shared by the list header and footer views,
 * each of which reads its own fields. Those views apply the text sizes in pixels.
 */
package General.View;

import android.content.Context;
import android.graphics.Color;

import app.general.lib.res.Layouts;

/**
 * 视图样式
 */
public class ViewStyle
{
	/** 上下文 */
	public Context context;
	/** 背景颜色 */
	public int backgroundColor = Color.WHITE;
	/** 字体大小 */
	public int textSize = 16;
	/** 字体颜色 */
	public int textColor = 0xFF6E6E6E;
	
    /** 头上背景颜色 */
    public int headerBackgroundColor = Color.WHITE;
    /** 头字体大小 */
    public int headerTextSize = 16;
    /** 头字体颜色 */
    public int headerTextColor = 0xFF6E6E6E;
    
	/** 头部界面 */
	public int headerLayoutRes = Layouts.listHeader;
	/** 尾部界面 */
	public int footerLayoutRes = Layouts.listFooter;
	
	/**
	 * 获取界面上下文
	 * @return 上下文
	 */
	public Context getContext()
	{
		// Returns the public context field, which is null until assigned; the header and footer
		// constructors need it set.
		return context;
	}
}
