/*
 * Measures each phase of an OkHttp call and turns the timings into a per-call log record. OkHttp
 * calls the EventListener callbacks in event order, and each callback stores a System.nanoTime
 * timestamp. Some callbacks also write millisecond strings, connection details or result codes
 * into a NetworkLogModel. On callEnd or callFailed the listener derives the cost and total times
 * and may feed a ResponseSample to NetworkMonitor. It then copies the monitor's scores into the
 * model and queues the model with NetworkLogManager. A static list of observer factories is shared
 * by all calls, and every callback is also forwarded to the per-call observers after the
 * listener's own bookkeeping.
 */
package com.welbefen.dnsoptimize.network.quality;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.welbefen.dnsoptimize.network.quality.observer.HttpEventObserver;
import com.welbefen.dnsoptimize.network.quality.track.NetworkLogManager;
import com.welbefen.dnsoptimize.network.quality.track.NetworkLogModel;

import netscore.ResponseSample;
import netscore.NetworkScore;

import netmonitor.NetworkMonitor;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One instance serves exactly one call, created by FACTORY; its fields are written by successive
 * callbacks and read by later ones, so a timestamp of a phase that never happened stays zero.
 */
public class HttpEventListener extends EventListener {
    public static final String TAG = "NetworkQuality";
    //请求取消
    private static final int REQ_CANCEL_EXCEPTION = 1001;
    //连接拒绝时抛出
    private static final int CONNECT_EXCEPTION = 1010;
    //网络IO异常
    private static final int SOCKET_EXCEPTION = 1002;
    //连接超时
    private static final int SOCKET_TIMEOUT_EXCEPTION = 1003;
    //dns解析失败
    private static final int UNKNOWN_HOST_EXCEPTION = 1004;
    //协议异常
    private static final int PROTOCOL_EXCEPTION = 1005;
    //socket失败,遇到端口不可到达
    private static final int PORT_UNREACHABLE_EXCEPTION = 1006;
    //连接失败,主机对我们是连接不可达的
    private static final int NOROUTE_TO_HOST_EXCEPTION = 1007;
    //bad URL 该路径无法解析
    private static final int MALFORMED_URL_EXCEPTION = 1008;
    //可以累积请求体的流中超过最大值,不可继续重试
    private static final int HTTP_RETRY_EXCEPTION = 1009;
    //端口绑定失败
    private static final int BIND_EXCEPTION = 1011;
    /**
     * Set only by the message-text fallback in recordExceptionCode, like REQ_CANCEL_EXCEPTION.
     */
    private static final int INVALID_RESPONSE_EXCEPTION = 1012;
    private static final int PERMISSION_DENIED_EXCEPTION = 1013;

    /**
     * Returns the same static list, not a copy, typed raw so FACTORY has to cast it when
     * iterating.
     */
    public static CopyOnWriteArrayList getObserverFactories() {
        return sObserverFactories;
    }

    /**
     * Copy-on-write lets factories be registered or removed while FACTORY iterates, because each
     * iteration walks a snapshot of the list.
     */
    private static final CopyOnWriteArrayList<HttpEventObserver.Factory> sObserverFactories = new CopyOnWriteArrayList();

    /**
     * Null is ignored, but duplicates are not: a factory added twice yields two observers for
     * every later call.
     */
    public static void registerObserverFactory(HttpEventObserver.Factory factory) {
        if (factory == null) {
            return;
        }
        getObserverFactories().add(factory);
    }

    /**
     * Removes only the first matching entry, and only affects listeners created afterwards since
     * each listener keeps its own observer list.
     */
    public static void unregisterObserverFactory(HttpEventObserver.Factory factory) {
        getObserverFactories().remove(factory);
    }

    /**
     * Kept as a double so nanosecond differences divide into fractional milliseconds instead of
     * truncating.
     */
    private static final double NANOS_PER_MILLI = 1000000d;
    private static final String MILLIS_FORMAT = "%.3f";
    //请求标记
    private final long callId;
    //开始执行请求时间
    private final long fetchStartTime;
    /**
     * Parsed once from the call's URL; initRequest reads host, path and scheme from it.
     */
    private final Uri uri;

