/*
 * Unlike the Baidu SDK's class, this stub carries no location type, accuracy radius or other fix
 * details; fields not set stay 0 or null.
 */
package com.baidu.location;

import java.util.List;

/**
 * Stand-in for the Baidu location SDK (not served by any registry): one location fix with its
 * coordinates, address parts, location description and the places near it.
 */
public class BDLocation {
    private double latitude;
    private double longitude;
    private String addrStr;
    private String province;
    private String city;
    private String district;
    private String locationDescribe;
    private List<Poi> poiList;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public void setLocationDescribe(String locationDescribe) {
        this.locationDescribe = locationDescribe;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<Poi> poiList) {
        this.poiList = poiList;
    }
}
