package data.green.base;

public class TechBase {
	public int mIcon;
	public String title;
	public String content;
}
