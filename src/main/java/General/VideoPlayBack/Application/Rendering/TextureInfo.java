package General.VideoPlayBack.Application.Rendering;

import General.VideoPlayBack.VideoPlayback;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * The pixels of an image from the assets, for a texture.
 */
public class TextureInfo {
	public int width;
	public int height;
	public int[] pixels;

	/** The path may keep VideoPlayback.ASSET_PREFIX; null when the image can't be read. */
	public static TextureInfo loadFromAssets(String fileName, AssetManager assets) {
		try {
			InputStream in = assets.open(fileName.replace(VideoPlayback.ASSET_PREFIX, ""));
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			TextureInfo texture = new TextureInfo();
			texture.width = bitmap.getWidth();
			texture.height = bitmap.getHeight();
			texture.pixels = new int[texture.width * texture.height];
			bitmap.getPixels(texture.pixels, 0, texture.width, 0, 0, texture.width, texture.height);
			return texture;
		} catch (Exception e) {
			return null;
		}
	}
}
