package data.green.base;

/** Up to three texts typed into a dialog. */
public class InputBase {
	public String mName;
	public String mName2;
	public String mName3;
}
