/*
 * Screen that lets the user crop an image file and returns the path of the saved crop. A caller
 * starts it through startCrop with a path and a theme. onCreate reads the layout and orientation
 * settings from that theme. loadImage then decodes the file scaled to the screen, rotates it by
 * the degree BitmapUtils.readPictureDegree returns, and hands it to a CropState that drives the
 * crop view. The buttons either finish, rotate through the CropState, or save the crop and return
 * its path as the "path" extra with RESULT_OK.
 */
package app.general.lib;

import General.CropPic.BitmapUtils;
import General.CropPic.CropState;
import General.CropPic.View.CropImageView;
import General.util.Logger;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.File;

/**
 * 修剪图片的界面
 */
public class CropImageActivity extends Activity implements View.OnClickListener {
	public final static int REQUEST_CROP = 2000;
	public final static int REQUEST_SECONDARY = 2001;
	/**显示图片的控件*/
	private CropImageView cropView;
	/**原始的图片，要修剪的图片*/
	private Bitmap bitmap;
	/**图片的路径*/
	private String imagePath = "CropImageActivity";
	private CropState cropHelper;
	private View confirmButton;
	private View backButton;
	private View rotateLeftButton;
	private View rotateRightButton;
	private final static String KEY_PATH = "key_path";
	private final static String KEY_STYLE_ID = "key_style_id";
	/**屏幕的宽度*/
	public int screenWidth = 0;
	/**屏幕的高度*/
	public int screenHeight = 0;
	/**布局ID*/
	public int layoutResId = R.layout.crop_image;
	/**主题的标志ID*/
	public int styleId = R.style.CropImageDefault;
	/**屏幕的方向*/
	public int orientation = 1;
	/**修正后的模式*/
	public int orientationMode = 2;
	public ProgressBar progressBar;

	/**
	 * Uses the default crop theme, and the file is passed on by its absolute path.
	 */
	public static void startCrop(Activity activity, File file, int requestCode) {
		startCrop(activity, file.getAbsolutePath(), requestCode, R.style.CropImageDefault);
	}

	public static void startCrop(Activity activity, String path, int requestCode) {
		startCrop(activity, path, requestCode, R.style.CropImageDefault);
	}

	/**
	 * 开启修剪图片的过程
	 * @param activity 启动的activity
	 * @param file 要修剪的图片文件
	 * @param requestCode 跳转的标志
	 * @param themeStyle 主题的标志
	 */
	public static void startCrop(Activity activity, File file, int requestCode, int themeStyle) {
		startCrop(activity, file.getAbsolutePath(), requestCode, themeStyle);
	}

