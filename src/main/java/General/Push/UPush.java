/*
 * Singleton that connects the app to the push library. initApp or onActivityCreate fetch the
 * PushAgent and attach the handlers. Registration then runs RegisterCallback, a package-scoped
 * broadcast, UPushRegReceiver and RegReceiverHandler, which sends alias and tags in AsyncTasks.
 * Flags for whether push is on and whether alias and tags were sent live in a per-package
 * preference store. The handlers read session, appConfig and pushAgent back from here.
 */
package General.Push;

import General.Push.api.PushAppConfig;
import General.Push.api.PushListener;
import General.preference.LongPreferenceStore;
import General.util.Logger;
import General.util.PhoneNumberValidator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengIntentService;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;

import java.util.Map;

public class UPush {

	/**
	 * The store name is the package name plus this suffix, e.g. package a.b gives store a.b_UPush,
	 * so each app keeps its own flags.
	 */
	private static final String PREF_SUFFIX = "_UPush";
	private static final String KEY_PUSH = "push";
	private static final String KEY_ALIAS = "alias";
	private static final String KEY_TAB = "tab";
	
	private static volatile UPush instance;
	/**
	 * Set by onActivityCreate or disableForSession and read by the handlers, callbacks and tasks.
	 */
	PushListener session;
	PushAppConfig appConfig;
	/**
	 * Replaced by each initApp, onActivityCreate and disableForSession with the agent for that
	 * context.
	 */
	PushAgent pushAgent;
	
	/**
	 * Handler() binds to the looper of the thread that first calls getInstance; PushIdHandler
	 * delivers the registration ID there.
	 */
	private Handler idHandler = new PushIdHandler(this); 
	
	public IUmengRegisterCallback registerCallback = new RegisterCallback(this);
    public IUmengUnregisterCallback unregisterCallback = new UnregisterCallback(this);
    private UmengMessageHandler messageHandler = new CustomMessageHandler(this);
    private UmengNotificationClickHandler clickHandler = new ClickActionHandler(this);
    private UPushRegReceiver regReceiver;
    
    /**
     * Defaults to true, so push counts as on until setPushEnabled(false) runs, as
     * UnregisterCallback does.
     */
    public static boolean isPushEnabled(Context c){
    	return (new LongPreferenceStore(c, c.getPackageName() + PREF_SUFFIX)).getBoolean(KEY_PUSH, true);
    }

    public static void setPushEnabled(Context c, boolean enabled){
    	(new LongPreferenceStore(c, c.getPackageName() + PREF_SUFFIX)).putBoolean(KEY_PUSH, enabled);
    }
    
    /**
     * Defaults to false; onActivityCreate sends the alias while this stays false.
     */
    public static boolean isAliasSet(Context c){
    	return (new LongPreferenceStore(c, c.getPackageName() + PREF_SUFFIX)).getBoolean(KEY_ALIAS, false);
    }
    
    public static void markAliasSet(Context c){
    	(new LongPreferenceStore(c, c.getPackageName() + PREF_SUFFIX)).putBoolean(KEY_ALIAS, true);
    }
    
    public static boolean isTabSet(Context c){
    	return (new LongPreferenceStore(c, c.getPackageName() + PREF_SUFFIX)).getBoolean(KEY_TAB, false);
    }
    
    public static void markTabSet(Context c){
    	(new LongPreferenceStore(c, c.getPackageName() + PREF_SUFFIX)).putBoolean(KEY_TAB, true);
    }
    
    /**
     * Resetting both flags makes a later onActivityCreate with an active agent send alias and tags
     * again.
     */
    public static void clearTabAndAlias(Context c){
    	
    	LongPreferenceStore prefs = new LongPreferenceStore(c, c.getPackageName() + PREF_SUFFIX);
    	prefs.putBoolean(KEY_TAB, false);
    	prefs.putBoolean(KEY_ALIAS, false);
    }
    
    /**
     * On logout the next account must send its own alias and tags again.
     */
    public static void onLogout(Context c){
    	clearTabAndAlias(c);
    }
	

	/**
	 * Synchronized so two threads cannot each build an instance; the first call also creates the
	 * handlers and callbacks below.
	 */
	public static synchronized UPush getInstance(){

		if(instance == null){
			instance = new UPush();
			
		}
		return instance;
	}
	
	
	/**
	 * Sends the comma-separated tag list off the main thread, then marks tags as sent; session
	 * must be set.
	 */
	class TagTask extends AsyncTask<Void, Void, String>{

		String tagList;
		String[] tags;
		
		public TagTask(String tagList){
			this.tagList = tagList;
			// Example: "news,sports" gives two tags, and "a, b" keeps the space in " b".
			tags = tagList.split(",");
		}
		
