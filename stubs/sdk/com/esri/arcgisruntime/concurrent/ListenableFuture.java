// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): future with done listeners.
package com.esri.arcgisruntime.concurrent;

import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {
    void addDoneListener(Runnable listener);
}
