package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/** Stands where the body-logging interceptor goes on other channels: passes the request on unlogged. */
class NoLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
