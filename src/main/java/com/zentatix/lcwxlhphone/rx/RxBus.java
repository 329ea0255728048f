/*
 * Process-wide singleton wrapping one publish subject: post pushes an event to the current
 * subscribers, and toObservable exposes the subject so they can subscribe and filter.
 */
package com.zentatix.lcwxlhphone.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：任意线程post，订阅者按类型过滤；不缓存事件
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    /**
     * toSerialized lets several threads call onNext without breaking one-at-a-time delivery to
     * subscribers.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return mBus;
    }
}
