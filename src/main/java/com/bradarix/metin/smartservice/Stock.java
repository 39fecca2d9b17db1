/*
 * Holds one product row from the product list service and carries it between Android components as
 * a Parcelable. UrunListAsync builds each instance with the no-argument constructor and setters.
 * UrunListAdaptor shows its name and stock amount, and can return the whole object to a calling
 * activity in an Intent extra. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.bradarix.metin.smartservice;

import android.os.Parcel;
import android.os.Parcelable;

public class Stock implements Parcelable {
    /**
     * PRICE has no getter or setter, so it is filled only by the Parcel constructor and written
     * back by writeToParcel.
     */
    private String STOCK_CODE,STOCK_CODE_2,PRODUCT_NAME,UNIT,PRICE,PRODUCT_STOCK;
    private Integer STOCK_ID,PRODUCT_ID,UNIT_ID,PRODUCT_CATID,TAX;
    public Stock(){}

    /**
     * Reads in writeToParcel's order: five strings, three ints, PRODUCT_STOCK, then PRODUCT_CATID.
     * Moving a line in either method shifts every later field.
     */
    protected Stock(Parcel in) {
        STOCK_CODE = in.readString();
        STOCK_CODE_2 = in.readString();
        PRODUCT_NAME = in.readString();
        UNIT = in.readString();
        PRICE = in.readString();
        STOCK_ID = in.readInt();
        PRODUCT_ID = in.readInt();
        UNIT_ID = in.readInt();
        PRODUCT_STOCK = in.readString();
        PRODUCT_CATID = in.readInt();
    }

    public static final Creator<Stock> CREATOR = new Creator<Stock>() {
        @Override
        public Stock createFromParcel(Parcel in) {
            return new Stock(in);
        }

        @Override
        public Stock[] newArray(int size) {
            return new Stock[size];
        }
    };

    public Integer getSTOCK_ID() {
        return STOCK_ID;
    }

    public void setSTOCK_ID(Integer STOCK_ID) {
        this.STOCK_ID = STOCK_ID;
    }

    public Integer getPRODUCT_ID() {
        return PRODUCT_ID;
    }

    public void setPRODUCT_ID(Integer PRODUCT_ID) {
        this.PRODUCT_ID = PRODUCT_ID;
    }

    public String getSTOCK_CODE() {
        return STOCK_CODE;
    }

    public void setSTOCK_CODE(String STOCK_CODE) {
        this.STOCK_CODE = STOCK_CODE;
    }

    public String getSTOCK_CODE_2() {
        return STOCK_CODE_2;
    }

    public void setSTOCK_CODE_2(String STOCK_CODE_2) {
        this.STOCK_CODE_2 = STOCK_CODE_2;
    }

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public String getUNIT() {
        return UNIT;
    }

    public void setUNIT(String UNIT) {
        this.UNIT = UNIT;
    }

    public Integer getUNIT_ID() {
        return UNIT_ID;
    }

    public void setUNIT_ID(Integer UNIT_ID) {
        this.UNIT_ID = UNIT_ID;
    }

    public String getPRODUCT_STOCK() {
        return PRODUCT_STOCK;
    }

    public void setPRODUCT_STOCK(String PRODUCT_STOCK) {
        this.PRODUCT_STOCK = PRODUCT_STOCK;
    }

    public Integer getPRODUCT_CATID() {
        return PRODUCT_CATID;
    }

    public void setPRODUCT_CATID(Integer PRODUCT_CATID) {
        this.PRODUCT_CATID = PRODUCT_CATID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(STOCK_CODE);
        dest.writeString(STOCK_CODE_2);
        dest.writeString(PRODUCT_NAME);
        dest.writeString(UNIT);
        dest.writeString(PRICE);
        // writeInt takes an int, so STOCK_ID, PRODUCT_ID, UNIT_ID and PRODUCT_CATID are unboxed
        // and must be non-null. UrunListAsync sets them with optInt, which gives 0 for a missing
        // key.
        dest.writeInt(STOCK_ID);
        dest.writeInt(PRODUCT_ID);
        dest.writeInt(UNIT_ID);
        dest.writeString(PRODUCT_STOCK);
        dest.writeInt(PRODUCT_CATID);
    }
}
