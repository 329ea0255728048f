/*
 * OkHttp interceptor that copies a fixed set of header name/value pairs onto every outgoing
 * request before passing it on down the chain. The nested Builder collects the headers in
 * insertion order and hands its own map to the interceptor.
 */
package com.zentatix.lcwxlhphone.network;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上公共请求头
 */
public class HttpCommonInterceptor implements Interceptor {
    private final Map<String, String> mHeaderParams;

    private HttpCommonInterceptor(Map<String, String> headerParams) {
        mHeaderParams = headerParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : mHeaderParams.entrySet()) {
            // OkHttp自己会发送Accept-Encoding: gzip并自动解压；手动设置会关掉自动解压
            if (!"Accept-Encoding".equalsIgnoreCase(header.getKey())) {
                // header() replaces any existing value of the same name rather than adding a
                // second line.
                builder.header(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {
        private final Map<String, String> mHeaderParams = new LinkedHashMap<>();

        public Builder addHeaderParams(String name, String value) {
            // A repeated name overwrites its earlier value.
            mHeaderParams.put(name, value);
            return this;
        }

        public HttpCommonInterceptor build() {
            // The map is passed, not copied, so adding headers to the same Builder after build
            // still changes what this interceptor sends.
            return new HttpCommonInterceptor(mHeaderParams);
        }
    }
}
