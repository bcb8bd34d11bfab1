/*
 * Holds one doctor's profile values and passes them between Android components as a Parcelable.
 * Besides plain getters and setters, getItemName and getLanguage turn the tag list and the
 * language list into single strings joined by "、". writeToParcel and the Parcel constructor write
 * and read the fifteen fields in the same order. The string lists round-trip through
 * writeStringList and createStringArrayList.
 */
package com.galrotro.smart_monitor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DoctorDetailEntity implements Parcelable {

    /**
     * Three public int constants that this class never reads; setDiagnoseStatus accepts any int,
     * not just 1, 2 or 3.
     */
    public static final int LOADING_DIAGNOSE_STATUS = 1;
    public static final int BUSYNESS_DIAGNOSE_STATUS = 2;
    public static final int OFF_LINE_DIAGNOSE_STATUS = 3;

    private String userId;
    private String headImage;
    private int doctorAge;
    private String doctorTypeName;
    private String doctorName;
    private ArrayList<String> languageNameList;
    private ArrayList<String> tagNameList;
    /**
     * feePrice and realFeePrice are separate ints that are set and parceled independently; nothing
     * here derives one from the other.
     */
    private int feePrice;
    private int realFeePrice;
    private int consultNumber;
    /**
     * level is a double here, while DoctorEntity keeps its level as a String, so values cannot be
     * copied across without conversion.
     */
    private double level;
    /**
     * diagnoseStatus and diagnoseStatusName are stored separately; this class does not keep them
     * in sync.
     */
    private int diagnoseStatus;
    private String diagnoseStatusName;
    private String intro;
    private String maxVipLevel;
    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
    public String getHeadImage() {
        return headImage;
    }
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getDoctorAge() {
        return doctorAge;
    }

    public void setDoctorAge(int doctorAge) {
        this.doctorAge = doctorAge;
    }

    public String getDoctorTypeName() {
        return doctorTypeName;
    }

    public void setDoctorTypeName(String doctorTypeName) {
        this.doctorTypeName = doctorTypeName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public ArrayList<String> getLanguageNameList() {
        return languageNameList;
    }

    public void setLanguageNameList(ArrayList<String> languageNameList) {
        this.languageNameList = languageNameList;
    }

    public ArrayList<String> getTagNameList() {
        return tagNameList;
    }

    public void setTagNameList(ArrayList<String> tagNameList) {
        this.tagNameList = tagNameList;
    }

    public int getFeePrice() {
        return feePrice;
    }

    public void setFeePrice(int feePrice) {
        this.feePrice = feePrice;
    }

    public int getRealFeePrice() {
        return realFeePrice;
    }

    public void setRealFeePrice(int realFeePrice) {
        this.realFeePrice = realFeePrice;
    }

    public int getConsultNumber() {
        return consultNumber;
    }

    public void setConsultNumber(int consultNumber) {
        this.consultNumber = consultNumber;
    }

    public double getLevel() {
        return level;
    }

    public void setLevel(double level) {
        this.level = level;
    }

    public int getDiagnoseStatus() {
        return diagnoseStatus;
    }

    public void setDiagnoseStatus(int diagnoseStatus) {
        this.diagnoseStatus = diagnoseStatus;
    }

    public String getDiagnoseStatusName() {
        return diagnoseStatusName;
    }

    public void setDiagnoseStatusName(String diagnoseStatusName) {
        this.diagnoseStatusName = diagnoseStatusName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
    public void setMaxVipLevel(String maxVipLevel) {
        this.maxVipLevel = maxVipLevel;
    }

    public String getMaxVipLevel() {
        return maxVipLevel;
    }
    /**
     * Joins tagNameList with "、" between items and none after the last. For example, ["A","B","C"]
     * gives "A、B、C" and a single item comes back unchanged. An empty list gives "", and a null
     * list gives null rather than an empty string.
     */
    public String getItemName() {
        if (tagNameList == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tagNameList.size(); i++) {
            sb.append(tagNameList.get(i));
            // Only the last index (size - 1) appends the empty string, which is what keeps a
            // separator from trailing the result.
            sb.append(i == tagNameList.size() -1? "" : "、");
        }
        return sb.toString();
    }

    /**
     * Performs the same join as getItemName, but over languageNameList, with the same null and
     * empty-list results.
     */
    public String getLanguage() {
        if (languageNameList == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < languageNameList.size(); i++) {
            sb.append(languageNameList.get(i));
            sb.append(i == languageNameList.size() -1 ? "" : "、");
        }
        return sb.toString();
    }

    public DoctorDetailEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.headImage);
        dest.writeInt(this.doctorAge);
        dest.writeString(this.doctorTypeName);
        dest.writeString(this.doctorName);
        // writeStringList writes a -1 length for a null list and createStringArrayList reads that
        // back as null, so a null list stays null after parceling.
        dest.writeStringList(this.languageNameList);
        dest.writeStringList(this.tagNameList);
        dest.writeInt(this.feePrice);
        dest.writeInt(this.realFeePrice);
        dest.writeInt(this.consultNumber);
        dest.writeDouble(this.level);
        dest.writeInt(this.diagnoseStatus);
        dest.writeString(this.diagnoseStatusName);
        dest.writeString(this.intro);
        dest.writeString(maxVipLevel);
    }

    /**
     * Field order must match writeToParcel exactly; reading an int where a string was written
     * misaligns every later field.
     */
    protected DoctorDetailEntity(Parcel in) {
        this.userId = in.readString();
        this.headImage = in.readString();
        this.doctorAge = in.readInt();
        this.doctorTypeName = in.readString();
        this.doctorName = in.readString();
        this.languageNameList = in.createStringArrayList();
        this.tagNameList = in.createStringArrayList();
        this.feePrice = in.readInt();
        this.realFeePrice = in.readInt();
        this.consultNumber = in.readInt();
        this.level = in.readDouble();
        this.diagnoseStatus = in.readInt();
        this.diagnoseStatusName = in.readString();
        this.intro = in.readString();
        this.maxVipLevel = in.readString();
    }

    public static final Creator<DoctorDetailEntity> CREATOR = new Creator<DoctorDetailEntity>() {
        @Override
        public DoctorDetailEntity createFromParcel(Parcel source) {
            return new DoctorDetailEntity(source);
        }

        @Override
        public DoctorDetailEntity[] newArray(int size) {
            return new DoctorDetailEntity[size];
        }
    };
}
