package data.green.base.my;

import android.content.Context;

import java.util.ArrayList;

/** One backup: the files to send, the server folder they go to, the mode (sent as the mark) and the title. */
public class BackupBase {
	public Context mContext;
	public ArrayList<String> mFiles;
	public String mFolder;
	public int mMode;
	public String mTitle;

	public BackupBase(Context context, ArrayList<String> files, String folder, int mode, String title) {
		mContext = context;
		mFiles = files;
		mFolder = folder;
		mMode = mode;
		mTitle = title;
	}
}
