// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): list of elevation sources.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.mapping.view.ListenableList;

public class ElevationSourceList extends ListenableList<ElevationSource> {
}
