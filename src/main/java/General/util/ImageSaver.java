/*
 * Saves bitmaps into the device's external image media store and offers bitmap helpers.
 * saveBitmapToAlbum derives a description from the image URL through buildFileName and deletes
 * every existing media row and file with that description. It then inserts the bitmap, resolves
 * the returned content URI to a file path with getPathFromUri, and asks the media scanner to index
 * the file. It returns that path, or an empty string when the bitmap is null, the network is
 * unavailable, or the insert yields no URI or path. centerCropBitmap and getThumbnail stand apart
 * from this flow.
 */
package General.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;

import app.general.lib.res.Messages;

import java.io.File;
import java.io.OutputStream;

/**
 * 保存图片类
 */

public class ImageSaver {
    /**
     * 保存图片
     */
    public static String saveBitmapToAlbum(Context context, Bitmap bmp, String imageUrl) {
        // Becomes true when the description query matched at least one row, which triggers the row
        // delete further down.
        boolean isHaveSameFile = false;
        String path = "";
        if (bmp == null) {
            Logger.logClass(ImageSaver.class, "bitmap is null,mImageUrl:" + imageUrl);
        } else {
            // Saving requires an available network; without one a toast is shown and an empty path
            // is returned.
            if (AppUtils2.isNetworkAvailable(context)) {
                String description = "";
                String fileName = buildFileName(imageUrl, ".jpg");
                description = fileName;

                Logger.logClass(ImageSaver.class, "bitmap width:" + bmp.getWidth() + " height:" + bmp.getHeight() + " description:" + description);

                String[] columns = new String[]{
                        MediaStore.Images.Media.DESCRIPTION,
                        MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media.DATA};

                // The same filter is reused for the delete, so the query and the delete act on the
                // same rows. A null imageUrl gives a null description, so the filter then compares
                // against the text null.
                String queryFilter = MediaStore.Images.Media.DESCRIPTION + " = '" + description + "'";

                Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, queryFilter, null);

                long size = 0;
                String mPath = null;
                String des = "";
                // Each matching row's file is deleted from disk first, and the rows themselves are
                // removed after the cursor is closed.
                while (cursor != null && cursor.moveToNext()) {
                    isHaveSameFile = true;
                    des = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DESCRIPTION));
                    size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                    mPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                    File file = new File(mPath);
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    Logger.logClass(ImageSaver.class, "is have been des= " + des + " size:" + size + " mPath:" + mPath);
                }
                if (cursor != null) {
                    cursor.close();
                }

