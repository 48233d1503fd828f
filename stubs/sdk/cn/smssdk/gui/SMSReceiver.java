// Stand-in for Mob SMSSDK's receiver that reads a verification code out of an incoming SMS: it
// reads the message text the SMSSDK stand-in sends and passes on its first run of 4 to 6 digits.
package cn.smssdk.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.smssdk.SMSSDK;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSReceiver extends BroadcastReceiver {
    private final SMSSDK.VerifyCodeReadListener listener;

    public SMSReceiver(SMSSDK.VerifyCodeReadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String body = intent.getStringExtra("body");
        Matcher m = Pattern.compile("\\d{4,6}").matcher(body == null ? "" : body);
        if (m.find()) listener.onReadVerifyCode(m.group());
    }
}
