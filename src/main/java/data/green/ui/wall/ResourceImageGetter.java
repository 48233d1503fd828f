/*
 * Turns an Html image source holding a numeric resource id into that drawable at its intrinsic
 * size; a non-numeric source makes Integer.parseInt throw NumberFormatException.
 */
package data.green.ui.wall;

import android.graphics.drawable.Drawable;
import android.text.Html;

class ResourceImageGetter implements Html.ImageGetter {
    final ImgMsg  activity;
    ResourceImageGetter(ImgMsg   activity) {
      this.activity = activity;
    }
    @Override
    public Drawable getDrawable(String source) {
    int id = Integer.parseInt(source);
    Drawable d = activity.getResources().getDrawable(id);
    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    return d;
    }
}
