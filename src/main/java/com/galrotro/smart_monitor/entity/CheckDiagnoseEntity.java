/*
 * Holds a set of diagnose-related values (chat and user type codes, history id, remaining time,
 * user, pet, symptom, status, count, fee, group id and equipment) and passes them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must stay in lockstep: each
 * field is written and read in the same order with a matching call pair, so adding or reordering a
 * field means changing both. The public no-arg constructor plus setters build an instance by hand,
 * while CREATOR rebuilds one from a Parcel.
 */
package com.galrotro.smart_monitor.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckDiagnoseEntity implements Parcelable {

    /**
     * Exposed through getType and setType rather than a getChatType pair; apart from those, only
     * the Parcel methods touch it.
     */
    private int chatType;
    private int userType;
    private int diagnoseHistId;
    private int timeRemaining;
    private UserInfo user;
    private PetInfo pet;
    private String symptom;
    private int statu;
    private int diagnoseCount;
    private int feePrice;
    private String groupId;
    private CameraEntity equipment;

    public static final Creator<CheckDiagnoseEntity> CREATOR = new Creator<CheckDiagnoseEntity>() {
        @Override
        public CheckDiagnoseEntity createFromParcel(Parcel in) {
            return new CheckDiagnoseEntity(in);
        }

        @Override
        public CheckDiagnoseEntity[] newArray(int size) {
            return new CheckDiagnoseEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chatType);
        dest.writeInt(userType);
        dest.writeInt(diagnoseHistId);
        dest.writeInt(timeRemaining);
        // user and equipment go through writeParcelable, which records the class name so the
        // reader can rebuild the right type; a null is written as a null marker and read back as
        // null.
        dest.writeParcelable(user, flags);
        // pet goes through writeValue, which writes a type tag first, so the constructor must read
        // it with readValue and a cast; readParcelable would misread the tag.
        dest.writeValue(pet);
        dest.writeString(symptom);
        dest.writeInt(statu);
        dest.writeInt(diagnoseCount);
        dest.writeInt(feePrice);
        dest.writeString(groupId);
        dest.writeParcelable(equipment, flags);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any mismatch shifts every later
     * read and corrupts the rest of the object.
     */
    protected CheckDiagnoseEntity(Parcel in) {
        chatType = in.readInt();
        userType = in.readInt();
        diagnoseHistId = in.readInt();
        timeRemaining = in.readInt();
        user = in.readParcelable(UserInfo.class.getClassLoader());
        pet = (PetInfo) in.readValue(PetInfo.class.getClassLoader());
        symptom = in.readString();
        statu = in.readInt();
        diagnoseCount = in.readInt();
        feePrice = in.readInt();
        groupId = in.readString();
        equipment = in.readParcelable(CameraInfo.class.getClassLoader());
    }

    public CheckDiagnoseEntity() {

    }

    public int getDiagnoseHistId() {
        return diagnoseHistId;
    }

    public void setDiagnoseHistId(int diagnoseHistId) {
        this.diagnoseHistId = diagnoseHistId;
    }

    public int getTimeRemaining() {
        return timeRemaining;
    }

    public void setTimeRemaining(int timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public PetInfo getPet() {
        return pet;
    }

    public void setPet(PetInfo pet) {
        this.pet = pet;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public void setDiagnoseCount(int diagnoseCount) {
        this.diagnoseCount = diagnoseCount;
    }

    public int getDiagnoseCount() {
        return diagnoseCount;
    }

    public void setFeePrice(int feePrice) {
        this.feePrice = feePrice;
    }

    public int getFeePrice() {
        return feePrice;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public CameraEntity getEquipment() {
        return equipment;
    }

    public void setEquipment(CameraEntity equipment) {
        this.equipment = equipment;
    }

    /**
     * Returns chatType; the accessor name differs from the field name.
     */
    public int getType() {
        return chatType;
    }

    public void setType(int type) {
        this.chatType = type;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
