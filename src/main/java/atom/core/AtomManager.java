/*
 * Keeps one process-wide AtomManager that gathers device, network and app identifiers into a
 * shared AtomModel and gives an smid and an oaid to registered callbacks. Callers run init or
 * initWithChannel first. initBase captures the application context, opens the "atom_sp"
 * preferences, fills the static device fields and loads meta info. initSmidAndOaid must run on the
 * main thread: it fills the phone and Wi-Fi fields, registers a connectivity receiver, then takes
 * smid and oaid from the cache or polls for them on timer threads. Every model change is built in
 * an InitParams from newParams, and commit merges its non-null fields into the singleton's model.
 */
package atom.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welbefen.atom.AtomNetworkChangeReceiver;
import com.welbefen.atom.meta.AtomMetaLoader;

import androidx.core.content.ContextCompat;
import device.HexUtils;
import device.ActiveNetwork;
import device.StringHasher;
import device.VivoUtils;
import device.util.AppInfo;
import device.util.RandomIdUtil;
import logger.SwLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SWAtom module, only be used for android!!!
 */

public class AtomManager {

    /**
     * The one model that every merge writes into and every getter reads; being final, commits and
     * callbacks always reach the same object.
     */
    public final AtomModel model = new AtomModel();
    /**
     * Set once by initBase and null before that; the timer tasks and initSmidAndOaid read it
     * without a null check and rely on the context guard instead.
     */
    public SharedPreferences sharedPreferences;

    /**
     * Null until initBase succeeds; a non-null value marks the manager as initialized and is
     * checked before most work, so a second init call is ignored.
     */
    public Context context;

    /**
     * Read only when getImei and getImsi run, which fillDeviceIds does during initSmidAndOaid, so
     * change these flags before that call for them to matter.
     */
    public boolean imeiEnabled = true;
    public boolean imsiEnabled = true;
    /**
     * Set before any smid work begins, so later calls to initSmidAndOaid return without doing
     * anything even if the first call is still polling.
     */
    public boolean smidInitialized;

    /**
     * Created eagerly; commit always merges into this instance, whichever AtomManager created the
     * params. It holds an application context where initBase could swap one in.
     */
    @SuppressLint("StaticFieldLeak")
    public static final AtomManager instance = new AtomManager();

    @NonNull
    @SuppressWarnings({"unused"})
    public static AtomManager getInstance() {
        return instance;
    }

    /**
     * Copy-on-write, so a loop over callbacks on a timer thread works on a snapshot and does not
     * fail if a callback is added at the same time.
     */
    @NonNull
    public final CopyOnWriteArrayList<AtomCallback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Every method has an empty default. onSmidReady can arrive on the main thread (cache path,
     * addCallback replay) or on a Timer thread (polling path).
     */
    public interface AtomCallback {
        /**
         * smid初始完成回调
         */
        default void onSmidReady(@NonNull String smid) {
        }

        /**
         * smid更新回调
         */
        default void onSmidUpgraded(@NonNull String oldSmid, @NonNull String newSmid) {
        }

        /**
         * uid变更回调
         */
        default void onUidChanged(@Nullable String uid) {
        }

        /**
         * oaid更新回调
         */
        default void onOaidReady(@NonNull String oaid) {
        }
    }

    @SuppressWarnings({"unused"})
    public void addCallback(@NonNull AtomCallback callback) {
        // A null callback is ignored. The current smid and oaid are replayed right away, so a
        // callback registered after they became known still receives them once.
        if (callback != null) {
            callbacks.add(callback);
            if (!TextUtils.isEmpty(model.getSmid())) {
                callback.onSmidReady(model.getSmid());
            }
            if (!TextUtils.isEmpty(model.getOaid())) {
                callback.onOaidReady(model.getOaid());
            }
        }
    }

