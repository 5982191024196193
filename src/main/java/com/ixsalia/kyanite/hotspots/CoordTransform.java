/*
 * Converts longitude x and latitude y between WGS-84 and GCJ-02 coordinates. wgsToGcj builds an
 * offset with transformLat and transformLng from the point's distance to (105, 35), turns it into
 * degrees with the ellipsoid constants and adds it; points outside a fixed box pass through
 * unchanged. gcjToWgs inverts this approximately with one run of the forward conversion.
 */
package com.ixsalia.kyanite.hotspots;

public class CoordTransform {
    public static double pi = 3.1415926535897932384626;
    /**
     * Semi-major axis in metres and squared eccentricity of the ellipsoid used to turn metre
     * offsets into degrees.
     */
    public static double semiMajorAxis = 6378245.0;
    public static double eccentricitySquared = 0.006693421622965943;

    /**
     * gcj 转 wgs84
     */
    public static Coordinate gcjToWgs(double x, double y){
        Coordinate coordinate = wgsToGcj(x, y);
        // If the forward map sends p to p + d, then p - d = 2p - (p + d). The offset changes
        // slowly, so reusing it gives a close but not exact inverse.
        double newX = 2 * x - coordinate.getX();
        double newY = 2 * y - coordinate.getY();

        return new Coordinate(newX, newY);
    }

    /**
     * 判断是否在中国境外
     * @param x 经度
     * @param y 纬度
     */
    public static boolean isOutOfChina(double x, double y) {
        // The test is a rectangle in degrees, not a border, so any point inside the box is
        // shifted.
        return x < 72.004 || x > 137.8347 || y < 0.8293 || y > 55.8271;
    }

    //wgs84 转 gcj
    public static Coordinate wgsToGcj(double x, double y){
        if (isOutOfChina(x, y)){
            return new Coordinate(x, y);
        }else {
            double dLng = x - 105.0;
            double dLat = y - 35.0;
            double latOffset = transformLat(dLng, dLat);
            double lngOffset = transformLng(dLng, dLat);
            double radLat = y / 180.0 * pi;
            double magic = Math.sin(radLat);
            magic = 1 - eccentricitySquared * magic * magic;
            double sqrtMagic = Math.sqrt(magic);
            // Latitude offset is divided by the meridian radius a(1-e²)/W³ and longitude offset by
            // a·cos(lat)/W, with W = sqrtMagic, then scaled to degrees.
            latOffset = (latOffset * 180.0) / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtMagic) * pi);
            lngOffset = (lngOffset * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);
            return new Coordinate(x + lngOffset, y + latOffset);
        }
    }

    public static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y+ 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    public static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

}
