package atom.core

import device.StringHasher
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The common request params: user ids, hashed device ids, and a device id (smid) made once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AtomManagerTest {
    @Test
    fun buildsCommonParamsAndMakesARandomSmidWithoutAnAdvertisingId() {
        val atom = AtomManager.getInstance()
        val smid = CountDownLatch(1)
        var uidSeen: String? = null
        atom.addCallback(object : AtomManager.AtomCallback {
            override fun onSmidReady(value: String) = smid.countDown()
            override fun onUidChanged(uid: String?) { uidSeen = uid }
        })
        atom.init(RuntimeEnvironment.getApplication())
        atom.newParams().setUidSid("42", "s1").commit()

        val params = atom.model.toParamMap()
        assertEquals("42", params["uid"])
        assertEquals("s1", params["sid"])
        assertEquals("42", uidSeen)
        assertEquals(StringHasher.hashReversed("0").uppercase(), params["atid"])
        // No advertising id on this device: after about 5 s of polling a random id is stored.
        assertTrue(smid.await(10, TimeUnit.SECONDS))
        val stored = RuntimeEnvironment.getApplication().getSharedPreferences("atom_sp", 0).getString("smid", "")!!
        assertEquals(36, stored.length)
        assertEquals(stored, atom.model.toParamMap()["smid"])
    }
}
