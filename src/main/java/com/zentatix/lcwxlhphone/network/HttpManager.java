/*
 * Builds one shared OkHttp client and Retrofit instance, exposes the HttpApi created from them,
 * and runs Observables on the IO scheduler with results delivered on the Android main thread. The
 * constructor sets timeouts and two interceptors, then creates Retrofit and HttpApi; changeBaseUrl
 * rebuilds both against a new base URL from the same builder. The JVM creates the single instance
 * lazily, once, through the holder class.
 */
package com.zentatix.lcwxlhphone.network;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 类的功能描述:封装Retrofit加载类，用静态内部类来实现单例模式
 */

public class HttpManager {
    //默认读取时间为10秒
    private static final int DEFAULT_READ_TIME_OUT = 10;
    //默认超时时间50秒
    private static final int DEFAULT_TIME_OUT = 50;


    /**
     * Passed to retry() in toSubscribe; with 0 a failed request is not resubscribed and the error
     * goes straight to the observer.
     */
    private int RETRY_COUNT = 0;//默认重试次数

    private OkHttpClient.Builder mOkHttpBuilder;//okHttpBuilder

    private Retrofit mRetrofit;

    private HttpApi mHttpApi;

    /**
     * 封装构造效果
     */

    private HttpManager() {
        this.mOkHttpBuilder = new OkHttpClient.Builder();
        this.mOkHttpBuilder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        this.mOkHttpBuilder.writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        this.mOkHttpBuilder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        this.mOkHttpBuilder.retryOnConnectionFailure(true);
        HttpCommonInterceptor httpCommonInterceptor = new HttpCommonInterceptor
                .Builder()
                .addHeaderParams("paltform", "android")
                .addHeaderParams("Accept-Encoding", "gzip")
                .addHeaderParams("Content-Type", "application/json; charset=utf-8")
                .build();
        this.mOkHttpBuilder.addInterceptor(httpCommonInterceptor);
        // Runs after the header interceptor; the second rebuild's FORCE_NETWORK cache control
        // overwrites the Cache-Control header set by the first, so every request skips any HTTP
        // cache.
        mOkHttpBuilder.addInterceptor(chain -> {
            Request request = chain.request();
            request = request.newBuilder()
                    .header("Cache-Control", "no-cache")
                    .build();
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
            return chain.proceed(request);

        });
        // Scalars is registered before Gson so String request and reply types are handled as raw
        // text, since Gson accepts any type and would otherwise take them.
        mRetrofit = new Retrofit.Builder()
                .client(mOkHttpBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(URLConstant.BASE_URL)
                .build();
        mHttpApi = mRetrofit.create(HttpApi.class);
    }

    /**
     * 内部静态类实现单例
     */
    private static class SingletonHolder {
        private static final HttpManager INSTANCE = new HttpManager();
    }

    /**
     * 获取单例对象，此方法位于静态内部类中，故只有在调用时才开启内部获取单例对象的动作
     */
    public static HttpManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 返回mRetrofit对象
     */
    public Retrofit getRetrofit() {
        return mRetrofit;
    }


    /**
     * 改变基地址
     */
    public void changeBaseUrl(String url) {
        // Rebuilds Retrofit and HttpApi on the same OkHttp builder; an HttpApi fetched earlier
        // keeps the old base URL, so fetch it again afterwards, and Retrofit rejects a url whose
        // path lacks a trailing slash.
        mRetrofit = new Retrofit.Builder()
                .client(mOkHttpBuilder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())//json数据
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //RxJava支持
                .baseUrl(url)
                .build();
        mHttpApi = mRetrofit.create(HttpApi.class);
    }

    /**
     * 用当前Retrofit创建指定的接口对象
     */
    public <T> T create(Class<T> iApiInterface) {
        // Binds to the current base URL at call time; proxies created earlier are not affected by
        // a later changeBaseUrl.
        return mRetrofit.create(iApiInterface);
    }

    /**
     * 返回Retrofit接口对象
     */
    public HttpApi getHttpApi() {
        return mHttpApi;
    }

    /**
     * 响应订阅
     *
     * @param observable
     * @param disposableObserver
     * @param <T>
     */
    public <T> void toSubscribe(Observable<T> observable, DisposableObserver<T> disposableObserver) {
        // The caller keeps the DisposableObserver and must dispose it to cancel the request, for
        // example when a screen closes.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(RETRY_COUNT)
                .subscribe(disposableObserver);
    }


}
