/*
 * Bundles the inputs of a doctor-list query, namely two string lists, a user id and paging values,
 * and makes them Parcelable so they can be passed in an Android Parcel. writeToParcel and the
 * Parcel constructor handle the fields in the same order, because a Parcel is read back
 * positionally; CREATOR is the static hook Android uses to rebuild instances.
 */
package com.galrotro.smart_monitor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class QueryDoctorListEntity implements Parcelable {
    private ArrayList<String> doctorTypeCodeList;
    private ArrayList<String> tagIdList;
    private String userId;
    /**
     * Page number and page size are strings passed through as set; nothing here parses them or
     * bounds their range.
     */
    private String currentPage;
    private String pageSize;

    public ArrayList<String> getDoctorTypeCodeList() {
        return doctorTypeCodeList;
    }

    public void setDoctorTypeCodeList(ArrayList<String> doctorTypeCodeList) {
        this.doctorTypeCodeList = doctorTypeCodeList;
    }

    public ArrayList<String> getTagIdList() {
        return tagIdList;
    }

    public void setTagIdList(ArrayList<String> tagIdList) {
        this.tagIdList = tagIdList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker and createStringArrayList turns that marker back
        // into null, so a null list survives the round trip.
        dest.writeStringList(this.doctorTypeCodeList);
        dest.writeStringList(this.tagIdList);
        dest.writeString(this.userId);
        dest.writeString(this.currentPage);
        dest.writeString(this.pageSize);
    }

    public QueryDoctorListEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a new field has to go at the
     * same position in both.
     */
    protected QueryDoctorListEntity(Parcel in) {
        this.doctorTypeCodeList = in.createStringArrayList();
        this.tagIdList = in.createStringArrayList();
        this.userId = in.readString();
        this.currentPage = in.readString();
        this.pageSize = in.readString();
    }

    public static final Parcelable.Creator<QueryDoctorListEntity> CREATOR = new Parcelable.Creator<QueryDoctorListEntity>() {
        @Override
        public QueryDoctorListEntity createFromParcel(Parcel source) {
            return new QueryDoctorListEntity(source);
        }

        @Override
        public QueryDoctorListEntity[] newArray(int size) {
            return new QueryDoctorListEntity[size];
        }
    };
}
