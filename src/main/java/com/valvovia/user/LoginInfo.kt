/*
 * Holds the result of a login: user id, session, first-login and visitor flags, plus optional
 * account details that default to -1, an empty string, null or false when not given.
 */
package com.valvovia.user

data class LoginInfo(
    val uid: Long,
    val session: String,
    val firstLogin: Boolean,
    val isVisitor: Boolean,
    val secret: String = "",
    val createTime: Long = -1,
    val platform: String? = null,
    val fbid: String? = "",
    val email: String? = "",
    val grade: Int = -1,
    val registered:Boolean = false
){
    companion object
}
