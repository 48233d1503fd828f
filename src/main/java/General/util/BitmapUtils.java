/*
 * Loads, converts, scales, captures and saves Android bitmaps through static helpers. File and
 * byte-array loads go through BitmapFactory with the options from createDecodeOptions, and
 * loadImage picks one of the loaders, or captureView, by the runtime type of its argument. The
 * icon and size helpers paint a bitmap or drawable into a new fixed-size canvas. The stretch and
 * fit helpers first rasterise a drawable with drawableToBitmap and then scale it with a Matrix.
 * The two save methods write PNG as it is, and JPEG at falling quality until it fits a size limit.
 */
package General.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * These options are used by the file and byte-array decoders; ARGB_8888 keeps an alpha channel
     * at four bytes per pixel.
     */
    public static BitmapFactory.Options createDecodeOptions() {
        BitmapFactory.Options decodeOPts = new BitmapFactory.Options();
        decodeOPts.inPurgeable = true;
        decodeOPts.inInputShareable = true;
        decodeOPts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return decodeOPts;
    }

    /**
     * Returns null when the file is missing or when building the drawable throws; the
     * BitmapDrawable path constructor decodes the file itself.
     */
    public static Drawable loadDrawable(String fileName) {
        Drawable d = null;
        try {
            File file = new File(fileName);
            if (file.exists()) {
                d = new BitmapDrawable(file.getPath());
            }
        } catch (Exception e) {
            d = null;
        }

        return d;
    }



    /**
     * Returns null when the file is missing, when decodeFile cannot decode it and returns null, or
     * when an exception is thrown, including a null name.
     */
    public static Bitmap loadBitmap(String fileName) {
        Bitmap bm = null;
        try {
            File file = new File(fileName);

            if (file.exists()) {
                bm = BitmapFactory.decodeFile(file.getPath(),createDecodeOptions());
            }
        } catch (Exception e) {
            bm = null;
        }
        return bm;
    }

    /**
     * Works like loadBitmap but takes a File; a null file raises inside the try and so also yields
     * null.
     */
    public static Bitmap loadBitmapFile(File file) {
        Bitmap bm = null;
        try {
            if (file.exists()) {
                bm = BitmapFactory.decodeFile(file.getPath(),createDecodeOptions());
            }
        } catch (Exception e) {
            bm = null;
        }
        return bm;
    }

    /**
     * Stretches the whole bitmap, without keeping its aspect ratio, into an icon-sized square with
     * a 5-pixel margin on two opposite sides. With an icon size of 48, a wide bitmap lands in
     * (0,5)-(48,43), and a tall or square one lands in (5,0)-(43,48).
     */
    public static Bitmap bitmapToIcon(Context context,Bitmap bitmap) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int iconSize = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
        int left = 0;
        int top = 0;
        int w = iconSize;
        int h = iconSize;
        if (bw > bh) {
            h = iconSize - 10;
            top = 5;
        } else {
            w = iconSize - 10;
            left = 5;
        }

        Bitmap icon = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);

        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dst = new Rect(left, top, left+w, top+h);
        canvas.drawBitmap(bitmap, src, dst, paint);
        return icon;
    }

    /**
     * The output bitmap has the icon size, the same box the bounds are laid out in. A drawable
     * with no intrinsic size (-1) is drawn at the full icon size.
     */
    public static Bitmap drawableToIcon(Context context,Drawable drawable) {
        // The icon size is the platform app-icon dimension in pixels for this display, truncated
        // to int.
        int iconSize = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
        // RGB_565 is chosen only for opaque drawables, since it has no alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(iconSize,
                iconSize,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        int left = 0;
        int top = 0;
        int w = iconSize;
        int h = iconSize;
        // Keeps the aspect ratio and centres the shorter side; w and h end up as the right and
        // bottom edges for setBounds. With iconSize 48 and an intrinsic size of 200x100, th = 24,
        // top = 12 and h = 36, so the bounds are (0,12,48,36). A square drawable takes the else
        // branch and fills the whole icon.
        if (drawable.getIntrinsicWidth() > drawable.getIntrinsicHeight()) {
            int th = iconSize * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            top = (w - th) / 2;
            h = top + th;
        } else {
            int tw = iconSize * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            left = (h - tw) / 2;
            w = left + tw;
        }
        drawable.setBounds(left,top,w,h);
        drawable.draw(canvas);

        return bitmap;
    }
    
    public static Bitmap resourceToIcon(Context context,int resourceId){
    	return drawableToIcon(context,context.getResources().getDrawable(resourceId));
    }

    /**
     * Same centring as drawableToIcon but into an iw x ih box; the canvas is iw x ih.
     */
    public static Bitmap drawableToSize(Context context,Drawable drawable,int iw,int ih) {
        Bitmap bitmap = Bitmap.createBitmap(iw,
                ih,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        int left = 0;
        int top = 0;
        int w = iw;
        int h = ih;
        // Comparing cross products compares the two aspect ratios without division. A drawable
        // relatively wider than the box fits its width and is centred vertically; otherwise it
        // fits its height and is centred horizontally.
        if (drawable.getIntrinsicWidth() * ih > drawable.getIntrinsicHeight() * iw) {
            // Integer arithmetic: a 50x50 box, intrinsic 300x100 gives th = 16, top = 17.
            int th = iw * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            top = (ih - th) / 2;
            h = top + th;
        } else {
            int tw = ih * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            left = (iw - tw) / 2;
            w = left + tw;
        }
        drawable.setBounds(left,top,w,h);
        drawable.draw(canvas);

        return bitmap;
    }
    
    public static Bitmap resourceToSize(Context context,int resourceId,int w,int h){
    	return drawableToSize(context,context.getResources().getDrawable(resourceId),w,h);
    }

    /**
     * Rasterises at intrinsic size, so the drawable needs a positive intrinsic width and height,
     * because createBitmap rejects sizes of zero or less.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int iw = drawable.getIntrinsicWidth();
        int ih = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(iw, ih,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, iw, ih);
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Scales each axis independently to exactly w by h, so the aspect ratio can change: an
     * intrinsic 100x50 drawable stretched into 200x200 is scaled by 2 and by 4.
     */
    public static BitmapDrawable stretchDrawable(Context context,Drawable drawable,int w,int h){
        int iw = drawable.getIntrinsicWidth();
        int ih = drawable.getIntrinsicHeight();
        
        // 建立对应 bitmap
        Bitmap bitmap = drawableToBitmap(drawable);
        // 建立 matrix 对象
        Matrix matrix = new Matrix();
        // 设置宽高放大比例
        matrix.postScale(((float) w / iw), ((float) h / ih));

        // The filter flag smooths the scaled pixels.
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, iw, ih, matrix, true);
        BitmapDrawable out = new BitmapDrawable(newbmp);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Ties the drawable's reported size to this display's density.
        out.setTargetDensity(dm);

        return out;
    }

    public static BitmapDrawable fitDrawable(Context context,Drawable drawable,int w,int h){
        int iw = drawable.getIntrinsicWidth();
        int ih = drawable.getIntrinsicHeight();

        // 建立对应 bitmap
        Bitmap bitmap = drawableToBitmap(drawable);
        // 建立 matrix 对象
        Matrix matrix = new Matrix();
        float rw = (float) w / iw;
        float rh = (float) h / ih;
        float pw = 0,ph = 0,r = 0;
        // Uses the smaller of the two ratios, so the result fits inside w by h with its aspect
        // ratio kept. An intrinsic 100x50 drawable fitted into 200x200 gives rw = 2 and rh = 4, so
        // r = 2 and the result is a 200x100 bitmap.
        if(rw > rh){
            r = rh;
            pw = (rw-r)*iw;
        }else{
            r = rw;
            ph = (rh-r)*ih;
        }
        // 设置宽高放大比例
        matrix.postScale(r, r);

        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, iw, ih, matrix, true);
        BitmapDrawable out = new BitmapDrawable(newbmp);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        out.setTargetDensity(dm);

        return out;
    }

    public static Bitmap loadResourceBitmap(Context context,int resourceId){
    	return BitmapFactory.decodeResource(context.getResources(), resourceId);
    }
    
    /**
     * Decodes the whole array with the shared options and returns null for data BitmapFactory
     * cannot decode; bytes must not be null.
     */
    public static Bitmap decodeBytes(byte[] bytes){
    	return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,createDecodeOptions());
    }
    
    public static Drawable bitmapToDrawable(Bitmap bitmap){
    	return new BitmapDrawable(bitmap);
    }
    
    /**
     * Dispatches on the view type. The plain-view branch draws only the visible area, shifted by
     * the scroll offset so the scrolled-to content lands at the bitmap origin, and it needs a
     * laid-out view of positive size.
     */
    public static Bitmap captureView(View view) {
		Bitmap bitmap = null;
		 if(view == null){
			 bitmap = null;
		 }else if(view instanceof WebView){
			 bitmap = captureWebView((WebView)view);
		}else if(view instanceof ScrollView){
			bitmap = captureScrollView((ScrollView)view);
		}else if(view instanceof ListView){
			bitmap = captureListView((ListView)view);
		 }else if(view instanceof ImageView){
			bitmap = captureImageView((ImageView)view);
		}else{
			 bitmap = Bitmap.createBitmap( view.getWidth(),view.getHeight(),Bitmap.Config.ARGB_8888 );  
			 Canvas canvas = new Canvas(bitmap);  
			 canvas.translate(-view.getScrollX(), -view.getScrollY());        
			 view.draw(canvas);  
		}

        return bitmap;  
     }  
	
	/**
	 * Works only when the view holds a BitmapDrawable, since any other drawable type fails the
	 * cast; the drawable's own bitmap is returned.
	 */
	public static Bitmap captureImageView(ImageView imageView){
		BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
		return drawable.getBitmap();
	}
	
	public static Bitmap captureListView(ListView listView){
		int h = 0;  
        Bitmap bitmap = null;  

        if (null == listView)  
            return null;  
       
        // The height is the sum of the rows currently attached as children, not of every adapter
        // item.
        for (int i = 0; i < listView.getChildCount(); i++)  
            h += listView.getChildAt(i).getHeight();  

        bitmap = Bitmap.createBitmap(listView.getWidth(), h,Bitmap.Config.ARGB_8888);  
        Canvas canvas = new Canvas(bitmap);  
        listView.draw(canvas);  

        return bitmap;  
	}
	
	public static Bitmap captureScrollView(ScrollView scrollView){
        int h = 0;  
        Bitmap bitmap = null;  

        if (null == scrollView)  
            return null;  

        // 获取sv的实际高度  
        for (int i = 0; i < scrollView.getChildCount(); i++)  
            h += scrollView.getChildAt(i).getHeight();  

        // Unlike the plain-view branch, no scroll translation is applied, and the height is the
        // summed height of the children, which can exceed the visible area.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,Bitmap.Config.ARGB_8888);  
        Canvas canvas = new Canvas(bitmap);  
        scrollView.draw(canvas);  

        return bitmap; 	    
	}
	
	public static Bitmap captureWebView(WebView webView){
		Bitmap bitmap = null;
		if(null != webView){
			// capturePicture records the whole page content, so the bitmap takes the content size
			// rather than the view size.
			Picture picture = webView.capturePicture();  
			int width = picture.getWidth(); 
			int height = picture.getHeight();
			// A page with no content gives a zero-size picture, and this check then returns null
			// instead of creating a bitmap.
			if(width > 0 && height > 0){
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = 2;
				bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888); 
				picture.draw(new Canvas(bitmap));  
			}
		}
		return bitmap;
	}
     
    /**
     * Picks a loader from the runtime type of data; null and any unlisted type return null, and a
     * Drawable that is not a BitmapDrawable fails the cast.
     */
    public static Bitmap loadImage(Context context,Object data) {
		Bitmap bitmap = null;  
		if (data instanceof File) {  
			bitmap = loadBitmapFile((File) data);  
	    } else if (data instanceof String) {
	    	if(((String) data).toLowerCase().indexOf("http://")!=-1){
	    		bitmap = null;
	    	}else{
	    		bitmap = loadBitmap((String) data);
	    	}
	    } else if (data instanceof Integer) {  
	    	Integer resourceId = (Integer) data;  
	    	// The Integer is auto-unboxed to a resource id for decodeResource.
	    	bitmap = loadResourceBitmap(context,resourceId); 
	    }else if(data instanceof byte[]){
	    	bitmap = decodeBytes((byte[])data);
	    }else if(data instanceof Bitmap){
	    	bitmap = (Bitmap)data;
	    }else if(data instanceof Drawable){
	    	BitmapDrawable dest = (BitmapDrawable)data;
	    	bitmap = dest.getBitmap();
	    }else if(data instanceof View){
	    	View view = (View) data;
	    	bitmap = captureView(view);
		}
		return bitmap;  
	}

    /**
     * Scales both axes by the same factor with filtering: a 200x100 bitmap at 0.5 becomes 100x50.
     */
    public static Bitmap scaleBitmap(Bitmap src,float sacle) {
        Matrix preMatrix = new Matrix();
        preMatrix.postScale(sacle, sacle);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), preMatrix, true);
    }
    
    /**
     * Writes only when the file does not exist yet, so an existing file keeps its contents. PNG is
     * lossless, so the quality value of 100 has no effect.
     */
    public static void saveBitmapPng(File file, Bitmap bitmap){  
        if(!file.exists()){  
            try {  
                file.createNewFile();  
                FileOutputStream fileOutputStream = new FileOutputStream(file);  
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);  
                fileOutputStream.flush();  
                fileOutputStream.close();  
	        } catch (IOException e) {}  
        }
	}

    public static void saveBitmapJpeg(Bitmap bitmap, File file) {
        // The loop below stops once length/1024 is at most 100, that is under 103424 bytes.
        // Starting from 80, it can step through 70, 60 and lower values down to 0, which makes at
        // most eight recompressions.
        int quality = 80;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // If the image is still too large at quality 0, it is saved at quality 0.
        while (baos.toByteArray().length/1024 > 100 && quality > 0) {
            // The buffer is cleared before each retry, so only the latest compression is measured
            // and later written.
            baos.reset();
            quality = quality - 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        try {
            // The buffered bytes from the final quality are written to the file, replacing any
            // earlier contents.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