    /**
     * All timestamps below come from System.nanoTime, so only their differences are meaningful;
     * each stays 0 if its event never fires.
     */
    private long callStartTime;
    private long dnsStartTime;
    private long dnsEndTime;
    private long connectionAcquiredTime;
    private long connectionReleasedTime;
    private long requestHeadersStartTime;
    private long requestHeadersEndTime;
    private long requestBodyStartTime;
    private long requestBodyEndTime;
    private long responseHeadersStartTime;
    private long responseHeadersEndTime;
    private long responseBodyStartTime;
    private long responseBodyEndTime;
    private long connectStartTime;
    private long connectEndTime;
    private long connectFailedTime;
    private long secureConnectStartTime;
    private long secureConnectEndTime;
    private long callEndTime;
    private long callFailedTime;

    /**
     * Filled field by field across the callbacks and handed to NetworkLogManager at callEnd or
     * callFailed.
     */
    private final NetworkLogModel networkLogModel;
    /**
     * Becomes true at connectStart and is never reset, so any call that opened a socket counts as
     * not reusing a connection, even if it retried.
     */
    private boolean connUnReused;
    /**
     * Built per call by FACTORY and contains no null entries.
     */
    private final ArrayList<HttpEventObserver> mObservers;

    public HttpEventListener(long callId, HttpUrl url, long fetchStartTime, ArrayList<HttpEventObserver> observers) {
        this.callId = callId;
        this.fetchStartTime = fetchStartTime;
        networkLogModel = new NetworkLogModel();
        this.uri = Uri.parse(url.toString());
        this.mObservers = observers;
        // Must run after uri is assigned, since it reads the host, path and scheme from it.
        initRequest();
    }

