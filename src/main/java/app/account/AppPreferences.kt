/*
 * Keeps the app's settings in one MMKV store that opens on first use, plus a few values held only
 * in memory for the life of the process. Most properties read and write one key with a fixed
 * default. Some keys are built from other state: teenager mode uses userId, the reader banner uses
 * the login uid, brightness uses the current theme and reading time uses today's date. Theme name,
 * background colour, typeface and pixel font size are computed from stored integers on every read.
 * The consume functions read a flag and flip it in the same call.
 */
package app.account

import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import com.blankj.utilcode.util.Utils
import com.valvovia.common.CommonParams
import com.valvovia.user.LoginStorage
import com.tencent.mmkv.MMKV

object AppPreferences {

    /**
     * Held in memory only and starts at "0". It forms part of the teenager key, so isTeenager and
     * setIsTeenager act on whichever user was set last, or on the "0" user before any assignment.
     */
    var userId: String = "0"

    /**
     * The first access to any stored property runs createStore, so the app instance from Utils
     * must already exist by then; later accesses reuse the same MMKV instance.
     */
    val storeHolder = lazy { createStore() }

    /**
     * Neither value is persisted. An ev of 0 marks the default channel and any other value clears
     * it. channelVersion can only be set here, while isDefaultChannel can also be assigned
     * directly.
     */
    fun setChannelVersion(cv: String, ev: Int) {
        channelVersion = cv
        isDefaultChannel = ev == 0
    }

    var isAlreadyShowGuideMode: Boolean
        get() = storeHolder.value.getBoolean("IS_ALREADY_SHOW_GUIDE_MODE", false)
        set(value) {
            storeHolder.value.putBoolean("IS_ALREADY_SHOW_GUIDE_MODE", value)
        }


    /**
     * MMKV has to be initialized with a root directory before defaultMMKV is opened, so both steps
     * run together here, rooted at the app's internal files directory.
     */
    private fun createStore(): MMKV {
        MMKV.initialize(Utils.getApp().filesDir.absolutePath)
        return MMKV.defaultMMKV()!!
    }

    var channelVersion: String = ""
        private set
    var isDefaultChannel: Boolean = false


    val isShowTypeDialog: Boolean
        get() = versionShowType == 1

    // Any version show type other than 0 is enabled
    val isVersionShowEnabled: Boolean
        get() = versionShowType != 0
    /**
     * Defaults to 0, so isVersionShowEnabled and isShowTypeDialog both read false until a value is
     * stored; a stored 1 turns on both.
     */
    var versionShowType: Int
        get() {
            return storeHolder.value.getInt("versionShowType", 0)
        }
        set(value) {
            storeHolder.value.putInt("versionShowType", value)
        }

    var isReadingShow: Boolean
        get() {
            return storeHolder.value.getBoolean("isReadingShow", false)
        }
        set(value) {
            Log.d("TAG8888", "设置: -----value:$value")
            storeHolder.value.putBoolean("isReadingShow", value)
        }

    /**
     * A missing key, or a null from decodeString, comes back as an empty string.
     */
    var cryptIv: String
        get() {
            return storeHolder.value.decodeString(
                "CRYPT_IV",
                ""
            ) ?: ""
        }
        set(value) {
            storeHolder.value.encode("CRYPT_IV", value)
        }

    /**
     * Reads the key "IS_TEENAGER" plus userId, for example "IS_TEENAGER42" when userId is "42",
     * and defaults to false.
     */
    val isTeenager: Boolean
        get() = storeHolder.value.getBoolean(
            "IS_TEENAGER" + userId, false
        )

    /**
     * Updates CommonParams first, then saves under the same per-user key that isTeenager reads.
     */
    fun setIsTeenager(isTeenager: Boolean) {
        CommonParams.setTeenager(isTeenager)
        storeHolder.value.putBoolean("IS_TEENAGER" + userId, isTeenager)
    }

    /** Whether the reader may still offer to switch the app language to the book's; cleared once accepted. */
    fun setShowLanguageSwitch(show: Boolean) {
        storeHolder.value.putBoolean("SHOW_LANGUAGE_SWITCH", show)
    }

