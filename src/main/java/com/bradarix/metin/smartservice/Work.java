/*
 * Holds six values, ServiceId, WorkId, WorkHead, WorkDetail, WorkStart and WorkFinish, and passes
 * them between Android components as a Parcelable through CREATOR and writeToParcel.
 */
package com.bradarix.metin.smartservice;

import android.os.Parcel;
import android.os.Parcelable;

public class Work implements Parcelable {
    private Integer ServiceId,WorkId,WorkStart,WorkFinish;
    private String WorkHead,WorkDetail;

    public Work(){}

    /**
     * Reads two ints, two strings, then two ints, in the order writeToParcel writes them. Changing
     * one method without the other shifts every later field.
     */
    protected Work(Parcel in) {
        ServiceId = in.readInt();
        WorkId = in.readInt();
        WorkHead = in.readString();
        WorkDetail = in.readString();
        WorkStart = in.readInt();
        WorkFinish = in.readInt();
    }

    public static final Creator<Work> CREATOR = new Creator<Work>() {
        @Override
        public Work createFromParcel(Parcel in) {
            return new Work(in);
        }

        @Override
        public Work[] newArray(int size) {
            return new Work[size];
        }
    };

    public Integer getServiceId() {
        return ServiceId;
    }

    public void setServiceId(Integer serviceId) {
        ServiceId = serviceId;
    }

    public Integer getWorkId() {
        return WorkId;
    }

    public void setWorkId(Integer workId) {
        WorkId = workId;
    }

    public String getWorkHead() {
        return WorkHead;
    }

    public void setWorkHead(String workHead) {
        WorkHead = workHead;
    }

    public String getWorkDetail() {
        return WorkDetail;
    }

    public void setWorkDetail(String workDetail) {
        WorkDetail = workDetail;
    }

    public Integer getWorkStart() {
        return WorkStart;
    }

    public void setWorkStart(Integer workStart) {
        WorkStart = workStart;
    }

    public Integer getWorkFinish() {
        return WorkFinish;
    }

    public void setWorkFinish(Integer workFinish) {
        WorkFinish = workFinish;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt takes an int, so all four Integer fields are unboxed and must be set before
        // writing; a Work from the no-argument constructor has them null.
        dest.writeInt(ServiceId);
        dest.writeInt(WorkId);
        dest.writeString(WorkHead);
        dest.writeString(WorkDetail);
        dest.writeInt(WorkStart);
        dest.writeInt(WorkFinish);
    }
}
