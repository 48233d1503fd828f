/*
 * Wraps the Universal Image Loader singleton to load images into memory or into ImageViews with
 * shared display options. Each constructor builds the options, using one resource for loading,
 * empty-URI and failed images, with memory and disk caching, EXIF orientation and exact scaling,
 * then initialises the shared loader with a default configuration from the context. The displayer
 * registers itself as the loader's listener and forwards each callback to its listener fields when
 * set; every *WithListener call replaces those fields, so one displayer running several loads
 * reports all of them to the listener set last.
 */
package General.net;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

public class ImageDisplayer implements ImageLoadingListener,ImageLoadingProgressListener{
	/**
	 * These hold enum constant names such as "FILE", not URI prefixes.
	 */
	public static final String FILE_SOURCE=ImageDownloader.Scheme.FILE.name();
	public static final String CONTENT_SOURCE=ImageDownloader.Scheme.CONTENT.name();
	public static final String ASSETS_SOURCE=ImageDownloader.Scheme.ASSETS.name();
	public static final String DRAWABLE_SOURCE=ImageDownloader.Scheme.DRAWABLE.name();
	private DisplayImageOptions displayOptions;
	private ImageLoadingListener loadListener;
	private ImageLoadingProgressListener progressListener;
	/**
	 * The process-wide ImageLoader instance, so every ImageDisplayer shares one loader and its
	 * caches.
	 */
	private ImageLoader mImageLoader;
	public ImageDisplayer(Context context){
		// A resource id of 0 tells the option builder that there is no empty-image resource.
		this(context,0);
	}
	
    /**
     *	create image options
     */
	@SuppressWarnings("deprecation")
    public ImageDisplayer(Context context,int emptyRes) {

        // Built once per displayer and reused by every display call and by loadImageWithListener.
        displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(emptyRes)
				.showImageForEmptyUri(emptyRes)
				.showImageOnFail(emptyRes)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();                
                
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(ImageLoaderConfiguration.createDefault(context));  
    }
	
	@SuppressWarnings("deprecation")
    public ImageDisplayer(Context context,int emptyRes,int max) {

        displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(emptyRes)
				.showImageForEmptyUri(emptyRes)
				.showImageOnFail(emptyRes)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(max))
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();                
                
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(ImageLoaderConfiguration.createDefault(context));  
    }    
    
    @SuppressWarnings("unused")
	private BitmapFactory.Options createDecodeOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return options;
	}

	public void setLoadListener(ImageLoadingListener l){
		loadListener = l;
	}
	
	public void setProgressListener(ImageLoadingProgressListener l){
		progressListener = l;
	}
	
	/**
	 * 
	 * load image to memery
	 */
	public void loadImage(String url){
		// Uses the loader's own default options rather than displayOptions and passes no progress
		// listener, so only loadListener callbacks are forwarded.
		mImageLoader.loadImage(url,this);
	}
	
    public void loadImageWithListener(String url,ImageLoadingListener loadListener){
    	this.loadListener = loadListener;
   	    // A null size lets the loader choose the target size; the null progress listener means
   	    // progressListener gets no updates for this load.
   	    mImageLoader.loadImage(url,(ImageSize) null ,displayOptions,this,(ImageLoadingProgressListener) null); 
    }
    
    /**
     * set image to view
     * @param url
     * @param view
     */
    public void displayImage(String url,ImageView view){
		// Passes itself as both listeners, so loadListener and progressListener get callbacks only
		// if they were set beforehand.
		mImageLoader.displayImage(url, view, displayOptions, this, this);    	
    }
    
    public void displayImageWithListener(String url,ImageView view ,ImageLoadingListener loadListener){
    	this.loadListener = loadListener;
		mImageLoader.displayImage(url, view, displayOptions, this, this);    	
    }
    
    public void displayImageWithListeners(String url,ImageView view,ImageLoadingListener loadListener,ImageLoadingProgressListener progressListener){
    	this.loadListener = loadListener;
    	this.progressListener = progressListener;
		mImageLoader.displayImage(url, view, displayOptions, this, this);       	
    }
    
    /**
     * Empties the memory and disk caches of the shared loader, which affects every displayer, then
     * stops its tasks.
     */
    public void clearCaches(){
		mImageLoader.clearMemoryCache();
		mImageLoader.clearDiskCache();   
		mImageLoader.stop();
    }
    
	@Override
	public void onProgressUpdate(String imageUri, View view, int current,
			int total) {
		// A null listener means the event is simply dropped; the same holds for every callback
		// below.
		if (progressListener != null) {
			progressListener.onProgressUpdate(imageUri, view, current, total);
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if (loadListener != null) {
			loadListener.onLoadingStarted(imageUri, view);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (loadListener != null) {
			loadListener.onLoadingFailed(imageUri, view ,failReason);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadListener!= null) {
			loadListener.onLoadingComplete(imageUri, view ,loadedImage);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		if (loadListener != null) {
			loadListener.onLoadingCancelled(imageUri, view);
		}
	}
    
	public ImageLoader getImageLoader(){
		return mImageLoader;
	}
}
