/*
 * Holds the user's profile as LiveData and sends profile edits to the server. refreshUserInfo
 * fetches the remote profile, merges it into the stored copy with syncUserInfo, saves it only when
 * that merge returns true, and posts it either way. If the fetch fails or errors, it posts the
 * stored copy instead, when one exists. uploadUserInfo sends the params, reports the outcome
 * through uploadState, and on success saves whatever getCurrentUserInfo returns, so the profile
 * set through setUserInfo beforehand is what gets saved.
 */
package com.valvovia.canread.setting

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.UserApi
import app.api.syncUserInfo
import com.valvovia.canread.base.BaseViewModel
import com.valvovia.canread.net.service.UserInfoParams
import com.valvovia.user.LoginStorage
import com.valvovia.user.UserInfo
import com.welbefen.network.RetrofitManager

class UserInfoViewModel(application: Application) : BaseViewModel(application) {
    private var mutableUserInfo = MutableLiveData<UserInfo>()
    val userInfo = mutableUserInfo as LiveData<UserInfo>
    private var mutableUploadState = MutableLiveData<Boolean>()
    val uploadState = mutableUploadState as LiveData<Boolean>

    fun getCurrentUserInfo(): UserInfo? {
        // LoginStorage is used only while the LiveData has no value; after setUserInfo or a
        // refresh has posted, the in-memory value wins even if storage later changes.
        return mutableUserInfo.value ?: LoginStorage.getUserInfo()
    }

    fun refreshUserInfo(uid: Long) {
        RetrofitManager.request(UserApi::class.java, {
            getUserInfo()
        }, {
            val userInfoService = it.data
            if (null != userInfoService) {
                // Starting from the stored profile, or a blank UserInfo when none is stored, keeps
                // local fields the response does not fill.
                val userInfo = LoginStorage.getUserInfo() ?: UserInfo()
                if (userInfoService.syncUserInfo(uid, userInfo)) {
                    LoginStorage.saveUserInfo(userInfo)
                }
                // postValue can be called off the main thread, and observers get the value later
                // on the main thread; the object is posted even when the merge reported no change.
                mutableUserInfo.postValue(userInfo)
            }
        }, {
            // With nothing stored, observers get no update on this path.
            LoginStorage.getUserInfo()?.let { mutableUserInfo.postValue(it) }
            logger.SwLogger.error("UserInfoActivity", "getUserInfo fail, ${it.code}, ${it.msg}")
        }, onError = {
            LoginStorage.getUserInfo()?.let { mutableUserInfo.postValue(it) }
            logger.SwLogger.error("UserInfoActivity", "getUserInfo error, $it")
        }, scope = viewModelScope)
    }

    fun setUserInfo(userInfo: UserInfo?) {
        // A null argument becomes a blank UserInfo, so this method never sets null.
        mutableUserInfo.value = userInfo ?: UserInfo()
    }

    fun uploadUserInfo(params: UserInfoParams, onSuccess: (() -> Unit)?) {
        RetrofitManager.request(UserApi::class.java, {
            updateUserInfo(params)
        }, {
            // onSuccess runs before uploadState is posted and before the save.
            onSuccess?.invoke()
            mutableUploadState.postValue(true)
            // This saves the current in-memory profile, not the params, so the saved copy matches
            // the upload only if the edited profile was set first.
            LoginStorage.saveUserInfo(getCurrentUserInfo())
            Log.w("UserInfoActivity", "updateInfo success")
        }, {
            mutableUploadState.postValue(false)
            logger.SwLogger.error("UserInfoActivity", "updateInfo failed, ${it.status}, ${it.message}")
        }, onError = {
            mutableUploadState.postValue(false)
            logger.SwLogger.error("UserInfoActivity", "updateInfo error, $it")
        }, scope = viewModelScope)
    }

    companion object
}
