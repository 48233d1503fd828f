package General.Location.region;

/**
 * One row of the region table: a province, city or district with its parent.
 */
public class RegionMatch {
	public int id;
	public int parentId;
	public String name;
	public int type;
}
