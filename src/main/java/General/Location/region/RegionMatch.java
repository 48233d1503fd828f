package General.Location.region;

/**
 * One row of ecs_region: a country (type 0), province (1), city (2) or district (3).
 */
public class RegionMatch {
    public int id;
    public int parentId;
    public String name;
    public int type;
}
