package data.green.d.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import data.green.base.my.UploadBase;
import data.green.db.ApplicationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** mydownload.db seeded from the installed packages at the splash; uploads in green.db. */
@RunWith(RobolectricTestRunner.class)
public class AppCacheTest {
	@Test
	public void theSplashSeedsInstalledApplicationsOnce() {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.game";
		game.versionName = "1.0";
		game.applicationInfo = new ApplicationInfo();
		game.applicationInfo.packageName = game.packageName;
		Shadows.shadowOf(context.getPackageManager()).installPackage(game);

		ApplicationManager.collectInstalledApplications(context);
		AppCache apps = new AppCache(context);
		int count = apps.getApplicationCount();
		ApplicationManager.reloadApplications(context);
		assertEquals(count, apps.getApplicationCount());
		assertFalse(apps.hasApplication("com.example.game"));
	}

	@Test
	public void uploadsKeepTheirFiles() {
		UploadCache uploads = new UploadCache(RuntimeEnvironment.getApplication());
		UploadBase upload = new UploadBase();
		upload.mName = "相册";
		upload.mPath = "/sdcard/a.jpg:$:/sdcard/b.jpg";
		uploads.addUpload(upload);
		assertEquals(2, uploads.getUploadList().get(0).mFile.size());
	}
}