    fun setChapterListOrder(value: String) {
        storeHolder.value.putString(
            "CHAPTER_LIST_ORDER",
            value
        )
    }


    /**
     * Defaults to 1. isNightTheme and brightness treat only 3 as night, while themeName and
     * themeBackgroundColor send any value outside 1 to 3 to their last case.
     */
    var themeModel: Int
        get() {
            return storeHolder.value.getInt("THEME_MODEL", 1)
        }
        set(model) {
            storeHolder.value.putInt("THEME_MODEL", model)
        }


    val isNightTheme: Boolean
        get() = themeModel == 3

    val isPageModelDefault: Boolean
        get() = pageModel == 0


    /**
     * Uses the same cases as themeBackgroundColor, so the two stay in step only if both when
     * blocks are edited together.
     */
    val themeName: String
        get() {
            when (themeModel) {
                1 -> {
                    return "黄底"
                }
                2 -> {
                    return "绿底"
                }
                3 -> {
                    return "黑色"
                }
                else -> {
                    return "白底"
                }
            }
        }

    /**
     * Reads true until the key has been written.
     */
    var isUsingTestEnv: Boolean
        get() = storeHolder.value.getBoolean("USE_TEST_ENV", true)
        set(value) {
            storeHolder.value.putBoolean("USE_TEST_ENV", value)
        }

    /**
     * The key includes the login uid, so each user has their own key that reads true
     * until written.
     */
    var hasShowReaderBanner: Boolean
        get() {
            return storeHolder.value.getBoolean(
                "HAS_SHOW_READER_BANNER_${LoginStorage.getLoginUid()}",
                true
            )
        }
        set(hasShow) {
            storeHolder.value.putBoolean(
                "HAS_SHOW_READER_BANNER_${LoginStorage.getLoginUid()}",
                hasShow
            )
        }


    /**
     * The stored key "lastBoolId" must stay exactly as written or existing values stop being found.
     */
    var lastBookId: Long
        get() {
            return storeHolder.value.getLong("lastBoolId", 0L)
        }
        set(lastBookId) {
            storeHolder.value.putLong("lastBoolId", lastBookId)
        }

    /**
     * Kept apart from themeModel with the same default of 1; nothing here copies one into the
     * other.
     */
    var lastThemeModel: Int
        get() {
            return storeHolder.value.getInt(
                "LAST_THEME_MODEL",
                1
            )
        }
        set(model) {
            storeHolder.value.putInt("LAST_THEME_MODEL", model)
        }

    /**
     * walletReadTime1 to walletReadTime3 are three independent keys, each reading 0 until written.
     */
    var walletReadTime1: Long
        get() {
            return storeHolder.value.getLong("walletReadTime1", 0L)
        }
        set(value) {
            storeHolder.value.putLong("walletReadTime1", value)
        }

    var walletReadTime2: Long
        get() {
            return storeHolder.value.getLong("walletReadTime2", 0L)
        }
        set(value) {
            storeHolder.value.putLong("walletReadTime2", value)
        }
    var walletReadTime3: Long
        get() {
            return storeHolder.value.getLong("walletReadTime3", 0L)
        }
        set(value) {
            storeHolder.value.putLong("walletReadTime3", value)
        }
    var newVersionContent: String?
        get() {
            return storeHolder.value.getString("newVersionContent", null)
        }
        set(newVersionContent) {
            storeHolder.value.putString("newVersionContent", newVersionContent)
        }

    /**
     * Stored as "<millis>,<flag>" and read as missing once more than 43,200,000 ms (12 hours) have
     * passed. For example, a value saved 13 hours ago reads as null, and one saved 11 hours ago
     * returns its flag.
     */
    var oadEnable: Boolean?
        get() {
            val oadEnable = storeHolder.value.getString("oad_enable", null)

            if (oadEnable.isNullOrEmpty()) {
                return null
            }
            val savedTime = oadEnable.split(",")[0].toLong()
            return if (System.currentTimeMillis() - savedTime > 43200000L) {
                // expired
                null
            } else {
                oadEnable.split(",")[1].toBoolean()
            }
        }

