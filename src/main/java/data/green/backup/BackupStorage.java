package data.green.backup;

import android.os.Environment;

/**
 * Where the backups and the images kept beside them are stored.
 */
public class BackupStorage {
	public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/backup/";
}
