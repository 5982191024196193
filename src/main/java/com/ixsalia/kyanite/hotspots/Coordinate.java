/*
 * Holds a pair of doubles, x and y, which CoordTransform uses as longitude and latitude.
 */
package com.ixsalia.kyanite.hotspots;

public class Coordinate {

    double x;
    double y;

    public Coordinate(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getY() {
        return y;
    }

    public double getX() {
        return x;
    }
}