        set(enable) {
            // Stamps each write with the current time, so every assignment restarts the 12-hour
            // window.
            val compoundValue = "${System.currentTimeMillis()},$enable"
            storeHolder.value.putString("oad_enable", compoundValue)
        }
    var oadTimes: Int
        get() {
            return storeHolder.value.getInt("oad_times", 0)
        }
        set(times) {
            storeHolder.value.putInt("oad_times", times)
        }
    fun setWaitUnlockBookId(waitUnlockBookId: Long) {
        storeHolder.value.putLong("wait_unlock_book_id", waitUnlockBookId)
    }

    /**
     * Defaults to an empty string, not null, when nothing is stored.
     */
    var waitUnlockChapterIds: String
        get() {
            return storeHolder.value.getString("wait_unlock_chapter_ids", "") ?: ""
        }
        set(value) {
            storeHolder.value.putString("wait_unlock_chapter_ids", value)
        }

    /** The launch URI StartUpActivity last routed; cleared at each launch. */
    var lastOpenUri: String?
        get() = storeHolder.value.getString("lastOpenUri", null)
        set(value) {
            storeHolder.value.putString("lastOpenUri", value)
        }

    /**
     * The current jumped link, pending link, deeplink and deeplink channel each use one string
     * key, with a setter and a getter that returns null when the key is unset.
     */
    fun setCurrentJumpedLink(currentJumpedLink: String?) {
        storeHolder.value.putString("currentJumpedLink", currentJumpedLink)
    }

    fun getCurrentJumpedLink(): String? {
        return storeHolder.value.getString("currentJumpedLink", null)
    }


    fun setPendingLink(link: String?) {
        storeHolder.value.putString("pendinglink", link)
    }

    fun getPendingLink(): String? {
        return storeHolder.value.getString("pendinglink", null)
    }

    fun setDeeplink(link: String?) {
        storeHolder.value.putString("deeplink", link)
    }

    fun getDeeplink(): String? {
        return storeHolder.value.getString("deeplink", null)
    }

    fun setDeeplinkChannel(channel: String?) {
        storeHolder.value.putString("deeplinkChannel", channel)
    }

    fun getDeeplinkChannel(): String? {
        return storeHolder.value.getString("deeplinkChannel", null)
    }

    /**
     * Day and night keep separate values, picked by the current themeModel, so switching theme
     * changes which one is read; both default to 255, the full window brightness.
     */
    var brightness: Int
        get() {
            return if (isNightTheme) {
                storeHolder.value.getInt("BRIGHTNESSNIGHT", 255)
            } else {
                storeHolder.value.getInt("BRIGHTNESSDAY", 255)
            }
        }
        set(brightness) {
            if (isNightTheme) {
                storeHolder.value.putInt("BRIGHTNESSNIGHT", brightness)
            } else {
                storeHolder.value.putInt("BRIGHTNESSDAY", brightness)
            }
        }

    /**
     * pendingTag, pendingText and lastStatus live only in memory and reset when the process
     * restarts; lastStatus starts at -1.
     */
    var pendingTag: String = ""

    var pendingText: String = ""

    var lastStatus: Int = -1

    /**
     * Follows the same cases as themeName, and any value outside 1 to 3 gives #ffffff.
     */
    val themeBackgroundColor: Int
        get() {
            val themeColor: Int
            when (themeModel) {
                3 -> {
                    themeColor = Color.parseColor("#2F2F42")
                }
                2 -> {
                    themeColor = Color.parseColor("#d9ecdd")
                }
                1 -> {
                    themeColor = Color.parseColor("#f9f1de")
                }
                else -> {
                    themeColor = Color.parseColor("#ffffff")
                }
            }
            return themeColor
        }

    var isSendDeviceInfo: Boolean
        get() {
            return storeHolder.value.getBoolean("send_device_info", false)
        }
        set(isSendDeviceInfo) {
            storeHolder.value.putBoolean("send_device_info", isSendDeviceInfo)
        }