                if (isHaveSameFile) {
                    Logger.logClass(ImageSaver.class, "del db ");
                    context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, queryFilter, null);
                }

                if (context.getContentResolver() == null) {
                    Logger.logClass(ImageSaver.class, "getContentResolver is null");
                } else {
                    String uriStr;
                    // Only API level 16 exactly goes through the local insertImage; every other
                    // level uses the platform insertImage. Both pass the current time in
                    // milliseconds as the title.
                    if (AppUtils2.getSdkVersion() == Build.VERSION_CODES.JELLY_BEAN) {
                        uriStr = insertImage(context.getContentResolver(), bmp,
                                String.valueOf(System.currentTimeMillis()),
                                description);
                    } else {
                        uriStr = android.provider.MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp,
                                String.valueOf(System.currentTimeMillis()),
                                description);
                    }
                    if (uriStr == null) {
                        path = "";
                    } else {
                        Logger.logClass(ImageSaver.class, "begin to add to album, picture uriStr = " + uriStr);
                        // getPathFromUri throws IllegalArgumentException when the resolver returns
                        // no cursor; that exception is not caught here and reaches the caller.
                        path = getPathFromUri(context, Uri.parse(uriStr));
                        Logger.logClass(ImageSaver.class, "begin to add to album, picture path = " + path);
                        if (path == null) {
                            path = "";
                        } else {
                            final String model = AppServices.getModel();
                            Logger.logClass(ImageSaver.class, "model:" + model);
                            // For models whose name contains xiaomi or miui in any case, an extra
                            // media row that points at the same path is inserted before scanning,
                            // with a PNG MIME type and the current time as date taken.
                            if (model != null && (model.toLowerCase().indexOf("xiaomi") != -1 || model.toLowerCase().indexOf("miui") != -1)) {
                                ContentResolver cr = context.getContentResolver();
                                ContentValues values = new ContentValues(4);
                                values.put(Images.Media.DATE_TAKEN, System.currentTimeMillis());
                                values.put(Images.Media.MIME_TYPE, "image/png");
                                values.put(Images.Media.ORIENTATION, 0);
                                values.put(Images.Media.DATA, path);
                                cr.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                            scanFileForMedia(context, path);
                        }
                    }
                }
            } else {
                Logger.showToastResource(context, Messages.cannotSaveImage);
            }
        }
        return path;
    }

    /**
     * Below KitKat, broadcasts ACTION_MEDIA_MOUNTED with a file URI for the path. From KitKat on,
     * it scans the single path through MediaScannerConnection and reports the result to
     * MediaScanListener. Any exception is logged and swallowed.
     */
    public static void scanFileForMedia(Context context, String path) {
        try {
            if (AppUtils2.getSdkVersion() < Build.VERSION_CODES.KITKAT) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + path)));
            } else {
                MediaScannerConnection.scanFile(
                        context,
                        new String[]{path},
                        null,
                        new MediaScanListener());
            }
        } catch (Exception e) {
            Logger.logClass(ImageSaver.class, "sendScanFile error:" + e.getMessage());
        }
    }

    // Save the image and add it to the gallery.
    public static final String insertImage(ContentResolver cr, Bitmap source, String title, String description) {
        // Inserts a row with title, description and a JPEG MIME type, then writes the bitmap into
        // that row as JPEG at quality 50. It returns the row's URI string. When the bitmap is null
        // or any step throws, the row is deleted and null is returned.
        ContentValues values = new ContentValues();
        values.put(Images.Media.TITLE, title);
        values.put(Images.Media.DESCRIPTION, description);
        values.put(Images.Media.MIME_TYPE, "image/jpeg");

        Uri url = null;

        try {
            url = cr.insert(Images.Media.EXTERNAL_CONTENT_URI, values);

            if (source != null) {
                OutputStream imageOut = cr.openOutputStream(url);
                try {
                    source.compress(Bitmap.CompressFormat.JPEG, 50, imageOut);
                } finally {
                    // Closing in finally releases the stream even when compression throws; the
                    // exception then reaches the outer catch, which deletes the row.
                    imageOut.close();
                }
            } else {
                Logger.logClass(ImageSaver.class, "Failed to create thumbnail, removing original");
                cr.delete(url, null, null);
                url = null;
            }
        } catch (Exception e) {
            Logger.logClass(ImageSaver.class, "Failed to insert image");
            if (url != null) {
                cr.delete(url, null, null);
                url = null;
            }
        }
        return url != null ? url.toString() : null;
    }

    public static Bitmap getThumbnail(ContentResolver cr, long origId) {
        Bitmap bitmap = null;
        // Requests the micro thumbnail for the media id, decoded as ARGB_8888 without dithering.
        // The result can be null.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        bitmap = Images.Thumbnails.getThumbnail(cr, origId,
                Images.Thumbnails.MICRO_KIND, options);

        return bitmap;
    }

    /**
     * 生成文件名
     */
    public static String buildFileName(String fileName, String subffix) {
        if (fileName != null && fileName.length() > 0) {
            try {
                int dot = fileName.lastIndexOf(".");
                if (dot != -1) {
                    String mNameExtend = fileName.substring(dot);
                    // The text after the last dot replaces the suffix only if it is two to five
                    // characters long, counting the dot.
                    if (mNameExtend != null && mNameExtend.length() > 1 && mNameExtend.length() < 6) {
                        subffix = mNameExtend;
                    }
                }
            } catch (Exception e) {
            }
            if (fileName.lastIndexOf("/") != -1) {
                fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
            }

            // Dots are replaced too, so an extension survives only through the appended suffix:
            // "pic.png" becomes "pic_png.png".
            fileName = fileName.replace('&', '_').replace('?', '_').replace('=', '_')
                    .replace('.', '_').replace('>', '_').replace('<', '_').replace('\'', '_')
                    .replace('"', '_').replace(';', '_');
            fileName = fileName + subffix;
        }
        return fileName;
    }

    /**
     * 从URI解析出字符串路径
     */
    private static String getPathFromUri(Context context, Uri uri) {
        // Returns the DATA column only when the query yields exactly one row. It returns null for
        // a null URI or any other row count, and throws IllegalArgumentException when the resolver
        // returns no cursor.
        if (uri != null) {
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null) {
                final int count = cursor.getCount();
                String data = null;
                try {
                    if (count == 1 && cursor.moveToFirst()) {
                        data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    cursor.close();
                }
                return data;
            } else {
                throw new IllegalArgumentException("Query on " + uri + " returns null result.");
            }
        }
        return null;
    }

    public static Bitmap centerCropBitmap(Bitmap bitmap, int destLength) {
        // A null bitmap or a non-positive length gives null. Scaling and cropping failures also
        // return null.
        if (bitmap == null || destLength <= 0) {
            return null;
        }

        Bitmap bmpW = null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 尺寸不超过目标边长时原图返回
        if (width <= destLength || height <= destLength) {
            // If either side is already at or below the target, the original bitmap is returned
            // unchanged and is not squared.
            return bitmap;
        }

        // 等比拉伸大小
        int scaleLength = Math.max(width, height) * destLength / Math.min(width, height);

        // 拉伸宽度
        int w = (width > height) ? scaleLength : destLength;
        // 拉伸高度
        int h = (width > height) ? destLength : scaleLength;

        // 以中心位置剪切图片
        int p = (w - destLength) / 2;
        // Example: a 400x200 image with destLength 100 gives scaleLength 400*100/200 = 200, so
        // w=200 and h=100. The offsets are p=50 and q=0, so the crop takes the central 100x100
        // square.
        int q = (h - destLength) / 2;

        try {
            bmpW = Bitmap.createScaledBitmap(bitmap, w, h, true);
        } catch (Exception e) {
            return null;
        }

        try {
            bitmap = Bitmap.createBitmap(bmpW, p, q, (destLength), (destLength));
            // Only the intermediate scaled bitmap is recycled; the caller's input bitmap is left
            // alone.
            bmpW.recycle();
        } catch (Exception e) {
            return null;
        }

        return bitmap;
    }
}
