/*
 * Holds a company record (ids, names, address, city and county) and makes it Parcelable so it can
 * travel in an Intent or Bundle. writeToParcel writes the seven fields, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package com.bradarix.metin.smartservice;

import android.os.Parcel;
import android.os.Parcelable;

public class Company implements Parcelable {
    private int CompanyId;
    private int PartnerId;
    private String PartName;
    private String Fullname;
    private String CompanyAddress;
    private int CityId;
    private int CountyId;

    /**
     * Leaves the int fields at 0 and the strings null until the setters fill them.
     */
    public Company()
    {

    }

    /**
     * Reads in exactly the order writeToParcel writes: int, int, three strings, int, int. Changing
     * one side without the other shifts every later field.
     */
    protected Company(Parcel in) {
        CompanyId = in.readInt();
        PartnerId = in.readInt();
        PartName = in.readString();
        Fullname = in.readString();
        CompanyAddress = in.readString();
        CityId = in.readInt();
        CountyId = in.readInt();
    }

    /**
     * The platform looks up this static field by name when it rebuilds Company objects from a
     * parcel.
     */
    public static final Creator<Company> CREATOR = new Creator<Company>() {
        @Override
        public Company createFromParcel(Parcel in) {
            return new Company(in);
        }

        @Override
        public Company[] newArray(int size) {
            return new Company[size];
        }
    };

    public int getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(int companyId) {
        CompanyId = companyId;
    }

    public int getPartnerId() {
        return PartnerId;
    }

    public void setPartnerId(int partnerId) {
        PartnerId = partnerId;
    }

    public String getPartName() {
        return PartName;
    }

    public void setPartName(String partName) {
        PartName = partName;
    }

    public String getFullname() {
        return Fullname;
    }

    public void setFullname(String fullname) {
        Fullname = fullname;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        CompanyAddress = companyAddress;
    }

    public int getCityId() {
        return CityId;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public int getCountyId() {
        return CountyId;
    }

    public void setCountyId(int countyId) {
        CountyId = countyId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CompanyId);
        dest.writeInt(PartnerId);
        dest.writeString(PartName);
        dest.writeString(Fullname);
        dest.writeString(CompanyAddress);
        dest.writeInt(CityId);
        dest.writeInt(CountyId);
    }

}
