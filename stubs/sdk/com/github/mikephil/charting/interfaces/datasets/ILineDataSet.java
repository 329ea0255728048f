// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): a line data set.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
