/*
 * Reports internal and external storage sizes in bytes, as block count times block size from
 * StatFs. The internal figures use the data directory. The external ones return -1 unless external
 * storage is mounted, which keeps an unmounted card apart from a full one.
 */
package General.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageInfo {
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	public static long getInternalAvailableSize(){
        long size = 0;     
        StatFs sf = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = sf.getBlockSize(); 
        long availCount = sf.getAvailableBlocks();
        // Both factors are long, so the product cannot overflow int on large volumes.
        size = availCount*blockSize;
        
        return size;		
	}
	
	public static long getInternalTotalSize(){
        long size = 0;     
        StatFs sf = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = sf.getBlockSize(); 
        long availCount = sf.getBlockCount();
        size = availCount*blockSize;
        
        return size;		
	}

	public static long getExternalAvailableSize(){
		long size = -1;     

		if(Environment.getExternalStorageState().equals(
               Environment.MEDIA_MOUNTED)){
           
           File sdcardDir = Environment.getExternalStorageDirectory();
           StatFs sf = new StatFs(sdcardDir.getPath());
           long blockSize = sf.getBlockSize(); 
           long availCount = sf.getAvailableBlocks();
           size = availCount*blockSize;
		}
        
        return size;
	}
	
	public static long getExternalTotalSize(){
		long size = -1;     

		if(Environment.getExternalStorageState().equals(
               Environment.MEDIA_MOUNTED)){
           
           File sdcardDir = Environment.getExternalStorageDirectory();
           StatFs sf = new StatFs(sdcardDir.getPath());
           long blockSize = sf.getBlockSize(); 
           long availCount = sf.getBlockCount();
           size = availCount*blockSize;
		}
        
		return size;
	}
	
}
