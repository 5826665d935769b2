package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/** Sends the app's common params (user, session, version, language, device...) as headers of every request. */
class CommonHeaderInterceptor(private val params: () -> Map<String, String>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headers = request.headers.newBuilder()
        // A param not known yet (uid and sid before the first login) is left out.
        params().forEach { (name, value: String?) -> if (value != null) headers.removeAll(name).addUnsafeNonAscii(name, value) }
        return chain.proceed(request.newBuilder().headers(headers.build()).build())
    }
}
