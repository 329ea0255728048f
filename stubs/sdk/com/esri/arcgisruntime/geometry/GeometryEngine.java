// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): projection and geodetic measures.
package com.esri.arcgisruntime.geometry;

/**
 * Projects between WGS84 longitude/latitude (4326) and Web Mercator (3857, 102100, 102113, 900913:
 * spherical Mercator on a 6378137 m sphere); other pairs throw UnsupportedOperationException.
 * Distances: Vincenty's inverse formula on the WGS84 ellipsoid (a = 6378137, f = 1/298.257223563).
 * Areas: spherical excess of the great-circle polygon on the WGS84 authalic sphere (R = 6371007.181 m).
 */
public final class GeometryEngine {
    private static final double A = 6378137, F = 1 / 298.257223563, B = A * (1 - F), R_AUTH = 6371007.1809;
    private static final SpatialReference WGS84 = SpatialReference.create(4326);

    private GeometryEngine() {
    }

    /** A geometry or target without a spatial reference is returned as it is. */
    public static Geometry project(Geometry geometry, SpatialReference to) {
        if (geometry == null) return null;
        SpatialReference from = geometry.getSpatialReference();
        if (from == null || to == null || from.equals(to)) return geometry;
        // The ArcGIS Runtime projects between many coordinate systems. This stub knows only WGS84
        // and the Web Mercator ids, so any other pair throws.
        int f = kind(from), t = kind(to);
        if (f == 0 || t == 0)
            throw new UnsupportedOperationException("no projection from " + from.getWkid() + " to " + to.getWkid());
        return geometry.convert(f == t ? 0 : t, to);
    }

    public static GeodeticDistanceResult distanceGeodetic(Point p1, Point p2, LinearUnit distanceUnit,
                                                          AngularUnit azimuthUnit, GeodeticCurveType curveType) {
        Point a = (Point) project(p1, WGS84), b = (Point) project(p2, WGS84);
        // azimuthUnit and curveType are never read, so the result is always the geodesic distance.
        // The ArcGIS Runtime honours the requested curve type.
        return new GeodeticDistanceResult(vincenty(a.getY(), a.getX(), b.getY(), b.getX()) / distanceUnit.mId.mMetres);
    }

    /** Area of a polygon (0 for other geometries); rings of opposite winding subtract. */
    public static double areaGeodetic(Geometry geometry, AreaUnit unit, GeodeticCurveType curveType) {
        // curveType is ignored, and edges are treated as great circles on a sphere rather than
        // geodesics on the WGS84 ellipsoid as in the ArcGIS Runtime, so areas differ slightly from
        // the library's.
        if (!(geometry instanceof Polygon)) return 0;
        double excess = 0;
        for (PointCollection ring : ((Polygon) project(geometry, WGS84)).mParts) {
            for (int i = 0, n = ring.size(); i < n; i++) {
                Point p = ring.get(i), q = ring.get((i + 1) % n);
                // excess of the quadrilateral between the great-circle edge and the equator
                double dl = Math.IEEEremainder(Math.toRadians(q.getX() - p.getX()), 2 * Math.PI);
                double t1 = Math.tan(Math.toRadians(p.getY()) / 2), t2 = Math.tan(Math.toRadians(q.getY()) / 2);
                excess += 2 * Math.atan2(Math.tan(dl / 2) * (t1 + t2), 1 + t1 * t2);
            }
        }
        return Math.abs(excess) * R_AUTH * R_AUTH / unit.mId.mSquareMetres;
    }

    /** 1 = WGS84 geographic, 2 = Web Mercator, 0 = not supported. */
    private static int kind(SpatialReference sr) {
        int w = sr.getWkid();
        return w == 4326 ? 1 : w == 3857 || w == 102100 || w == 102113 || w == 900913 ? 2 : 0;
    }

    /** op 0 keeps x/y, 1 takes Web Mercator metres to degrees, 2 takes degrees to Web Mercator metres. */
    static double[] convert(int op, double x, double y) {
        if (op == 1)
            return new double[]{Math.toDegrees(x / A), Math.toDegrees(2 * Math.atan(Math.exp(y / A)) - Math.PI / 2)};
        if (op == 2)
            return new double[]{A * Math.toRadians(x), A * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(y) / 2))};
        return new double[]{x, y};
    }

    /** Geodesic length in metres; nearly antipodal points that do not converge keep the last iterate. */
    private static double vincenty(double lat1, double lon1, double lat2, double lon2) {
        double l = Math.toRadians(lon2 - lon1);
        double u1 = Math.atan((1 - F) * Math.tan(Math.toRadians(lat1))), u2 = Math.atan((1 - F) * Math.tan(Math.toRadians(lat2)));
        double sU1 = Math.sin(u1), cU1 = Math.cos(u1), sU2 = Math.sin(u2), cU2 = Math.cos(u2);
        double lambda = l, sS, cS, sigma, cos2a, c2m;
        int i = 0;
        do {
            double sl = Math.sin(lambda), cl = Math.cos(lambda);
            sS = Math.hypot(cU2 * sl, cU1 * sU2 - sU1 * cU2 * cl);
            if (sS == 0) return 0;
            cS = sU1 * sU2 + cU1 * cU2 * cl;
            sigma = Math.atan2(sS, cS);
            double sa = cU1 * cU2 * sl / sS;
            cos2a = 1 - sa * sa;
            c2m = cos2a == 0 ? 0 : cS - 2 * sU1 * sU2 / cos2a;
            double c = F / 16 * cos2a * (4 + F * (4 - 3 * cos2a)), prev = lambda;
            lambda = l + (1 - c) * F * sa * (sigma + c * sS * (c2m + c * cS * (-1 + 2 * c2m * c2m)));
            if (Math.abs(lambda - prev) < 1e-12) break;
        } while (++i < 200);
        double uu = cos2a * (A * A - B * B) / (B * B);
        double a = 1 + uu / 16384 * (4096 + uu * (-768 + uu * (320 - 175 * uu)));
        double b = uu / 1024 * (256 + uu * (-128 + uu * (74 - 47 * uu)));
        double ds = b * sS * (c2m + b / 4 * (cS * (-1 + 2 * c2m * c2m) - b / 6 * c2m * (-3 + 4 * sS * sS) * (-3 + 4 * c2m * c2m)));
        return B * a * (sigma - ds);
    }
}
