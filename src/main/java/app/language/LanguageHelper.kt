/*
 * Maps numeric book language ids and stored language codes to display names and locales, and
 * applies the chosen locale to an app context. resolveLocale reads the "LANGUAGE" code from the
 * default MMKV instance, which is opened lazily on first use. On first run it derives a code from
 * the system locale and saves it. switchLanguage saves a new code, applies the locale again to the
 * application context and opens the entrance screen.
 */
package app.language

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.LocaleList
import android.text.TextUtils
import android.util.ArrayMap
import app.account.AppPreferences
import com.blankj.utilcode.util.Utils
import com.valvovia.canread.read.ReaderActivity
import com.valvovia.canread.setting.language.LanguageActivity
import com.valvovia.readbook.data.entities.Book
import com.valvovia.yaread.main.EntranceActivity
import com.tencent.mmkv.MMKV
import java.util.Locale

object LanguageHelper {
    /**
     * Keys are numeric ids as held in Book.language. Values use the same codes as the stored
     * setting, including "jp" and "kr" rather than ISO codes.
     */
    val languageMap: ArrayMap<Int, String> = ArrayMap<Int, String>().apply {
        put(1, "en")
        put(2, "pt")
        put(3, "es")
        put(4, "zh-Hant")
        put(5, "zh-Hans")
        put(6, "th")
        put(7, "jp")
        put(8, "kr")
        put(9, "fr")
        put(10, "ar")
        put(11, "de")
        put(12, "tr")
        put(13, "it")
    }

    /**
     * An unknown id or a null book gives a null code, which never equals the non-null setting, so
     * those cases count as different. For example, id 3 gives "es", which differs unless the
     * setting is "es".
     */
    fun isBookLanguageDifferent(novel: Book?): Boolean {
        val bookLanguage = novel?.language?.let { languageMap[it] }
        val systemLang = AppPreferences.storeHolder.value.getString("LANGUAGE", "en") ?: "en"
        return TextUtils.equals(bookLanguage, systemLang).not()
    }

    fun getNativeName(language: String?) =
        when (language) {
            "en" -> "English"
            "zh-Hant" -> "中文-繁體"
            "zh-Hans" -> "中文-简体"
            "jp" -> "日本語"
            "kr" -> "한국어"
            "th" -> "ไทย"
            "pt" -> "Português"
            "fr" -> "Français"
            "ar" -> "العربية"
            "es" -> "Español"
            "de" -> "Deutsch"
            "tr" -> "Türkçe"
            "it" -> "Italiano"
            else -> "English"
        }


    /**
     * Returns lowercase English names, except for the two Chinese codes, which come back
     * unchanged; null or unknown codes fall back to "english".
     */
    fun getEnglishName(language: String?) =
        when (language) {
            "en" -> "english"
            "zh-Hant" -> "zh-Hant"
            "zh-Hans" -> "zh-Hans"
            "jp" -> "japanese"
            "kr" -> "korean"
            "th" -> "thai"
            "pt" -> "portuguese"
            "fr" -> "french"
            "ar" -> "arabic"
            "es" -> "spanish"
            "de" -> "deutsch"
            "tr" -> "turkish"
            "it" -> "italian"
            else -> "english"
        }

    /**
     * Opened by whichever of getSavedLanguage or resolveLocale runs first, after MMKV is
     * initialized under the app's files directory.
     */
    private var storage: MMKV?=null

    /**
     * 从MMKV中获取存储的语言
     * 默认返回英语
     */
    fun getSavedLanguage(context: Context): String {
        if (storage == null) {
            MMKV.initialize(context.filesDir.absolutePath)
            storage = MMKV.defaultMMKV()
        }
        return storage?.getString("LANGUAGE", "en") ?: "en"
    }

    /**
     * 解析语言设置，获取预设置语言
     * 如果默认没有 就根据系统语言来做匹配
     */
    fun resolveLocale(context: Context): Locale {
        if (storage == null) {
            MMKV.initialize(context.filesDir.absolutePath)
            storage = MMKV.defaultMMKV()
        }
        //第一次启动情况,默认语言设置
        val settingLanguage = storage?.getString("LANGUAGE", null)
        // Only a missing key triggers detection; once a code is saved, later calls take the else
        // branch. Korean and Japanese match only the ko-KR and ja-JP tags, so other regions of
        // those languages store "en". For the listed languages the system locale is returned
        // unchanged, for example es-MX stores "es" and returns es-MX.
        if (settingLanguage == null) {
            //拿到系统语言
            var locale: Locale = getSystemLocale()
            //进行默认语言设置
            val defaultLanguage =
                if (TextUtils.equals(locale.language, Locale.CHINESE.language)) {
                    //如果系统语言是繁体 那么就默认做个繁体的话 不然的话就是简体
                    if (locale.toLanguageTag()
                            .contains("zh-Hant")
                        || locale.toLanguageTag()
                            .contains("zh-yue")
                    ) {
                        locale = Locale(Locale.CHINESE.language, "TW")
                        "zh-Hant"
                    } else {
                        locale = Locale(Locale.CHINESE.language)
                        "zh-Hans"
                    }
                } else if (TextUtils.equals(locale.language, "es")
                    || TextUtils.equals(locale.language, "pt")
                    || TextUtils.equals(locale.language, "th")
                    || TextUtils.equals(locale.language, "fr")
                    || TextUtils.equals(locale.language, "ar")
                    || TextUtils.equals(locale.language, "de")
                    || TextUtils.equals(locale.language, "tr")
                    || TextUtils.equals(locale.language, "it")
                ) {
                    locale.language
                } else {
                    if (locale.toLanguageTag().contains("ko-KR")) {
                        "kr"
                    } else if (locale.toLanguageTag().contains("ja-JP")) {
                        "jp"
                    } else {
                        "en"
                    }
                }
            storage?.putString("LANGUAGE", defaultLanguage)
            return locale
        } else {
            val locale =
                if (settingLanguage.contains("zh-Hant")) {
                    Locale(Locale.CHINESE.language, "TW")
                } else if (settingLanguage.contains("zh-Hans")) {
                    Locale(Locale.CHINESE.language)
                } else {
                    // Other stored codes become the locale language as written, except "jp" and
                    // "kr", which give Locale("ja") and Locale("ko").
                    Locale(when (settingLanguage) { "jp" -> "ja"; "kr" -> "ko"; else -> settingLanguage })
                }
            return locale
        }
    }

    /**
     * 获取系统语言
     */
    fun getSystemLocale(): Locale {
        // Reads the device configuration through Resources.getSystem(), so locales that
        // applyLocale sets on app resources do not affect it.
        return Resources.getSystem().configuration.locales.get(0)
    }

    fun switchLanguage(language: String, activity: Activity) {
        (AppPreferences.storeHolder.value).putString("LANGUAGE", language)
        applyLocale(Utils.getApp())
        EntranceActivity.start(activity, tab = 1, language = language)
        // Only these two screens are finished; any other calling activity is left open.
        if (activity is LanguageActivity || activity is ReaderActivity)
            activity.finish()
    }

    /**
     * Changes the given context's resources in place and returns a new context built from the same
     * configuration. The return inside apply exits the function, so the final line runs only when
     * context is null.
     */
    fun applyLocale(context: Context?): Context? {
        context?.apply {
            val res = resources
            val configuration = res.configuration
            val targetLocale = resolveLocale(context)
            configuration.setLocale(targetLocale)
            configuration.setLocales(LocaleList(targetLocale))
            context.resources.updateConfiguration(configuration, res.displayMetrics);
            return context.createConfigurationContext(configuration)
        }
        return context
    }

}
