/*
 * Builds the ordered map of shared fields for tracker events. It combines values from the current
 * TrackerConfig, device strings cached by init, and network and Wi-Fi details read fresh on every
 * call. One process-wide instance holds those cached strings and a running sequence counter. init
 * must run before getAtomMap for aid, ua and osversion to be filled; until then they are empty
 * strings. Network status is found in two steps: getNetType maps the active connection to a small
 * numeric code, and getNetworkName turns that code into a label, calling getNetWorkType only to
 * tell 3G from 4G on mobile data.
 */
package com.valvovia.tracker;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import logger.SwLogger;

import com.blankj.utilcode.util.Utils;
import com.valvovia.tracker.model.TrackerMd5Utils;

import java.util.LinkedHashMap;

import androidx.core.content.ContextCompat;

/**
 * Track atom manager
 */
public class TrackerAtomManager {
    /**
     * aid, uid, ua and osversion are filled by init and stay empty strings until it runs.
     */
    private String aid = "";
    /**
     * Only getUid reads this cached value; getAtomMap takes uid straight from the config on each
     * call instead.
     */
    private String uid = "";
    private String ua = "";
    private String osversion = "";

    /**
     * Created eagerly when the class loads, and the constructor is private, so getInstance always
     * returns this one object.
     */
    private static final TrackerAtomManager sInstance = new TrackerAtomManager();
    /**
     * Only getAtomMap changes seq, inside its synchronized body, so each map gets a distinct value
     * starting at 0. Past Integer.MAX_VALUE it wraps to a negative number.
     */
    private volatile int seq = 0;

    private TrackerAtomManager() {
    }


    public static TrackerAtomManager getInstance() {
        return sInstance;
    }

    /**
     * Synchronized so concurrent callers cannot lose an increment of seq. LinkedHashMap keeps
     * insertion order, so the keys come out as cv, uid, evid, smid, oaid, ndid, aid, ua, conn,
     * osversion, mtid, mtxid, seq. A new map is returned on every call.
     */
    public synchronized LinkedHashMap<String, String> getAtomMap() {
        LinkedHashMap<String, String> atomMap = new LinkedHashMap<>();
        TrackerConfig trackerConfig = Trackers.getInstance().getTrackerConfig();

        if (trackerConfig != null) {
            atomMap.put("cv", trackerConfig.getChannelVersion());
            atomMap.put("uid", trackerConfig.getUid());
            atomMap.put("evid", trackerConfig.getDeviceId());
            atomMap.put("smid", trackerConfig.getSmid());
            atomMap.put("oaid", trackerConfig.getOaid());
            atomMap.put("ndid", trackerConfig.getNdid());
        } else {
            atomMap.put("cv", "");
            atomMap.put("uid", "");
            atomMap.put("evid", "");
            atomMap.put("smid", "");
            atomMap.put("oaid", "");
            atomMap.put("ndid", "");
        }

        atomMap.put("aid", aid);
        atomMap.put("ua", ua);
        atomMap.put("conn", getNetWorkName());

        atomMap.put("osversion", osversion);
        // mtid and mtxid each call getWifiState, so Wi-Fi details are read twice per map.
        atomMap.put("mtid", getWifiMtid());
        atomMap.put("mtxid", getWifiMtxid());
        // Post-increment: the first map carries "0", the next "1", and so on.
        atomMap.put("seq", String.valueOf(seq++));
        return atomMap;
    }

    private String getWifiMtid() {
        String[] wifiState = getWifiState();
        String mtid = "";
        if (wifiState.length >= 2) {
            mtid = wifiState[0];
        }
        return mtid;
    }

    private String getWifiMtxid() {
        String[] wifiState = getWifiState();
        String mtxid = "";
        if (wifiState.length >= 2) {
            mtxid = wifiState[1];
        }
        return mtxid;
    }

    // Returns the MD5 of the SSID and the BSSID without colons; empty strings on failure.
    private String[] getWifiState() {
        String mtid = "";
        String mtxid = "";
        try {
            // Any exception here, such as a missing service or a denied permission, is swallowed
            // by the outer catch, and the values set so far are kept. If the SSID was already
            // hashed when a later step threw, mtid survives.
            WifiManager mWifiManager = (WifiManager) Utils.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = mWifiManager.getConnectionInfo();
            if (info == null) {
                return new String[]{"", ""};
            }
            String ssid = info.getSSID();
            String bssid = info.getBSSID();
            // A null or empty SSID leaves mtid empty; otherwise its bytes in the platform default
            // charset are hashed.
            if (!TextUtils.isEmpty(ssid))
                mtid = TrackerMd5Utils.encode(ssid.getBytes());
            try {
                if (!TextUtils.isEmpty(bssid)) {
                    // Only a BSSID containing colons is used, with the colons removed, so
                    // "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff". A BSSID without colons leaves
                    // mtxid empty.
                    if (bssid.contains(":"))
                        mtxid = bssid.replaceAll(":", "");
                }
            } catch (Throwable e) {
                mtxid = "";
            }
        } catch (Throwable e) {
        }
        return new String[]{mtid, mtxid};
    }

