/*
 * Builds the query parameters sent with requests and appends them to URLs. init must run first so
 * that the version, package and emulator values are set. The other values come from AtomManager's
 * model, which is loaded lazily, and from AppPreferences. buildCommonParams merges these into one
 * map, and buildUrl adds that map, plus any caller parameters, to a URL's query while keeping its
 * fragment.
 */
package com.valvovia.common

import android.content.Context
import android.icu.util.TimeZone
import android.os.Build
import android.telephony.TelephonyManager
import app.account.AppPreferences
import atom.core.AtomManager
import com.valvovia.util.KeyStoreCipher
import device.util.AppInfo
import device.util.isEmulator
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicBoolean

object CommonParams {

    private val initialized = AtomicBoolean(false)

    private var appVersion: String? = null
    private var packageName: String? = null
    private var countryCode: String? = null
    private var devMode = false
    private var teenagerFlag = if (AppPreferences.isTeenager) "1" else "0"

    val paramsLazy = lazy { AtomManager.getInstance().getModel() }

    /**
     * Emulator detection runs only when isSendDeviceInfo is on; otherwise simulator stays "0".
     * Without init, version reads "YAREADnull_Android" and package is empty.
     */
    fun init(context: Context) {
        initialized.set(true)
        appVersion = AppInfo.getVersionName(context)
        packageName = context.packageName
        if (AppPreferences.isSendDeviceInfo) {
            devMode = context.isEmulator()
        }
        AtomManager.getInstance().init(context)
        AtomManager.getInstance()
            .newParams()
            .setDeviceId(getDeviceId())
            .commit()
    }

    fun ensureLoaded() {
        AtomManager.getInstance().getModel()
    }

    fun setTeenager(isTeenager: Boolean) {
        teenagerFlag = if (isTeenager) "1" else "0"
    }

    /**
     * Commits new params only when the uid or session differs from the model's, so repeated calls
     * with the same pair write nothing.
     */
    fun updateUser(uid: Long, session: String) {
        val uidStr = uid.toString()
        if (uidStr != paramsLazy.value.getUid() || session != paramsLazy.value.getSid()) {
            AtomManager.getInstance().newParams()
                .setUidSid(uidStr, session)
                .commit()
        }
    }

    fun buildUrl(url: String, params: Map<String, String>? = null, combine: Boolean = true): String {
        val finalParams = if (combine) buildCommonParams() else LinkedHashMap()
        if (params != null) {
            finalParams.putAll(params)
        }
        if (finalParams.isEmpty()) {
            return url
        }
        // A '#' at index 0 is not treated as a fragment, and the whole url is kept as the path
        // part.
        val hashIndex = url.indexOf("#")
        var (urlWithoutHash, orgHash) = url.split("#").let {
            if (hashIndex > 0) {
                it[0] to it[1]
            } else {
                url to ""
            }
        }
        var queryStartIndex = urlWithoutHash.indexOf("?")
        val sb = StringBuilder(urlWithoutHash)
        finalParams.forEach { (k, v) ->
            if (!v.isNullOrEmpty()) {
                if (queryStartIndex < 0) {
                    queryStartIndex = sb.length
                    sb.append("?")
                } else {
                    sb.append("&")
                }
                sb.append(k).append("=").append(v)
            }
        }
        if (hashIndex > 0) {
            sb.append("#").append(orgHash)
        }
        return sb.toString()
    }

    /**
     * The fixed keys written below replace any keys of the same name from the model's map.
     */
    fun buildCommonParams(): kotlin.collections.MutableMap<String, String> {
        val result = paramsLazy.value.toParamMap()
        // Country is looked up once and cached: the default channel uses "us", and other channels
        // read the SIM country. A failure or an empty SIM value leaves it empty, and the lookup is
        // retried on the next call.
        if (countryCode.isNullOrEmpty()) {
            if (AppPreferences.isDefaultChannel) {
                countryCode = "us"
            } else {
                kotlin.runCatching {
                    countryCode = (com.blankj.utilcode.util.Utils.getApp()
                        .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso ?: ""
                }
            }
        }
        // Only deeplink is URL-encoded here; a missing deeplink becomes an empty value, which
        // buildUrl then omits.
        result["deeplink"] = URLEncoder.encode(AppPreferences.getDeeplink() ?: "", "UTF-8")
        result["version"] = "YAREAD${appVersion}_Android"
        result["package"] = packageName ?: ""
        result["country"] = countryCode ?: ""
        result["gaid"] = getSmartId()
        result["language"] = AppPreferences.storeHolder.value.getString("LANGUAGE", "en")
        result["sys_region"] = TimeZone.getRegion(TimeZone.getDefault().id)
        result["simulator"] = if (devMode) "1" else "0"
        result["device_model"] = "${Build.PRODUCT}_${Build.MODEL}_${Build.VERSION.RELEASE}_${Build.VERSION.SDK_INT}"
        return result
    }

    /**
     * Generates the id once, as the MD5 of a random 16-character string, stores it under "devi"
     * and returns the stored value on later calls.
     */
    fun getDeviceId(): String {
        val cachedId = AppPreferences.storeHolder.value.getString("devi", "")
        if (cachedId.isNullOrEmpty()) {
            val newId = KeyStoreCipher.md5(KeyStoreCipher.randomString(16))
            AppPreferences.storeHolder.value.putString("devi", newId)
            return newId
        }
        return cachedId
    }

    fun getSmartId(): String {
        return paramsLazy.value.getSmid()
    }
}
