/*
 * Defines a custom Rong IM message, tagged app:customPet, that carries a sender's nickname and
 * avatar URL, pet details, a diagnosis history id, a group id and, for doctor or lawyer chats, the
 * professional's id, a user type and a fee. The static obtain factories fill it from the account
 * and image singletons plus the caller's data. encode and the byte-array constructor turn it into
 * and out of UTF-8 JSON. writeToParcel and the Parcel constructor copy the same sixteen values in
 * one fixed order.
 */
package com.galrotro.smart_monitor.im;

import android.os.Parcel;
import android.util.Log;

import com.galrotro.smart_monitor.entity.Extras;
import com.galrotro.smart_monitor.entity.PetInfo;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:customPet")
public class PetMessage extends MessageContent {
    /**
     * The Extras factory fills only one of lawyerId and doctorId, chosen by its type value, and
     * leaves the other null.
     */
    private String lawyerId;
    private String doctorId;
    private String nickName;
    private String headImage;
    private String diagnoseHistId;
    /**
     * Integer role copied from Extras; it decodes to 0 when the JSON lacks the key, because optInt
     * falls back to 0.
     */
    private int userType;
    /**
     * The fee is kept as text and never parsed; only the Extras factory sets it.
     */
    private String payFee;

    public void setDiagnoseHistId(String diagnoseHistId) {
        this.diagnoseHistId = diagnoseHistId;
    }

    public String getDiagnoseHistId() {
        return diagnoseHistId;
    }

    private String petId;
    private String petAge;
    /**
     * The PetInfo factories fill this from the pet's nickname, not from the sender's nickName.
     */
    private String petName;
    /**
     * Every obtain factory stores its post argument here.
     */
    private String petDescription;
    private String petSize;
    private String groupId;

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public String getPetAge() {
        return petAge;
    }

