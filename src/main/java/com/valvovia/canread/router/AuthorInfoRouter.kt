/*
 * Opens an author's profile from a deep-link uri when the user has a normal login; otherwise it
 * sends the user to sign-in and passes the whole uri along as a string.
 */
package com.valvovia.canread.router

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.valvovia.canread.author.AuthorInfoActivity
import com.valvovia.canread.login.SignActivity
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.user.LoginStorage

class AuthorInfoRouter : RouteBase() {
    override fun getTag() = NAME

    override fun handle(context: Context, uri: Uri, flag: MutableLiveData<Boolean>, isPreRoute: Boolean) {
        if (LoginStorage.isNormalLogin()) {
            // A missing or non-numeric authorId becomes 0, so "abc" still opens the activity with
            // id 0.
            val authorId = uri.getQueryParameter(AUTHOR_ID)?.toLongOrNull() ?: 0L
            AuthorInfoActivity.start(context, authorId)
            flag.postValue(true)
            if (context is StartUpActivity) {
                context.finish()
            }
        } else {
            // This path neither posts to flag nor finishes StartUpActivity.
            SignActivity.launch(context, "author_profile", uri = uri.toString())
        }
    }

    companion object {
        const val NAME = "authorDetail"
        const val AUTHOR_ID = "authorId"
    }

    init {
        routeList = arrayOf("home")
    }
}