    public final String getAndroidId() {
        // Throws NullPointerException if called before initBase, because context is still null.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public final String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Works only below API 29 and with READ_PHONE_STATE granted; if either check fails it logs or
     * skips and returns "".
     */
    public final String getIccId() {
        String icc = "";
        if (VERSION.SDK_INT < 29) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                SwLogger.error("AtomManager", "can not get icc, no read phone state permission");
            } else {
                TelephonyManager tele = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            }
        }
        return icc;
    }

    public final String getImei() {
        String imei = "";

        // Three gates apply in order: the imeiEnabled flag, API below 29, and READ_PHONE_STATE. If
        // any gate fails, the method returns "". An exception inside the query is logged, not
        // thrown.
        if (imeiEnabled) {
            if (VERSION.SDK_INT < 29) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    SwLogger.error("AtomManager", "can not get imei, no read phone state permission");
                } else {
                    TelephonyManager tele = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tele != null) {
                        try {
                            SwLogger.debug("AtomManager", "query imei ...");
                        } catch (Exception ex) {
                            SwLogger.error("AtomManager", "get IMEI Error");
                        }
                    }
                }
            }
        }
        return imei;
    }

    public final String getImsi() {
        String imsi = "";

        // Same gate sequence as getImei, using imsiEnabled instead.
        if (imsiEnabled) {
            if (VERSION.SDK_INT < 29) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    SwLogger.error("AtomManager", "can not get imsi, no read phone state permission");
                } else {
                    TelephonyManager tele = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tele != null) {
                        try {
                            SwLogger.debug("AtomManager", "query imsi ...");
                        } catch (Exception ex) {
                            SwLogger.error("AtomManager", "get IMSI Error");
                        }
                    }
                }
            }
        }
        return imsi;
    }

    public final String getOsVersion() {
        // Example: on API 28 this gives "android_28".
        return "android_" + VERSION.SDK_INT;
    }

    public final String getUserAgent() {
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // Manufacturer and model are joined with no separator and every space is removed, e.g.
            // "Acme" and "X 1" become "AcmeX1".
            return (manufacturer + model).replace(" ", "");
        } catch (Exception ex) {
            SwLogger.error("AtomManager", "getUa Error");
            return "";
        }
    }

    @SuppressWarnings({"deprecation"})
    public final String[] getWifiIds() {
        // The result is always two entries, {hashed SSID, BSSID without colons}, and each stays ""
        // when it can't be read. A null context or an exception from the restriction check returns
        // these defaults.
        String[] network = new String[]{"", ""};
        if (context == null) {
            return network;
        }
        boolean vivoRestricted;
        try {
            vivoRestricted = VivoUtils.checkVivoPermission(context);
        } catch (Exception e) {
            e.printStackTrace();
            return network;
        }
        try {
            // When the restriction check reports true, Wi-Fi is not queried at all and both
            // entries stay "".
            if (!vivoRestricted) {
                WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                if (wifiInfo != null) {
                    String mtid = wifiInfo.getSSID();
                    String mtxid = wifiInfo.getBSSID();
                    if (!TextUtils.isEmpty(mtid)) {
                        // The model keeps an MD5 hex string of the SSID's bytes in the platform
                        // default charset, not the network name itself.
                        mtid = HexUtils.md5Hex(mtid.getBytes());
                    } else {
                        mtid = "";
                    }
                    // only a colon-separated BSSID is kept, without its colons
                    if (!TextUtils.isEmpty(mtxid) && mtxid.contains(":")) {
                        // Example: "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff"; a value with no
                        // colon is stored as "".
                        mtxid = mtxid.replaceAll(":", "");
                    } else {
                        mtxid = "";
                    }
                    network = new String[]{mtid, mtxid};
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return network;
    }

    /**
     * Initialize
     */
    public void init(@NonNull Context context) {
        // An empty channel leaves model.cc unchanged.
        initWithChannel(context, "");
    }

    /**
     * Initialize with setting channel
     */
    public void initWithChannel(@NonNull Context context, @Nullable String channel) {
        // A repeated call returns without changing anything, the channel included.
        if (this.context != null) {
            SwLogger.warn("AtomManager", "you had been initialized swatom before.");
            return;
        }
        // initBase must come first, because initSmidAndOaid needs the context and preferences it
        // sets. If initBase returns early because the context was null, initSmidAndOaid throws
        // IllegalStateException.
        initBase(context);
        if (!TextUtils.isEmpty(channel)) {
            model.cc = channel;
        }
        initSmidAndOaid();
    }

    @SuppressWarnings({"unused"})
    public void initBase(@NonNull Context context) {
        if (this.context != null) {
            SwLogger.warn("AtomManager", "you had been initialized swatom before.");
            return;
        }
        // Unlike initSmidAndOaid, a missing context is only logged here, and the manager stays
        // uninitialized.
        if (context == null) {
            SwLogger.error("AtomManager", "can not get application context or base context!");
            return;
        }

        SwLogger.info("AtomManager", "initAtomWithoutSzlm");
        // Activities and Services are swapped for their application context, so the static
        // singleton does not hold on to them. Other Context types are kept as passed.
        if (context instanceof Activity || context instanceof Service) {
            Context tempCtx = context.getApplicationContext();
            if (tempCtx != null) {
                context = tempCtx;
            }
        }
        this.context = context;

        // These preferences hold the cached "smid" and "oaid" that initSmidAndOaid reads and the
        // smid timer writes.
        sharedPreferences = context.getSharedPreferences("atom_sp", Context.MODE_PRIVATE);

        model.userAgent = getUserAgent();
        model.osVersion = getOsVersion();
        model.devName = getManufacturer();
        // Stores the uppercase StringHasher.hashReversed value of "0" as both atid and ongd, so
        // these fields have values before any caller sets them.
        newParams().setAtid(0).setOngd(0).commit();
        loadMetaInfo(context);
    }

    public final void loadMetaInfo(@NonNull Context context) {
        AtomMetaLoader metaLoader = AtomMetaLoader.load(context);
        // Only non-empty meta values overwrite, so otherwise appId and cv keep their earlier
        // values.
        if (!TextUtils.isEmpty(metaLoader.appId)) {
            model.appId = metaLoader.appId;
        }
        if (!TextUtils.isEmpty(metaLoader.cv)) {
            model.cv = metaLoader.cv;
        }
    }

    public final void registerNetworkReceiver() {
        // Listens for the platform connectivity broadcast at the highest priority. Each call
        // registers a new receiver; here it is called once, from inside the smidInitialized guard.
        final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.setPriority(Integer.MAX_VALUE);
        BroadcastReceiver atomNetworkChangeReceiver = new AtomNetworkChangeReceiver();
        context.registerReceiver(atomNetworkChangeReceiver, filter);
    }

    /**
     * 获取smid
     */
    @SuppressWarnings({"unused"})
    public void initSmidAndOaid() {
        // These preconditions throw, unlike fillDeviceIds and refreshNetworkState, which only log.
        // The main-thread check means that on the cache path the callbacks run on the main thread.
        if (context == null) {
            throw new IllegalStateException("atom need initialize first!");
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Smid SDK must init in main thread!!");
        }
        if (!this.smidInitialized) {
            this.smidInitialized = true;
            SwLogger.info("AtomManager", "initSmidAndOaid");
            // Device and network fields are filled before smid resolution, so the model already
            // has them when callbacks fire.
            model.androidId = getAndroidId();
            fillDeviceIds();
            refreshNetworkState();
            registerNetworkReceiver();
            String cacheSmid = sharedPreferences.getString("smid", "");
            String cacheOaid = sharedPreferences.getString("oaid", "");
            // An empty, whitespace-only or all-'0' cached smid counts as missing and starts
            // polling. Example: "000" polls, "0a0" is used as it is.
            boolean isValidSmid = isNotAllZeros(cacheSmid);
            boolean noCachedOaid = TextUtils.isEmpty(cacheOaid);
            if (!isValidSmid) {
                // new Timer() starts a non-daemon background thread that keeps running until
                // cancel is called.
                Timer smidTimer = new Timer();
                // The first run is immediate, then every 500 ms on the Timer thread, so callbacks
                // here fire off the main thread. The timer stops once a valid "smid" is in the
                // preferences, including the value written by the previous run.
                smidTimer.schedule(new TimerTask() {
                    // Counts the attempts that found no valid smid; the tenth such attempt and
                    // later ones may fall back to a random id.
                    int runTime = 0;

                    @Override
                    public void run() {
                        runTime = Math.max(runTime, 0);
                        String smid = sharedPreferences.getString("smid", "");
                        if (isNotAllZeros(smid)) {
                            smidTimer.cancel();
                        } else {
                            runTime++;
                            String newSmid = "";
                            // The advertising ID becomes the smid only if it contains a digit 1-9.
                            // If it is non-empty but zero-valued, e.g.
                            // "00000000-0000-0000-0000-000000000000", newSmid stays "" and oldSmid
                            // keeps it, so a later fallback is reported as an upgrade. If it is
                            // empty, oldSmid becomes null.
                            String oldSmid = AppInfo.getAdvertisingId(context);
                            if (!oldSmid.isEmpty()) {
                                SwLogger.info("AtomManager", "got smid is gaid: " + oldSmid + ",runTime: " + runTime);
                                if (containsNonZeroDigit(oldSmid)) {
                                    newSmid = oldSmid;
                                    oldSmid = null;
                                }
                            } else {
                                newSmid = oldSmid;
                                oldSmid = null;
                            }
                            // Attempts run at 0, 500, 1000 ms and so on, so runTime first exceeds
                            // 10 on the 11th attempt, about 5000 ms after start. From then on an
                            // empty result is replaced by RandomIdUtil.getRandomId.
                            if (newSmid.isEmpty() && runTime > 10) {
                                newSmid = RandomIdUtil.getRandomId(context);
                                SwLogger.info("AtomManager", "got smid is randomId: " + newSmid + ",runTime: " + runTime);
                            }
                            if (!newSmid.isEmpty()) {
                                // Writing the preference is what stops polling: apply updates the
                                // in-memory value at once, so the next tick sees a valid smid and
                                // cancels. The commit and callbacks then run on the Timer thread.
                                sharedPreferences.edit().putString("smid", newSmid).apply();
                                getInstance().newParams().setSmid(newSmid).commit();
                                for (AtomCallback c : callbacks) {
                                    if (c != null) {
                                        c.onSmidReady(newSmid);
                                        if (oldSmid != null) {
                                            c.onSmidUpgraded(oldSmid, newSmid);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, 0, 500);
            } else {
                SwLogger.info("AtomManager", "got smid from cache: " + cacheSmid);
                // Only callbacks added before this call are notified here; later ones get the
                // value through addCallback's replay.
                getInstance().newParams().setSmid(cacheSmid).commit();
                for (AtomCallback c : callbacks) {
                    if (c != null) {
                        c.onSmidReady(cacheSmid);
                    }
                }
            }
            // When no oaid is cached, a timer checks the "oaid" preference every 10000 ms and
            // cancels itself once something has stored a non-empty value there.
            if (noCachedOaid) {
                // 获取oaid
                Timer oaidTimer = new Timer();
                oaidTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        String oaid = sharedPreferences.getString("oaid", "");
                        if (!TextUtils.isEmpty(oaid)) {
                            oaidTimer.cancel();
                        }
                    }
                }, 0, 10000);
            } else {
                SwLogger.info("AtomManager", "got oaid from cache: " + cacheOaid);
                // The cached oaid goes into the model before callbacks run, so any callback that
                // reads model.getOaid() sees the same value.
                getInstance().newParams().setOaid(cacheOaid).commit();
                if (callbacks != null) {
                    for (AtomCallback c : callbacks) {
                        if (c != null) {
                            c.onOaidReady(cacheOaid);
                        }
                    }
                }
            }
        }
    }

    public static boolean containsNonZeroDigit(String str) {
        // The lookahead at each match start asks for a 1-9 anywhere later in the string. Examples:
        // "00000000-0000" gives false, "abc" gives false, "0a1" gives true.
        Pattern pattern = Pattern.compile("(?=.*[1-9])\\d+");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    public final boolean isNotAllZeros(String smid) {
        // Returns false for null, empty, whitespace-only or all-'0' input. Only leading and
        // trailing whitespace is trimmed, so "0 0" gives true because its inner space is not '0'.
        if (smid == null) return false;
        String newSmid = smid.trim();
        int size = newSmid.length();
        if (size > 0) {
            for (int i = 0; i < size; ++i) {
                if (newSmid.charAt(i) != '0') return true;
            }
        }
        return false;
    }

    @SuppressWarnings({"unused"})
    public void fillDeviceIds() {
        if (context == null) {
            SwLogger.error("AtomManager", "swatom has not been initialized!");
            return;
        }
        // Only empty fields are queried, so once a value is filled, later calls keep it and skip
        // the telephony lookup.
        model.imsi = TextUtils.isEmpty(model.imsi) ? getImsi() : model.imsi;
        model.imei = TextUtils.isEmpty(model.imei) ? getImei() : model.imei;
        model.icc = TextUtils.isEmpty(model.icc) ? getIccId() : model.icc;
    }

    @NonNull
    public AtomModel getModel() {
        return model;
    }

    public void refreshNetworkState() {
        if (context == null) {
            SwLogger.warn("AtomManager", "swatom has not been initialized! can't refreshNetworkState");
            return;
        }

        // The length check protects the indexing below, though getWifiIds always returns two
        // entries.
        model.connType = ActiveNetwork.getNetworkTypeName(context);
        String[] network = getWifiIds();
        if (network != null && network.length >= 2) {
            model.mtid = network[0];
            model.mtxid = network[1];
        }
    }

    /**
     * Merges params created by {@link #newParams()} into the shared model.
     */
    public static void applyParams(AtomManager atomManager, InitParams params) {
        // commit uses this path, so params always merge into the AtomManager passed in, which is
        // the singleton.
        atomManager.mergeParams(params);
    }

    public final void mergeParams(InitParams params) {
        // A null field means "leave unchanged", while a non-null one, even "", overwrites. A null
        // params object does nothing.
        if (params != null) {
            if (params.getLc() != null) {
                model.lc = params.getLc();
                SwLogger.info("AtomManager", "set lc: " + model.lc);
            }
            if (params.getCv() != null) {
                model.cv = params.getCv();
                SwLogger.info("AtomManager", "set cv: " + model.cv);
            }
            if (params.getCc() != null) {
                model.cc = params.getCc();
                SwLogger.info("AtomManager", "set cc: " + model.cc);
            }
            String[] uidSid = params.getUidSid();
            // Only a pair of exactly two is accepted; setUidSid always builds one.
            if (uidSid != null && uidSid.length == 2) {
                // Locking on model makes the read of the old uid, the swap and the change check
                // atomic against other merges; callbacks run while the lock is held. Example: null
                // then "42" fires, "42" then "42" does not, "42" then null fires.
                synchronized (model) {
                    String oldUid = model.uidSid[0];
                    String newUid = uidSid[0];
                    // The whole array is replaced, not edited in place, so a reader holding the
                    // old reference still sees a consistent uid/sid pair.
                    model.uidSid = uidSid;
                    if ((oldUid != null && !oldUid.equals(newUid)) || (oldUid == null && newUid != null)) {
                        for (AtomCallback c : callbacks) {
                            if (c != null) {
                                c.onUidChanged(uidSid[0]);
                            }
                        }
                    }
                    SwLogger.debug("AtomManager", "set uid: " + model.uidSid[0]);
                    SwLogger.debug("AtomManager", "set sid: " + model.uidSid[1]);
                }
            }
            if (params.getDeviceId() != null) {
                model.deviceId = params.getDeviceId();
            }
            if (params.getVersion() != null) {
                model.version = params.getVersion();
            }
            if (params.getSmid() != null) {
                model.smid = params.getSmid();
                SwLogger.info("AtomManager", "set smid: " + model.smid);
            }
            if (params.getLogId() != null) {
                model.logId = params.getLogId();
            }
            if (params.getCpu() != null) {
                model.cpu = params.getCpu();
            }
            if (params.getRam() != null) {
                model.ram = params.getRam();
            }
            if (params.getNdid() != null) {
                model.ndid = params.getNdid();
            }
            if (params.getSourceInfo() != null) {
                model.sourceInfo = params.getSourceInfo();
            }
            if (params.getProto() != null) {
                model.proto = params.getProto();
            }
            if (params.getOaid() != null) {
                model.oaid = params.getOaid();
                SwLogger.info("AtomManager", "set oaid: " + model.oaid);
            }
            String atid = params.getAtid();
            // atid and ongd were already hashed and uppercased by their setters, so they are
            // stored as received.
            if (atid != null) {
                model.atid = atid;
            }
            String ongd = params.getOngd();
            if (ongd != null) {
                model.ongd = ongd;
            }
            String lcaCountry = params.getLcaCountry();
            if (lcaCountry != null) {
                model.lcaCountry = lcaCountry;
            }
            String lcaLang = params.getLcaLang();
            if (lcaLang != null) {
                model.lcaLang = lcaLang;
            }
            Map<String, String> exParams = params.getExParams();
            // Entries are only added or replaced, never removed, so keys from earlier commits stay
            // in the model.
            if (exParams != null && !exParams.isEmpty()) {
                model.exParams.putAll(exParams);
                SwLogger.info("AtomManager", "put exParams: " + exParams);
            }
        }
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    @NonNull
    public InitParams newParams() {
        // Returns a fresh, empty InitParams each time; nothing reaches the model until commit.
        return new InitParams();
    }

    /**
     * Mutable change set for the model. Fields left null are skipped on merge, and fields without
     * a setter, such as lc, cv, cc or version, are assigned directly.
     */
    public static class InitParams {
        public String lc;
        public String cv;
        public String cc;
        public String lcaCountry;
        public String lcaLang;
        public String atid;
        public String ongd;
        public String[] uidSid;
        public String smid;
        public String deviceId;
        public String version;
        public String logId;
        public String cpu;
        public String ram;
        public String ndid;
        public String sourceInfo;
        public String proto;
        public String oaid;
        /**
         * Callers fill this map directly; mergeParams copies its entries into model.exParams.
         */
        public final Map<String, String> exParams = new HashMap<>();

        @SuppressWarnings({"unused"})
        @NonNull
        public InitParams setSmid(@NonNull String smid) {
            this.smid = smid;
            return this;
        }

        @SuppressWarnings({"unused"})
        @NonNull
        public InitParams setUidSid(@NonNull String uid, @NonNull String sid) {
            // Always a new two-element array, which is the only shape mergeParams accepts.
            this.uidSid = new String[2];
            uidSid[0] = uid;
            uidSid[1] = sid;
            return this;
        }

        @SuppressWarnings({"unused"})
        @NonNull
        public InitParams setDeviceId(@NonNull String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        @SuppressWarnings({"unused"})
        @Deprecated
        @NonNull
        public InitParams setOaid(@NonNull String oaid) {
            this.oaid = oaid;
            return this;
        }

        @SuppressWarnings({"unused"})
        @NonNull
        public InitParams setAtid(int atid) {
            // Example: 0 becomes "0" and is then hashed like any string.
            return setAtid(String.valueOf(atid));
        }

        @SuppressWarnings({"unused"})
        @NonNull
        public InitParams setAtid(@NonNull String atid) {
            // If the hash is empty, atid stays at its previous value, possibly null, and the
            // model's atid is then left unchanged on merge.
            String hash = StringHasher.hashReversed(atid);
            if (!TextUtils.isEmpty(hash)) {
                this.atid = hash.toUpperCase();
            }
            return this;
        }

        @SuppressWarnings({"unused"})
        @NonNull
        public InitParams setOngd(int ongd) {
            return setOngd(String.valueOf(ongd));
        }

        @SuppressWarnings({"unused"})
        @NonNull
        public InitParams setOngd(@NonNull String ongd) {
            String hash = StringHasher.hashReversed(ongd);
            if (!TextUtils.isEmpty(hash)) {
                this.ongd = hash.toUpperCase();
            }
            return this;
        }

        public void commit() {
            // Always merges into the singleton, whatever instance created these params. It can be
            // called more than once, and each call merges again.
            applyParams(getInstance(), this);
        }

        public Map<String, String> getExParams() {
            return exParams;
        }

        public String getCc() {
            return cc;
        }

        public String getCpu() {
            return cpu;
        }

        public String getCv() {
            return cv;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getLc() {
            return lc;
        }

        public String getLogId() {
            return logId;
        }

        public String getNdid() {
            return ndid;
        }

        public String getOaid() {
            return oaid;
        }

        public String getProto() {
            return proto;
        }

        public String getRam() {
            return ram;
        }

        public String getSmid() {
            return smid;
        }

        public String getSourceInfo() {
            return sourceInfo;
        }

        public String[] getUidSid() {
            return uidSid;
        }

        public String getVersion() {
            return version;
        }

        public String getAtid() {
            return atid;
        }

        public String getOngd() {
            return ongd;
        }

        public String getLcaCountry() {
            return lcaCountry;
        }

        public String getLcaLang() {
            return lcaLang;
        }
    }
}
