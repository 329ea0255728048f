// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): a highlighted value.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
