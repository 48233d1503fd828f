/*
 * Thin wrappers that resolve ColorStateList resources: one for the framework's secondary dark text
 * color, one for any caller-supplied color id.
 */
package General.util;

import android.content.Context;
import android.content.res.ColorStateList;

public class ColorHelper {

	public static ColorStateList getSecondaryTextColor( Context context ){

		return context.getResources().getColorStateList(android.R.color.secondary_text_dark);
	}
	
	public static ColorStateList getColorStateList2( Context context, int colorId ) {
		
		return context.getResources().getColorStateList(colorId);
	}
}
