/*
 * Holds one service record's text and numeric fields so Android can pass it between components as
 * a Parcelable. Callers fill it through the no-argument constructor and setters, or rebuild it
 * from a Parcel through CREATOR. writeToParcel writes 12 strings, then 3 ints, then 9 strings,
 * then 5 ints, and the Parcel constructor reads them back in that same sequence. That shared order
 * is the only thing tying the two methods together, since Parcel stores values without field
 * names.
 */
package com.bradarix.metin.smartservice;

import android.os.Parcel;
import android.os.Parcelable;

public class WrkService implements Parcelable {

    /**
     * Declaration order here does not set the wire format; writeToParcel and the Parcel
     * constructor do, so moving a field in this list changes nothing on its own.
     */
    private String ServiceHead;
    private String ServiceNo;
    private String PlanlananBaslangic;
    private String PlanlananBitis;
    private String GerceklesenBaslangic;
    private String GerceklesenBitis;
    private String StartDate;
    private String CityName;
    private String CountyName;
    private String ApplicatorName;
    private String ApplicatorCompName;
    private String FinishDate;
    /**
     * The int fields hold 0 until set, and that 0 is written and read back like any other value,
     * so a parcelled record cannot tell an unset id from a real 0.
     */
    private int ServiceId;
    private int ServiceEmployeeId;
    private int ServicePartnerId;
    private String ServiceAdres;
    private String ServiceDetail;
    private String Depid;
    private String Locid;
    private String ProjectHead;
    private String Gorevli;
    private String ImzaResmi;
    private String ProjectNumber;
    private String ServisTarih;
    private int ServiceCompanyId;
    private int ProjectId;
    private int ServiceCategoryId;
    private int CityId;
    private int CountyId;



    /**
     * Leaves every String null and every int 0; writeString and readString carry null through, so
     * an empty instance still round-trips through a Parcel.
     */
    public WrkService() {
    }

    public String getGorevli() {
        return Gorevli;
    }

    public void setGorevli(String gorevli) {
        Gorevli = gorevli;
    }

    public String getProjectHead() {
        return ProjectHead;
    }

    public void setProjectHead(String projectHead) {
        ProjectHead = projectHead;
    }

    public String getDepid() {
        return Depid;
    }

    public void setDepid(String depid) {
        Depid = depid;
    }

    public String getLocid() {
        return Locid;
    }

    public void setLocid(String locid) {
        Locid = locid;
    }

    public String getImzaResmi() {
        return ImzaResmi;
    }

    public void setImzaResmi(String imzaResmi) {
        ImzaResmi = imzaResmi;
    }

    /**
     * Each read must match the write at the same position in writeToParcel, because Parcel reads
     * sequentially. If one read is missing or swapped, every later field is shifted and gets
     * another field's bytes, and a string read where an int was written gives wrong values rather
     * than an error.
     */
    protected WrkService(Parcel in) {
        ServiceHead = in.readString();
        ServiceNo = in.readString();
        PlanlananBaslangic = in.readString();
        PlanlananBitis = in.readString();
        GerceklesenBaslangic = in.readString();
        GerceklesenBitis = in.readString();
        StartDate = in.readString();
        CityName = in.readString();
        CountyName = in.readString();
        ApplicatorName = in.readString();
        ApplicatorCompName = in.readString();
        FinishDate = in.readString();
        // These three ints sit between the first 12 strings and the next 9, matching the writes of
        // ServiceId, ServiceEmployeeId and ServicePartnerId after FinishDate.
        ServiceId = in.readInt();
        ServiceEmployeeId = in.readInt();
        ServicePartnerId = in.readInt();
        ServiceAdres = in.readString();
        ServiceDetail = in.readString();
        // Depid through ImzaResmi follow ServiceDetail here exactly as in writeToParcel, so
        // strings 15 to 19 of the 21 land in the right fields.
        Depid=in.readString();
        Locid=in.readString();
        ProjectHead=in.readString();
        Gorevli=in.readString();
        ImzaResmi=in.readString();

        // ProjectNumber and ServisTarih are the last two of the 21 strings; the 5 ints after them
        // mirror the tail of writeToParcel.
        ProjectNumber=in.readString();
        ServisTarih=in.readString();
        ServiceCompanyId=in.readInt();
        ProjectId=in.readInt();
        ServiceCategoryId=in.readInt();
        // CityId and CountyId are the final values, so a new field is easiest to add by appending
        // it after CountyId here and after the CountyId write.
        CityId = in.readInt();
        CountyId = in.readInt();
    }

    public String getPlanlananBaslangic() {
        return PlanlananBaslangic;
    }

    /**
     * The setters store the value as given, with no check or change, so a date string keeps
     * whatever format the caller passes.
     */
    public void setPlanlananBaslangic(String planlananBaslangic) {
        PlanlananBaslangic = planlananBaslangic;
    }

    public String getPlanlananBitis() {
        return PlanlananBitis;
    }

    public void setPlanlananBitis(String planlananBitis) {
        PlanlananBitis = planlananBitis;
    }

    public String getGerceklesenBaslangic() {
        return GerceklesenBaslangic;
    }

    public void setGerceklesenBaslangic(String gerceklesenBaslangic) {
        GerceklesenBaslangic = gerceklesenBaslangic;
    }

