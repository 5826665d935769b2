/*
 * Runs HTTP requests through one OkHttp client held by a process-wide singleton. The client is set
 * by init, either built from a Context with a cache directory, timeouts and a disk cache, or
 * handed in directly. Each request method first calls initIfNeed, which builds the client from the
 * current Application when nothing has set it yet. The get and post methods turn a BaseRequest
 * into a Request via buildRequest and enqueue it. They then read the whole body as text and either
 * pass that text on or let the caller's BaseResponse parse it, reporting failures as integer
 * codes. Uploads go through putAsyncHttp, which streams a file as a PUT body and reports progress
 * to a ProgressListener.
 */
package com.welbefen.network.core.network;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.welbefen.network.core.network.http.ProgressListener;
import com.welbefen.network.core.network.http.ProgressRequestBody;
import com.welbefen.network.core.network.http.RequestBodyConvert;
import com.welbefen.network.core.network.http.UploadRequest;
import com.welbefen.network.core.network.model.BaseRequest;
import com.welbefen.network.core.network.model.BaseResponse;
import com.welbefen.network.core.network.utils.NetworkLogger;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class AppNetworkManager {
    /**
     * Failure codes passed to callbacks: 1001 when the call fails or its body cannot be read, 1002
     * when an upload gets a non-2xx status, and 1003 when parsing is requested but fails or no
     * response object was given.
     */
    private static final int HTTP_EXCEPTION = 1001;
    private static final int RESULT_EXCEPTION = 1002;
    private static final int PARSE_EXCEPTION = 1003;
    private static final AppNetworkManager sInstance = new AppNetworkManager();
    /**
     * Null until an init method runs; each request method checks it after trying initIfNeed and
     * returns with only a log line if it is still null.
     */
    private OkHttpClient mOkHttpClient;
    private AppNetworkManager() {
    }

    public static AppNetworkManager getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        if (context == null) {
            NetworkLogger.e("please init Tracker first! context is NULL.");
            return;
        }

        // A Context-based init runs at most once, since it returns when a client exists;
        // init(OkHttpClient) has no such check.
        if (mOkHttpClient != null) {
            NetworkLogger.e("Tracker has already been inited.");
            return;
        }
        NetworkLogger.i("SWNetworkManager init");
        File file;
        // The external cache is used only when storage is mounted, and the files directory is the
        // fallback when the chosen cache directory comes back null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = context.getExternalCacheDir();
        } else {
            file = context.getCacheDir();
        }
        if (file == null) {
            file = context.getFilesDir();
        }
        // Connect timeout 15 s, write and read 20 s each, plus an HTTP response cache of 10 * 1024
        // * 1024 = 10485760 bytes in the chosen directory.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Default TLS certificate and hostname checks stay in place
        OkHttpClient client = builder.connectTimeout(15, TimeUnit.SECONDS)
                                     .writeTimeout(20, TimeUnit.SECONDS)
                                     .readTimeout(20, TimeUnit.SECONDS)
                                     .cache(new Cache(file.getAbsoluteFile(), 10 * 1024 * 1024))
                                     .build();
        init(client);
    }

    /**
     * Replaces any existing client without a check, so it can also swap out a client built by
     * init(Context).
     */
    public void init(OkHttpClient client) {
        mOkHttpClient = client;
    }


    /**
     * The HTTP method comes from req.reqType inside buildRequest, not from this method's name, so
     * this and postAsyncHttp behave alike. Any exception while building is caught and treated as
     * no request, which is only logged, and the callback is then never called.
     */
    public <T extends BaseResponse> void getAsyncHttp(final BaseRequest req, final T baseResponse,
                                                      final NetworkCallback callback) {
        initIfNeed();
        if (mOkHttpClient == null) {
            NetworkLogger.e("please init SWNetworkManager first!");
            return;
        }
        Request request = null;
        try {
            request = buildRequest(req);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (request == null) {
            NetworkLogger.e("request can not be null!");
            return;
        }
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(HTTP_EXCEPTION);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // With no callback the body is never read, so the response is closed here to
                // release its connection.
                if (callback == null) {
                    response.close();
                    return;
                }
                // The status code is not checked, so a non-2xx response with a readable body still
                // reaches onSuccess or the parser.
                String responseStr = getResponseBody(response);
                if (responseStr == null) {
                    callback.onFailure(HTTP_EXCEPTION);
                    return;
                }
                // With needParse the text goes to baseResponse.parserBody, and getResultBody is
                // delivered when that returns true; otherwise the raw text itself is delivered.
                if (req.needParse) {
                    if (baseResponse != null && baseResponse.parserBody(responseStr)) {
                        callback.onSuccess(baseResponse.getResultBody());
                    } else {
                        callback.onFailure(PARSE_EXCEPTION);
                    }
                } else {
                    callback.onSuccess(responseStr);
                }
            }
        });
    }

    /**
     * Same flow and failure codes as getAsyncHttp, again following req.reqType rather than the
     * method name.
     */
    public <T extends BaseResponse> void postAsyncHttp(BaseRequest req, final T baseResponse,
                                                       final NetworkCallback callback) {
        initIfNeed();
        if (mOkHttpClient == null) {
            NetworkLogger.e("please init SWNetworkManager first!");
            return;
        }
        Request request = null;
        try {
            request = buildRequest(req);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (request == null) {
            NetworkLogger.e("request can not be null!");
            return;
        }
        Call call = mOkHttpClient.newCall(request);
        // req is not declared final, so this final copy is what the anonymous callback reads.
        final BaseRequest finalReq = req;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(HTTP_EXCEPTION);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callback == null) {
                    response.close();
                    return;
                }
                String responseStr = getResponseBody(response);
                if (responseStr == null) {
                    callback.onFailure(HTTP_EXCEPTION);
                    return;
                }
                if (finalReq.needParse) {
                    if (baseResponse != null && baseResponse.parserBody(responseStr)) {
                        callback.onSuccess(baseResponse.getResultBody());
                    } else {
                        callback.onFailure(PARSE_EXCEPTION);
                    }
                } else {
                    callback.onSuccess(responseStr);
                }
            }
        });
    }

    /**
     * Use {@link AppNetworkManager#putAsyncHttp(UploadRequest, ProgressListener)} instead.
     */
    @Deprecated()
    public <T extends BaseResponse> void putAsyncHttp(UploadRequest req,
                                                      LinkedHashMap<String, String> headers,
                                                      ProgressListener listener) {
        // Stores the headers on the request, overwriting any set there, then delegates.
        req.headers = headers;
        putAsyncHttp(req, listener);
    }

    public <T extends BaseResponse> void putAsyncHttp(UploadRequest req, ProgressListener listener) {
        initIfNeed();
        if (mOkHttpClient == null) {
            NetworkLogger.e("please init SWNetworkManager first!");
            return;
        }
        Request request = buildPutRequest(req, listener);
        // A missing file yields no request, and the listener hears nothing; only the log records
        // it.
        if (request == null) {
            NetworkLogger.e("request can not be null!");
            return;
        }
        Call call = mOkHttpClient.newCall(request);
        // onStart fires on the caller's thread before the upload is queued; onFinished or
        // onFailure follow later from the dispatcher thread.
        if (listener != null) {
            listener.onStart();
        }

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onFailure(HTTP_EXCEPTION, "Network Error");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing first releases the connection; isSuccessful only reads the status code
                // (200 to 299), which stays available after close.
                response.close();
                if (response.isSuccessful()) {
                    if (listener != null) {
                        listener.onFinished();
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(RESULT_EXCEPTION, "Result Error");
                    }
                }
            }
        });
    }

    /**
     * Returns null when req.filePath does not exist. The body streams the file and reports to the
     * listener, and the file object's identity hash is passed as its first argument.
     */
    private Request buildPutRequest(UploadRequest req, ProgressListener listener) {
        File file = new File(req.filePath);
        if (!file.exists()) {
            return null;
        }

        ProgressRequestBody progressRequestBody = new ProgressRequestBody(
                System.identityHashCode(file), MediaType.parse(req.contentType), file, listener);

        Request.Builder builder = new Request.Builder().url(req.reqUrl);
        builder.put(progressRequestBody);

        // Headers.of builds the whole header set from the map, replacing any headers already on
        // the builder.
        if (req.headers != null) {
            builder.headers(Headers.of(req.headers));
        }

        return builder.build();
    }

    /**
     * Picks the body converter by buildType for POST and sends GET with no body; PUT or any other
     * type returns null, so callers log and drop the request. A buildType matching no case leaves
     * the POST body null, and any exception thrown while building reaches the callers' catch.
     */
    private Request buildRequest(final BaseRequest req) {
        if (req == null) {
            return null;
        }
        Request.Builder builder;
        switch (req.reqType) {
            case POST:
                RequestBody postBody = null;
                switch (req.buildType) {
                    case FORM_DATA:
                        postBody = RequestBodyConvert.convertForForm(req);
                        break;
                    case BYTE:
                        postBody = RequestBodyConvert.convertForByte(req.extInfo);
                        break;
                    case JSON:
                        postBody = RequestBodyConvert.convertForJSON(req);
                        break;
                    case TEXT:
                        // TEXT is built from req.reqBody only, while FORM_DATA and JSON take the
                        // whole request and BYTE takes req.extInfo.
                        postBody = RequestBodyConvert.mapForBody(req.reqBody);
                        break;
                }
                builder = new Request.Builder().url(req.reqUrl);
                builder.post(postBody);
                break;
            case GET:
                builder = new Request.Builder().url(req.reqUrl);
                builder.method("GET", null);
                break;
            default:
                return null;
        }

        if (req.headers != null) {
            builder.headers(Headers.of(req.headers));
        }

        return builder.build();
    }

    /**
     * Uses reflection on android.app.ActivityThread.currentApplication to get the process
     * Application, so requests work without an explicit init. A reflection failure is only printed
     * and leaves the client null.
     */
    private void initIfNeed() {
        if (mOkHttpClient == null) {
            try {
                Application application = (Application) Class.forName(
                        "android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null, (Object[]) null);
                if (application != null) {
                    init(application);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * T is the delivered type: the raw response text when needParse is off, else whatever
     * getResultBody returns; the request methods here take the callback unparameterized.
     */
    public interface NetworkCallback<T> {
        void onSuccess(T resultBody);

        void onFailure(int code);
    }

    /**
     * Reads the whole body into memory. The charset comes from Content-Type, and UTF-8 is used
     * when it is absent or unsupported. If buffering throws, the body is closed and null is
     * returned, as the text would be cut short.
     */
    private String getResponseBody(Response httpResponse) {
        if (httpResponse == null) {
            return null;
        }
        Charset charset = StandardCharsets.UTF_8;
        ResponseBody responseBody = httpResponse.body();
        if (responseBody == null) {
            return null;
        }
        BufferedSource source = responseBody.source();
        try {
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (IOException e) {
            e.printStackTrace();
            responseBody.close();
            return null;
        }
        Buffer buffer = source.buffer();

        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                charset = contentType.charset(charset);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }
        // Decoding a clone leaves the source buffer untouched, and the body is closed right after
        // in either case.
        String result = buffer.clone().readString(charset);
        responseBody.close();
        return result;
    }

    /**
     * PUT is listed, but buildRequest returns null for it; uploads go through putAsyncHttp
     * instead.
     */
    public enum REQ_TYPE {
        GET, POST, PUT
    }

    /**
     * Read only for POST requests, where each value selects one RequestBodyConvert method.
     */
    public enum BUILD_TYPE {
        FORM_DATA, BYTE, JSON, TEXT
    }
}
