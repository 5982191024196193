package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK (not served by the registry): one fix, built from an
 * android.location.Location the device reported.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final float direction;
    private final float speed;
    private final double altitude;
    private final Address address;

    BDLocation(android.location.Location location, Address address) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        radius = location.getAccuracy();
        direction = location.getBearing();
        // the device gives metres per second; Baidu reports kilometres per hour
        speed = location.getSpeed() * 3.6f;
        altitude = location.getAltitude();
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public float getSpeed() {
        return speed;
    }

    public double getAltitude() {
        return altitude;
    }

    public Address getAddress() {
        return address;
    }

    public String getCity() {
        return address == null ? null : address.city;
    }
}