    public String getGerceklesenBitis() {
        return GerceklesenBitis;
    }

    public void setGerceklesenBitis(String gerceklesenBitis) {
        GerceklesenBitis = gerceklesenBitis;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCountyName() {
        return CountyName;
    }

    public void setCountyName(String countyName) {
        CountyName = countyName;
    }

    public String getApplicatorName() {
        return ApplicatorName;
    }

    public void setApplicatorName(String applicatorName) {
        ApplicatorName = applicatorName;
    }

    public String getApplicatorCompName() {
        return ApplicatorCompName;
    }

    public void setApplicatorCompName(String applicatorCompName) {
        ApplicatorCompName = applicatorCompName;
    }

    public String getServiceNo() {
        return ServiceNo;
    }

    public void setServiceNo(String serviceNo) {
        ServiceNo = serviceNo;
    }

    public String getServiceHead() {
        return ServiceHead;
    }

    public void setServiceHead(String serviceHead) {
        ServiceHead = serviceHead;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getFinishDate() {
        return FinishDate;
    }

    public void setFinishDate(String finishDate) {
        FinishDate = finishDate;
    }

    /**
     * The getters return the stored value or reference directly.
     */
    public int getServiceId() {
        return ServiceId;
    }

    public void setServiceId(int serviceId) {
        ServiceId = serviceId;
    }

    public int getServiceEmployeeId() {
        return ServiceEmployeeId;
    }

    public void setServiceEmployeeId(int serviceEmployeeId) {
        ServiceEmployeeId = serviceEmployeeId;
    }

    public int getServicePartnerId() {
        return ServicePartnerId;
    }

    public void setServicePartnerId(int servicePartnerId) {
        ServicePartnerId = servicePartnerId;
    }

    public String getServiceAdres() {
        return ServiceAdres;
    }

    public void setServiceAdres(String serviceAdres) {
        ServiceAdres = serviceAdres;
    }

    public String getServiceDetail() {
        return ServiceDetail;
    }

    public void setServiceDetail(String serviceDetail) {
        ServiceDetail = serviceDetail;
    }

    public String getProjectNumber() {
        return ProjectNumber;
    }

    public void setProjectNumber(String projectNumber) {
        ProjectNumber = projectNumber;
    }

    public String getServisTarih() {
        return ServisTarih;
    }

    public void setServisTarih(String servisTarih) {
        ServisTarih = servisTarih;
    }

    public int getServiceCompanyId() {
        return ServiceCompanyId;
    }

    public void setServiceCompanyId(int serviceCompanyId) {
        ServiceCompanyId = serviceCompanyId;
    }

    public int getProjectId() {
        return ProjectId;
    }

    public void setProjectId(int projectId) {
        ProjectId = projectId;
    }

    public int getServiceCategoryId() {
        return ServiceCategoryId;
    }

    public void setServiceCategoryId(int serviceCategoryId) {
        ServiceCategoryId = serviceCategoryId;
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

    /**
     * Returns 0 because every field is a String or an int, and none is a file descriptor that
     * would need the CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ServiceHead);
        dest.writeString(ServiceNo);
        dest.writeString(PlanlananBaslangic);
        dest.writeString(PlanlananBitis);
        dest.writeString(GerceklesenBaslangic);
        dest.writeString(GerceklesenBitis);
        dest.writeString(StartDate);
        dest.writeString(CityName);
        dest.writeString(CountyName);
        dest.writeString(ApplicatorName);
        dest.writeString(ApplicatorCompName);
        dest.writeString(FinishDate);
        // The three ints go after FinishDate, as the twelfth string, and before ServiceAdres; the
        // reader expects ints exactly at positions 13 to 15.
        dest.writeInt(ServiceId);
        dest.writeInt(ServiceEmployeeId);
        dest.writeInt(ServicePartnerId);
        dest.writeString(ServiceAdres);
        dest.writeString(ServiceDetail);
        // Depid, Locid, ProjectHead, Gorevli and ImzaResmi come right after ServiceDetail,
        // matching reads 18 to 22 of the constructor.
        dest.writeString(Depid);
        dest.writeString(Locid);
        dest.writeString(ProjectHead);
        dest.writeString(Gorevli);
        dest.writeString(ImzaResmi);
        dest.writeString(ProjectNumber);
        dest.writeString(ServisTarih);
        // The five trailing ints close the record, and any field added here must also be read in
        // the constructor at the same spot.
        dest.writeInt(ServiceCompanyId);
        dest.writeInt(ProjectId);
        dest.writeInt(ServiceCategoryId);
        dest.writeInt(CityId);
        dest.writeInt(CountyId);

    }


    /**
     * Android looks up a public static field named exactly CREATOR when it unparcels this type, so
     * renaming it breaks reading the record back.
     */
    public static final Parcelable.Creator<WrkService> CREATOR = new Parcelable.Creator<WrkService>() {
        @Override
        public WrkService createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which consumes the values in the
            // order writeToParcel wrote them.
            return new WrkService(in);
        }

        @Override
        public WrkService[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null; Android uses it
            // when unparcelling arrays of this type.
            return new WrkService[size];
        }
    };

}
