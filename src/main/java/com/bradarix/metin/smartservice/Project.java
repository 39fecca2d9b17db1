/*
 * Data holder for a project with its company, partner and location ids, passable between
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the twelve fields in
 * one shared order, strings through writeString and readString and the six Integer ids through
 * writeInt and readInt. That order must match exactly, since a Parcel is read back by position.
 */
package com.bradarix.metin.smartservice;

import android.os.Parcel;
import android.os.Parcelable;

public class Project implements Parcelable {

    private String ProjectNumber;
    private String ProjectHead;
    private String ProjectDetail;
    /**
     * The ids are boxed Integers, so a getter returns null for any id that was never set.
     */
    private Integer ProjectId;
    private Integer CompanyId;
    private Integer PartnerId;
    private Integer CityId;
    private Integer CountyId;
    private Integer CountryId;
    private String CompanyName;
    private String Partner;
    private String CompanyAddress;

    /**
     * Used by code that fills the fields through setters; every field starts null.
     */
    public Project() {
    }

    /**
     * Restores the fields in write order; each readInt result is boxed back into its Integer
     * field.
     */
    protected Project(Parcel in) {
        ProjectNumber = in.readString();
        ProjectHead = in.readString();
        ProjectDetail = in.readString();
        ProjectId = in.readInt();
        CompanyId = in.readInt();
        PartnerId = in.readInt();
        CityId = in.readInt();
        CountyId = in.readInt();
        CountryId = in.readInt();
        CompanyName = in.readString();
        Partner = in.readString();
        CompanyAddress = in.readString();
    }

    /**
     * Required by Parcelable: the platform uses it to rebuild Project objects and arrays from a
     * Parcel.
     */
    public static final Creator<Project> CREATOR = new Creator<Project>() {
        @Override
        public Project createFromParcel(Parcel in) {
            return new Project(in);
        }

        @Override
        public Project[] newArray(int size) {
            return new Project[size];
        }
    };

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getPartner() {
        return Partner;
    }

    public void setPartner(String partner) {
        Partner = partner;
    }

    public Integer getProjectId() {
        return ProjectId;
    }

    public void setProjectId(Integer projectId) {
        ProjectId = projectId;
    }

    public String getProjectNumber() {
        return ProjectNumber;
    }

    public void setProjectNumber(String projectNumber) {
        ProjectNumber = projectNumber;
    }

    public String getProjectHead() {
        return ProjectHead;
    }

    public void setProjectHead(String projectHead) {
        ProjectHead = projectHead;
    }

    public String getProjectDetail() {
        return ProjectDetail;
    }

    public void setProjectDetail(String projectDetail) {
        ProjectDetail = projectDetail;
    }

    public Integer getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(Integer companyId) {
        CompanyId = companyId;
    }

    public Integer getPartnerId() {
        return PartnerId;
    }

    public void setPartnerId(Integer partnerId) {
        PartnerId = partnerId;
    }

    public Integer getCityId() {
        return CityId;
    }

    public void setCityId(Integer cityId) {
        CityId = cityId;
    }

    public Integer getCountyId() {
        return CountyId;
    }

    public void setCountyId(Integer countyId) {
        CountyId = countyId;
    }

    public Integer getCountryId() {
        return CountryId;
    }

    public void setCountryId(Integer countryId) {
        CountryId = countryId;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        CompanyAddress = companyAddress;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(ProjectNumber);
        dest.writeString(ProjectHead);
        dest.writeString(ProjectDetail);
        // The ids sit between the three leading and three trailing strings, matching the Parcel
        // constructor; moving a line here without its counterpart there shifts every later field.
        dest.writeInt(ProjectId);
        dest.writeInt(CompanyId);
        dest.writeInt(PartnerId);
        dest.writeInt(CityId);
        dest.writeInt(CountyId);
        dest.writeInt(CountryId);
        dest.writeString(CompanyName);
        dest.writeString(Partner);
        dest.writeString(CompanyAddress);

    }
}
