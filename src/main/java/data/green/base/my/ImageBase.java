package data.green.base.my;

/** An image of the upload grid: type 0 a picked file, 1 the add button. */
public class ImageBase {
	public int type;
	public String url;
}
