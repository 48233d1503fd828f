package data.green.lock.map;

/**
 * The same track map as MapActivity, in landscape (see the manifest).
 */
public class MapLandActivity extends MapActivity {
}
