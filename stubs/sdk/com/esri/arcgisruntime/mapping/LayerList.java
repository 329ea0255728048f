// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): list of layers.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.view.ListenableList;

public class LayerList extends ListenableList<Layer> {
}
