/*
 * Sets a new password with an emailed code. onCreate reads email and uid from the launch extras.
 * The submit button checks the code, the new password and its repeat in order, and the first
 * failure shows a toast and stops. When all checks pass, it hands uid, email, code and password to
 * ResetPasswordRequest, whose reply goes to ResetHandler. The back button opens Login.
 */
package data.green.request2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import General.util.Logger;
import data.green.child.ResetPasswordRequest;

///////////////////////////////////////////////////////////////////////
public class Reset extends Activity implements View.OnClickListener
{
    public final static String KEY_UID = "uid";
    public final static String KEY_EMAIL = "email";
    public final static String KEY_CODE = "code";

    private Context context;
    
    private Button submitButton;
    private Button backButton;

    private EditText newPsdEdit,
                        newPsdAgainEdit,
                        codeEdit;
            
    String uid = "";
    private String code = "",
                    email = "";

    /**
     * Built as a field with this activity, before onCreate runs; ResetHandler gets the activity so
     * it can react to the reply.
     */
    private ResetPasswordRequest resetTask = new ResetPasswordRequest(this, new ResetHandler(this)); 

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;

        //传参数
        Intent intent = getIntent();
        // The launching intent must carry extras: getExtras can return null, and the next lines
        // read from it without a check.
        Bundle data = intent.getExtras();
        
        email = data.getString(KEY_EMAIL);
        uid = data.getString(KEY_UID);

        setContentView(R.layout.general_reset);
        
        initViews();
    }
    
    public void initViews()
    {
        codeEdit = (EditText)findViewById(R.id.psd_code);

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
            code = codeEdit.getText().toString();
            // An empty code stops the submit here; because the checks run in order, only the first
            // failing field is reported.
            if (code == null || code.length() <= 0)
            {
                Logger.showToastResource(this, R.string.code_error);
                return;
            }
            String newPsd = newPsdEdit.getText().toString();
            if (newPsd == null || newPsd.length() <= 0)
            {
                // An empty new password shows the same message as an empty repeat field.
                Logger.showToastResource(this, R.string.psd_again_error);
                return;
            }
            String newPsdAgain = newPsdAgainEdit.getText().toString();
            if (newPsdAgain == null || newPsdAgain.length() <= 0)
            {
                Logger.showToastResource(this, R.string.psd_again_error);
                return;
            }
            
            // Exact, case-sensitive match: "abc" and "ABC" are rejected with psd_again_dif.
            if (!newPsd.equals(newPsdAgain))
            {
                Logger.showToastResource(this, R.string.psd_again_dif);
                return;
            }

            // The code field is refreshed on every submit, while uid and email stay as read in
            // onCreate.
            resetTask.setData(uid, email, code, newPsd);
            resetTask.connectionHttp(true);
        }
        else if (view == backButton)
        {
            Intent intent = new Intent();
            intent.setClass(this, Login.class);
            intent.setFlags(0x4000000);
            startActivity(intent);
        }
    }
}
