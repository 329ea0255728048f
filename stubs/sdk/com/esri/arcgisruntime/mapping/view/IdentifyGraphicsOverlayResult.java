// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): graphics of one overlay found at a screen point.
package com.esri.arcgisruntime.mapping.view;

import java.util.List;

public class IdentifyGraphicsOverlayResult {
    private final GraphicsOverlay mOverlay;
    private final List<Graphic> mGraphics;

    IdentifyGraphicsOverlayResult(GraphicsOverlay overlay, List<Graphic> graphics) {
        mOverlay = overlay;
        mGraphics = graphics;
    }

    public GraphicsOverlay getGraphicsOverlay() {
        return mOverlay;
    }

    public List<Graphic> getGraphics() {
        return mGraphics;
    }
}
