package data.green.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import data.green.base.DaguuBase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ResumeDialogsTest {

	/** The hope price picker's rows read their values and labels by position; a position past them gives none. */
	@Test
	public void hopePriceRowsGiveTheirValuesAndLabels() {
		Activity screen = TestSupport.screen();
		List<DaguuBase> rows = ResumeDialogs.createHopePricePicker(screen, "", null).getItems();
		String[] values = { "1", "2", "5" };
		assertEquals(values.length, rows.size());
		for (int i = 0; i < values.length; i++) {
			assertEquals(values[i], ResumeDialogs.getHopePriceValue(screen, i));
			assertEquals(rows.get(i).mName, ResumeDialogs.getHopePriceLabel(screen, i));
		}
		assertEquals("", ResumeDialogs.getHopePriceValue(screen, 3));
	}
}
