/*
 * Resets a password with an SMS code for the uid passed in the launch extras. The auth-code button
 * checks the uid length against resource bounds and asks PwdBySmsRequest to send a code. The
 * submit button checks the code, the new password's length and its repeat, then
 * ModifyPwdByCodeRequest sends uid, code and new password. GetAuthHandler and ResetPsdHandler are
 * built with this activity to handle the replies. A main-looper Handler runs ResendCountdown,
 * which also holds this activity; onDestroy removes it and clears the handler.
 */
package data.green.request2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import General.util.Logger;
import data.green.child.ModifyPwdByCodeRequest;
import data.green.child.PwdBySmsRequest;

///////////////////////////////////////////////////////////////////////
public class ResetPsd extends Activity implements View.OnClickListener
{
    public final static String KEY_UID = "uid";
    public final static long COUNTDOWN_INTERVAL_MS = 1000;


    Context context;
    
    private Button submitButton;
    private Button backButton;

    private EditText newPsdEdit,
                        newPsdAgainEdit,
                        authCodeEdit;
            
    private ModifyPwdByCodeRequest resetTask;
    
    private PwdBySmsRequest authCodeTask;
    Button authCodeButton;

    String uid = "";
    private String authCode = "",
                    newPsd = "";

    /**
     * Starts at zero for each new instance; it stays package-private, alongside handler and
     * authCodeButton.
     */
    int countdown = 0;
    Handler handler = null;
    Runnable countdownTask = new ResendCountdown(this); 

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;

        //传参数
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        
        uid = data.getString(KEY_UID);

        setContentView(R.layout.general_resetpsd);

        // Wired here rather than in initViews, so initViews alone leaves this button without a
        // listener.
        authCodeButton = (Button) findViewById(R.id.get_auth_code);
        authCodeButton.setOnClickListener(this);

        initViews();

        authCodeTask = new PwdBySmsRequest(context, new GetAuthHandler(this));
        resetTask = new ModifyPwdByCodeRequest(context, new ResetPsdHandler(this));

        // The field starts null on each new instance, so this creates the handler once and posts
        // the countdown task right away on the main thread.
        if (handler == null)
        {
            handler = new Handler(getMainLooper());
            handler.post(countdownTask);
        }        
    }
    
    @Override
    public void onDestroy()
    {
        // Removing pending posts before clearing the field stops ResendCountdown from running
        // after the screen is gone.
        if (handler != null)
            handler.removeCallbacks(countdownTask);
        
        handler = null;
        
        super.onDestroy();
    }
    
    public void initViews()
    {
        authCodeEdit = (EditText)findViewById(R.id.auth_code);

        newPsdEdit = (EditText)findViewById(R.id.psd_new);
        
        newPsdAgainEdit = (EditText)findViewById(R.id.psd_new_again);
        
        submitButton = (Button) findViewById(R.id.subit);
        submitButton.setOnClickListener(this);

        backButton = (Button) findViewById(R.id.back);
        backButton.setOnClickListener(this);

    }

    ///////////////按钮点击事件////////////////////////
    @Override
    public void onClick(View view)
    {
        if (view == submitButton)
        {
            authCode = authCodeEdit.getText().toString();
            if (authCode == null || authCode.length() <= 0)
            {
                Logger.showToastResource(this, R.string.code_error);
                return;
            }
            
            newPsd = newPsdEdit.getText().toString();
            
            Resources res = context.getResources();
            // The length bounds come from integer resources; with bounds of 6 and 16, "12345" is
            // rejected and "123456" passes.
            int minLength = res.getInteger(R.integer.psd_num_l);
            int maxLength = res.getInteger(R.integer.psd_num_h);

            if (newPsd == null
                            || newPsd.length() < minLength
                            || newPsd.length() > maxLength)
            {
                Logger.showToastResource(this, R.string.psd_error);
                return;
            }

            // The repeat field is only checked for emptiness, then for equality with the new
            // password.
            String newPsdAgain = newPsdAgainEdit.getText().toString();
            if (newPsdAgain == null || newPsdAgain.length() <= 0)
            {
                Logger.showToastResource(this, R.string.psd_again_error);
                return;
            }
            
            if (!newPsd.equals(newPsdAgain))
            {
                Logger.showToastResource(this, R.string.psd_again_dif);
                return;
            }

            resetTask.setParams(uid, authCode, newPsd);
            resetTask.connectionHttp(true);
        }
        else if (view == backButton)
        {
            Intent intent = new Intent();
            intent.setClass(this, Login.class);
            intent.setFlags(0x4000000);
            startActivity(intent);
        }
        else if (view == authCodeButton)
        {
            Resources res = context.getResources();
            int minLength = res.getInteger(R.integer.uid_num_l);
            int maxLength = res.getInteger(R.integer.uid_num_h);
            // uid comes from the extras and may be null; null or a length outside the resource
            // bounds shows uid_error and sends nothing.
            if (uid == null
                            || uid.length() < minLength
                            || uid.length() > maxLength)
            {
                Logger.showToastResource(this, R.string.uid_error);
                return;
            }
            
            // The uid itself is passed through setCode as the request's parameter.
            authCodeTask.setCode(uid);
            authCodeTask.connectionHttp(true);
        }
    
    }
}
