/*
 * Copies profile fields from a UserInfoModel into a UserInfo and reports whether anything changed;
 * uid comes from the caller, not from the model.
 */
package app.api

import com.valvovia.canread.net.service.UserInfoModel
import com.valvovia.user.UserInfo

/**
 * Each field is compared with != and written only when different; all checks run, so several
 * fields may change in one call. Example: if only nick and isVip differ, it returns true with just
 * those two written, and identical data returns false.
 */
fun UserInfoModel.syncUserInfo(uid: Long, userInfo: UserInfo): Boolean {
    var changed = false
    if (userInfo.uid != uid) {
        userInfo.uid = uid
        changed = true
    }
    if (userInfo.nick != nick) {
        userInfo.nick = nick
        changed = true
    }
    if (userInfo.portrait != portrait) {
        userInfo.portrait = portrait
        changed = true
    }
    if (userInfo.gender != gender) {
        userInfo.gender = gender
        changed = true
    }
    if (userInfo.email != email) {
        userInfo.email = email
        changed = true
    }
    if (userInfo.isVip != isVip) {
        userInfo.isVip = isVip
        changed = true
    }
    if (userInfo.newUserCountdown != newUserCountdown) {
        userInfo.newUserCountdown = newUserCountdown
        changed = true
    }
    if (userInfo.platform != platform) {
        userInfo.platform = platform
        changed = true
    }
    // Null is stored as an empty list, so a null list from the model is compared as an empty
    // list.
    if (userInfo.rosterList != (rosterList ?: emptyList<Int>())) {
        userInfo.rosterList = rosterList ?: emptyList()
        changed = true
    }
    if (userInfo.isDeep != isDeep) {
        userInfo.isDeep = isDeep
        changed = true
    }
    return changed
}
