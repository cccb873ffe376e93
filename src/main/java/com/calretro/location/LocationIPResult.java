/*
 * Immutable: both strings are set once by the constructor, as GetIPLoction copies them from the
 * JSON answer.
 */
package com.calretro.location;

/**
 * The IP location service's answer for one address.
 */
public class LocationIPResult {

    private final String province_id;
    private final String city_name;

    public LocationIPResult(String province_id, String city_name) {
        this.province_id = province_id;
        this.city_name = city_name;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_name() {
        return city_name;
    }
}
