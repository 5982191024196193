package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK (not served by the registry): the address of a fix, as the
 * device's Geocoder gives it (null parts where it gives none).
 */
public final class Address {
    public final String address;
    public final String city;
    public final String district;

    Address(String address, String city, String district) {
        this.address = address;
        this.city = city;
        this.district = district;
    }
}