    public void setPetAge(String petAge) {
        this.petAge = petAge;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public String getPetDescription() {
        return petDescription;
    }

    public void setPetDescription(String petDescription) {
        this.petDescription = petDescription;
    }

    public String getPetSize() {
        return petSize;
    }

    public void setPetSize(String petSize) {
        this.petSize = petSize;
    }

    public String getPetSpecies() {
        return petSpecies;
    }

    public void setPetSpecies(String petSpecies) {
        this.petSpecies = petSpecies;
    }

    /**
     * Set and read like the other pet fields; the PetInfo factories fill it from getTagName().
     */
    private String petSpecies;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Builds a pet message for a group conversation. The sender name comes from
     * AccountManager.getName(), the pet fields come from PetInfo, and groupId is stored. The
     * doctor, lawyer, fee and user-type fields stay unset.
     */
    public static PetMessage obtain(PetInfo petInfo, String post, String diagnoseHistId, String groupId) {
        PetMessage petMessage = new PetMessage();
        petMessage.setNickName(AccountManager.getInstance().getName());
        // The avatar URL is plain string concatenation of the image host prefix and the account's
        // stored head-image path, with no separator inserted between them.
        petMessage.setHeadImage(ImageManager.getInstance().getPostUrl() + AccountManager.getInstance().getHeadImage());
        petMessage.setDiagnoseHistId(diagnoseHistId);
        petMessage.setPetId(petInfo.getPetId());
        petMessage.setPetAge(petInfo.getAge());
        petMessage.setPetName(petInfo.getNickname());
        petMessage.setPetDescription(post);
        petMessage.setPetSize(petInfo.getLength());
        petMessage.setGroupId(groupId);
        petMessage.setPetSpecies(petInfo.getTagName());
        return petMessage;
    }

    /**
     * Builds a message for a doctor or lawyer consultation from Extras. Of the pet fields, only
     * the pet id is filled here; age, name, size and species stay null.
     */
    public static PetMessage obtain(Extras extras, String post, String diagnoseHistId, String groupId,String payFee) {
        PetMessage petMessage = new PetMessage();
        petMessage.setHeadImage(ImageManager.getInstance().getPostUrl() + AccountManager.getInstance().getHeadImage());
        // Type "1" takes the doctor branch; any other value, such as "2", stores the lawyer id and
        // lawyer display name instead. getType() is dereferenced here, so it must not be null.
        if(extras.getType().equals("1")){
            petMessage.setDoctorId(extras.getDoctorId());
            petMessage.setNickName(AccountManager.getInstance().getDoctorName());
        }else{
            petMessage.setLawyerId(extras.getLawyerId());
            petMessage.setNickName(AccountManager.getInstance().getLawyerName());
        }

        petMessage.setUserType(extras.getUserType());
        petMessage.setDiagnoseHistId(diagnoseHistId);
        petMessage.setPayFee(payFee);
        petMessage.setPetId(extras.getPetId());
        // The same type string is also kept as lawDoctorType, so the decoded message still records
        // which of doctorId or lawyerId was filled.
        petMessage.setLawDoctorType(extras.getType());
        petMessage.setPetDescription(post);
        petMessage.setGroupId(groupId);
        return petMessage;
    }

    /**
     * Same as the four-argument PetInfo factory, except that the name comes from getUserName() and
     * groupId is left null.
     */
    public static PetMessage obtain(PetInfo petInfo, String post, String diagnoseHistId) {
        PetMessage petMessage = new PetMessage();
        petMessage.setNickName(AccountManager.getInstance().getUserName());
        petMessage.setHeadImage(ImageManager.getInstance().getPostUrl() + AccountManager.getInstance().getHeadImage());
        petMessage.setDiagnoseHistId(diagnoseHistId);
        petMessage.setPetId(petInfo.getPetId());
        petMessage.setPetAge(petInfo.getAge());
        petMessage.setPetName(petInfo.getNickname());
        petMessage.setPetDescription(post);
        petMessage.setPetSize(petInfo.getLength());
        petMessage.setPetSpecies(petInfo.getTagName());
        return petMessage;
    }

    public PetMessage() {
    }

    /**
     * Parcelable creator that rebuilds instances through the Parcel constructor, so that
     * constructor's read order governs.
     */
    public static final Creator<PetMessage> CREATOR = new Creator<PetMessage>() {
        @Override
        public PetMessage createFromParcel(Parcel in) {
            return new PetMessage(in);
        }

        @Override
        public PetMessage[] newArray(int size) {
            return new PetMessage[size];
        }
    };

    /**
     * Decodes the payload produced by encode. Every string uses optString, so a key missing from
     * the JSON becomes an empty string rather than null. A parse failure is logged and leaves the
     * fields at their defaults.
     */
    public PetMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setLawyerId(jsonObj.optString("lawyerId"));
            setDoctorId(jsonObj.optString("doctorId"));
            setNickName(jsonObj.optString("nickName"));
            setHeadImage(jsonObj.optString("headImage"));
            setDiagnoseHistId(jsonObj.optString("diagnoseHistId"));
            setUserType(jsonObj.optInt("userType"));
            setPayFee(jsonObj.optString("payFee"));
            setPetId(jsonObj.optString("petId"));
            setPetAge(jsonObj.optString("petAge"));
            setPetName(jsonObj.optString("petName"));
            setPetDescription(jsonObj.optString("petDescription"));
            setPetSize(jsonObj.optString("petSize"));
            setGroupId(jsonObj.optString("groupId"));
            setPetSpecies(jsonObj.optString("petSpecies"));
            setLawDoctorType(jsonObj.optString("lawDoctorType"));

            // User info is attached only when the payload has a user object; otherwise it stays
            // unset.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.optJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    /**
     * Serialises every field to a JSON object and returns its UTF-8 bytes. org.json drops a key
     * whose value is null, so an unset field such as lawyerId is omitted, and the byte-array
     * constructor decodes it as an empty string.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("lawyerId", lawyerId);
            jsonObj.put("doctorId", doctorId);
            jsonObj.put("nickName", nickName);
            jsonObj.put("headImage", headImage);
            jsonObj.put("diagnoseHistId", diagnoseHistId);
            // userType is always written as a number, so an unset value goes out as 0.
            jsonObj.put  ("userType",userType);
            jsonObj.put  ("payFee",payFee);
            jsonObj.put("petId", petId);
            jsonObj.put("petAge", petAge);
            jsonObj.put("petName", petName);
            jsonObj.put("petDescription", petDescription);
            jsonObj.put("petSize", petSize);
            jsonObj.put("groupId", groupId);
            jsonObj.put("petSpecies", petSpecies);
            jsonObj.put("lawDoctorType", lawDoctorType);
            // The user object is added only when the base class has sender info to export.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them: fifteen fields, then the
     * UserInfo. Adding, removing or reordering a field on one side without the other shifts every
     * later value.
     */
    public PetMessage(Parcel in) {
        setLawyerId(ParcelUtils.readFromParcel(in));
        setDoctorId(ParcelUtils.readFromParcel(in));
        setNickName(ParcelUtils.readFromParcel(in));
        setHeadImage(ParcelUtils.readFromParcel(in));
        setDiagnoseHistId(ParcelUtils.readFromParcel(in));
        // userType is the only int in the sequence, so the int reader is used at this sixth
        // position.
        setUserType(ParcelUtils.readIntFromParcel(in));
        setPayFee(ParcelUtils.readFromParcel(in));
        setPetId(ParcelUtils.readFromParcel(in));
        setPetAge(ParcelUtils.readFromParcel(in));
        setPetName(ParcelUtils.readFromParcel(in));
        setPetDescription(ParcelUtils.readFromParcel(in));
        setPetSize(ParcelUtils.readFromParcel(in));
        setGroupId(ParcelUtils.readFromParcel(in));
        setPetSpecies(ParcelUtils.readFromParcel(in));
        setLawDoctorType(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order must mirror the Parcel constructor read for read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, lawyerId);
        ParcelUtils.writeToParcel(dest, doctorId);
        ParcelUtils.writeToParcel(dest, nickName);
        ParcelUtils.writeToParcel(dest, headImage);
        ParcelUtils.writeToParcel(dest, diagnoseHistId);
        ParcelUtils.writeToParcel(dest, userType);
        ParcelUtils.writeToParcel(dest, payFee);
        ParcelUtils.writeToParcel(dest, petId);
        ParcelUtils.writeToParcel(dest, petAge);
        ParcelUtils.writeToParcel(dest, petName);
        ParcelUtils.writeToParcel(dest, petDescription);
        ParcelUtils.writeToParcel(dest, petSize);
        ParcelUtils.writeToParcel(dest, groupId);
        ParcelUtils.writeToParcel(dest, petSpecies);
        ParcelUtils.writeToParcel(dest, lawDoctorType);
        ParcelUtils.writeToParcel(dest, getUserInfo());

    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getLawDoctorType() {
        return lawDoctorType;
    }

    public void setLawDoctorType(String lawDoctorType) {
        this.lawDoctorType = lawDoctorType;
    }

    public String getLawyerId() {
        return lawyerId;
    }

    public void setLawyerId(String lawyerId) {
        this.lawyerId = lawyerId;
    }

    private String lawDoctorType;

    public String getPayFee() {
        return payFee;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
