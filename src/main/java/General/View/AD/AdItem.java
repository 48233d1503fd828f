package General.View.AD;

import java.io.Serializable;

/**
 * One banner entry: the image shown, and for ads with a target, its name, id and link.
 */
public class AdItem implements Serializable {
	public String imageUrl;
	public String name;
	public int id;
	public String linkUrl;
}
