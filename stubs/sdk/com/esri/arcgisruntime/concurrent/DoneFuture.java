// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): a future that is complete when made (this stand-in works synchronously).
package com.esri.arcgisruntime.concurrent;

import java.util.concurrent.TimeUnit;

public final class DoneFuture<V> implements ListenableFuture<V> {
    private final V mValue;

    public DoneFuture(V value) {
        mValue = value;
    }

    /** Already done, so the listener runs at once on the caller's thread. */
    @Override
    public void addDoneListener(Runnable listener) {
        listener.run();
    }

    @Override
    public boolean cancel(boolean mayInterrupt) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public V get() {
        return mValue;
    }

    @Override
    public V get(long timeout, TimeUnit unit) {
        return mValue;
    }
}
