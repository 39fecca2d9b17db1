/*
 * Holds a user's KulAdi, KulSifre, KulType and KulId and lets the object pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same order,
 * KulType, KulId, KulAdi, KulSifre, because a Parcel is read back by position.
 */
package com.bradarix.metin.smartservice;

import android.os.Parcel;
import android.os.Parcelable;

public class Person implements Parcelable {

    private String KulAdi;
    private String KulSifre;
    private String KulType;
    private String KulId;


    /**
     * Sets only KulAdi and KulSifre; KulType and KulId stay null until their setters run, and
     * OperasyonProductAsync reads both when it builds its request.
     */
    public Person(String kulAdi, String kulSifre) {
        this.KulAdi  = kulAdi;
        this.KulSifre = kulSifre;

    }

    public Person(){

    }
    /**
     * Reads in exactly the order writeToParcel writes; writeString and readString both accept
     * null, so an unset field comes back null.
     */
    protected Person(Parcel in) {
        KulType = in.readString();
        KulId   = in.readString();
        KulAdi  = in.readString();
        KulSifre = in.readString();
    }

    /**
     * Required by Parcelable: the platform uses it to rebuild Person objects and arrays from a
     * Parcel.
     */
    public static final Creator<Person> CREATOR = new Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel in) {
            return new Person(in);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };

    public String getKulAdi() {
        return KulAdi;
    }

    public void setKulAdi(String kulAdi) {
        KulAdi = kulAdi;
    }

    public String getKulSifre() {
        return KulSifre;
    }

    public void setKulSifre(String kulSifre) {
        KulSifre = kulSifre;
    }

    public String getKulType() {
        return KulType;
    }

    public void setKulType(String kulType) {
        KulType = kulType;
    }

    public String getKulId() {
        return KulId;
    }

    public void setKulId(String kulId) {
        KulId = kulId;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(KulType);
        dest.writeString(KulId);
        dest.writeString(KulAdi);
        dest.writeString(KulSifre);
    }

}
