/*
 * Holds the mutable device, app and session fields that AtomManager fills and merges, and
 * serializes them three ways: a full parameter map, a short SIM-oriented map, and an &-joined
 * query string. All string fields start as "", but the two uidSid slots start as null. In both
 * maps exParams is added last, so an extra parameter with a built-in key replaces the built-in
 * value.
 */
package atom.core;

import androidx.annotation.NonNull;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import device.StringHasher;
import logger.SwLogger;

public class AtomModel {

    public String androidId = "";
    public String userAgent = "";
    //Device
    public String imsi = "";
    public String imei = "";
    public String icc = "";

    public String osVersion = "";
    public String devName = "";
    public String smid = "";
    public String oaid = "";
    public String appId = "";
    public String connType = "";
    public String mtid = "";
    public String mtxid = "";
    public String lcaLang = "";
    public String lcaCountry = "";
    public String ongd = "";
    public String atid = "";

    public String lc = "";
    public String cv = "";
    public String cc = "";

    public String deviceId = "";
    public String version = "";
    public String ndid = "";
    public String sourceInfo = "";
    public String proto = "";
    public String logId = "";
    public String cpu = "";
    public String ram = "";
    @NonNull
    public Map<String, String> exParams = new HashMap<>();
    //uid sid
    @NonNull
    public volatile String[] uidSid = new String[2];

    @NonNull
    public String getNdid() {
        return ndid;
    }

    @NonNull
    public String getDeviceId() {
        return deviceId;
    }

    @NonNull
    public String getUid() {
        // Returns null until a uid/sid pair has been committed, despite the annotation.
        return uidSid[0];
    }

    @NonNull
    public String getSid() {
        return uidSid[1];
    }

    @NonNull
    public String getSmid() {
        return smid;
    }

    @NonNull
    public String getOaid() {
        return oaid;
    }

    @NonNull
    public final String paramEncoder(@NonNull String data) {
        try {
            // Form encoding turns spaces into "+" and escapes reserved characters, e.g. "a b&c"
            // becomes "a+b%26c". If encoding fails, the raw input is returned.
            return URLEncoder.encode(data, "UTF-8");
        } catch (Exception ex) {
            SwLogger.error("AtomModel", "paramEncoder Error: " + data);
            return data;
        }
    }

    @NonNull
    public Map<String, String> toParamMap() {
        // Raw deviceId, imsi, imei, icc and androidId never appear here; each goes out as its
        // StringHasher.hashReversed value under another key (evid, msid, meid, eicc, eaid).
        Map<String, String> param = new HashMap<>();
        String[] uidSid = this.uidSid;
        param.put("lc", lc);
        param.put("cv", cv);
        param.put("cc", cc);
        param.put("ua", userAgent);
        param.put("uid", uidSid[0]);
        param.put("sid", uidSid[1]);
        param.put("evid", StringHasher.hashReversed(deviceId));
        param.put("msid", StringHasher.hashReversed(imsi));
        param.put("meid", StringHasher.hashReversed(imei));
        param.put("eicc", StringHasher.hashReversed(icc));
        param.put("conn", connType);
        param.put("vv", version);
        param.put("eaid", StringHasher.hashReversed(androidId));
        param.put("osversion", osVersion);
        param.put("proto", proto);
        param.put("smid", smid);
        param.put("mtid", mtid);
        param.put("mtxid", mtxid);
        param.put("logid", logId);
        param.put("cpu", cpu);
        param.put("ram", ram);
        param.put("ndid", ndid);
        param.put("source_info", sourceInfo);
        param.put("dev_name", devName);
        param.put("oaid", oaid);
        param.put("appid", appId);
        param.put("atid", atid);
        param.put("ongd", ongd);
        param.put("lca_lang", lcaLang);
        param.put("lca_coun", lcaCountry);
        param.putAll(exParams);
        return param;
    }

    @NonNull
    public Map<String, String> toSimParamMap() {
        Map<String, String> param = new HashMap<>();
        String[] uidSid = this.uidSid;
        // icc goes out raw under "sim", unlike toParamMap, which hashes it.
        param.put("sim", icc);
        param.put("uid", uidSid[0]);
        param.put("sid", uidSid[1]);
        param.put("os_version", osVersion);
        param.put("smid", smid);
        param.put("os", "android");
        param.putAll(exParams);
        return param;
    }

    public final void appendExParams(@NonNull StringBuffer stringBuffer) {
        // Adds '&' only when the buffer already has content. Keys and values are not URL-encoded,
        // a null value becomes "", and the order follows HashMap iteration. Example: "a=1" plus
        // {k=v} gives "a=1&k=v".
        if (exParams != null && !exParams.isEmpty()) {
            Set<String> keySet = exParams.keySet();
            for (String key : keySet) {
                if (key != null) {
                    String value = exParams.get(key);
                    if (stringBuffer.length() > 0) {
                        stringBuffer.append("&");
                    }
                    stringBuffer.append(key);
                    stringBuffer.append("=");
                    stringBuffer.append(value == null ? "" : value);
                }
            }
        }
    }

    @Override
    @NonNull
    public String toString() {
        // Unlike toParamMap, imsi, imei, icc, androidId and deviceId appear unhashed. Only ua,
        // mtid, mtxid, smid and logid are URL-encoded, and a null uid or sid is written as "null".
        StringBuffer stringBuffer = new StringBuffer();
        String[] uidSid = this.uidSid;
        stringBuffer.append("lc=").append(lc)
                .append("&")
                .append("cv=").append(cv)
                .append("&")
                .append("cc=").append(cc)
                .append("&")
                .append("ua=").append(paramEncoder(userAgent))
                .append("&")
                .append("uid=").append(uidSid[0])
                .append("&")
                .append("sid=").append(uidSid[1])
                .append("&")
                .append("devi=").append(deviceId)
                .append("&")
                .append("imsi=").append(imsi)
                .append("&")
                .append("imei=").append(imei)
                .append("&")
                .append("icc=").append(icc)
                .append("&")
                .append("conn=").append(connType)
                .append("&")
                .append("vv=").append(version)
                .append("&")
                .append("aid=").append(androidId)
                .append("&")
                .append("osversion=").append(osVersion)
                .append("&")
                .append("mtid=").append(paramEncoder(mtid))
                .append("&")
                .append("mtxid=").append(paramEncoder(mtxid))
                .append("&")
                .append("proto=").append(proto)
                .append("&smid=").append(paramEncoder(smid))
                .append("&logid=").append(paramEncoder(logId))
                .append("&cpu=").append(cpu)
                .append("&ram=").append(ram)
                .append("&ndid=").append(ndid)
                .append("&source_info=").append(sourceInfo)
                .append("&dev_name=").append(devName)
                .append("&oaid=").append(oaid)
                .append("&appid=").append(appId)
                .append("&atid=").append(atid)
                .append("&ongd=").append(ongd)
                .append("&lca_lang=").append(lcaLang)
                .append("&lca_coun=").append(lcaCountry);
        // Extra parameters come after the built-in ones, so a key that repeats a built-in name
        // shows up twice in the string.
        appendExParams(stringBuffer);
        return stringBuffer.toString();
    }
}
