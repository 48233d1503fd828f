/*
 * Percent-encodes a string for URLs in the form-encoding style. Letters, digits and "-_.*" pass
 * through unchanged and a space becomes '+'. Every other character is converted to bytes in the
 * requested charset and written as uppercase %XX. The default charset comes from the
 * "microedition.encoding" system property, falling back to UTF-8 when it is absent or blank.
 */
package General.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class UrlEncoder {
	
    /**
     * Distance between lowercase and uppercase ASCII letters, used to turn hex letters 'a'-'f'
     * into 'A'-'F'.
     */
    static final int CASE_OFFSET = 32;
    /**
     * Valid radix bounds checked by toHexDigit.
     */
    public static final int MIN_RADIX = 2;
	 public static final int MAX_RADIX = 36;
	 
	 private static String defaultCharset = "";
	 
    /**
     * Indexed by character code, so only characters below 256 are looked up.
     */
    private static boolean safeChars[] = new boolean[256]; 
    static{
    for (int i = 'a'; i <= 'z'; i++) { 
        safeChars[i] = true; 
    } 
    for (int i = 'A'; i <= 'Z'; i++) { 
        safeChars[i] = true; 
    } 
    for (int i = '0'; i <= '9'; i++) { 
        safeChars[i] = true; 
    } 
    safeChars[' '] = true; 
    safeChars['-'] = true; 
    safeChars['_'] = true; 
    safeChars['.'] = true; 
    safeChars['*'] = true; 
    
    defaultCharset = System.getProperty("microedition.encoding"); 
    if (defaultCharset == null || defaultCharset.trim().length() == 0) { 
        defaultCharset = "UTF-8"; 
    } 
	 }
    public static String encode(String src) { 
        return encode(src, defaultCharset); 
    }  
    
    /**
     * An unsupported enc falls back to the default charset for the first writer. The writer is
     * rebuilt with enc after each run of safe characters, though, so the fallback lasts only until
     * then.
     */
    public static String encode(String src, String enc) { 

        StringBuffer urlBuf = new StringBuffer(src.length()); 

        // 尝试进行编码 
        ByteArrayOutputStream output = new ByteArrayOutputStream(10); 
        OutputStreamWriter writer = null; 

        // 按指定的编码方式进行编码 
        try { 
            writer = new OutputStreamWriter(output, enc); 
        } catch (UnsupportedEncodingException e) {             
             try { 
                 writer = new OutputStreamWriter(output, defaultCharset); 
             } catch (java.io.UnsupportedEncodingException ex) { 
                 writer = null; 
             } 
        } 

        boolean haveEncode = false; 
        boolean needReNew = false; 

        for (int i = 0; i < src.length(); i++) { 
            char ch = src.charAt(i); 

            if (ch < 256 && safeChars[ch]) { 
                if ((ch == ' ')) { 
                    ch = '+'; 
                    haveEncode = true; 

                } 
                urlBuf.append(ch); 
                needReNew = true; 
            } else { 
                try { 
                    
                    // Recreating the writer after safe characters starts a new encoder, so no
                    // encoder state carries across the literal text.
                    if (needReNew) { 
                        writer = new OutputStreamWriter(output, enc); 
                        needReNew = false; 
                    } 

                    if (writer != null) { 
                        writer.write(ch); 
                    }  
//                  处理UTF16代理对
                     if (ch >= 0xd800 && ch <= 0xdbff) {
                        if (i+1 < src.length()) {
                            int d = (int)src.charAt(i+1);
                            if (d >= 0xdc00 && d <= 0xdfff) {
                                // This is a surrogate pair
                                writer.write(d);
                                i++;
                            }
                        }
                    }               
                    
                    // 写入编码器 
                    writer.flush(); 
                    
                } catch (IOException e) { 
                    // A character the writer cannot encode is dropped from the output rather than
                    // failing the whole string.
                    output.reset(); 
                    continue; 
                } 

                // 将转换得到的字节按 %XX 形式输出 
                byte[] raw = output.toByteArray(); 
                for (int ii = 0; ii < raw.length; ii++) { 
                    urlBuf.append('%'); 
                    
                    // toHexDigit yields lowercase letters, so letters are shifted down by
                    // CASE_OFFSET. Byte 0xA9 therefore becomes "%A9", not "%a9".
                    char ch1 =  (toHexDigit((raw[ii] >> 4) & 0x0F, 16));                
                    if (isUnreserved(ch1)) {
                        ch1 = (char) (ch1 - CASE_OFFSET);
                    }
                    urlBuf.append(ch1);
                    
                    ch1 =  toHexDigit((raw[ii] & 0x0F), 16);
                    if (isUnreserved(ch1)) {
                        ch1 = (char) (ch1 - CASE_OFFSET);
                    }
                    urlBuf.append(ch1);
                } 
                output.reset(); 
                haveEncode = true; 
            } // endif 
        } // endfor 

        // When nothing was encoded the original string is returned unchanged.
        if (haveEncode) { 
            src = urlBuf.toString(); 
        } 
        return src; 
    } 
    
	
	  private static boolean isUnreserved(char ch) {
		  return (ch >='a' && ch <='z') || (ch >='A' && ch <='Z');
	    }
	    
	  /**
	   * Returns the char 0 for a digit or radix out of range. Digits 10-15 map to 'a'-'f', so 11
	   * gives 'b'.
	   */
	  private static char toHexDigit (int digit, int radix) {
			
			  if (digit >= radix || digit < 0 || radix < MIN_RADIX || radix > MAX_RADIX){
			            return 0;
			  	}
			  if (digit < 10) {
			            return (char)(digit + '0');
			  }
			  return (char)(digit - 10 + 'a');
		}
   
}