	/**
	 * Every overload ends here. The path and theme travel as intent extras that onCreate and
	 * loadImage read back, and the caller's onActivityResult receives the outcome under
	 * requestCode.
	 */
	public static void startCrop(Activity activity, String path, int requestCode, int themeStyle) {
		Intent intent = new Intent(activity, CropImageActivity.class);
		intent.putExtra(KEY_PATH, path);
		intent.putExtra(KEY_STYLE_ID, themeStyle);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.styleId = this.getIntent().getIntExtra(KEY_STYLE_ID, R.style.CropImageDefault);
		// The theme from the intent supplies the CropImage attributes. Each read below falls back
		// to the default layout, orientation 1 (portrait) and mode 2 when the theme leaves it
		// unset.
		TypedArray a = obtainStyledAttributes(null, R.styleable.CropImage, R.style.CropImageDefault, this.styleId);
		this.layoutResId = a.getResourceId(R.styleable.CropImage_cropLayout, R.layout.crop_image);
		this.orientation = a.getInteger(R.styleable.CropImage_cropOrientation, 1);
		this.orientationMode = a.getInteger(R.styleable.CropImage_cropOrientationMode, 2);
		a.recycle();
		// The content view must be in place before loadImage looks up the crop view and the
		// buttons by id.
		this.setContentView(this.layoutResId);
		this.setRequestedOrientation(this.orientation);
		this.loadImage();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(bitmap!=null){
			bitmap = null;
		}
	}
	private void loadImage(){
		this.readScreenSize();
		this.imagePath = this.getIntent().getStringExtra(KEY_PATH);
		Logger.logClass(CropImageActivity.class, "come form path:"+imagePath);
		this.cropView = (CropImageView) this.findViewById(R.id.crop_image_view);
		this.confirmButton = this.findViewById(R.id.crop_confirm);
		this.backButton = this.findViewById(R.id.crop_back);
		this.rotateLeftButton = this.findViewById(R.id.crop_rotate_left);
		this.rotateRightButton = this.findViewById(R.id.crop_rotate_right);
		// A layout may leave out any of the four buttons, and a missing one is simply not wired.
		if(this.confirmButton != null){
			this.confirmButton.setOnClickListener(this);
		}
		if(this.backButton!=null){
			this.backButton.setOnClickListener(this);
		}
		if(this.rotateLeftButton!=null){
			this.rotateLeftButton.setOnClickListener(this);
		}
		if(this.rotateRightButton!=null){
			this.rotateRightButton.setOnClickListener(this);
		}
		
		try{
			this.bitmap = this.decodeScaledBitmap(this.imagePath, this.screenWidth, this.screenHeight);
			//按照照片记录的角度修正图片
			this.bitmap = BitmapUtils.rotateBitmap(BitmapUtils.readPictureDegree(imagePath), this.bitmap);
			// A null bitmap, which decodeScaledBitmap returns when decoding fails, closes the
			// screen with a toast. Any exception thrown while loading does the same.
			if(this.bitmap==null){
				Logger.showToastResource(this, R.string.crop_load_failed);
				this.finish();
			} else {
				this.showBitmap(this.bitmap);
			}
		} catch(Exception e){
			Logger.showToastResource(this, R.string.crop_load_failed);
			this.finish();
		}
		this.initProgressBar();
	}
	private void readScreenSize(){
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		this.screenWidth = metric.widthPixels;
		this.screenHeight = metric.heightPixels;
	}
	private void showBitmap(Bitmap bitmap){
		this.cropView.clear();
		this.cropView.setImageBitmap(bitmap);
		this.cropView.setupBitmap(bitmap, true);
		// The handler field is set when the activity is constructed, so it already exists here.
		// CropState receives it together with the theme id.
		this.cropHelper = new CropState(this, this.cropView, this.handler, this.styleId);
		this.cropHelper.start(bitmap);
	}
	/**
	 * Rotates the finished crop by 270 degrees when its shape does not match orientationMode. That
	 * is the case for a crop wider than tall in portrait mode, or taller than wide in landscape
	 * mode. For example, an 800x600 crop in portrait mode is turned. With the default mode 2,
	 * neither case applies and the bitmap comes back unchanged.
	 */
	public Bitmap rotateIfNeeded(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if ((this.orientationMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && width > height)
				|| (this.orientationMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && height > width)) {
			return BitmapUtils.rotateBitmap(270, bitmap);
		} else {
			return bitmap;
		}
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.crop_back){
			this.finish();
		} else if(v.getId() == R.id.crop_confirm){
			// The crop is fitted to orientationMode before CropState.saveBitmap writes it to a
			// file.
			Bitmap clipped = rotateIfNeeded(this.cropHelper.getCroppedBitmap());
			String filename = CropState.saveBitmap(clipped);
			Logger.logClass(CropImageActivity.class, "clip to path:"+filename);
			Intent intent = new Intent();
			//这里是返回操作成功获取的路径
			intent.putExtra("path", filename);
			this.setResult(RESULT_OK, intent);
			this.finish();
		} else if(v.getId() == R.id.crop_rotate_left){
			// Left is a 270-degree turn and right a 90-degree turn, both applied through
			// CropState.
			this.cropHelper.rotate(270.0F);
		} else if(v.getId() == R.id.crop_rotate_right){
			this.cropHelper.rotate(90.0F);
		}
	}
	protected void initProgressBar()
    {
        // The bar is laid over the inflated layout, centred, and starts hidden.
        progressBar = new ProgressBar(this);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addContentView(progressBar, layoutParams);

        progressBar.setVisibility(View.INVISIBLE);
    }
	public Handler handler = new CropLoadingHandler(this);
	/**
	 * 按照输入的大小进行压缩图片读取
	 * @param path 图片路径
	 * @param width 整个屏幕的宽度
	 * @param height 整个屏幕的高度
	 * @return 进行压缩修剪之后的图片
	 */
    public Bitmap decodeScaledBitmap(String path, int width, int height) {
		Bitmap bitmap = null;
		try{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image's width and height, without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			//得到图片的原始宽高
			int outWidth = options.outWidth;
			int outHeight = options.outHeight;
			double ratio = 0;
			// If the image is narrower or shorter than the screen, ratio stays 0 and the image
			// decodes at full size. Otherwise the longer side sets the ratio. For example, a
			// 4000x3000 image on a 1080x1920 screen gives 4000/1080 ≈ 3.70, and the height becomes
			// 3000/3.70 ≈ 810.
			if(outWidth<width||outHeight<height){
				//图片比屏幕小，使用原始大小
				height = outHeight;
				width = outWidth;
			} else {
				double widthRatio = 0;
				double heightRatio = 0;
				if(outWidth>outHeight){
					widthRatio = (1.0*outWidth)/width;
					heightRatio = outHeight/widthRatio;
					ratio = widthRatio;
					height = (int)heightRatio;
				} else {
					heightRatio = (outHeight*1.0)/height;
					widthRatio = outWidth/heightRatio;
					ratio = heightRatio;
					width = (int)widthRatio;
				}
			}
			options = new BitmapFactory.Options();
			// Adds one to the truncated ratio, so 3.70 gives a sample size of 4, an exact 2.0
			// gives 3, and 0 gives 1.
			options.inSampleSize = (int)ratio+1;
			options.inJustDecodeBounds = false;
			options.outHeight = height;
			options.outWidth = width;
			bitmap = BitmapFactory.decodeFile(path, options);
		} catch(Exception e){
		}
		// Any exception during either pass leaves this null.
		return bitmap;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isRecycled check keeps recycle from running twice on the same bitmap.
		if(bitmap!=null&&!bitmap.isRecycled()){
			bitmap.recycle();
		}
		System.gc();
	}
}
