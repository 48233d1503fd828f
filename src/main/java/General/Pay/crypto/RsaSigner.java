/*
 * Signs a string with an RSA private key. The key is given as Base64 text of a PKCS#8 encoding,
 * the algorithm is SHA1 with RSA over the string's UTF-8 bytes, and the signature comes back as
 * Base64 text.
 */
package General.Pay.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {
	private static final String KEY_ALGORITHM = "RSA";

	private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

	private static final String CHARSET = "UTF-8";

	/**
	 * Decodes the key text with Base64.decode, builds the private key through KeyFactory, signs
	 * the UTF-8 bytes and Base64-encodes the result. If any step throws, the trace is printed and
	 * null is returned.
	 */
	public static String sign(String content, String privateKey) {		
		String result = null;		
		
        try {  
        	PKCS8EncodedKeySpec priPKCS8=new PKCS8EncodedKeySpec(Base64.decode(privateKey));  
            KeyFactory keyf=KeyFactory.getInstance(KEY_ALGORITHM);                
            PrivateKey priKey=keyf.generatePrivate(priPKCS8);               
            java.security.Signature signature = java.security.Signature  
                .getInstance(SIGNATURE_ALGORITHM);                
            signature.initSign(priKey);
            signature.update(content.getBytes(CHARSET));               
            byte[] signed = signature.sign();                
            result = Base64.encode(signed);
        }catch (Exception e) {  
        	e.printStackTrace();
        }		
		return result;
	}
	
}
