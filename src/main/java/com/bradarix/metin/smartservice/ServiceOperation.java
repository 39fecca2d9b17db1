/*
 * Holds one service line item: product, stock, price, amount and unit fields plus a shipping check
 * flag. It implements Parcelable so Android can pass it between components. writeToParcel flattens
 * the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. The no-argument constructor builds an empty item to be filled with
 * setters.
 */
package com.bradarix.metin.smartservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable line item. Only the fields written in writeToParcel survive a parcel round trip.
 * UNIT_ID and TAX are not written, so they arrive null.
 */
public class ServiceOperation implements Parcelable {

    private Integer SERVICE_ID;
    private Integer SERVICE_OPE_ID;
    private Integer PRODUCT_ID;
    private Integer STOCK_ID;
    private String STOCK_CODE;
    private String CURRENCY;
    private String DETAIL;
    private String PRODUCT_NAME;
    private String AMOUNT;
    private Integer UNIT_ID;
    private String UNIT;
    private Integer PRODUCT_CATID;
    private String PRICE;
    private Integer TAX;
    private String WRK_ROW_ID;
    private String PRODUCT_STOCK;
    /**
     * Defaults to false and travels through a parcel as a single byte.
     */
    private boolean is_checked_ship = false;

    public String getPRODUCT_STOCK() {
        return PRODUCT_STOCK;
    }

    public void setPRODUCT_STOCK(String PRODUCT_STOCK) {
        this.PRODUCT_STOCK = PRODUCT_STOCK;
    }

    /**
     * Reads must match writeToParcel one for one: eight strings, the flag byte, PRODUCT_STOCK,
     * four nullable Integers, then PRODUCT_CATID. Moving, adding or dropping a field on only one
     * side shifts every later read onto the wrong data.
     */
    protected ServiceOperation(Parcel in) {
        STOCK_CODE = in.readString();
        CURRENCY = in.readString();
        DETAIL = in.readString();
        PRODUCT_NAME = in.readString();
        AMOUNT = in.readString();
        UNIT = in.readString();
        PRICE = in.readString();
        WRK_ROW_ID = in.readString();
        // Any nonzero byte counts as true; writeToParcel only writes 1 or 0.
        is_checked_ship = in.readByte() != 0;
        PRODUCT_STOCK = in.readString();
        // readValue with the Integer class loader restores what writeValue stored, including null,
        // so these four ids keep an unset state across a round trip.
        SERVICE_ID = (Integer) in.readValue(Integer.class.getClassLoader());
        SERVICE_OPE_ID = (Integer) in.readValue(Integer.class.getClassLoader());
        PRODUCT_ID = (Integer) in.readValue(Integer.class.getClassLoader());
        STOCK_ID = (Integer) in.readValue(Integer.class.getClassLoader());
        // Read as a plain int and boxed back into an Integer, matching the writeInt on the other
        // side rather than a nullable value.
        PRODUCT_CATID = in.readInt();

    }

    /**
     * The Parcelable framework finds this static field by name to recreate single items and arrays
     * of items from a Parcel.
     */
    public static final Creator<ServiceOperation> CREATOR = new Creator<ServiceOperation>() {
        @Override
        public ServiceOperation createFromParcel(Parcel in) {
            return new ServiceOperation(in);
        }

        @Override
        public ServiceOperation[] newArray(int size) {
            return new ServiceOperation[size];
        }
    };

    /**
     * Leaves every field null except the flag, which starts false.
     */
    public ServiceOperation() {

    }

    public boolean is_checked_ship() {
        return is_checked_ship;
    }

    public void setIs_checked_ship(boolean is_checked_ship) {
        this.is_checked_ship = is_checked_ship;
    }

    public Integer getSERVICE_ID() {
        return SERVICE_ID;
    }

    public void setSERVICE_ID(Integer SERVICE_ID) {
        this.SERVICE_ID = SERVICE_ID;
    }

    public Integer getSERVICE_OPE_ID() {
        return SERVICE_OPE_ID;
    }

    public void setSERVICE_OPE_ID(Integer SERVICE_OPE_ID) {
        this.SERVICE_OPE_ID = SERVICE_OPE_ID;
    }

    public Integer getPRODUCT_ID() {
        return PRODUCT_ID;
    }

    public void setPRODUCT_ID(Integer PRODUCT_ID) {
        this.PRODUCT_ID = PRODUCT_ID;
    }

    public Integer getSTOCK_ID() {
        return STOCK_ID;
    }

    public void setSTOCK_ID(Integer STOCK_ID) {
        this.STOCK_ID = STOCK_ID;
    }

    public String getSTOCK_CODE() {
        return STOCK_CODE;
    }

    public void setSTOCK_CODE(String STOCK_CODE) {
        this.STOCK_CODE = STOCK_CODE;
    }

    public String getCURRENCY() {
        return CURRENCY;
    }

    public void setCURRENCY(String CURRENCY) {
        this.CURRENCY = CURRENCY;
    }

    public String getDETAIL() {
        return DETAIL;
    }

    public void setDETAIL(String DETAIL) {
        this.DETAIL = DETAIL;
    }

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public Integer getUNIT_ID() {
        return UNIT_ID;
    }

    public void setUNIT_ID(Integer UNIT_ID) {
        this.UNIT_ID = UNIT_ID;
    }

    public String getUNIT() {
        return UNIT;
    }

    public void setUNIT(String UNIT) {
        this.UNIT = UNIT;
    }

    public String getPRICE() {
        return PRICE;
    }

    public void setPRICE(String PRICE) {
        this.PRICE = PRICE;
    }

    public Integer getTAX() {
        return TAX;
    }

    public void setTAX(Integer TAX) {
        this.TAX = TAX;
    }

    public String getWRK_ROW_ID() {
        return WRK_ROW_ID;
    }

    public void setWRK_ROW_ID(String WRK_ROW_ID) {
        this.WRK_ROW_ID = WRK_ROW_ID;
    }

    public Integer getPRODUCT_CATID() {
        return PRODUCT_CATID;
    }

    public void setPRODUCT_CATID(Integer PRODUCT_CATID) {
        this.PRODUCT_CATID = PRODUCT_CATID;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * This write order is the contract the Parcel constructor reads against, so both must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(STOCK_CODE);
        dest.writeString(CURRENCY);
        dest.writeString(DETAIL);
        dest.writeString(PRODUCT_NAME);
        dest.writeString(AMOUNT);
        dest.writeString(UNIT);
        dest.writeString(PRICE);
        dest.writeString(WRK_ROW_ID);
        dest.writeByte((byte) (is_checked_ship ? 1 : 0));
        dest.writeString(PRODUCT_STOCK);
        // writeValue tags each value with its type, which is what lets a null Integer pass
        // through.
        dest.writeValue(SERVICE_ID);
        dest.writeValue(SERVICE_OPE_ID);
        dest.writeValue(PRODUCT_ID);
        dest.writeValue(STOCK_ID);
        dest.writeInt(PRODUCT_CATID);
    }
}
