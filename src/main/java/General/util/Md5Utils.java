/*
 * Computes MD5 digests of byte arrays, as raw bytes or as lowercase hexadecimal, returning null if
 * the digest cannot be made.
 */
package General.util;

import java.security.MessageDigest;

public final class Md5Utils
{
	public final static String md5Hex(byte[] source) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9','a', 'b', 'c', 'd', 'e', 'f' };
		String result = null;
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(source);   
			int i = 0;
			int j = 0; 
			char[] chars = new char[bytes.length * 2];
			byte byteData = 0;
			for (i = 0; i < bytes.length; i++) {   
				byteData = bytes[i];
				// The shift promotes the byte to a sign-extended int, so the & 0xf keeps only the
				// high nibble: byte -85 (0xAB) gives 'a' here and 'b' on the next line.
				chars[j++] = hexDigits[byteData >>> 4 & 0xf]; 
				chars[j++] = hexDigits[byteData & 0xf];
			}  
			result = new String(chars);
		} catch ( Exception e ) {
		}		
		return result;	
	}

	public final static byte[] md5Bytes(byte[] source) {
		byte[] b = null;
		try {
			b = MessageDigest.getInstance("MD5").digest(source);
		} catch ( Exception e ) {
		}
		return b;
	}
}
