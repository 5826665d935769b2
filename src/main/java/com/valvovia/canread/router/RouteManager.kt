package com.valvovia.canread.router

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.valvovia.canread.net.ReadingClickEvent
import com.valvovia.canread.net.service.BannerModel
import com.valvovia.tracker.Trackers
import com.valvovia.util.observeOnce
import com.valvovia.util.observeOnceIf
import com.valvovia.util.withThreadName
import logger.SwLogger
import java.net.URLEncoder

object RouteManager {
    /**
     * Keys are stored exactly as given to register, so lookups compare them case-insensitively
     * against pname instead of calling get.
     */
    val routeMap = HashMap<String, RouteBase>()
    /**
     * Check modules keyed by tag; every name in a route's checkTags must be present here,
     * otherwise the check chain posts false.
     */
    val moduleMap = HashMap<String, CheckModule>()
    /**
     * Fallback route for links with no matching pname; it is a separate instance from the one
     * registered under home.
     */
    val defaultRoute = EntranceRouter()
    val homeUri: Uri = Uri.parse(buildTargetUri("home"))

    /**
     * Runs after the property initializers above, so routeMap already exists when home is
     * registered.
     */
    init {
        register("home", EntranceRouter())
    }

    fun navigateToUriString(activity: Activity, uriStr: String, needCheckModule: Boolean = true, channel: String? = null) {
        // An empty string does nothing rather than navigating to home.
        if (uriStr.isEmpty()) {
            return
        }
        navigate(activity, Uri.parse(uriStr), needCheckModule, channel)
    }

    fun openBanner(data: BannerModel, activity: Activity, pagePos: String) {
        // contentType picks the target: 2 opens book detail, 3 a classify page and 4 the reader,
        // each only when its id passes the bound check; any other value falls back to the banner's
        // url.
        when (data.contentType) {
            2 -> {
                if (data.novelId > 0) {
                    openBookDetail(activity, data.novelId, pagePos)
                }
            }
            3 -> {
                // novelType 0 is accepted, unlike novelId, which must be positive.
                if (data.novelType >= 0) {
                    openBookClassify(activity, data.novelType)
                }
            }
            4 -> {
                if (data.novelId > 0) {
                    openReader(activity, data.novelId, pagePos)
                }
            }
            else -> {
                data.url?.let {
                    var uri: Uri? = null
                    try {
                        // page_pos is appended to every banner url; a parse failure leaves uri
                        // null and the banner is ignored.
                        uri = Uri.parse(it).buildUpon().appendQueryParameter("page_pos", pagePos).build()
                    } catch (e: Exception) {
                    }
                    if (uri != null) {
                        // Web links are wrapped in the web route by openWeb; anything else, such
                        // as a yaread link, is navigated directly with channel banner.
                        if (uri.scheme == "http" || uri.scheme == "https") {
                            openWeb(activity, uri.toString())
                        } else {
                            navigate(activity, uri, true, "banner")
                        }
                    }
                }
            }
        }
    }

    fun buildTargetUri(target: String): String {
        return "yaread://app?pname=$target"
    }

