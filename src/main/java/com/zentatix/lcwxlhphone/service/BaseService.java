/*
 * Base for data services. It offers helpers that move an Observable's subscription onto the io
 * scheduler, or hand it with an observer to HttpManager.toSubscribe.
 */
package com.zentatix.lcwxlhphone.service;

import com.zentatix.lcwxlhphone.network.HttpManager;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 数据服务基类：请求在io线程执行，回调在主线程
 */
public class BaseService {

    /** 请求放到io线程执行 */
    public <T> Observable<T> observe(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io());
    }

    /** 同toSubscribe */
    public <T> void observe(Observable<T> observable, DisposableObserver<T> observer) {
        toSubscribe(observable, observer);
    }

    public <T> void toSubscribe(Observable<T> observable, DisposableObserver<T> observer) {
        HttpManager.getInstance().toSubscribe(observable, observer);
    }

    /** 结果延迟500毫秒送达，让进度框至少显示片刻 */
    public <T> void toSubscribeDelay(Observable<T> observable, DisposableObserver<T> observer) {
        // Only onNext and onComplete are shifted; in RxJava this overload does not delay errors,
        // so a failure still arrives at once.
        toSubscribe(observable.delay(500, TimeUnit.MILLISECONDS), observer);
    }
}
