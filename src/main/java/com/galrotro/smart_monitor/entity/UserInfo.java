/*
 * Holds one user's server fields and lets Android pass the whole object between components as a
 * Parcelable. writeToParcel writes sixteen strings and then two string lists in a fixed order. The
 * protected constructor, reached through CREATOR, reads them back in exactly that order. A parser
 * or caller can instead build an empty instance and fill it by setter.
 */
package com.galrotro.smart_monitor.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A user as the server describes one (login, profile and search replies, diagnosis orders).
 */
public class UserInfo implements Parcelable {
    private String userId;
    private String account;
    private String accountName;
    private String nickName;
    private String doctorName;
    private String headImage;
    private String sex;
    private String type;
    private String lawyerType;
    /**
     * vipLevel is a string here, so parse it before comparing levels as numbers.
     */
    private String vipLevel;
    private String gradeUrl;
    private String signature;
    private String currency;
    /**
     * isAdmin is text, not a boolean, so compare it with equals.
     */
    private String isAdmin;
    private String customerService;
    /**
     * customerServiceList is a single string, not a list.
     */
    private String customerServiceList;
    private ArrayList<String> tagIdList;
    private ArrayList<String> tagNameList;

    /**
     * The no-argument constructor leaves every field null so that a parser can fill it by setter.
     */
    public UserInfo() {
    }

    /**
     * A Parcel carries no field names, so this constructor must read in the order writeToParcel
     * writes. Changing one method's order or count without the other shifts every later value into
     * the wrong field.
     */
    protected UserInfo(Parcel in) {
        userId = in.readString();
        account = in.readString();
        accountName = in.readString();
        nickName = in.readString();
        doctorName = in.readString();
        headImage = in.readString();
        sex = in.readString();
        type = in.readString();
        lawyerType = in.readString();
        vipLevel = in.readString();
        gradeUrl = in.readString();
        signature = in.readString();
        currency = in.readString();
        isAdmin = in.readString();
        customerService = in.readString();
        customerServiceList = in.readString();
        // createStringArrayList matches writeStringList, and a null list written there comes back
        // as null rather than empty.
        tagIdList = in.createStringArrayList();
        tagNameList = in.createStringArrayList();
    }

    /**
     * Android finds this factory by the name CREATOR to rebuild instances, so it must stay public
     * and static under that name.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Gives an array of the requested size with every slot null, for the platform to fill.
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read in the constructor at the same position.
        dest.writeString(userId);
        dest.writeString(account);
        dest.writeString(accountName);
        dest.writeString(nickName);
        dest.writeString(doctorName);
        dest.writeString(headImage);
        dest.writeString(sex);
        dest.writeString(type);
        dest.writeString(lawyerType);
        dest.writeString(vipLevel);
        dest.writeString(gradeUrl);
        dest.writeString(signature);
        dest.writeString(currency);
        dest.writeString(isAdmin);
        dest.writeString(customerService);
        dest.writeString(customerServiceList);
        // The lists go last, after all sixteen strings, to match the reads at the end of the
        // constructor.
        dest.writeStringList(tagIdList);
        dest.writeStringList(tagNameList);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLawyerType() {
        return lawyerType;
    }

    public void setLawyerType(String lawyerType) {
        this.lawyerType = lawyerType;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGradeUrl() {
        return gradeUrl;
    }

    public void setGradeUrl(String gradeUrl) {
        this.gradeUrl = gradeUrl;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getCustomerService() {
        return customerService;
    }

    public void setCustomerService(String customerService) {
        this.customerService = customerService;
    }

    public String getCustomerServiceList() {
        return customerServiceList;
    }

    public void setCustomerServiceList(String customerServiceList) {
        this.customerServiceList = customerServiceList;
    }

    /**
     * Returns the stored list itself, not a copy. tagIdList and tagNameList are set separately, so
     * nothing here keeps their lengths in step.
     */
    public ArrayList<String> getTagIdList() {
        return tagIdList;
    }

    public void setTagIdList(ArrayList<String> tagIdList) {
        this.tagIdList = tagIdList;
    }

    public ArrayList<String> getTagNameList() {
        return tagNameList;
    }

    public void setTagNameList(ArrayList<String> tagNameList) {
        this.tagNameList = tagNameList;
    }
}
