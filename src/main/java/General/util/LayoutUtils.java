/*
 * Layout helpers: screen width and height from display metrics, factory methods for common
 * LinearLayout.LayoutParams, and a routine that sizes a ListView to fit all of its rows.
 */
package General.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;

public class LayoutUtils {

	/**
	 * 获取屏幕宽度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth( Context context ) {

		DisplayMetrics dMetrics = new DisplayMetrics();
		// Uses the application context so any Context works, reading the default display's metrics
		// through the system WindowManager.
		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService( Context.WINDOW_SERVICE );
		wm.getDefaultDisplay().getMetrics( dMetrics );
		return dMetrics.widthPixels;
	}

	public static LayoutParams createZeroSizeParams() {

		return new LinearLayout.LayoutParams( 0, 0 );
	}

	public static LayoutParams createMatchWidthParams() {

		// Height 0 means the view takes no vertical space unless a layout weight or a later height
		// is applied.
		return new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, 0 );
	}

	public static LayoutParams createMatchWidthWrapHeightParams() {

		return new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
	}

	public static LayoutParams createWrapWidthMatchHeightParams() {

		return new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT );
	}

	public static LayoutParams createMatchParentParams() {

		return new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
	}

	public static LayoutParams createWrapContentParams() {

		return new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
	}

	/**
	 * listview中item布局高度不一样时使用
	 * 
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren( ListView listView ) {

		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if ( listAdapter != null ) {
			int totalHeight = 0;
			int count = listAdapter.getCount();
			for ( int i = 0; i < count; i++ ) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView( i, null, listView );
				// Zero measure specs are UNSPECIFIED for width and height, so each row reports its
				// natural size.
				listItem.measure( 0, 0 ); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Adds one divider between each pair of rows. Example: rows of 40, 50 and 60 px with a
			// 2 px divider give 150 + 2*2 = 154. With an empty adapter, max keeps the divider term
			// at 0 instead of going negative.
			params.height = totalHeight + ( listView.getDividerHeight() * Math.max( count - 1, 0 ) );
			listView.setLayoutParams( params );
		}
	}
	
	public static int getActivityScreenWidth( Activity context ) {

		DisplayMetrics dMetrics = new DisplayMetrics();
		// Uses the activity's own WindowManager rather than the system service lookup in
		// getScreenWidth.
		WindowManager wm = context.getWindowManager();
		wm.getDefaultDisplay().getMetrics( dMetrics );
		return dMetrics.widthPixels;
	}

	public static int getActivityScreenHeight( Activity context ) {

		DisplayMetrics dMetrics = new DisplayMetrics();
		WindowManager wm = context.getWindowManager();
		wm.getDefaultDisplay().getMetrics( dMetrics );
		return dMetrics.heightPixels;
	}

}
