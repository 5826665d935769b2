/*
 * Fetches chapter content through ChapterDataFetcher against a local server, and checks which tier
 * each fetch reports as its source. The reported number changes as the memory cache fills and is
 * then cleared. Before the class runs, a fake AndroidKeyStore provider is registered and the
 * server is started. Before each test, the network layer is pointed at that server and the memory
 * cache is emptied. Two fake key classes back the provider, and they share the file-level key map.
 */
package com.valvovia.readbook.pipeline

import com.blankj.utilcode.util.Utils
import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.readbook.data.entities.ChapterInfo
import com.welbefen.network.BaseModel
import com.welbefen.network.RetrofitManager
import android.security.keystore.KeyGenParameterSpec
import com.valvovia.canread.LocalServer
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Chapter content through the pipeline (memory -> disk -> network) against stubs/server/server.py. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChapterDataFetcherTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            // Robolectric has no AndroidKeyStore: an in-memory one holds the app's AES key.
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(object : Provider("AndroidKeyStore", "1", "test") {
                init {
                    // JCA looks these service names up by class name.
                    // KeyStore.getInstance("AndroidKeyStore") then returns MemKeyStore, and an AES
                    // KeyGenerator from this provider returns MemKeyGen.
                    put("KeyStore.AndroidKeyStore", MemKeyStore::class.java.name)
                    put("KeyGenerator.AES", MemKeyGen::class.java.name)
                }
            })
            LocalServer.start()
        }
    }

    /**
     * The book's id, 101, matches the bookId of the chapters used below.
     */
    private val book = Book(bookId = 101L)

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        // Requests under the "appHost" key go to the local server.
        RetrofitManager.setHosts(mapOf("appHost" to LocalServer.url), "appHost")
        // A response counts as a success only when it is a BaseModel whose code is 0. Any other
        // response type counts as a failure.
        RetrofitManager.setSuccessChecker { (it as? BaseModel<*>)?.code == 0 }
        // The memory cache is cleared so that a chapter cached by an earlier test cannot change
        // the source a fetch reports.
        MemoryChapterProducer.clearAll()
    }

    /**
     * The callback's content and source number are returned together. This relies on the callback
     * having run before fetchChapterInfo returns; otherwise result!! throws.
     */
    private fun fetch(chapter: Chapter): Pair<ChapterInfo?, Int> {
        var result: Pair<ChapterInfo?, Int>? = null
        ChapterDataFetcher.fetchChapterInfo(ReadBookSource(), book, chapter) { info, source -> result = info to source }
        return result!!
    }

    @Test
    fun openChapterComesFromNetworkThenMemoryThenDisk() {
        val chapter = Chapter(chapterId = 1001L, index = 0, bookId = 101L)
        // In the order named by the test, the sources read 2 on the first fetch, 0 on the repeat,
        // and 1 after memory is cleared.
        val (net, fromNet) = fetch(chapter)
        assertEquals(2, fromNet)
        assertTrue(net!!.content.contains("The lamp turned all night"))
        assertEquals(0, fetch(chapter).second)
        MemoryChapterProducer.clearAll()
        val (disk, fromDisk) = fetch(chapter)
        assertEquals(1, fromDisk)
        // The copy read back from disk must match what the network returned.
        assertEquals(net.content, disk!!.content)
    }

    @Test
    fun lockedChapterIsNeverCachedAndShowsOnlyItsFirstParagraph() {
        // An unlock of 0 and a price of 20 make this a locked chapter.
        val chapter = Chapter(chapterId = 1003L, index = 2, bookId = 101L, unlock = 0, price = 20)
        val (info, source) = fetch(chapter)
        assertEquals(2, source)
        assertTrue(info!!.isContentLock)
        // Splitting on the closing tag and counting non-blank pieces counts the paragraphs.
        // Exactly one is expected.
        assertEquals(1, info.content.split("</p>").count { it.isNotBlank() })
        // A second fetch still reports 2, which shows the locked content was kept in neither
        // memory nor disk.
        assertEquals(2, fetch(chapter).second)
    }

    /**
     * Keeps secret keys only in the shared map, by alias, and ignores passwords. Certificate
     * entries, byte-array entries, store and load do nothing.
     */
    class MemKeyStore : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String?): Certificate? = null
        override fun engineGetCreationDate(alias: String?): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
        override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) = Unit
        override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) = Unit
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): java.util.Enumeration<String> = Collections.enumeration(keys.keys)
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String?) = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) = Unit
    }

    class MemKeyGen : KeyGeneratorSpi() {
        /**
         * The alias and size are taken from the last init call. With no init call, the size stays
         * at 128 bits.
         */
        private var alias = ""
        private var bits = 128
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(keysize: Int, random: SecureRandom?) { bits = keysize }
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Only a KeyGenParameterSpec is accepted here. Both the alias and the key size come
            // from it.
            alias = (params as KeyGenParameterSpec).keystoreAlias
            bits = params.keySize
        }
        /**
         * A size of 256 bits gives 32 random bytes. The key is stored under the alias, so
         * MemKeyStore can hand it back later.
         */
        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(bits / 8).also { SecureRandom().nextBytes(it) }, "AES").also { keys[alias] = it }
    }
}

/**
 * The generator and the keystore share this map, which is how a generated key becomes readable
 * through the keystore.
 */
private val keys = HashMap<String, Key>()