    fun hasRoute(uri: Uri): Boolean {
        // Non-yaread links and links without pname have no route. Matching ignores case, so
        // pname=BookDetail finds a route registered as bookDetail.
        val yaUri = parseYaUri(uri) ?: return false
        val pname = yaUri.getQueryParameter("pname")
        if (!pname.isNullOrEmpty()) {
            for (key in routeMap.keys) {
                if (key.equals(pname, ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    fun navigate(activity: Activity, uri: Uri, needCheckModule: Boolean = true, channel: String? = null) {
        val wrappedUri = if (channel != null) {
            Uri.parse("${uri.toString()}&channel=$channel")
        } else {
            uri
        } ?: uri

        SwLogger.warnCaller("开始跳转 activity: ${activity::class.simpleName} uri=$wrappedUri".withThreadName())
        val yaUri = parseYaUri(wrappedUri)
        // A link that is not a yaread link with a pname is replaced by homeUri before route
        // lookup.
        var targetUri = yaUri ?: homeUri
        var targetRoute: RouteBase = defaultRoute
        // The loop does not stop on a match, so when two keys differ only in case the one iterated
        // last wins; with no match the route stays defaultRoute while targetUri keeps its own
        // pname.
        for (key in routeMap.keys) {
            val pname = targetUri.getQueryParameter("pname")
            if (key.equals(pname, ignoreCase = true)) {
                var route = routeMap[key]
                if (route == null) {
                    targetUri = homeUri
                    route = defaultRoute
                }
                targetRoute = route
            }
        }
        val result = MutableLiveData<Boolean>()
        // Route lookup is synchronous; the checks and handling that follow report back through
        // LiveData.
        checkAndRoute(targetUri, targetRoute, result, needCheckModule, activity)
    }

    private fun parseYaUri(uri: Uri): Uri? {
        if (uri.scheme != "yaread") return null
        val pname = uri.getQueryParameter("pname")
        return if (pname.isNullOrEmpty()) null else uri
    }

    private fun checkAndRoute(uri: Uri, route: RouteBase, result: MutableLiveData<Boolean>, needCheckModule: Boolean, activity: Activity) {
        // checkTags lists moduleMap keys that must all pass before the route runs.
        val checkModuleArr = route.checkTags
        val flag = MutableLiveData<Boolean>()
        // flag is the channel handed to the route; whatever the route posts is logged and
        // forwarded to result.
        flag.observeOnce { b: Boolean ->
            if (b) {
                SwLogger.infoCaller("RouterComponent router 跳转成功".withThreadName())
            } else {
                SwLogger.errorCaller("RouterComponent router 跳转失败".withThreadName())
            }
            result.postValue(b)
        }
        // Checks are skipped when the route has no tags or the caller passes needCheckModule as
        // false.
        if (checkModuleArr.isNotEmpty() && needCheckModule) {
            SwLogger.warnCaller("RouterComponent 跳转前检测模块列表 ${GsonUtils.toJson(checkModuleArr)}")
            val doNext = checkModules(activity, *checkModuleArr)
            doNext.observeOnce { valid: Boolean ->
                if (valid) {
                    executeRoute(route, activity, uri, flag)
                } else {
                    SwLogger.errorCaller("RouterComponent 权限检测失败 跳转失败".withThreadName())
                    // On a failed check the route is never executed and flag is never posted, so
                    // result receives false directly.
                    result.postValue(false)
                }
            }
        } else {
            executeRoute(route, activity, uri, flag)
        }
    }

    /**
     * Runs the named modules one after another: each module posts to nextFlag, and
     * onPermissionChecked either starts the next one or posts the overall answer to finalCheckLD.
     * For tags [a, b], a posts true, b is started, b posts true, the queue is empty and true is
     * posted; if a posts false, b never runs.
     */
    private fun checkModules(activity: Activity, vararg modelName: String): MutableLiveData<Boolean> {
        // Queue consumed from the front by runNextModule; its order is the order of the tags.
        val doList = ArrayList<Any>()
        val finalCheckLD = MutableLiveData<Boolean>()
        collectModules(doList, modelName, finalCheckLD)
        val nextFlag = MutableLiveData<Boolean>()
        // The lambda's result, true once finalCheckLD has been posted, is what observeOnceIf
        // receives.
        nextFlag.observeOnceIf { valid: Boolean ->
            onPermissionChecked(doList, activity, nextFlag, finalCheckLD, valid)
        }
        // Starts the first module; later ones are started from the observer above.
        runNextModule(doList, activity, nextFlag)
        return finalCheckLD
    }

    private fun collectModules(doList: MutableList<Any>, modelName: Array<out String>, finalCheckLD: MutableLiveData<Boolean>) {
        // Stops at the first name missing from moduleMap and posts false; modules listed before it
        // stay in doList.
        for (name in modelName) {
            val temp = moduleMap[name]
            if (temp == null) {
                SwLogger.errorCaller("RouterComponent $name may not register".withThreadName())
                finalCheckLD.postValue(false)
                return
            }
            doList.add(temp)
        }
    }

    // Returns true once the final result has been posted, false while further modules are still being checked.
    private fun onPermissionChecked(doList: MutableList<Any>, activity: Activity, nextFlag: MutableLiveData<Boolean>, finalCheckLD: MutableLiveData<Boolean>, valid: Boolean): Boolean {
        // A passing module with modules still queued starts the next one and keeps the chain
        // going.
        if (valid && doList.isNotEmpty()) {
            runNextModule(doList, activity, nextFlag)
            return false
        }
        if (!valid) {
            SwLogger.errorCaller("RouterComponent 权限检测失败".withThreadName())
            finalCheckLD.postValue(false)
        } else {
            SwLogger.infoCaller("RouterComponent 权限检测完成".withThreadName())
            finalCheckLD.postValue(true)
        }
        return true
    }

    private fun runNextModule(nextList: MutableList<Any>, activity: Activity, nextFlag: MutableLiveData<Boolean>) {
        // Logs and returns without posting anything when the queue is empty.
        if (nextList.isEmpty()) {
            SwLogger.errorCaller("RouterComponent moduleDoNext List can`t be empty".withThreadName())
            return
        }
        // Takes from the front so modules run in tag order; doList only receives values from
        // moduleMap, so each item is a CheckModule.
        val o = nextList.removeAt(0)
        if (o is CheckModule) {
            SwLogger.infoCaller("RouterComponent 执行下一步 checkModel ${o.getTag()}".withThreadName())
            // The module reports its outcome by posting to nextFlag.
            o.check(activity, nextFlag)
        }
    }

    private fun executeRoute(route: RouteBase, activity: Activity, uri: Uri, nextFlag: MutableLiveData<Boolean>) {
        // Each name in routeList names a route whose madeRoute is called first, and names missing
        // from routeMap are skipped. For WalletRouter, routeList home means the home route's
        // madeRoute runs before the wallet opens.
        for (str in route.routeList) {
            val routeBase = routeMap[str]
            routeBase?.madeRoute(activity)
        }
        // parseCommonParam runs before handle, and both receive the same uri and flag.
        route.parseCommonParam(activity, uri, nextFlag)
        route.handle(activity, uri, nextFlag)
    }

    fun register(pName: String, route: RouteBase) {
        // Registering a name again replaces the earlier route; names are stored as given, case
        // included.
        routeMap[pName] = route
    }

    fun openAuthorDetail(activity: Activity, authorId: Long) {
        navigateToUriString(activity, "${buildTargetUri("authorDetail")}&authorId=$authorId")
    }

    fun openBannerDetail(activity: Activity, mallId: String?, title: String, bannerId: Long) {
        // Only title is percent-encoded, so spaces or & in it cannot split the query; mallId and
        // bannerId are inserted as is.
        navigateToUriString(activity, "${buildTargetUri("bannerDetail")}&mallId=$mallId&title=${Uri.encode(title)}&bannerId=$bannerId")
    }

    fun openBookDetail(activity: Activity, novelId: Long, pagePos: String? = null) {
        val uriStr = buildTargetUri("bookDetail") +
                "&novelId=$novelId" +
                if (pagePos != null) "&from=$pagePos" else ""
        navigateToUriString(activity, uriStr)
    }

    fun openInbox(activity: Activity) {
        navigateToUriString(activity, buildTargetUri("inbox"))
    }

    fun openBookClassify(activity: Activity, novelType: Int) {
        navigateToUriString(activity, "${buildTargetUri("bookClassify")}&novelType=$novelType")
    }

    fun openReader(activity: Activity, novelId: Long, source: String? = "other", chapterId: Long = -1, tabId: String? = null, tabName: String? = null,
                   mallId: String? = null, infos: String? = null, infoSubKey: String? = null, autoShowBatchUnlock: Boolean = false) {
        // The extra tracking data holds one entry, infoSubKey mapped to infos, only when both are
        // given.
        val extra = HashMap<String, String>()
        if (infos != null && infoSubKey != null) {
            extra[infoSubKey] = infos
        }
        // The tracking event is sent before navigation starts, whatever the navigation's later
        // outcome.
        Trackers.sendTrackData(ReadingClickEvent(novelId.toString(), source, extra))
        // Tab and mall values are percent-encoded and left out when null; chapterId defaults to
        // -1, and source and autoShowBatchUnlock are inserted unencoded.
        navigateToUriString(activity,
            buildTargetUri("reader") +
                "&novelId=$novelId" +
                "&chapterId=$chapterId" +
                (if (tabId != null) "&tab_id=${Uri.encode(tabId)}" else "") +
                (if (tabName != null) "&tab_name=${Uri.encode(tabName)}" else "") +
                (if (mallId != null) "&mall_id=${Uri.encode(mallId)}" else "") +
                "&source=$source" +
                "&autoShowBatchUnlock=$autoShowBatchUnlock")
    }

    fun openReadRecord(activity: Activity) {
        navigateToUriString(activity, buildTargetUri("readRecord"))
    }

    fun openWeb(activity: Activity, url: String) {
        navigateToUriString(activity, "${buildTargetUri(WebRouter.NAME)}&${WebRouter.URL}=${URLEncoder.encode(url)}")
    }
}