		@Override
		protected String doInBackground(Void... params) {
			
			String result = null;
			
			try{
				Logger.logClass(UPush.class, "AddTagTask doInBackground.");
				
		    	com.umeng.message.d.a_2.a_3 res = pushAgent.getTagManager().a(tags);
		    	
		    	Logger.logClass(UPush.class, "AddTagTask doInBackground:" + res.toString());
		    	
		    	result = res.toString();
		    	
			}
			catch (Exception e) {

				e.printStackTrace();
			}
			
			return result;
		}
		
        @Override
        protected void onPostExecute(String result) {
        	onTagsAdded(result);
        }
        
		protected  void onTagsAdded(String result){
			
			markTabSet(session.getContext());
		}
	}
	
	
	/**
	 * Adds the alias off the main thread and sets the alias flag only on success, so a later
	 * onActivityCreate retries after a failure.
	 */
	class AliasTask extends AsyncTask<Void, Void, Boolean>{
		String alias;
		String aliasScope;
		
		public AliasTask(String alias, String aliasScope){
			this.alias = alias;
			this.aliasScope = aliasScope;
			// When isEmpty judges the scope empty, the package name is used as scope instead.
			if(PhoneNumberValidator.isEmpty(this.aliasScope)){
				this.aliasScope = session.getContext().getPackageName();
			}
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean success = false;
			
			try{
				Logger.logClass(UPush.class, "alias doInBackground.");
				
				success = pushAgent.addAlias(alias, aliasScope);
				
			}
			catch (Exception e) {
				
				Logger.logClass(UPush.class, "error e:" + e.getMessage());
				e.printStackTrace();
			}
			
			return success;
		}
		
        @Override
        protected void onPostExecute(Boolean success) {
        	onAliasAdded(success);
        }
        
        
		protected void onAliasAdded(Boolean success) {
			
			if(Boolean.TRUE.equals(success)){
				
				Logger.logClass(UPush.class, "alias was set successfully.");
				markAliasSet(session.getContext());
				
			}
			
		}
		
	}
	
	
	/**
	 * The ID is read only when PushIdHandler handles the message, then passed to
	 * session.onNewToken.
	 */
	final void sendRegistrationId(){
		
		idHandler.sendEmptyMessage(0);
		
	}
	
	public void setAppConfig(PushAppConfig config){
		
		this.initApp(config, false);
	}

	
	/**
	 * A null config is ignored. Otherwise the agent comes from the config's context and gets the
	 * message, click, register and unregister handlers.
	 */
	public void initApp(PushAppConfig config, boolean debug){
		
		if(config == null){
			
			return;
		}
		
		appConfig = config;
		pushAgent = PushAgent.getInstance(appConfig.getContext());
		pushAgent.setDebugMode(debug);
		pushAgent.setMessageHandler(messageHandler);
		pushAgent.setNotificationClickHandler(clickHandler);
		pushAgent.setRegisterCallback(registerCallback);
		pushAgent.setUnregisterCallback(unregisterCallback);
		
	}
	
	
	/**
	 * Exceptions from unregisterReceiver are swallowed, and regReceiver is cleared only after a
	 * successful unregister.
	 */
	public void unregisterRegReceiver(){
		try{
			if(regReceiver != null && session != null){
		    	session.getContext().unregisterReceiver(regReceiver);
		    	regReceiver = null;
			}

		}
		catch(Exception e){
			
		}
	}

	
	/**
	 * Registers the registration receiver once and starts the agent. It then enables push when
	 * push is wanted but the agent is not yet active. Otherwise it sends any alias and tags not
	 * yet sent and enables again while the push flag is on.
	 */
	public void onActivityCreate(PushListener activity) {

		if (activity == null) {

			return;

		}
		
		Logger.logClass(UPush.class, "===========>onActivityCreate");

		this.session = activity;

		if(session != null && regReceiver == null){
			
			regReceiver = new UPushRegReceiver();
			this.registerRegReceiver(session.getContext(), regReceiver);
			
		}
		
		//Use activity context
		pushAgent = PushAgent.getInstance(session.getContext());

		pushAgent.onAppStart();
		
		// A disabled or unregistered agent gets enable only while the user keeps push turned on.
		if(isPushEnabled(activity.getContext()) && (!pushAgent.isRegistered() || !pushAgent.isEnabled())){

			Logger.logClass(UPush.class, "===========>enable");
			//注册推送服务
			pushAgent.enable(registerCallback);
		}
		else{
		
			// Reached when the push flag is off or the agent is already registered and enabled;
			// alias and tags are sent only for such an active agent.
			if (pushAgent.isEnabled() && pushAgent.isRegistered()
					&& !isAliasSet(activity.getContext())) {
				
				
				Logger.logClass(UPush.class, "===========>isRegistered ===>AliasName:" + pushAgent.getRegistrationId());
				
				
				String alias = activity.getAlias();
	
				String aliasScope = null;
				if (alias != null && alias.length() > 0) {
	
					AliasTask aliasTask = new AliasTask(alias, aliasScope);
					aliasTask.execute();
	
				}
				
				
			}
			
			if (pushAgent.isEnabled() && pushAgent.isRegistered()
					&& !isTabSet(activity.getContext())) {
				
				
				Logger.logClass(UPush.class, "===========>isRegistered ===>TabName:" + pushAgent.getRegistrationId());
				
				
				String tabName = activity.getTag();
				if (tabName != null && tabName.length() > 0) {
	
					TagTask tagTask = new TagTask(tabName);
					tagTask.execute();
	
				}
				
				
			}
			
			Logger.logClass(UPush.class, "state:" + (pushAgent.isEnabled() && pushAgent.isRegistered()));
			
			//注册推送服务
			if(isPushEnabled(activity.getContext())){
				// Enable runs again even for an already active agent, as long as the push flag is
				// on.
				pushAgent.enable(registerCallback);
			}
		}
		
		// A registered agent reports its ID to the session here, whichever branch ran above.
		if(pushAgent.isRegistered() && activity != null){
		
			sendRegistrationId();
			
		}
		
		pushAgent.setPushIntentServiceClass(UmengIntentService.class);
	}
	
