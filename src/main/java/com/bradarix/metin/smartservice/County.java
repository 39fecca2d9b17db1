/*
 * Holds one county's id, its city's id and its name, filled by the three-argument constructor or
 * by setters after the empty one.
 */
package com.bradarix.metin.smartservice;

/**
 * A county of the county spinner, which shows its name.
 */
public class County {
    private Integer CountyId;
    private int CityId;
    private String County;

    public County() {
    }

    public County(int countyId, int cityId, String county) {
        CountyId = countyId;
        CityId = cityId;
        County = county;
    }

    /**
     * Boxed, so it is null until set when the empty constructor was used.
     */
    public Integer getCountyId() {
        return CountyId;
    }

    public void setCountyId(int countyId) {
        CountyId = countyId;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String county) {
        County = county;
    }

    @Override
    public String toString() {
        return County;
    }
}
