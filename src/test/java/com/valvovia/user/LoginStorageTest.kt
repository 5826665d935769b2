/*
 * Checks that LoginStorage saves, reports and clears the login record, and that saving one with an
 * empty session is refused.
 */
package com.valvovia.user

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginStorageTest {

    @Test
    fun signedInUserIsKeptUntilLogout() {
        // A save with a non-empty session returns true. The record is then reported as a normal
        // login and not as a visitor one.
        assertTrue(LoginStorage.saveLoginInfo(LoginInfo(42L, "s-1", firstLogin = false, isVisitor = false)))
        assertEquals(42L, LoginStorage.getLoginInfo()?.uid)
        assertTrue(LoginStorage.isNormalLogin())
        assertFalse(LoginStorage.isVisitorLogin())

        // After logout, no record is returned and hasLoginInfo reports false.
        LoginStorage.logout()
        assertNull(LoginStorage.getLoginInfo())
        assertFalse(LoginStorage.hasLoginInfo())
    }

    @Test
    fun loginWithoutSessionIsRejectedAndKeepsTheStoredOne() {
        LoginStorage.saveLoginInfo(LoginInfo(7L, "visitor", firstLogin = true, isVisitor = true))
        // An empty session makes the save return false. The earlier visitor record with uid 7
        // stays in place.
        assertFalse(LoginStorage.saveLoginInfo(LoginInfo(8L, "", firstLogin = false, isVisitor = false)))
        assertEquals(7L, LoginStorage.getLoginInfo()?.uid)
        assertTrue(LoginStorage.isVisitorLogin())
    }
}
