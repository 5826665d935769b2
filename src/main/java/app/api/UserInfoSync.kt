package app.api

import com.valvovia.canread.net.service.UserInfoModel
import com.valvovia.user.UserInfo

/**
 * Copies each field into userInfo and returns true if any one differed; false means userInfo was
 * left unchanged.
 */
fun UserInfoModel.syncUserInfo(uid: Long, userInfo: UserInfo): Boolean {
    var mark = false
    // uid comes from the argument, not from the model.
    if (userInfo.uid != uid) {
        userInfo.uid = uid
        mark = true
    }
    if (userInfo.nick != nick) {
        userInfo.nick = nick
        mark = true
    }
    if (userInfo.portrait != portrait) {
        userInfo.portrait = portrait
        mark = true
    }
    if (userInfo.gender != gender) {
        userInfo.gender = gender
        mark = true
    }
    if (userInfo.email != email) {
        userInfo.email = email
        mark = true
    }
    if (userInfo.isVip != isVip) {
        userInfo.isVip = isVip
        mark = true
    }
    if (userInfo.newUserCountdown != newUserCountdown) {
        userInfo.newUserCountdown = newUserCountdown
        mark = true
    }
    if (userInfo.platform != platform) {
        userInfo.platform = platform
        mark = true
    }
    // Null is stored as an empty list, so a null list from the model is compared as an empty
    // list.
    if (userInfo.rosterList != (rosterList ?: emptyList<Int>())) {
        userInfo.rosterList = rosterList ?: emptyList()
        mark = true
    }
    if (userInfo.isDeep != isDeep) {
        userInfo.isDeep = isDeep
        mark = true
    }
    return mark
}
