package data.green.lock.map;

/**
 * The track map of the child's phone, opened from the profile's settings.
 */
public class MapMobileActivity extends MapActivity {
}
