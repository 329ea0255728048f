// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): licence holder.
package com.esri.arcgisruntime;

public final class ArcGISRuntimeEnvironment {
    private static String sLicense;

    private ArcGISRuntimeEnvironment() {
    }

    /** Keeps the key as given; nothing is checked or unlocked by it. */
    public static void setLicense(String license) {
        sLicense = license;
    }
}
