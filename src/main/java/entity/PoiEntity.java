package entity;

import java.io.Serializable;

/**
 * A place picked on the map: its name, address and point. Serializable, so the picker hands it
 * back in its result under "poiEntity".
 */
public class PoiEntity implements Serializable {
    private final String name;
    private final String address;
    private final double latitude;
    private final double longitude;

    public PoiEntity(String name, String address, double latitude, double longitude) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
