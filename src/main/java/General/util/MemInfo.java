/*
 * Reads total and free memory from /proc/meminfo into static fields and converts the total to
 * bytes, then caches it. getTotalMemory calls readMemInfo only while the cached byte count is
 * still zero.
 */
package General.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class MemInfo {  
    private static final String KEY_MEM_TOTAL = "MemTotal";  
    private static final String KEY_MEM_FREE = "MemFree";  
    public static final String MEMINFO_PATH = "/proc/meminfo";  
    public static final int KB_SIZE = 1024;  
    /**
     * Index 0 holds the MemTotal value and index 1 holds the MemFree value, kept as the text after
     * the colon with its unit; both stay "0" until a matching line is read.
     */
    public static String[] memInfoValues = {"0","0"};
    public static int cachedTotalMemory = 0;
    private static long cachedTotalMemoryBytes = 0;
    
    public MemInfo() {
    }
    
	public static void readMemInfo() {  
        FileReader fReader = null;  
        try {  
            fReader = new FileReader(MEMINFO_PATH);  
        } catch (FileNotFoundException e1) {  
        }  
        
        BufferedReader bReader = new BufferedReader(fReader, 500);  
        try {
            String line = "";  
            int count = 0;  
            while ((line = bReader.readLine()) != null) {  
                // A line such as MemTotal: 3882140 kB splits at the colon, and the second part is
                // trimmed and stored.
                String[] split = line.trim().split(":");  
                if (line.startsWith(KEY_MEM_TOTAL)) {  
                     memInfoValues[0] = split[1].trim();
                } else if (line.startsWith(KEY_MEM_FREE)) {  
                     memInfoValues[1] = split[1].trim();
                }
                count++;  
            }  
            fReader.close();  
        } catch (IOException e) {  
        }  
    } 
	
    public static long getTotalMemory() { 
    	// A parsed total of zero is not cached, so the file is read again on the next call.
    	if(cachedTotalMemoryBytes == 0){
    		readMemInfo();
    		// Stripping spaces and the unit spellings turns 3882140 kB into 3882140, which then
    		// gives 3975311360 bytes.
    		String substring = memInfoValues[0].replace(" ","").replace("kB","").replace("KB","").replace("kb","");
    		// Kilobytes times 1024 in long arithmetic.
    		cachedTotalMemoryBytes = Long.parseLong(substring)* KB_SIZE;
    		cachedTotalMemory = (int) cachedTotalMemoryBytes;
    	}
        return cachedTotalMemoryBytes;  
    }
}
