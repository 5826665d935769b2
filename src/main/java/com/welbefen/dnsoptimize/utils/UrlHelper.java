/*
 * Builds a URL string from a base URL plus query parameters, encoding each value first so spaces
 * and similar characters cannot make the URL invalid.
 */
package com.welbefen.dnsoptimize.utils;

import android.text.TextUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logger.SwLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 对URL做常规处理
 */
public class UrlHelper {

    private UrlHelper() {
    }

    /**
     * 若queryValue没有编码, 建议使用该方法处理URL, 以免因为输入空格等字符导致URL非法
     */
    @CheckResult
    public static @Nullable
    String makeUrlSafely(@NonNull String url,
                         @NonNull Map<String, String> queryParamsMap) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Empty or unparseable input gives null, and an empty map returns the input string
        // unchanged rather than a rebuilt URL.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        } else if (queryParamsMap.isEmpty()) {
            return url;
        } else {
            HttpUrl.Builder newUrlBuilder = httpUrl.newBuilder();
            for (String key : queryParamsMap.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String value = queryParamsMap.get(key);
                try {
                    // A null value becomes an empty parameter. URLEncoder turns a space into '+',
                    // so value "a b" is appended as key=a+b, and adding it as already encoded
                    // keeps the builder from encoding it a second time.
                    String encodedValue = URLEncoder.encode(value == null ? "" : value, "UTF-8");
                    newUrlBuilder.addEncodedQueryParameter(key, encodedValue);
                } catch (UnsupportedEncodingException e) {
                    SwLogger.error("DnsOptimize", String.format("Query参数某字段存在无法编码的问题, 已丢弃该参数: key=%s, value=%s, exception=%s",
                            key, value, e.getCause()));
                }
            }
            return newUrlBuilder.toString();
        }
    }
}
