// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): layer whose tiles come from getTile (nothing draws tiles in this stand-in).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.loadable.LoadStatus;

public abstract class ImageTiledLayer extends Layer {
    private final TileInfo mTileInfo;
    private final Envelope mFullExtent;

    protected ImageTiledLayer(TileInfo tileInfo, Envelope fullExtent) {
        mTileInfo = tileInfo;
        mFullExtent = fullExtent;
        // The layer counts as loaded from construction, so done-loading listeners run at once.
        // ArcGIS Runtime layers start as NOT_LOADED and load asynchronously.
        mLoadStatus = LoadStatus.LOADED;
    }

    protected abstract byte[] getTile(TileKey tileKey);

    @Override
    public SpatialReference getSpatialReference() {
        return mTileInfo.getSpatialReference();
    }

    @Override
    public Envelope getFullExtent() {
        return mFullExtent;
    }
}
