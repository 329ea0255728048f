// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): list held by maps and views (no caller listens to it).
package com.esri.arcgisruntime.mapping.view;

import java.util.ArrayList;

public class ListenableList<E> extends ArrayList<E> {
}
