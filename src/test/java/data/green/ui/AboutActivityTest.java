package data.green.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import data.green.child.LoginRequest;
import data.green.request2.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import testsupport.TestSupport;

/** The about screen shows the company info the server holds, and the signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void showsTheCompanyInfo() {
		TestSupport.server();
		List<Map<String, Object>> rows = Store.table("company");
		synchronized (rows) {
			if (rows.isEmpty()) {
				Map<String, Object> company = new LinkedHashMap<String, Object>();
				company.put("version", "2.0");
				company.put("belong", "绿色科技");
				company.put("phone", "400-800-1234");
				company.put("disclaimer", "仅供家庭使用");
				rows.add(company);
			}
		}
		LoginRequest.setUid(RuntimeEnvironment.getApplication(), "13400001111");
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		TextView phone = (TextView) about.findViewById(R.id.phone);
		TestSupport.waitUntil(() -> phone.getText().length() > 0);

		assertEquals(rows.get(0).get("phone"), phone.getText().toString());
		assertEquals(rows.get(0).get("version"), ((TextView) about.findViewById(R.id.version)).getText().toString());
		assertEquals("13400001111", ((TextView) about.findViewById(R.id.user_account)).getText().toString());
	}
}
