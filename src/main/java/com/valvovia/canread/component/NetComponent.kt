/*
 * Sets up networking in three startup stages. The create task builds one OkHttp client and plugs
 * it into RetrofitManager together with an error toast, a success check and a retry strategy. The
 * ready task depends on the login-restore task and declares that it must be awaited; it registers
 * the API hosts and builds AppNetworkManager's separate client once. The startup stage does
 * nothing. When a result has code 601, the retry strategy clears the login state, starts auto
 * login and asks for a retry at most twice per strategy instance.
 */
package com.valvovia.canread.component

import android.app.Application
import android.content.Context
import android.os.Looper
import android.util.Log
import app.account.CacheManager
import app.account.AppPreferences
import com.valvovia.canread.login.LoginController
import com.valvovia.common.BaseModelNan
import com.valvovia.common.DnsHttpClient
import com.valvovia.common.CommonParams
import com.valvovia.common.ApiUrls
import com.valvovia.yaread.R
import com.valvovia.util.ToastUtil
import com.welbefen.dnsoptimize.core.AppDns
import com.welbefen.network.BaseModel
import com.welbefen.network.HttpClientFactory
import com.welbefen.network.RetrofitManager
import com.welbefen.network.core.network.AppNetworkManager
import com.welbefen.network.UnsafeSslHelper
import logger.SwLogger
import com.welbefen.util.ProguardDefense
import interceptor.CommonHeaderInterceptor
import interceptor.NoLogInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import startup.StartupTask
import startup.StartupTaskBase
import java.net.Proxy
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class NetComponent : ComponentBase() {
    override fun createTask(): NetClientModule {
        return NetClientModule()
    }

    override fun readyTask(): NetInitModule {
        return NetInitModule()
    }

    override fun startupTask(): NoopModule {
        return NoopModule()
    }

    class NetTryStrategyImpl : com.welbefen.network.TryStrategy<Any>, ProguardDefense {

        /**
         * A thrown request error always returns -1. Only finished results can return 3.
         */
        override fun onRequestError(e: Exception): Int {
            return -1
        }

        /**
         * Counts down on each 601 result: the first two return 3 and later ones return -1. The
         * login is still cleared and auto login started every time.
         */
        private var times = 2
        override fun onRequestFinish(result: Any): Int {
            // Reads the code from either response model. Any other result type counts as -1 and
            // never triggers the login handling.
            val code = when(result) {
                is BaseModel<*> -> {
                    result.code
                }
                is BaseModelNan -> {
                    result.status
                }
                else -> {
                    -1
                }
            }
            if (code == 601) {
                val loginController = LoginController
                loginController.clearLoginState()
                loginController.autoLogin(false)

                if (times -- > 0) {
                    return  3
                }
            }
            return -1
        }
    }

    class NetClientModule: StartupTaskBase() {
        override fun isEnabled() = true

        override fun create(context: Context) {
            // The client is built first and then handed to RetrofitManager, whose client provider
            // returns this same instance every time.
            val proxy = createClient(context)
            configureRetrofit(proxy)
        }

        private fun createClient(context: Context): OkHttpClient {
            val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            return HttpClientFactory.create(builder) {
                // The default channel flag decides both logging and proxy use. The default channel
                // logs full request and response bodies through SwLogger. Any other channel
                // bypasses system proxies and installs NoLogInterceptor instead.
                AppPreferences.isDefaultChannel.run {
                    if (!this) {
                        it.proxy(Proxy.NO_PROXY)
                    }

                    // The interceptor is given a function rather than fixed values, so the
                    // parameters are computed whenever the interceptor calls it.
                    it.addInterceptor(CommonHeaderInterceptor { CommonParams.buildCommonParams() })

                    if (this) {
                        val logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger{
                            SwLogger.info("okHttp", it)
                        })
                        logging.level = if (this) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.BASIC
                        it.addInterceptor(logging)
                    } else {
                        it.addInterceptor(NoLogInterceptor())
                    }

                    if (Looper.myLooper() == null) {
                        Looper.prepare() // 处理非主线程初始化问题
                    }
                    // The configured builder is turned into a DNS-aware client, and that client
                    // becomes the result of HttpClientFactory.create. This requires the context to
                    // be the Application.
                    return@create DnsHttpClient.createDnsClient(context as Application, it)
                }
            }
        }

        private fun configureRetrofit(proxy: OkHttpClient) {
            RetrofitManager.apply {
                setClientProvider { proxy }
                // Shows the same generic toast for any request error.
                setErrorHandler {
                    ToastUtil.showToast(R.string.ke)
                }
                // A response counts as successful only when its code or status is 0. Responses of
                // any other type always pass.
                setSuccessChecker {
                    when (it) {
                        is BaseModel<*> -> {
                            it.code == 0
                        }
                        is BaseModelNan -> {
                            it.status == 0
                        }
                        else -> {
                            true
                        }
                    }
                }
                setTryStrategy(NetTryStrategyImpl::class.java)
            }
        }
    }

    companion object NetInit {
        /**
         * Guards initClient so that repeated or concurrent calls build AppNetworkManager's client
         * exactly once. The flag is never reset.
         */
        private val initialized = AtomicBoolean(false)

        fun initNetwork() {
            // Both base URLs are registered by key before the client is initialized. appHost is
            // also passed as the second argument.
            RetrofitManager.setHosts(
                mapOf(
                    "appHost" to ApiUrls.apiBaseUrl,
                    "h5Host" to ApiUrls.h5BaseUrl,
                ), "appHost")

            Log.e("NetworkComponent", "inkeNetInit")
            initClient()
        }

        // 只初始化一次与网络相关的对象，比如okhttpclient
        fun initClient() {
            if (initialized.compareAndSet(false, true)) {
                // This client is separate from the Retrofit client built in NetClientModule. It
                // uses timeouts of 15 s to connect and 20 s to read and write, a 10 MB HTTP cache
                // in the tracking cache directory, and the AppDns resolver.
                AppNetworkManager.getInstance().init(OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .cache(Cache(CacheManager.trackCacheDir.absoluteFile, 10 * 1024 * 1024L)) // 10 MB cache
                    .sslSocketFactory(UnsafeSslHelper.sslContext.socketFactory, UnsafeSslHelper.trustManager)
                    .dns(AppDns())
                    .build())
            }
        }
    }

    class NetInitModule : StartupTaskBase() {
        override fun isEnabled() = true

        override fun create(context: Context) {
            initNetwork()
        }

        /**
         * Declares that this task must be awaited. dependencies below places it after the
         * login-restore task, so hosts are set only once the login is restored.
         */
        override fun needAwait() = true

        override fun dependencies(): List<Class<out StartupTask<*>>> {
            return listOf(AtomComponent.RestoreLoginStartupTask::class.java)
        }
    }

    /**
     * An enabled task that does nothing, used as this component's startup stage.
     */
    class NoopModule: StartupTaskBase() {
        override fun isEnabled() = true

        override fun create(context: Context) {

        }
    }
}
