// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): base layer with name, opacity, visibility and load state.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.loadable.LoadStatus;

public abstract class Layer {
    private String mName = "";
    private float mOpacity = 1;
    private boolean mVisible = true;
    private double mMinScale;
    LoadStatus mLoadStatus = LoadStatus.NOT_LOADED;

    /** Runs at once for a loaded layer. Service layers are never loaded here (no service is contacted), so theirs never run. */
    public void addDoneLoadingListener(Runnable listener) {
        if (mLoadStatus == LoadStatus.LOADED) listener.run();
    }

    public LoadStatus getLoadStatus() {
        return mLoadStatus;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setOpacity(float opacity) {
        mOpacity = opacity;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public void setMinScale(double minScale) {
        mMinScale = minScale;
    }

    /** Null when unknown (the layer's service was not read). */
    public SpatialReference getSpatialReference() {
        return null;
    }

    public Envelope getFullExtent() {
        return null;
    }
}
