/*
 * Formats a byte count with binary units. Counts below 1024 print as whole bytes; larger ones
 * print with one decimal in KB, MB or GB, for example 1536 becomes 1.5KB.
 */
package General.util;

public class SizeFormatter {
	
	private static final double BYTES_PER_KB = 1024.0;  
    private static final double BYTES_PER_MB = 1048576.0;  
    private static final double BYTES_PER_GB = 1073741824.0; 
	
	public static String formatSize(long size) {  
        String fileSize = "";  
        if (size < BYTES_PER_KB) { // < 1K 不舍入  
            fileSize = size + "B";  
        } else if (size < BYTES_PER_MB) { //< 1M   
            // String.format uses the default locale, so the decimal separator can be a comma.
            fileSize = String.format("%.1f", size / BYTES_PER_KB) + "KB";  
        } else if (size < BYTES_PER_GB) { //< 1G   
            fileSize = String.format("%.1f", size / BYTES_PER_MB) + "MB";  
        } else {  
            fileSize = String.format("%.1f", size / BYTES_PER_GB) + "GB";  
        }  
        return fileSize;  
    } 	
}