    // Network code: 1 none/unknown, 2 cmwap, 3 ctwap, 4 2G, 5 other mobile, 6 wifi-like.
    private int getNetType() {
        // Stays 1 when there is no active network or when an exception is caught.
        int type = 1;
        try {
            ConnectivityManager conn = (ConnectivityManager) Utils.getApp().getApplicationContext().getSystemService("connectivity");
            NetworkInfo ni = conn.getActiveNetworkInfo();
            // These connection types all count as wifi-like, code 6, and skip the mobile checks
            // that follow.
            if (ni != null && (ni.getType() == ConnectivityManager.TYPE_WIFI
                    || ni.getType() == ConnectivityManager.TYPE_DUMMY
                    || ni.getType() == ConnectivityManager.TYPE_ETHERNET
                    || ni.getType() == ConnectivityManager.TYPE_BLUETOOTH
                    || ni.getType() == ConnectivityManager.TYPE_WIMAX))
                type = 6;
            if (type != 6 && ni != null) {
                String net = ni.getExtraInfo();
                String proxyHost = Proxy.getDefaultHost();
                // If the extra info is null, the code stays 1 even on mobile data. The proxy check
                // comes first, so a matching proxy gives 2 whatever the name is. "ctwap" is tested
                // before the general "wap" match, so it yields 3, not 2. Any name not listed
                // becomes 5.
                if (net != null) {
                    if (!TextUtils.isEmpty(proxyHost) && proxyHost.trim().contains("10.0.0.172")) {
                        type = 2;
                    } else if ("cmnet".equalsIgnoreCase(net) || "3gnet".equalsIgnoreCase(net) || "uninet".equalsIgnoreCase(net) || "#777".equalsIgnoreCase(net) || "ctnet".equalsIgnoreCase(net) || "internet".equalsIgnoreCase(net) || "wap.tim.it".equalsIgnoreCase(net)) {
                        type = 5;
                    } else if ("ctwap".equalsIgnoreCase(net)) {
                        type = 3;
                    } else if ("cmwap".equalsIgnoreCase(net) || "3gwap".equalsIgnoreCase(net) || "uniwap".equalsIgnoreCase(net) || net.toLowerCase().contains("wap")) {
                        type = 2;
                    } else {
                        type = 5;
                    }
                }
                String subtypeName = ni.getSubtypeName();
                // Only code 5 is refined. A subtype name containing cdma but not evdo becomes 4,
                // as does one containing gprs or edge. Every other case stays 5.
                if (type == 5) {
                    if (subtypeName != null && subtypeName.toLowerCase().contains("cdma")) {
                        if (!subtypeName.toLowerCase().contains("evdo")) {
                            type = 4;
                        }
                    } else if (subtypeName != null && (subtypeName.toLowerCase().contains("gprs") || subtypeName.toLowerCase().contains("edge"))) {
                        type = 4;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Codes other than 2 to 7, including 1, give an empty label.
     */
    private String getNetworkName(int networkcode) {
        switch (networkcode) {
            case 4:
                return "GPRS";
            case 2:
                return "Cmwap";
            case 3:
                return "ctwap";
            case 5:
                // Mobile code 5 is labelled "4G" only when getNetWorkType returns exactly that.
                // Any other answer, such as "WAP", "UNKNOWN" or null, gives "3G".
                if ("4G".equalsIgnoreCase(getNetWorkType())) {
                    return "4G";
                }
                return "3G";
            case 6:
                return "wifi";
            case 7:
                return "wifi";
        }
        return "";
    }

    public String getNetWorkName() {
        return getNetworkName(getNetType());
    }

    /**
     * Returns a label string. It returns null when the connected network's type name is neither
     * WIFI nor MOBILE. For mobile data with a default proxy host set, it returns "WAP" without
     * checking the radio type.
     */
    public String getNetWorkType() {
        ConnectivityManager conn = (ConnectivityManager) Utils.getApp().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null) return "ConnectivityManager not found";

        NetworkInfo net = conn.getActiveNetworkInfo();
        if (net == null || !net.isConnected()) return "UNKNOWN";

        String type = net.getTypeName();
        if (type.equalsIgnoreCase("WIFI")) {
            return "WIFI";
        } else if (type.equalsIgnoreCase("MOBILE")) {
            String proxyHost = Proxy.getDefaultHost();
            if (TextUtils.isEmpty(proxyHost))
                return mobileNetworkType();
            else
                return "WAP";
        }
        return null;
    }

    private String mobileNetworkType() {
        TelephonyManager tm = (TelephonyManager) Utils.getApp().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE it returns "UNKNOWN" before calling getNetworkType.
        if (tm == null) return "TM==null";

        if (ContextCompat.checkSelfPermission(Utils.getApp(),
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED)
            return "UNKNOWN";

        try {
            int networkType = tm.getNetworkType();
            // Groups the raw integer network types into 2G and 3G lists; 0 gives "UNKNOWN", and
            // any value not listed falls through to "4G".
            switch (networkType) {
                case 0:
                    return "UNKNOWN";
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    return "2G";
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    return "3G";
                default:
                    return "4G";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return "UNKNOWN";
        }
    }

    public String getUid() {
        return uid;
    }

    /**
     * Fills the cached fields once. For example, manufacturer "Acme" and model "Phone X1" give ua
     * "AcmePhoneX1", and SDK level 33 gives osversion "android_33". uid is copied from the config
     * as it stands at this moment, so a later config change does not reach getUid until init runs
     * again.
     */
    public void init() {
        SwLogger.infoCaller("TrackerAtomManager init");
        // ANDROID_ID is read once here and reused by every later getAtomMap call.
        aid = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        TrackerConfig trackerConfig = Trackers.getInstance().getTrackerConfig();
        if (trackerConfig != null) {
            uid = trackerConfig.getUid();
        } else {
            uid = "";
        }

        ua = (Build.MANUFACTURER + Build.MODEL).replace(" ", "");
        osversion = "android_" + Build.VERSION.SDK_INT;
    }
}
