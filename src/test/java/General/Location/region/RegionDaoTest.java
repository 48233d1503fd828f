package General.Location.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import General.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** location.db: copied from R.raw.location, queried through the General.database ORM. */
@RunWith(RobolectricTestRunner.class)
public class RegionDaoTest {
	private RegionDao regions;

	@Before
	public void open() {
		DatabaseHelper.appContext = null;
		regions = new RegionDao(RuntimeEnvironment.getApplication());
	}

	@Test
	public void thePickerStartsOnItsDefaultsAndFollowsParents() {
		assertEquals("中国", regions.getFirstRegion().name);
		// LocationView starts the province wheel on item 23 and the city wheel on pageSize's children.
		assertEquals(regions.pageSize, regions.getProvinces().get(23).id);
		assertEquals(regions.fallbackId, regions.getDefaultRegions().get(0).id);
		assertTrue(regions.getFallbackRegions().size() > 0);

		// CityPicker climbs from a district to its city and province.
		RegionMatch district = regions.findRegionByName("浦东新区");
		assertEquals(3, district.type);
		assertEquals(regions.fallbackId, district.parentId);
		assertEquals(regions.pageSize, regions.findRegionById(district.parentId).parentId);
		assertEquals(null, regions.findRegionByName("火星").name);
	}
}
