/*
 * Plain holder for one list item's label, position and selection flag.
 */
package General.View;

public class ItemInfo
{
	public String label;
	public int position;
	public boolean selected;
}