    /**
     * OkHttp asks this factory for one listener per Call, so per-call state lives in instance
     * fields.
     */
    public static final EventListener.Factory FACTORY = new EventListener.Factory() {
        //请求标记
        final AtomicLong nextCallId = new AtomicLong(1L);

        @Override
        public EventListener create(Call call) {
            long callId = nextCallId.getAndIncrement();
            ArrayList<HttpEventObserver> observers = new ArrayList<>();
            // The cast restores the element type lost by the raw-typed getter.
            for (HttpEventObserver.Factory factory : (CopyOnWriteArrayList<HttpEventObserver.Factory>) HttpEventListener.getObserverFactories()) {
                // Null factories and factories returning null are skipped, so the observer list
                // never holds null.
                HttpEventObserver observer = factory != null ? factory.create(call) : null;
                if (observer != null) {
                    observers.add(observer);
                }
            }
            // The creation time is taken here, before OkHttp fires callStart.
            return new HttpEventListener(callId, call.request().url(), System.nanoTime(), observers);
        }
    };

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        // Base point for task, total and the block estimate in callEnd and callFailed.
        this.callStartTime = System.nanoTime();
        networkLogModel.reqMethod = call.request().method();
        recordEventLog("callStart");
        // Observers are notified after the model is updated, in registration order.
        if (mObservers != null) {
            for (HttpEventObserver observer : mObservers) {
                if (observer == null) {
                    break;
                }
                observer.callStart(call);
            }
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        this.requestHeadersStartTime = System.nanoTime();
        //新建连接时记录连接建立到发送请求之间的等待时间
        if (connUnReused) {
            networkLogModel.block = safeConvertCost(requestHeadersStartTime - connectEndTime);
        }
        // Fallback for a reused connection, where neither dnsStart nor connectStart ran, so task
        // becomes the wait from callStart to sending headers.
        if (TextUtils.isEmpty(networkLogModel.task)) {
            networkLogModel.task = safeConvertCost(requestHeadersStartTime - callStartTime);
        }
        // Wall-clock milliseconds, unlike the nanoTime fields, so it can be compared with reqTime
        // and respTime.
        networkLogModel.reqStart = String.valueOf(System.currentTimeMillis());
        recordEventLog("requestHeadersStart");
        if (mObservers != null) {
            for (HttpEventObserver observer : mObservers) {
                if (observer == null) {
                    break;
                }
                observer.requestHeadersStart(call);
            }
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        this.requestHeadersEndTime = System.nanoTime();
        recordEventLog("requestHeadersEnd");
        if (mObservers != null) {
            for (HttpEventObserver observer : mObservers) {
                if (observer == null) {
                    break;
                }
                observer.requestHeadersEnd(call, request);
            }
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        this.requestBodyStartTime = System.nanoTime();
        recordEventLog("requestBodyStart");
        if (mObservers != null) {
            for (HttpEventObserver observer : mObservers) {
                if (observer == null) {
                    break;
                }
                observer.requestBodyStart(call);
            }
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        this.requestBodyEndTime = System.nanoTime();
        // Spans headers plus body and is measured from requestHeadersStart; when no body events
        // fire, reqCost is never set.
        networkLogModel.reqCost = safeConvertCost(requestBodyEndTime - requestHeadersStartTime);
        networkLogModel.totalBytesSent = String.valueOf(byteCount);
        recordEventLog("requestBodyEnd");
        if (mObservers != null) {
            for (HttpEventObserver observer : mObservers) {
                if (observer == null) {
                    break;
                }
                observer.requestBodyEnd(call, byteCount);
            }
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        this.responseHeadersStartTime = System.nanoTime();
        recordEventLog("responseHeadersStart");
        if (mObservers != null) {
            for (HttpEventObserver observer : mObservers) {
                if (observer == null) {
                    break;
                }
                observer.responseHeadersStart(call);
            }
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        this.responseHeadersEndTime = System.nanoTime();
        // These two are OkHttp's wall-clock milliseconds for when the request was sent and the
        // response headers arrived.
        long sentRequestAtMillis = response.sentRequestAtMillis();
        long receivedResponseAtMillis = response.receivedResponseAtMillis();
        networkLogModel.reqTime = String.valueOf(sentRequestAtMillis);
        networkLogModel.respTime = String.valueOf(receivedResponseAtMillis);
        // Holds the HTTP status until recordExceptionCode replaces it with a 10xx code on a later
        // failure.
        networkLogModel.respCode = String.valueOf(response.code());
        Headers headers = response.headers();
        if (headers != null) {
            // Null when the response has no Content-Length header; callEnd then fails to parse it
            // and records no sample.
            networkLogModel.respSize = headers.get("Content-Length");
        } else {
            networkLogModel.respSize = "";
        }
        recordEventLog("responseHeadersEnd");
        if (mObservers != null) {
            for (HttpEventObserver observer : mObservers) {
                if (observer == null) {
                    break;
                }
                observer.responseHeadersEnd(call, response);
            }
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        this.responseBodyStartTime = System.nanoTime();
        recordEventLog("responseBodyStart");
        if (mObservers != null) {
            for (HttpEventObserver observer : mObservers) {
                if (observer == null) {
                    break;
                }
                observer.responseBodyStart(call);
            }
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        this.responseBodyEndTime = System.nanoTime();
        // resCost runs from responseHeadersStart and req from requestHeadersStart, both ending
        // here; for example headers sent at 100 ms, response headers starting at 150 ms and body
        // ending at 170 ms give resCost "20.000" and req "70.000".
        networkLogModel.resCost = safeConvertCost(responseBodyEndTime - responseHeadersStartTime);
        networkLogModel.req = safeConvertCost(responseBodyEndTime - requestHeadersStartTime);
        networkLogModel.totalBytesReceived = String.valueOf(byteCount);
        recordEventLog("responseBodyEnd");
        if (mObservers != null) {
            for (HttpEventObserver observer : mObservers) {
                if (observer == null) {
                    break;
                }
                observer.responseBodyEnd(call, byteCount);
            }
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        this.connectStartTime = System.nanoTime();
        // When DNS was skipped, task is the time from callStart to opening the socket; if dnsStart
        // already set it, it is left alone.
        if (TextUtils.isEmpty(networkLogModel.task)) {
            networkLogModel.task = safeConvertCost(connectStartTime - callStartTime);
        }
        // Marks a new connection; requestHeadersStart, callEnd and callFailed branch on this flag.
        connUnReused = true;
        networkLogModel.conReused = "0";
        recordEventLog("connectStart");
        if (mObservers != null) {
            for (HttpEventObserver observer : mObservers) {
                if (observer == null) {
                    break;
                }
                observer.connectStart(call, inetSocketAddress, proxy);
            }
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        this.connectEndTime = System.nanoTime();
        // TCP connect time, which also includes the TLS handshake when one happens inside the
        // connect phase.
        networkLogModel.connect = safeConvertCost(connectEndTime - connectStartTime);
        recordEventLog("connectEnd");
        if (mObservers != null) {
            for (HttpEventObserver observer : mObservers) {
                if (observer == null) {
                    break;
                }
                observer.connectEnd(call, inetSocketAddress, proxy, protocol);
            }
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // Runs before the timing, so respCode reflects the connect error; callFailed may overwrite
        // it later with its own exception.
        recordExceptionCode(ioe);
        this.connectFailedTime = System.nanoTime();
        // On failure the connect time ends at the failure instead of connectEnd.
        networkLogModel.connect = safeConvertCost(connectFailedTime - connectStartTime);
        recordEventLog("connectFailed");
        if (mObservers != null) {
            for (HttpEventObserver observer : mObservers) {
                if (observer == null) {
                    break;
                }
                observer.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
            }
        }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        this.connectionAcquiredTime = System.nanoTime();
        // Any failure while reading the peer address, such as a null address or a failed cast, is
        // caught, so ip just stays unset.
        try {
            networkLogModel.ip = ((InetSocketAddress) connection.socket().getRemoteSocketAddress()).getAddress().getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Protocol.toString gives the protocol identifier string, for example "http/1.1" or "h2".
        networkLogModel.netProtocolName = connection.protocol().toString();
        Handshake handshake = connection.handshake();
        // Handshake is null for cleartext connections, so tlsProtocolVersion is then left unset.
        if (handshake != null) {
            networkLogModel.tlsProtocolVersion = handshake.tlsVersion().javaName();
        }
        recordEventLog("connectionAcquired");
        if (mObservers != null) {
            for (HttpEventObserver observer : mObservers) {
                if (observer == null) {
                    break;
                }
                observer.connectionAcquired(call, connection);
            }
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        this.connectionReleasedTime = System.nanoTime();
        recordEventLog("connectionReleased");
        if (mObservers != null) {
            for (HttpEventObserver observer : mObservers) {
                if (observer == null) {
                    break;
                }
                observer.connectionReleased(call, connection);
            }
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        this.dnsStartTime = System.nanoTime();
        // Assigned unconditionally, unlike the fallbacks in connectStart and requestHeadersStart,
        // which only fill task when it is still empty.
        networkLogModel.task = safeConvertCost(dnsStartTime - callStartTime);
        recordEventLog("dnsStart");
        if (mObservers != null) {
            for (HttpEventObserver observer : mObservers) {
                if (observer == null) {
                    break;
                }
                observer.dnsStart(call, domainName);
            }
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        this.dnsEndTime = System.nanoTime();
        // The only place dns is set; callEnd and callFailed use its presence to decide whether
        // cost starts at dnsStart.
        networkLogModel.dns = safeConvertCost(dnsEndTime - dnsStartTime);
        recordEventLog("dnsEnd");
        if (mObservers != null) {
            for (HttpEventObserver observer : mObservers) {
                if (observer == null) {
                    break;
                }
                observer.dnsEnd(call, domainName, inetAddressList);
            }
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        this.secureConnectStartTime = System.nanoTime();
        recordEventLog("secureConnectStart");
        if (mObservers != null) {
            for (HttpEventObserver observer : mObservers) {
                if (observer == null) {
                    break;
                }
                observer.secureConnectStart(call);
            }
        }
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        this.secureConnectEndTime = System.nanoTime();
        // Time spent on the TLS handshake alone.
        networkLogModel.secureConnect = safeConvertCost(secureConnectEndTime - secureConnectStartTime);
        recordEventLog("secureConnectEnd");
        if (mObservers != null) {
            for (HttpEventObserver observer : mObservers) {
                if (observer == null) {
                    break;
                }
                observer.secureConnectEnd(call, handshake);
            }
        }
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        this.callEndTime = System.nanoTime();
        // 根据connUnReused字段和dns解析情况来计算cost和ucost
        if (connUnReused) {
            if (!TextUtils.isEmpty(networkLogModel.dns)) {
                // Plain division and String.valueOf are used here, so cost and total are not
                // rounded to three decimals like the safeConvertCost fields.
                networkLogModel.cost = String.valueOf((callEndTime - dnsStartTime) / NANOS_PER_MILLI);
            } else {
                networkLogModel.cost = String.valueOf((callEndTime - connectStartTime) / NANOS_PER_MILLI);
            }
        } else {
            networkLogModel.cost = String.valueOf((callEndTime - requestHeadersStartTime) / NANOS_PER_MILLI);
        }

        networkLogModel.ucost = networkLogModel.cost;
        // Total covers the whole call from callStart to callEnd.
        networkLogModel.total = String.valueOf((callEndTime - callStartTime) / NANOS_PER_MILLI);
        try {
            // A null or non-numeric respCode throws here, and the empty catch skips the sample
            // while the rest of callEnd still runs.
            int code = Integer.parseInt(networkLogModel.respCode);
            //排除4xx客户端错误
            if (!(code >= 400 && code < 500)) {
                //估算响应速度，响应大小(kb)
                double sizeKB = Long.parseLong(networkLogModel.respSize) / 1024d;
                //真正请求时间
                double waitMills = (responseHeadersEndTime - requestHeadersStartTime) / NANOS_PER_MILLI;
                // Setup time not spent in DNS or connect: for example callStart 0, DNS 10–30 ms,
                // connect 30–80 ms and headers at 100 ms give 100 − 20 − 50 = 30 ms; on a reused
                // connection the unset timestamps are 0 and subtract nothing.
                double blockMills = (requestHeadersStartTime - callStartTime -
                        (dnsEndTime - dnsStartTime) -
                        (connectEndTime - connectStartTime)) / NANOS_PER_MILLI;
                ResponseSample sample = new ResponseSample(waitMills, sizeKB, blockMills);
                sample.statusCode = code;
                NetworkMonitor.getInstance().record(sample);
            }
        } catch (Exception e) {
        }
        // Read after recording, so the scores already include this call's sample.
        NetworkScore score = NetworkMonitor.getInstance().getScore();
        networkLogModel.netStatus = score.getNetStatus();//当前网络状态
        networkLogModel.delayScore = String.valueOf(score.delay);
        networkLogModel.stabilityScore = String.valueOf(score.stability);
        networkLogModel.waitScore = String.valueOf(NetworkMonitor.getInstance().getWaitScore());
        recordEventLog("callEnd");

        // Calls to the upload path are not queued, so sending the logs does not itself produce new
        // log entries.
        if (!TextUtils.equals(networkLogModel.reqPath, "/log/upload")) {
            NetworkLogManager.getInstance().addNetworkLogModel(networkLogModel);
        }
        if (mObservers != null) {
            for (HttpEventObserver observer : mObservers) {
                if (observer == null) {
                    break;
                }
                observer.callEnd(call);
            }
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        // Must run first, because the sampling below parses respCode to decide whether the failure
        // is recorded.
        recordExceptionCode(ioe);
        this.callFailedTime = System.nanoTime();
        if (connUnReused) {
            if (!TextUtils.isEmpty(networkLogModel.dns)) {
                networkLogModel.cost = String.valueOf((callFailedTime - dnsStartTime) / NANOS_PER_MILLI);
            } else {
                networkLogModel.cost = String.valueOf((callFailedTime - connectStartTime) / NANOS_PER_MILLI);
            }
        } else {
            // A reused-connection call can fail before headers are sent, leaving
            // requestHeadersStartTime at 0, so cost then starts at callStart.
            long costStartTime = requestHeadersStartTime != 0 ? requestHeadersStartTime : callStartTime;
            networkLogModel.cost = String.valueOf((callFailedTime - costStartTime) / NANOS_PER_MILLI);
        }
        networkLogModel.ucost = networkLogModel.cost;
        networkLogModel.total = String.valueOf((callFailedTime - callStartTime) / NANOS_PER_MILLI);
        try {
            int code = Integer.parseInt(networkLogModel.respCode);
            // Only timeouts (1003) and DNS failures (1004) become samples; their wait is fixed at
            // 10000 ms.
            if (code == SOCKET_TIMEOUT_EXCEPTION || code == UNKNOWN_HOST_EXCEPTION) {
                // respSize is normally unset after a failure, so this parse usually throws and no
                // sample is recorded.
                double sizeKB = Long.parseLong(networkLogModel.respSize) / 1024d;
                double blockMills = (requestHeadersStartTime - callStartTime -
                        (dnsEndTime - dnsStartTime) -
                        (connectEndTime - connectStartTime)) / NANOS_PER_MILLI;
                ResponseSample sample = new ResponseSample(10000, sizeKB, blockMills);
                sample.statusCode = code;
                NetworkMonitor.getInstance().record(sample);
            }
        } catch (Exception e) {
        }
        NetworkScore score = NetworkMonitor.getInstance().getScore();
        networkLogModel.netStatus = score.getNetStatus();
        networkLogModel.delayScore = String.valueOf(score.delay);
        networkLogModel.stabilityScore = String.valueOf(score.stability);
        networkLogModel.waitScore = String.valueOf(NetworkMonitor.getInstance().getWaitScore());
        recordEventLog("callFailed");
        if (!TextUtils.equals(networkLogModel.reqPath, "/log/upload")) {
            NetworkLogManager.getInstance().addNetworkLogModel(networkLogModel);
        }
        if (mObservers != null) {
            for (HttpEventObserver observer : mObservers) {
                if (observer == null) {
                    break;
                }
                observer.callFailed(call, ioe);
            }
        }
    }

    /**
     * 获取准确的异常状态码
     */
    private void recordExceptionCode(IOException exception) {
        // Subclasses of SocketException (ConnectException, PortUnreachableException,
        // NoRouteToHostException, BindException) are tested before SocketException, so they keep
        // their specific codes.
        if (exception instanceof ConnectException) {
            //连接拒绝时抛出
            networkLogModel.respCode = String.valueOf(CONNECT_EXCEPTION);
        } else if (exception instanceof SocketTimeoutException) {
            //连接超时
            networkLogModel.respCode = String.valueOf(SOCKET_TIMEOUT_EXCEPTION);
        } else if (exception instanceof UnknownHostException) {
            //dns解析失败
            networkLogModel.respCode = String.valueOf(UNKNOWN_HOST_EXCEPTION);
        } else if (exception instanceof ProtocolException) {
            //协议异常
            networkLogModel.respCode = String.valueOf(PROTOCOL_EXCEPTION);
        } else if (exception instanceof PortUnreachableException) {
            //socket失败,遇到端口不可到达
            networkLogModel.respCode = String.valueOf(PORT_UNREACHABLE_EXCEPTION);
        } else if (exception instanceof NoRouteToHostException) {
            //连接失败,主机对我们是连接不可达的
            networkLogModel.respCode = String.valueOf(NOROUTE_TO_HOST_EXCEPTION);
        } else if (exception instanceof MalformedURLException) {
            //bad URL 该路径无法解析
            networkLogModel.respCode = String.valueOf(MALFORMED_URL_EXCEPTION);
        } else if (exception instanceof HttpRetryException) {
            //可以累积请求体的流中超过最大值, 不可继续重试
            networkLogModel.respCode = String.valueOf(HTTP_RETRY_EXCEPTION);
        } else if (exception instanceof BindException) {
            //端口绑定失败
            networkLogModel.respCode = String.valueOf(BIND_EXCEPTION);
        } else if (exception instanceof SocketException) {
            //网络IO异常
            networkLogModel.respCode = String.valueOf(SOCKET_EXCEPTION);
        } else if (exception != null) {
            // For any other exception the message text is searched; if none of the three phrases
            // match, respCode keeps whatever it held before.
            String message = exception.getMessage();
            if (!TextUtils.isEmpty(message) && message.contains("Canceled")) {
                //取消请求
                networkLogModel.respCode = String.valueOf(REQ_CANCEL_EXCEPTION);
            } else if (!TextUtils.isEmpty(message) && message.contains("Invalid Response")) {
                //无效响应
                networkLogModel.respCode = String.valueOf(INVALID_RESPONSE_EXCEPTION);
            } else if (!TextUtils.isEmpty(message) && message.contains("Permission Denied Response")) {
                //无权限
                networkLogModel.respCode = String.valueOf(PERMISSION_DENIED_EXCEPTION);
            }
        }
    }


    private void initRequest() {
        // Wall-clock time when the listener was built, set before any callback runs.
        networkLogModel.fetchStart = String.valueOf(System.currentTimeMillis());
        networkLogModel.reqHost = uri.getHost();
        networkLogModel.reqPath = uri.getPath();
        networkLogModel.reqScheme = uri.getScheme();
    }

    private void recordEventLog(String funcName) {
        if (!funcName.equalsIgnoreCase("callEnd")) {
            funcName.equalsIgnoreCase("callFailed");
        }
    }

    /**
     * 将纳秒耗时转换为毫秒字符串，保留三位小数，转换异常时返回"0"
     */
    private String safeConvertCost(long cost) {
        try {
            double result = cost / NANOS_PER_MILLI;
            // Converts nanoseconds to a millisecond string with three decimals, for example
            // 1234567 ns becomes "1.235"; the fixed locale keeps the output independent of the
            // device locale.
            return String.format(Locale.CHINA, MILLIS_FORMAT, result);
        } catch (Exception e) {
            // Any formatting failure yields "0", so callers always get a string.
            return "0";
        }
    }
}
