package com.valvovia.canread.login

import com.valvovia.canread.LocalServer
import com.valvovia.canread.component.ComponentCenter
import com.valvovia.user.LoginInfo
import com.valvovia.user.LoginStorage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

/** Job: a later start finds the account an earlier run stored and logs in with it, without a new login at the server. */
@RunWith(RobolectricTestRunner::class)
class AccountReuseTest {
    @Test
    fun laterStartReusesTheStoredAccount() {
        LocalServer.start()
        // The earlier run signed in (a session the server issued) and stored the account.
        val earlier = (URL("${LocalServer.url}/api/third/login").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.write("""{"auth_code":"g-token","platform":"google"}""".toByteArray())
            JSONObject(inputStream.bufferedReader().readText()).getJSONObject("data")
        }
        LoginStorage.saveLoginInfo(LoginInfo(earlier.getLong("uid"), earlier.getString("sid"), false, false, platform = "google"))
        val logins = LocalServer.requests.count { "login" in it }

        ComponentCenter.onAppReady()
        LocalServer.idleUntil(10_000) { LoginController.getLoginState() == 4 }

        assertEquals(4, LoginController.getLoginState())
        assertEquals(earlier.getLong("uid"), LoginController.getCurrentUid())
        assertEquals(earlier.getString("sid"), LoginStorage.getLoginInfo()!!.session)
        LocalServer.idleUntil(1_000)
        assertEquals(LocalServer.requests.toString(), logins, LocalServer.requests.count { "login" in it })
        assertTrue(!LoginStorage.getLoginInfo()!!.isVisitor)
    }
}
