package com.welbefen.network

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Every API call goes through here. Hosts are named ("appHost", "h5Host"); a call runs the caller's
 * block in the caller's context, asks the try strategy whether to send it again, then hands the
 * result to onRejected (an InterceptStrategy took it), onSuccess (the success checker passed) or
 * onFailed, and a thrown exception to onError. The callbacks' value is the call's value.
 */
object RetrofitManager {
    val instance: RetrofitManager get() = this

    private var hosts: Map<String, String> = emptyMap()
    private var defaultHost = ""
    private var clientProvider: (() -> OkHttpClient)? = null
    private var errorHandler: ((Exception) -> Unit)? = null
    private var successChecker: (Any?) -> Boolean = { true }
    private var tryStrategy: Class<out TryStrategy<*>>? = null
    private val services = ConcurrentHashMap<String, Any>()
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun setHosts(hosts: Map<String, String>, defaultHost: String) {
        this.hosts = hosts
        this.defaultHost = defaultHost
        services.clear()
    }

    fun setClientProvider(provider: () -> OkHttpClient) {
        clientProvider = provider
        services.clear()
    }

    fun setErrorHandler(handler: (Exception) -> Unit) {
        errorHandler = handler
    }

    fun setSuccessChecker(checker: (Any?) -> Boolean) {
        successChecker = checker
    }

    fun setTryStrategy(strategy: Class<out TryStrategy<*>>) {
        tryStrategy = strategy
    }

    /**
     * The service bound to the base URL of the named host (the default host when null). Before the hosts are
     * set, a placeholder base lets calls whose @Url is a full URL go out; the others fail to connect.
     */
    @Suppress("UNCHECKED_CAST")
    fun <S> create(service: Class<S>, server: String? = null): S {
        val baseUrl = (hosts[server ?: defaultHost] ?: server ?: defaultHost).ifEmpty { "http://localhost" }.trimEnd('/') + "/"
        return services.getOrPut(baseUrl + service.name) {
            Retrofit.Builder().baseUrl(baseUrl)
                .client(clientProvider?.invoke() ?: OkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(service) as Any
        } as S
    }

    fun <S, R, V> request(
        service: Class<S>,
        block: suspend S.(S) -> R,
        onSuccess: ((R) -> V?)? = null,
        onFailed: ((R) -> V?)? = null,
        onRejected: ((R) -> V?)? = null,
        retryHandler: Class<out TryStrategy<*>>? = null,
        onError: ((Exception) -> V?)? = null,
        scope: CoroutineScope = appScope,
        displayToastWhenError: Boolean = false,
        fixedErrorBody: (() -> Unit)? = null,
        server: String? = null,
    ): Deferred<V?> = scope.async {
        syncRequest(service, block, onSuccess, onFailed, onRejected, retryHandler, onError,
            displayToastWhenError, fixedErrorBody, server)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <S, R, V> syncRequest(
        service: Class<S>,
        block: suspend S.(S) -> R,
        onSuccess: ((R) -> V?)? = null,
        onFailed: ((R) -> V?)? = null,
        onRejected: ((R) -> V?)? = null,
        retryHandler: Class<out TryStrategy<*>>? = null,
        onError: ((Exception) -> V?)? = null,
        displayToastWhenError: Boolean = false,
        fixedErrorBody: (() -> Unit)? = null,
        server: String? = null,
    ): V? {
        val strategy = (retryHandler ?: tryStrategy)?.getDeclaredConstructor()?.newInstance() as TryStrategy<Any?>?
        while (true) {
            val result = try {
                // In the caller's context: blocks touch views (a loading dialog) before their call, and Retrofit's
                // suspend calls do their own I/O off the main thread.
                create(service, server).let { it.block(it) }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                val wait = strategy?.onRequestError(e) ?: -1
                if (wait > 0) {
                    delay(wait * 1000L)
                    continue
                }
                if (displayToastWhenError) errorHandler?.invoke(e)
                fixedErrorBody?.invoke()
                return onError?.invoke(e)
            }
            val wait = strategy?.onRequestFinish(result) ?: -1
            if (wait > 0) {
                delay(wait * 1000L)
                continue
            }
            if (InterceptStrategy.execute(result)) return onRejected?.invoke(result)
            if (successChecker(result)) return onSuccess?.invoke(result)
            fixedErrorBody?.invoke()
            return onFailed?.invoke(result)
        }
    }
}
