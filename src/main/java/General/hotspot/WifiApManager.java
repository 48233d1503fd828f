/*
 * Controls the device's Wi-Fi hotspot by calling WifiManager methods and reading WifiConfiguration
 * fields that are looked up by name at runtime through reflection. An instance wraps one
 * WifiManager and Context: enableAp and disableAp store the configuration, check the current state
 * through getApState, and call setApState only when a change is needed. setApState turns station
 * Wi-Fi off, toggles the hotspot, polls until the state settles, and broadcasts the outcome.
 * getApState also recomputes the shared state thresholds, so the comparisons made right after it
 * use the device's numbering. The static getters read the hotspot configuration, falling back to a
 * hidden mWifiApProfile object when standard fields are null, and return an empty string or a
 * default on failure.
 */
package General.hotspot;

import General.connectivity.NetworkUtil;
import General.util.AppUtils2;
import General.util.Logger;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class WifiApManager
{
    private WifiManager wifiManager;
    private WifiConfiguration apConfig;

    private Context context;

    /**
     * getApState returns this when the reflective state query throws; none of the thresholds ever
     * equals it, so every polling loop stops on it.
     */
    private static final int NO_STATE = -1;
    /**
     * getApState adds stateBase to each threshold on every call. Once any reading of 10 or more is
     * seen, stateBase stays 10 for the whole process, because it is static and nothing sets it
     * back to 0.
     */
    private static int stateBase = 0;
    private static int stateDisabling = 0;
    private static int stateDisabled = 1;
    /**
     * Unlike the other thresholds, these two are per instance, but getApState rewrites them in the
     * same way.
     */
    public int stateEnabling = 2;
    public int stateEnabled = 3;
    private static int stateFailed = 4;

    /**
     * Indexed by the raw reading minus stateBase; for example, a reading of 13 with base 10 gives
     * index 3, "ENABLED".
     */
    private final String[] stateNames = {"DISABLING", "DISABLED", "ENABLING", "ENABLED", "FAILED"};

    public static final String DEFAULT_AP_IP = "192.168.1.1";
    public static final String SUBNET_PREFIX = "192.168.";

    /**
     * Station Wi-Fi state captured before the first enable. A value of -1 means nothing is saved,
     * and the disable path resets it to -1.
     */
    private int savedWifiState = -1;
    /**
     * This is OR-ed into the restore check on disable, and nothing in this class clears it, so
     * station Wi-Fi is switched back on after every disable.
     */
    private boolean restoreWifi = true;
    /**
     * Set only during the single recursive retry in setApState, so a failed retry cannot retry
     * again.
     */
    private boolean retryingStart = false;

    /**
     * Broadcast action names are the app's package name followed by one of these suffixes.
     */
    public static final String AP_CREATE_ACTION_SUFFIX = ".ap.creat.action";
    public static final String AP_END_ACTION_SUFFIX = ".ap.end.action";

    /**
     * Enabling sends the create action only; disabling sends the end action and then lets
     * AppUtils2 react to the hotspot ending.
     */
    public static void sendApBroadcast(Context context, boolean enabling)
    {
        Intent broadcastIntent;
        if (enabling)
        {
            broadcastIntent = new Intent(context.getPackageName()+AP_CREATE_ACTION_SUFFIX);
            context.sendBroadcast(broadcastIntent);
        }
        else
        {
            broadcastIntent = new Intent(context.getPackageName()+AP_END_ACTION_SUFFIX);
            context.sendBroadcast(broadcastIntent);
            AppUtils2.handleApEnded(context);
        }
    }

    /**
     * A new object's wifiManager field is always null, so the argument is always stored.
     */
    public WifiApManager(WifiManager wifiManager, Context context)
    {
        if (this.wifiManager == null)
        {
            this.wifiManager = wifiManager;
        }
        this.context = context;
    }

    /**
     * Java evaluates getApState() before reading the threshold beside it, so each comparison uses
     * thresholds refreshed by that call. If the hotspot is already on or starting, it skips the
     * toggle but still broadcasts creation, so listeners are told either way.
     */
    public void enableAp(WifiConfiguration config)
    {
        this.apConfig = config;
        boolean apState = (getApState()== stateEnabled) || (getApState()==stateEnabling);
        if (!apState)
        {
            setApState(true);
        }
        else
        {
            sendApBroadcast(context, true);
        }
    }

    /**
     * Does nothing, and sends no broadcast, when the hotspot is not enabled or enabling.
     */
    public void disableAp(WifiConfiguration config)
    {
        this.apConfig = config;
        boolean apState = (getApState()== stateEnabled) || (getApState()==stateEnabling);
        if (apState)
        {
            setApState(false);
        }
    }

    /**
     * Returns the state read right after the toggle call, not after polling, or -1 if any
     * reflective step threw.
     */
    private int setApState(boolean enabled)
    {
        Logger.logClass(WifiApManager.class, "*** setWifiApEnabled CALLED **** " + enabled); 
        int wifiApState = -1;
        // Ten passes of 500 ms give each wait loop about five seconds at most.
        int count = 10;	
        String model = Build.MODEL;
        // The hidden profile is written only when the model name contains "htc" in any case.
        if (enabled && model.toLowerCase().indexOf("htc") != -1)
        {
            writeApProfile(apConfig);
        }
        // Captured only once per enable/disable cycle, so a repeated enable or the retry keeps the
        // first value for the restore decision.
        if (enabled && (savedWifiState == -1))
        {
            savedWifiState = wifiManager.getWifiState();
        }
        // Station Wi-Fi is turned off and waited for only when connection info is present.
        if (enabled&&wifiManager.getConnectionInfo()!=null)
        {

            Logger.logClass(WifiApManager.class, "disable wifi: calling"); 
            wifiManager.setWifiEnabled(false);
            count = 10;
            // Stops early once the station reports WIFI_STATE_DISABLED. An interrupted sleep skips
            // the decrement, so that pass does not count.
            while((count>0) && (wifiManager.getWifiState()!=WifiManager.WIFI_STATE_DISABLED))
            {
                Logger.logClass(WifiApManager.class, "disable wifi: waiting, pass: " + (10 - count)); 
                try 
                {
                    Thread.sleep(500);
                    count--;
                } catch (Exception ex) {} 
            }
            Logger.logClass(WifiApManager.class, "disable wifi: done, pass: " + (10 - count));             
        }			
        try
        {
            String op = enabled?"enabling":"disabling";
            Logger.logClass(WifiApManager.class, op+" wifi ap: calling"); 
            // Station Wi-Fi is turned off again on both paths just before the hotspot call.
            wifiManager.setWifiEnabled(false);
            // If the method is absent or throws, the exception is logged and wifiApState stays -1;
            // the polling below still runs.
            wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class).invoke(wifiManager, apConfig, enabled);    
            wifiApState = (Integer) wifiManager.getClass().getMethod("getWifiApState").invoke(wifiManager);
        }
        catch (Exception e)
        {
            Logger.logClass(WifiApManager.class, e.getMessage());
        }
        if (enabled)
        {
            count = 10;
            // Waits while the hotspot is still starting, disabled or failed. An enabled, disabling
            // or unknown (-1) reading ends the loop at once.
            while((count>0) && ((getApState()==stateEnabling)||(getApState()==stateDisabled) || (getApState()==stateFailed)))
            {
                String op = enabled?"enabling":"disabling";
                Logger.logClass(WifiApManager.class, op+" wifi ap: waiting, pass: " + (10 - count)); 
                try 
                {
                    Thread.sleep(500);
                    count--;
                } catch (Exception ex) {} 
            }
            String op = enabled?"enabling":"disabling";
            Logger.logClass(WifiApManager.class, op+" wifi ap: done, pass: " + (10 - count)); 
            // A start that still reads failed after the wait is retried once. The retry sends its
            // own broadcast, so the early return skips the outer one. The finally block clears the
            // flag even if the retry throws, and the outer wifiApState is returned rather than the
            // retry's.
            if (getApState()==stateFailed && !retryingStart)
            {
                // retry once after a failed start
                retryingStart = true;
                try
                {
                    setApState(true);
                }
                finally
                {
                    retryingStart = false;
                }
                return wifiApState;
            }
        }
        else
        {
            count = 10;
            // Waits while the hotspot is disabling, still enabled or failed.
            while((count>0) && ((getApState()==stateDisabling)||(getApState()==stateEnabled) || (getApState()==stateFailed)))
            {
                String op = enabled?"enabling":"disabling";
                Logger.logClass(WifiApManager.class, op+" wifi ap: waiting, pass: " + (10 - count)); 
                try 
                {
                    Thread.sleep(500);
                    count--;
                } catch (Exception ex) {} 
            }
            String op = enabled?"enabling":"disabling";
            Logger.logClass(WifiApManager.class, op+" wifi ap: done, pass: " + (10 - count)); 
            // Station Wi-Fi is turned back on when the saved state was enabled, enabling or the
            // other listed value, or when restoreWifi is set.
            if (savedWifiState == WifiManager.WIFI_STATE_ENABLED ||
                    savedWifiState == WifiManager.WIFI_STATE_ENABLING ||
                    savedWifiState == 4 ||
                    restoreWifi)
            {
                Logger.logClass(WifiApManager.class, "enable wifi: calling"); 
                wifiManager.setWifiEnabled(true);
            }
            // Cleared so that the next enable captures a fresh station state.
            savedWifiState = -1;
        }

        // Sent for the requested direction even when the reflective toggle failed.
        sendApBroadcast(context, enabled);

        return wifiApState;
    }

    /**
     * Copies the given settings into the hidden profile object. If the profile is null, nothing is
     * written. A missing field aborts the remaining writes, but earlier writes stay in place; the
     * exception is logged and not rethrown.
     */
    public static void writeApProfile(WifiConfiguration wifiConfig)
    {
        try 
        {
            // copy the settings into the hidden mWifiApProfile object used on HTC devices
            Field field = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
            field.setAccessible(true);
            Object wifiApProfile = field.get(wifiConfig);
            field.setAccessible(false);
            if (wifiApProfile!=null)
            {
                field = wifiApProfile.getClass().getDeclaredField("SSID");
                field.setAccessible(true);
                field.set(wifiApProfile, wifiConfig.SSID);
                field.setAccessible(false);
                // A null or empty key leaves the profile's existing key unchanged.
                if ((wifiConfig.preSharedKey!=null)&&(wifiConfig.preSharedKey.length()>0))
                {
                    field = wifiApProfile.getClass().getDeclaredField("key");
                    field.setAccessible(true);
                    field.set(wifiApProfile, wifiConfig.preSharedKey);
                    field.setAccessible(false);
                }
                field = wifiApProfile.getClass().getDeclaredField("secureType");
                field.setAccessible(true);
                // Bit 0 of allowedPairwiseCiphers chooses the type: if it is set, the profile is
                // marked "open"; otherwise it is "wpa-psk".
                if (wifiConfig.allowedPairwiseCiphers.get(0))
                {
                    field.set(wifiApProfile, "open");
                }
                else
                {
                    field.set(wifiApProfile, "wpa-psk");
                }										
                field.setAccessible(false);
                field = wifiApProfile.getClass().getDeclaredField("dhcpEnable");
                field.setAccessible(true);
                field.set(wifiApProfile, 1);
                field.setAccessible(false);
                field = wifiApProfile.getClass().getDeclaredField("ipAddress");
                field.setAccessible(true);
                field.set(wifiApProfile, DEFAULT_AP_IP);
                field.setAccessible(false);
                field = wifiApProfile.getClass().getDeclaredField("sleepPolicy");
                field.setAccessible(true);
                field.set(wifiApProfile, 2);
                field.setAccessible(false);
            }
        }
        catch (Exception e)
        {
            Logger.logClass(WifiApManager.class, "setWificonfiguration:" + e.getMessage()); 
            e.printStackTrace();
        }
    }

    /**
     * Returns whatever getWifiApConfiguration yields. On any exception, it returns a new blank
     * WifiConfiguration instead.
     */
    public static WifiConfiguration loadApConfig(WifiManager wifiManager)
    {
        WifiConfiguration result = null;
        try
        {
            Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
            result = (WifiConfiguration)method.invoke(wifiManager);
            if (result==null)
            {
                Field field = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
                field.setAccessible(true);
                Object wifiApProfile = field.get(result);
                field.setAccessible(false);
                result = (WifiConfiguration) wifiApProfile;
            }
        }
        catch (Exception e)
        {
            Logger.logClass(WifiApManager.class, "getWifiApPreSharedKey:" + e.getMessage()); 
            result = new WifiConfiguration();
        }
        return result;
    }

    /**
     * Uses the configuration's SSID when it is non-null and reads the hidden profile's SSID
     * otherwise. A null configuration or profile throws inside the try, and "" is returned.
     */
    public static String getApSsid(WifiManager wifiManager)
    {
        String result = "";
        try 
        {
            Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
            WifiConfiguration wifiConfig = (WifiConfiguration)method.invoke(wifiManager);
            if (wifiConfig.SSID==null)
            {
                Field field = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
                field.setAccessible(true);
                Object wifiApProfile = field.get(wifiConfig);
                // Logs each public field name of the profile class for diagnostics; this does not
                // affect the result.
                for (int i=0; i<wifiApProfile.getClass().getFields().length; i++)
                {
                    Logger.logClass(WifiApManager.class, "found api: "+wifiApProfile.getClass().getFields()[i].getName()); 
                }
                field.setAccessible(false);
                field = wifiApProfile.getClass().getDeclaredField("SSID");
                field.setAccessible(true);
                result = (String) field.get(wifiApProfile);
                field.setAccessible(false);
            }
            else
            {
                result = wifiConfig.SSID;
            }
        }
        catch (Exception e)
        {
            Logger.logClass(WifiApManager.class, "getWifiApSSID:" + e.getMessage()); 
            result = "";
        }
        return result;
    }

    /**
     * Reports false whenever the reflective call fails, so "unknown" and "off" look the same to
     * callers.
     */
    public static boolean isApEnabled(WifiManager wifiManager)
    {
        boolean result = false;
        try 
        {
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            result = (Boolean)method.invoke(wifiManager);
        }
        catch (Exception e)
        {
            Logger.logClass(WifiApManager.class, "isWifiApEnabled:" + e.getMessage()); 
            result = false;
        }
        return result;
    }

    /**
     * Reads only the hidden profile's secureType and does not consult standard fields; it returns
     * "" whenever the profile or field is missing.
     */
    public static String getApSecureType(WifiManager wifiManager)
    {
        String result = "";
        try
        {
            Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
            WifiConfiguration wifiConfig = (WifiConfiguration)method.invoke(wifiManager);
            Field field = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
            field.setAccessible(true);
            Object wifiApProfile = field.get(wifiConfig);
            field.setAccessible(false);
            field = wifiApProfile.getClass().getDeclaredField("secureType");
            field.setAccessible(true);
            result = (String) field.get(wifiApProfile);
            field.setAccessible(false);
        }
        catch (Exception e)
        {
            Logger.logClass(WifiApManager.class, "getWifiApPreSharedKey:" + e.getMessage()); 
            result = "";
        }
        return result;
    }

    /**
     * getWifiApConfiguration is called first, so a failure there skips the interface scan and
     * returns DEFAULT_AP_IP. Otherwise, any matching local address wins over the profile's stored
     * ipAddress.
     */
    public static String getApIp(WifiManager wifiManager)
    {
        String result = "";
        try 
        {
            Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
            WifiConfiguration wifiConfig = (WifiConfiguration)method.invoke(wifiManager);
            try
            {
                // prefer a non-loopback address on the local subnet
                Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces();
                for(;netInterfaces.hasMoreElements();) 
                {
                    NetworkInterface netInterface = netInterfaces.nextElement();
                    for(Enumeration<InetAddress> enumAddresses = netInterface.getInetAddresses();enumAddresses.hasMoreElements();) 
                    {
                        InetAddress inetAddress = enumAddresses.nextElement();
                        if (!inetAddress.isLoopbackAddress() && ((inetAddress.getHostAddress().indexOf(SUBNET_PREFIX)!=-1)))  
                            return inetAddress.getHostAddress();
                    }
                }
            }
            catch(SocketException e)
            {
                Logger.logClass(NetworkUtil.class, "No network interfaces available");
            }	
            Field field = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
            field.setAccessible(true);
            Object wifiApProfile = field.get(wifiConfig);
            field.setAccessible(false);
            field = wifiApProfile.getClass().getDeclaredField("ipAddress");
            field.setAccessible(true);
            result = (String) field.get(wifiApProfile);
            field.setAccessible(false);
        }
        catch (Exception e)
        {
            Logger.logClass(WifiApManager.class, "getWifiApIp:" + e.getMessage()); 
            result = DEFAULT_AP_IP;
        }
        return result;
    }

    /**
     * Prefers the standard preSharedKey field and falls back to the profile's "key" field only
     * when it is null; any failure yields "".
     */
    public static String getApPreSharedKey(WifiManager wifiManager)
    {
        String result = "";
        try 
        {
            Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
            WifiConfiguration wifiConfig = (WifiConfiguration)method.invoke(wifiManager);
            if (wifiConfig.preSharedKey!=null)
            {
                result = wifiConfig.preSharedKey;
            }
            else
            {
                Field field = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
                field.setAccessible(true);
                Object wifiApProfile = field.get(wifiConfig);
                field.setAccessible(false);
                field = wifiApProfile.getClass().getDeclaredField("key");
                field.setAccessible(true);
                result = (String) field.get(wifiApProfile);
                field.setAccessible(false);
            }
        }
        catch (Exception e)
        {
            Logger.logClass(WifiApManager.class, "getWifiApPreSharedKey:" + e.getMessage()); 
            result = "";
        }
        return result;
    }

    /**
     * Same lookup order as the key getter: standard BSSID first, then the profile's BSSID field,
     * with "" on failure.
     */
    public static String getApBssid(WifiManager wifiManager)
    {
        String result = "";
        try 
        {
            Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
            WifiConfiguration wifiConfig = (WifiConfiguration)method.invoke(wifiManager);
            if (wifiConfig.BSSID!=null)
            {
                result = wifiConfig.BSSID;
            }
            else 
            {
                Field field = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
                field.setAccessible(true);
                Object wifiApProfile = field.get(wifiConfig);
                field.setAccessible(false);
                field = wifiApProfile.getClass().getDeclaredField("BSSID");
                field.setAccessible(true);
                result = (String) field.get(wifiApProfile);
                field.setAccessible(false);
            }
        }
        catch (Exception e)
        {
            Logger.logClass(WifiApManager.class, "getWifiApBssid:" + e.getMessage()); 
            result = "";
        }
        return result;
    }

    /**
     * Returns the raw reading, or NO_STATE if the reflective call throws, and refreshes the shared
     * thresholds as a side effect.
     */
    public int getApState()
    {
        int wifiState = NO_STATE;
        try 
        {
            wifiState = (Integer) wifiManager.getClass().getMethod("getWifiApState").invoke(wifiManager);
        } catch (Exception ex) {} 
        // some devices report the AP states offset by 10
        if (wifiState>=10)
        {
            stateBase = 10;
        }

        // All five thresholds are recomputed on every call; for example, a reading of 13 makes
        // stateBase 10, so stateEnabled becomes 13 and the equality checks in setApState match.
        stateDisabling = stateBase+0;
        stateDisabled = stateBase+1;
        stateEnabling = stateBase+2;
        stateEnabled = stateBase+3;
        stateFailed = stateBase+4;
        
        // The logged name is indexed by the reading minus stateBase; a reading of -1 is logged as
        // "UNKNOWN".
        Logger.logClass(WifiApManager.class, "getWifiAPState.state "+((wifiState==-1)?"UNKNOWN":stateNames[wifiState-stateBase]));
        return wifiState;
    }    
}