	/**
	 * Disables when the agent is enabled or the registrar still has registration info, else
	 * enables; pushAgent must already be set.
	 */
	public void toggleRegistration(){
		
		if(this.session != null){
			
			//If the app has registration info, unregister the app from push service
			if(pushAgent.isEnabled() || UmengRegistrar.isRegistered(session.getContext())){
		
				this.pushAgent.disable(this.unregisterCallback);
			}
			else{
				
				this.pushAgent.enable(registerCallback);
			}
		}
	}
	
	/**
	 * Switches the session and disables push for it when the agent is enabled or registered;
	 * activity must not be null.
	 */
	public void disableForSession(PushListener activity){
				
		this.session = activity;
		pushAgent = PushAgent.getInstance(session.getContext());

		if(pushAgent.isEnabled() || UmengRegistrar.isRegistered(activity.getContext())){
			pushAgent.disable(this.unregisterCallback);
		}
	}
	
	/**
	 * Copies each entry of the message's B map with a non-null key into the intent; a null intent,
	 * message or map returns the intent unchanged.
	 */
	public static Intent putMessageExtras(Intent i, com.umeng.message.a.a_2 msg){
		
		if(i != null && msg != null && msg.B != null){
		
			for (Map.Entry<String, String> e : msg.B.entrySet()) {
				
				String key = e.getKey();
				String val = e.getValue();
				
				if(key != null){
									
					i.putExtra(key, val);
				}
			}
		}
		
		return i;
	}
	
	/**
	 * Broadcast the registration action for the app package
	 */
	public static void sendRegBroadcast(Context c){
		
		Intent i = new Intent(c.getPackageName() + UPushRegReceiver.REG_ACTION_SUFFIX);
		i.setPackage(c.getPackageName());
		c.sendBroadcast(i);
		
	}
	
	public static void registerRegReceiver(Context c, UPushRegReceiver r){
		
		IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction(c.getPackageName() + UPushRegReceiver.REG_ACTION_SUFFIX);
    	
    	// RECEIVER_NOT_EXPORTED keeps out broadcasts from other apps.
    	c.registerReceiver(r, intentFilter, Context.RECEIVER_NOT_EXPORTED);
	}
	
	/**
	 * 
	 * @ClassName: UPushRegReceiver
	 * @Description: The class implements registration broadcast receiver. <br>
	 * On registration it sets alias and tags and then unregisters itself
	 * 
	 */
	public class UPushRegReceiver extends BroadcastReceiver {

		/**
		 * Appended to the package name, e.g. a.b.push.reg for package a.b.
		 */
		public static final String REG_ACTION_SUFFIX = ".push.reg";

		// Lets RegReceiverHandler reach the enclosing UPush
		final UPush outer = UPush.this;

		/**
		 * Built with the receiver, so RegReceiverHandler runs on that thread's looper after
		 * onReceive returns.
		 */
		Handler handler = new RegReceiverHandler(this);
		
		@Override
		public void onReceive(Context c, Intent intent) {

			if(intent == null){
				return;				
			}
			
			
			if (intent.getAction().equals(c.getPackageName() + REG_ACTION_SUFFIX)) {

				
				handler.sendEmptyMessage(0);

			}

		}
	}

}
