/*
 * Receives captured frame pixels with their size and a color-format tag.
 */
package General.VideoPlayBack;

public interface FrameListener {
	public enum FrameCallback
	{
		COLOR_ARGB,
		COLOR_RGB
	}
	void onFrameCaptured(int[] data, int width, int height, FrameCallback callbackId);

}
