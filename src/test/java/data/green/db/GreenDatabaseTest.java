package data.green.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import data.green.base.ActionBase;
import data.green.base.SdcardBase;
import data.green.child.SyncTimeStore;

import General.preference.LongPreferenceStore;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** green.db: the tables the splash and the parental DAOs read and write. */
@RunWith(RobolectricTestRunner.class)
public class GreenDatabaseTest {
	private Context context;

	@Before
	public void login() {
		context = RuntimeEnvironment.getApplication();
		new LongPreferenceStore(context, context.getPackageName()).putString("uid", "13800000000");
	}

	@Test
	public void splashStepsStoreThisDeviceOnce() {
		SdcardSpaceDao spaces = new SdcardSpaceDao(context);
		spaces.saveSdcardSpace(context);
		spaces.saveSdcardSpace(context);
		assertEquals(1, spaces.getAllSdspace().size());
		SdcardBase reading = new SdcardBase();
		reading.mSdUseSpace = 300;
		reading.mUseSpace = 200;
		spaces.addSdcardSpace(reading);
		spaces.addSdcardSpace(reading);
		assertEquals(2, spaces.getAllSdspace().size());
		assertEquals(200, spaces.getAllSdspace().get(0).mUseSpace);

		new MachineStore(context).addCurrentMachine(context);
		new MachineStore(context).addCurrentMachine(context);
		DbOperation count = new DbOperation() {
			@Override
			public void execute(android.database.sqlite.SQLiteDatabase db) {
				cursor = db.rawQuery("select count(_id) from tabel_machine", null);
				cursor.moveToNext();
				result = cursor.getInt(0);
			}
		};
		assertTrue(DatabaseHelper.getInstance(context).query(count));
		assertEquals(1, count.result);
	}

	@Test
	public void fetchedLogsStayPendingAndDateTheSoftwareSync() {
		ActionRecorder recorder = new ActionRecorder(context);
		ActionBase run = new ActionBase();
		run.mUid = 11;
		run.mType = 1;
		run.mDate = 1700000000000L;
		assertEquals(0, SyncTimeStore.getSoftwareLogTime(context));
		assertTrue(recorder.uploadPending(11, 1));
		ArrayList<ActionBase> list = new ArrayList<ActionBase>();
		list.add(run);
		recorder.uploadActions(list);
		// stored with uid 0, so the row is shown again on the next fetch
		assertTrue(recorder.uploadPending(11, 1));
		assertEquals(1700000000000L, SyncTimeStore.getSoftwareLogTime(context));
	}

	@Test
	public void uploadsTrackStateByPath() {
		UploadManager uploads = new UploadManager(context);
		data.green.base.my.UploadBase photo = new data.green.base.my.UploadBase();
		photo.mName = "a.jpg";
		photo.mPath = "/sdcard/a.jpg";
		photo.mState = 10;
		uploads.addUpload(photo);
		assertEquals(10, uploads.getFileState("/sdcard/a.jpg"));
		uploads.updateFileStateByPath("/sdcard/a.jpg", 50);
		assertEquals(50, uploads.getFileState("/sdcard/a.jpg"));
		assertEquals(0, uploads.getAllUploads().size());
		assertEquals(-1, uploads.getFileState("/sdcard/none.jpg"));
	}
}