    var lastLimitOfferTimeout: Long
        get() {
            return storeHolder.value.getLong("last_limit_offer_timeout", 0L)
        }
        set(lastLimitOfferTimeout) {
            storeHolder.value.putLong("last_limit_offer_timeout", lastLimitOfferTimeout)
        }

    /**
     * An index into fontList. The default of 1 picks the second entry, which is the Merriweather
     * face when all assets load.
     */
    var fontStyle: Int
        get() = storeHolder.value.getInt("FONT_STYLE", 1)
        set(fontStyle) {
            storeHolder.value.putInt("FONT_STYLE", fontStyle)
        }

    var fontSize: Int
        get() = storeHolder.value.getInt("FONT_SIZE", 2)
        set(fontSize) {
            storeHolder.value.putInt("FONT_SIZE", fontSize)
        }

    /**
     * Each size step adds two pixels to a base of 12, so the default 2 gives 16 and 0 gives 12.
     */
    val fontPixelSize: Int
        get() = 12 + fontSize * 2

    /**
     * Built once on first use and kept for the rest of the process.
     */
    val fontList: List<Typeface> by lazy {
        loadFonts()
    }

    private fun loadFonts(): List<Typeface> {
        val assets = Utils.getApp().assets
        // If any single asset fails to load, the whole list falls back to two default typefaces.
        // fontStyle 2 or 3 then goes through the out-of-range default in typeface.
        return runCatching {
            listOf(
                Typeface.DEFAULT,
                Typeface.createFromAsset(assets,"Merriweather-Regular.ttf"),
                Typeface.createFromAsset(assets,"Karma-Regular.otf"),
                Typeface.createFromAsset(assets,"Lora-Variable.ttf")
            )
        }.getOrElse {
            listOf(Typeface.DEFAULT, Typeface.DEFAULT)
        }
    }

    /**
     * Any fontStyle outside the list, negatives included, yields Typeface.DEFAULT instead of
     * throwing.
     */
    val typeface: Typeface
        get() = fontList.getOrElse(fontStyle) { Typeface.DEFAULT }

    var timeDifference: Long
        get() {
            return storeHolder.value.getLong("time_difference", 0L)
        }
        set(timeDifference) {
            storeHolder.value.putLong("time_difference", timeDifference)
        }

    /**
     * Subtracts the stored offset from the device clock; with a timeDifference of 5000 the result
     * is five seconds behind System.currentTimeMillis.
     */
    val adjustedTimeMillis: Long
        get() = System.currentTimeMillis() - timeDifference

    /**
     * The key ends with today's date, so each day gets its own counter and values from earlier
     * days stay in the store.
     */
    fun setReadingTime(readingTime: Int) {
        storeHolder.value.putInt(toDatedKey("readingTime"), readingTime)
    }

    /**
     * Defaults to 0, which isPageModelDefault reports as the default page mode.
     */
    var pageModel: Int
        get() = storeHolder.value.getInt("PAGE_MODEL", 0)
        set(model) {
            storeHolder.value.putInt("PAGE_MODEL", model)
        }

    /**
     * Returns true on the very first call and false on every call after, because it clears a flag
     * that defaults to true.
     */
    fun consumeRatePrompt(): Boolean {
        val first = storeHolder.value.getBoolean("HAS_SHOW_RATE", true)
        if (first) storeHolder.value.putBoolean("HAS_SHOW_RATE", false)
        return first
    }

    /**
     * Works the opposite way to consumeRatePrompt: it returns false on the first call and marks
     * the guide as shown, then returns true on every later call.
     */
    fun consumeGuideShown(): Boolean {
        val first = storeHolder.value.getBoolean("HAS_SHOW_GUIDE", false)
        if (!first) storeHolder.value.putBoolean("HAS_SHOW_GUIDE", true)
        return first
    }

    /**
     * Same pattern as consumeGuideShown but with its own key, so the two guides are tracked
     * separately.
     */
    fun consumePageGuideShown(): Boolean {
        val first = storeHolder.value.getBoolean("HAS_SHOW_PAGE_GUIDE", false)
        if (!first) storeHolder.value.putBoolean("HAS_SHOW_PAGE_GUIDE", true)
        return first
    }
}
