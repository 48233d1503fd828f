package data.green.ui.wall;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Builds an inline image for Html.fromHtml from a file path given as the img source.
 */
class FilePathImageGetter implements Html.ImageGetter {
    final ImgMsg activity;
    FilePathImageGetter(ImgMsg activity) {
      this.activity = activity;
    }
    @Override
    public Drawable getDrawable(String source) {
      // Returns null for an unreadable path, which is passed on to Html as is.
      Drawable d = Drawable.createFromPath(source);
      if (d == null) {
        return null;
      }
      // Bounds must be set or the span draws at zero size.
      d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
      return d;
    }
}
