package data.green.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import data.green.base.AreaBase;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** init.db: copied from the asset at the splash, read by the area pickers. */
@RunWith(RobolectricTestRunner.class)
public class AreaRepositoryTest {
	@Test
	public void theSplashCopiesTheInitDatabaseWhereThePickersReadIt() {
		Context context = RuntimeEnvironment.getApplication();
		AssetDbHelper.getInstance(context);
		assertTrue(context.getDatabasePath("init.db").length() > 0);

		ArrayList<AreaBase> provinces = AreaRepository.getProvinces(context);
		ArrayList<ArrayList<AreaBase>> cities = AreaRepository.getCityGroupsMerged(context);
		assertEquals(34, provinces.size());
		assertEquals(provinces.size(), cities.size());
		int shanghai = -1;
		for (int i = 0; i < provinces.size(); i++) {
			if ("上海".equals(provinces.get(i).mName)) {
				shanghai = i;
			}
		}
		assertEquals("上海", cities.get(shanghai).get(0).mName);
	}
}
