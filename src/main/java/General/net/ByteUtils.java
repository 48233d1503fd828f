/*
 * Holds shared network constants (buffer size, result codes, timeout, retry and thread limits,
 * access modes) and two byte-array helpers: one joins two arrays, the other checks whether data
 * opens with the first eight bytes of an XML declaration.
 */
package General.net;

public class ByteUtils {
	/**
	 * 16 * 1024 = 16384 bytes.
	 */
	public static final int MAX_BUFFER_SIZE = 1024 * 16;

	public static final int CODE_SUCCESS = 0;
	
	public static final int CODE_PENDING = 1;
	
	public static final int CODE_ERROR = 2; 
	
	public static final int CODE_CANCELLED = 3;
	
	public static final int CODE_TIMEOUT = 4;
	
	/**
	 * 90 * 1000 = 90000 milliseconds, that is 90 seconds.
	 */
	public static final int TIMEOUT_MS = 1000 * 90;
	
	public static final int MAX_RETRY_COUNT = 3;
	
	public static final int MAX_THREADS = 2;


	public static final int MODE_NONE = 0;
	
	public static final int MODE_READ = 1;

	public static final int MODE_WRITE = 2;

	public static final int MODE_APPEND = 3;

	public static final int FLAG_DEFAULT = 2;
	
	 //<?xml version
	public static final byte[] XML_PREFIX = new byte[]{'<', '?', 'x', 'm', 'l', ' ','v', 'e'};
	
	
	/**
	 * Null or empty inputs count as zero bytes, so two nulls give a new zero-length array; e.g.
	 * lengths 3 and 2 give a 5-byte array with data2 copied from index 3.
	 */
	public byte[] concat(byte[] data1, byte[] data2) {
		int size1 = data1 != null && data1.length > 0 ? data1.length : 0;
		int size2 = data2 != null && data2.length > 0 ? data2.length : 0;
		byte[] buff = new byte[size1 + size2];
		if(data1 != null && size1 > 0){
			System.arraycopy(data1, 0, buff, 0, size1);
		}
		if(data2 != null && size2 > 0){
			System.arraycopy(data2, 0, buff, size1, size2);
		}
		return buff;
	}
	
	//check if data has xml prefix, comparing only the bytes that are present
	public static boolean startsWithXmlPrefix(byte[] data) {
		boolean result = false;
		if (data != null) {
			int i = 0;
			// The loop stops at the shorter length, so null gives false but an empty array or a
			// short match such as "<?x" gives true; the first differing byte returns false.
			for (; i < XML_PREFIX.length && i < data.length; i++) {
				if (data[i] != XML_PREFIX[i]) return result;
			}
			result = true;
		}
		return result;
	}
}
