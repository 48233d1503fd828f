package data.green.base;

/** A tile: icon resource, name and explanation. */
public class MainBase {
	public int mIcon;
	public String mName;
	public String mExplain;
}
