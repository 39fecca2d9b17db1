/*
 * Holds one city's id, name and country id, filled either by the three-argument constructor or by
 * setters after the empty one.
 */
package com.bradarix.metin.smartservice;

/**
 * A city of the city spinner, which shows its name.
 */
public class City {
    private Integer CityId;
    private String City;
    private int CountryId;

    public City() {
    }

    public City(int cityId, String city, int countryId) {
        CityId = cityId;
        City = city;
        CountryId = countryId;
    }

    /**
     * Boxed, so it is null until set on an object made by the empty constructor.
     */
    public Integer getCityId() {
        return CityId;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCountryId(int countryId) {
        CountryId = countryId;
    }

    @Override
    public String toString() {
        return City;
    }
}
