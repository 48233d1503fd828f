/*
 * Settings section view with sign-out, change-password and emergency-call rows. Construction
 * inflates the layout, wires the clicks, and builds the password dialog and the change-password
 * request. Dialog input goes to PasswordInputListener, which fills token, userName and password
 * here and sends the request; LogoutHandler handles the reply and then calls logout(). Static
 * helpers stop a package's processes based on the SDK level.
 */
package data.green.profile.ui.my;

import General.Push.UPush;
import General.util.ActivityStack;
import General.util.IntentUtils;
import General.util.Logger;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import data.green.base.my.UserBase;
import data.green.child.ChildBinding;
import data.green.child.LoginRequest;
import data.green.child.ModifyPwdRequest;
import data.green.family.FamilyEditor;
import data.green.request.model.AppConfig;
import data.green.request2.Login;
import data.green.request2.R;
import data.green.ui.account.PasswordInputDialog;

public class SettingItem2 extends LinearLayout {
	
	/**
	 * Used for inflation, toasts, intents and preferences, and also read by LogoutHandler.
	 */
	Context context;
	public SettingItem2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	public SettingItem2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	public SettingItem2(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	/**
	 * Called by every constructor.
	 */
	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.dmy_setting_item2, this);
		
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.sign_in);
		linearLayout.setOnClickListener(new ClickListener());
		
		linearLayout = (LinearLayout) findViewById(R.id.privacy);
		linearLayout.setOnClickListener(new ClickListener());
		
		findViewById(R.id.change_pwd).setOnClickListener(new ClickListener());
		
		// Read before the request objects are built; the change-password request is later sent
		// with this token.
		token = LoginRequest.getUid(context);
		accountHelper = new PasswordInputDialog (context, new PasswordInputListener (this));
		httpRequest = new ModifyPwdRequest (context, new LogoutHandler (this));
		
		// Here linearLayout refers to the privacy row, so only that row and its separator are
		// hidden when either flag is set.
		if (AppConfig.isPrivacyHidden() || AppConfig.isRechargeHidden()) {
			linearLayout.setVisibility(View.GONE);
			findViewById(R.id.privacy_line).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shared with PasswordInputListener and LogoutHandler. Field initializers run before the
	 * constructor body, so the token assigned in initViews is not reset to "".
	 */
	String token = "";
	String userName = "";
	String password = "";
	private PasswordInputDialog accountHelper;
	ModifyPwdRequest httpRequest;
	
	
	
	private class ClickListener implements View.OnClickListener {

		@SuppressLint("CommitPrefEdits")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.sign_in: {
				logout();
				break;
			}
			case R.id.change_pwd: {
				accountHelper.showPasswordDialog();
				break;
			}
			case R.id.privacy: {
				// The call is made only when UserBase.mIsUse returns true; otherwise the click
				// does nothing.
				if (UserBase.mIsUse(context)) {
					UserBase userBase = UserBase.getInstance();
					if (userBase.mSosPhone != null && userBase.mSosPhone.length() > 0) {
						// A null, empty or invalid SOS number shows the same sosphone_error toast;
						// a valid one opens the dialer through IntentUtils.
						if (FamilyEditor.isValidPhone(userBase.mSosPhone)) {
							IntentUtils.dialNumber(context, userBase.mSosPhone);
						}else {
							Logger.showToastResource(context, R.string.sosphone_error);
						}
					}else {
						Logger.showToastResource(context, R.string.sosphone_error);
					}	
				}
				break;
			}
			}
		}
	}
	
	/**
	 * Clears saved credentials and bindings, signs out of push, finishes every activity on the
	 * stack and starts the login screen.
	 */
	public  void logout () {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("user_acc", "");
		editor.putString("user_pwd", "");
		// commit() writes synchronously, so the cleared values are stored before the activities
		// are finished.
		editor.commit();
		UPush.onLogout(context);
		
		// Overwrites the stored password with a fixed value and clears the child binding before
		// the activity stack is emptied.
		LoginRequest.setPassword(context, "1");
		ChildBinding.clearBinding(context);
		ActivityStack.getInstance().finishAll(context);
		
		Intent intent = new Intent();
		intent.setClass(context, Login.class);
		// The login screen is started after every activity on the stack has been finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity (intent);
	}
	
	

    /**
     * Tries to stop a package's processes. Below SDK 8 it calls restartPackage directly; otherwise
     * it calls killBackgroundProcesses through reflection and falls back to restartPackage through
     * reflection if that fails. Every failure is caught and printed, never thrown.
     */
    public static void killPackageProcesses(Context context, String pkgName) 
    {
        ActivityManager am = null;
        try 
        {
            am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
            
            // getSdkVersion returns 0 when parsing fails, which also takes this branch.
            if (getSdkVersion() < 8) 
            {
                am.restartPackage(pkgName);
            } 
            else 
            {
            	try 
                {
                	// Looked up by reflection, so a missing method raises an exception that is
                	// caught and leads to the fallback.
                	ActivityManager.class.getMethod("killBackgroundProcesses", String.class)
                			.invoke(am, pkgName);
                } 
                catch (Exception e) 
                {
                	try 
                	{
                		ActivityManager.class.getMethod("restartPackage", String.class)
                		.invoke(am, pkgName);
                	} 
                	catch (Exception e2) 
                	{
                		try 
                		{
                    		e2.printStackTrace();
                    	} 
                    	catch (Exception e1) 
                    	{
                    		e1.printStackTrace();
                    	}
                	}
                }
            }
       } 
       catch (Exception e) 
       {   
            e.printStackTrace();
       }  
    }
    
    /**
     * Parses Build.VERSION.SDK, the API level as a string; a value that is not a number leaves the
     * result at 0.
     */
    public static int getSdkVersion()
    {
        int sdkVersion = 0;
        try
        {
            sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
        }
        catch(NumberFormatException e)
        {
        }
        
        return sdkVersion;
    }

}
