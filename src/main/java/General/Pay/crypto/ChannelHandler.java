/*
 * Loads the Alipay merchant settings, partner, seller, RSA keys and notify URL, from the
 * AlipayConfig styled attributes of the given theme, with alipayConfigStyle as the default style
 * attribute. The values stay in public fields that GenericPayChannel reads when building and
 * signing orders.
 */
package General.Pay.crypto;

import General.util.Logger;

import android.content.Context;
import android.content.res.TypedArray;

import app.general.lib.R;

public class ChannelHandler {
    public static final String MSP_APK_NAME = "alipay_msp.apk";
    
    public String partner = "";
    public String seller = "";
    public String rsaPrivateKey = "";
    public String rsaPublicKey = "";
    public String notifyUrl = "";
    public Context context;
   
    public ChannelHandler(Context context, int theme){
        this.context = context;
        
        TypedArray a = this.context.obtainStyledAttributes(null,
                R.styleable.AlipayConfig,
                R.attr.alipayConfigStyle, theme);
            // getString returns null for an attribute the theme leaves unset, replacing the
            // empty-string defaults.
            partner = a.getString(R.styleable.AlipayConfig_alipayPartner);
            seller = a.getString(R.styleable.AlipayConfig_alipaySeller);
            rsaPrivateKey = a.getString(R.styleable.AlipayConfig_alipayRsaPrivateKey);
            rsaPublicKey = a.getString(R.styleable.AlipayConfig_alipayRsaPublicKey);
            notifyUrl = a.getString(R.styleable.AlipayConfig_alipayNotifyUrl);
            
            Logger.logClass(ChannelHandler.class, rsaPublicKey);
            // All reads must come before recycle; the TypedArray cannot be used after it.
            a.recycle();
    }
}
