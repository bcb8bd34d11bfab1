/*
 * Holds one pet-case record as flat fields plus a nested PetBean and a nested PetCaseBean, and
 * lets it pass between Android components as a Parcelable. CForPetCases.writeToParcel writes its
 * fields in one fixed order. It hands pet to PetBean.writeToParcel through writeParcelable and
 * sends petCase to Java serialization through writeValue. The protected constructor, reached
 * through CREATOR, reads the values back in the same order. PetBean has its own matching writer,
 * reader and CREATOR, which the outer reader needs to rebuild pet. Any field added to or moved in
 * a writer must be added to or moved in its reader at the same position.
 */
package com.galrotro.smart_monitor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Mutable value object with no validation: each setter stores its argument as given, ints default
 * to 0 and references to null until set. Neither the writer nor the reader checks ranges, so any
 * int, negative or large, survives a round trip unchanged.
 */
public class CForPetCases implements  Parcelable {

    /**
     * Parcelled between diagnoseResult and viewsCount, not at the top where it is declared; stream
     * order follows writeToParcel, not the order of the field declarations.
     */
    private int rsp_code;
    private int petId;
    private int diagnoseCount;
    private int refundStatus;
    private int lawyerHistId;
    private int type;
    private int watchPrice;
    private String content;
    private int likesCount;
    private int doubleTime;
    private int leaveState;
    private int price;
    private int lawyerId;
    private int otherUserId;
    /**
     * Nested Parcelable that may be null: writeParcelable writes a null marker for it and
     * readParcelable returns null when it reads that marker.
     */
    private PetBean pet;
    private String image;
    private int isPay;
    private int diagnoseResult;
    private int viewsCount;
    private int userId;
    private int isAnonymous;
    private int leaveOrderId;
    private int isRefund;
    private int isLikes;
    /**
     * PetCaseBean is Serializable rather than Parcelable, so it travels through writeValue, which
     * falls back to Java serialization for it, instead of through writeParcelable.
     */
    private CForPetCases.PetCaseBean petCase;
    private int payStatus;
    private int diagnoseHistId;
    /**
     * A list of strings kept apart from the single image string; the two are parcelled
     * independently, image with writeString and img with writeStringList.
     */
    private List<String> img;

    private String contentList;
    private Object leaveReply;
    private String income;
    private String Symptom;
    /**
     * The outer petId is an int while PetBean.petId is an Object, so comparing them needs an
     * explicit conversion.
     */
    public int getPetId() {
        return petId;
    }

    public void setPetId(int petId) {
        this.petId = petId;
    }

    public int getDiagnoseCount() {
        return diagnoseCount;
    }

    public void setDiagnoseCount(int diagnoseCount) {
        this.diagnoseCount = diagnoseCount;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getLawyerHistId() {
        return lawyerHistId;
    }

    public void setLawyerHistId(int lawyerHistId) {
        this.lawyerHistId = lawyerHistId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWatchPrice() {
        return watchPrice;
    }

    public void setWatchPrice(int watchPrice) {
        this.watchPrice = watchPrice;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getDoubleTime() {
        return doubleTime;
    }

    public void setDoubleTime(int doubleTime) {
        this.doubleTime = doubleTime;
    }

    public int getLeaveState() {
        return leaveState;
    }

    public void setLeaveState(int leaveState) {
        this.leaveState = leaveState;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getLawyerId() {
        return lawyerId;
    }

    public void setLawyerId(int lawyerId) {
        this.lawyerId = lawyerId;
    }

    public int getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(int otherUserId) {
        this.otherUserId = otherUserId;
    }

    public PetBean getPet() {
        return pet;
    }

    /**
     * Stores the reference as given, so later changes made to the passed PetBean show through this
     * object too.
     */
    public void setPet(PetBean pet) {
        this.pet = pet;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getDiagnoseResult() {
        return diagnoseResult;
    }

    public void setDiagnoseResult(int diagnoseResult) {
        this.diagnoseResult = diagnoseResult;
    }

    public int getRsp_code() {
        return rsp_code;
    }

    public void setRsp_code(int rsp_code) {
        this.rsp_code = rsp_code;
    }

    public int getViewsCount() {
        return viewsCount;
    }

    public void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public int getLeaveOrderId() {
        return leaveOrderId;
    }

    public void setLeaveOrderId(int leaveOrderId) {
        this.leaveOrderId = leaveOrderId;
    }

    public int getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(int isRefund) {
        this.isRefund = isRefund;
    }

    public int getIsLikes() {
        return isLikes;
    }

    public void setIsLikes(int isLikes) {
        this.isLikes = isLikes;
    }

    public PetCaseBean getPetCase() {
        return petCase;
    }

    /**
     * Stores the reference only; the object is serialized when writeToParcel runs, so its state at
     * that moment is what gets sent.
     */
    public void setPetCase(PetCaseBean petCase) {
        this.petCase = petCase;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getDiagnoseHistId() {
        return diagnoseHistId;
    }

    public void setDiagnoseHistId(int diagnoseHistId) {
        this.diagnoseHistId = diagnoseHistId;
    }

    public List<String> getImg() {
        return img;
    }

    /**
     * Keeps the caller's list itself; writeStringList reads it only at parcel time, so changes the
     * caller makes before then are included.
     */
    public void setImg(List<String> img) {
        this.img = img;
    }

    /**
     * Leaves every int at 0 and every reference null. writeToParcel handles that state: null
     * strings, a null pet, a null petCase and a null img list are each written as null markers and
     * read back as null.
     */
    public CForPetCases() {
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel. Each read must match the write
     * at the same position in both type and order. Reading an int where a string was written, or
     * skipping one value, shifts every later field onto the wrong data. The stream holds 28
     * values: 23 ints, the strings content and image, the parcelable pet, the value petCase, and
     * the img list.
     */
    protected CForPetCases(Parcel in) {
        // First read, because writeToParcel writes petId first; every read below depends on this
        // one consuming exactly one int.
        petId = in.readInt();
        diagnoseCount = in.readInt();
        refundStatus = in.readInt();
        lawyerHistId = in.readInt();
        type = in.readInt();
        watchPrice = in.readInt();
        // readString returns null when writeString was given null, so content can be null after a
        // round trip.
        content = in.readString();
        likesCount = in.readInt();
        doubleTime = in.readInt();
        leaveState = in.readInt();
        price = in.readInt();
        lawyerId = in.readInt();
        otherUserId = in.readInt();
        // PetBean's class loader lets the reader resolve the class name stored in the stream and
        // reach PetBean.CREATOR; a null pet written earlier reads back as null.
        pet = in.readParcelable(PetBean.class.getClassLoader());
        image = in.readString();
        isPay = in.readInt();
        diagnoseResult = in.readInt();
        rsp_code = in.readInt();
        viewsCount = in.readInt();
        userId = in.readInt();
        isAnonymous = in.readInt();
        leaveOrderId = in.readInt();
        isRefund = in.readInt();
        isLikes = in.readInt();
        // Same position as the petCase write, the second nested object in the stream.
        petCase = (PetCaseBean) in.readValue(PetCaseBean.class.getClassLoader());
        payStatus = in.readInt();
        diagnoseHistId = in.readInt();
        // Last item in the stream. It returns a new ArrayList of the written strings, or null if a
        // null list was written, so an empty list and null stay distinct.
        img = in.createStringArrayList();
    }

    /**
     * Android looks up this public static final field, named exactly CREATOR, when unparcelling.
     * Renaming it or making it non-static stops readParcelable and Intent extras from rebuilding
     * this type.
     */
    public static final Creator<CForPetCases> CREATOR = new Creator<CForPetCases>() {
        @Override
        public CForPetCases createFromParcel(Parcel in) {
            return new CForPetCases(in);
        }

        @Override
        public CForPetCases[] newArray(int size) {
            // Returns an array of nulls of the requested size; the framework fills it when
            // unparcelling arrays of this type.
            return new CForPetCases[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 says the written contents include no file descriptors, and none of the fields hold
        // one.
        return 0;
    }

    /**
     * Writes 28 values in the order the protected constructor reads them. Example: with petId 7
     * and diagnoseCount 2, the stream begins 7, 2, and the reader assigns them to the right fields
     * only because it reads its first two ints in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(petId);
        dest.writeInt(diagnoseCount);
        dest.writeInt(refundStatus);
        dest.writeInt(lawyerHistId);
        dest.writeInt(type);
        dest.writeInt(watchPrice);
        dest.writeString(content);
        dest.writeInt(likesCount);
        dest.writeInt(doubleTime);
        dest.writeInt(leaveState);
        dest.writeInt(price);
        dest.writeInt(lawyerId);
        dest.writeInt(otherUserId);
        // Writes the class name and then calls pet.writeToParcel with the same flags, nesting
        // PetBean's 23 values at this point; a null pet writes only a null marker.
        dest.writeParcelable(pet, flags);
        dest.writeString(image);
        dest.writeInt(isPay);
        dest.writeInt(diagnoseResult);
        dest.writeInt(rsp_code);
        dest.writeInt(viewsCount);
        dest.writeInt(userId);
        dest.writeInt(isAnonymous);
        dest.writeInt(leaveOrderId);
        dest.writeInt(isRefund);
        dest.writeInt(isLikes);
        // Second nested object, between isLikes and payStatus. The reader expects it in
        // exactly this slot.
        dest.writeValue(petCase);
        dest.writeInt(payStatus);
        dest.writeInt(diagnoseHistId);
        // writeStringList writes the count and then each string; a null list writes -1, which lets
        // createStringArrayList return null.
        dest.writeStringList(img);
    }

    /**
     * Pet profile nested in a case. Many fields are typed Object, so their runtime type is
     * whatever was stored, and parcelling preserves that type only when Parcel.writeValue supports
     * it.
     */
    public static class PetBean implements Parcelable{

        /**
         * Object-typed fields go through writeValue and readValue, which tag each value with its
         * type. Storing a value of a type writeValue cannot handle makes writeToParcel throw a
         * RuntimeException.
         */
        private Object pageSize;
        private Object currentPage;
        private Object total;
        private Object petId;
        private Object nickname;
        private Object size;
        private int tagId;
        /**
         * Parcelled with writeLong, so the full 64-bit value survives; birthday and homeTime are
         * the only long fields in this class.
         */
        private long birthday;
        private Object userId;
        private Object age;
        private String tagName;
        private int casebook;
        private int parentId;
        /**
         * Unrelated to the outer class's PetCaseBean-typed petCase: here it is a plain Object that
         * is parcelled with writeValue.
         */
        private Object petCase;
        private long homeTime;
        private Object publicDisplay;
        private String allergyDrugs;
        private String medicalHistory;
        private Object length;
        /**
         * An int here, while PetCaseBean.weight is a String; nothing in this file converts between
         * the two.
         */
        private int weight;
        private Object headImage;
        private int sex;
        private Object lengthType;

        public Object getPageSize() {
            return pageSize;
        }

        public void setPageSize(Object pageSize) {
            this.pageSize = pageSize;
        }

        public Object getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(Object currentPage) {
            this.currentPage = currentPage;
        }

        public Object getTotal() {
            return total;
        }

        public void setTotal(Object total) {
            this.total = total;
        }

        public Object getPetId() {
            return petId;
        }

        public void setPetId(Object petId) {
            this.petId = petId;
        }

        public Object getNickname() {
            return nickname;
        }

        public void setNickname(Object nickname) {
            this.nickname = nickname;
        }

        public Object getSize() {
            return size;
        }

        public void setSize(Object size) {
            this.size = size;
        }

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public Object getAge() {
            return age;
        }

        public void setAge(Object age) {
            this.age = age;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public int getCasebook() {
            return casebook;
        }

        public void setCasebook(int casebook) {
            this.casebook = casebook;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public Object getPetCase() {
            return petCase;
        }

        public void setPetCase(Object petCase) {
            this.petCase = petCase;
        }

        public long getHomeTime() {
            return homeTime;
        }

        public void setHomeTime(long homeTime) {
            this.homeTime = homeTime;
        }

        public Object getPublicDisplay() {
            return publicDisplay;
        }

        public void setPublicDisplay(Object publicDisplay) {
            this.publicDisplay = publicDisplay;
        }

        public String getAllergyDrugs() {
            return allergyDrugs;
        }

        public void setAllergyDrugs(String allergyDrugs) {
            this.allergyDrugs = allergyDrugs;
        }

        public String getMedicalHistory() {
            return medicalHistory;
        }

        public void setMedicalHistory(String medicalHistory) {
            this.medicalHistory = medicalHistory;
        }

        public Object getLength() {
            return length;
        }

        public void setLength(Object length) {
            this.length = length;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public Object getHeadImage() {
            return headImage;
        }

        public void setHeadImage(Object headImage) {
            this.headImage = headImage;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public Object getLengthType() {
            return lengthType;
        }

        public void setLengthType(Object lengthType) {
            this.lengthType = lengthType;
        }



        /**
         * Writes 23 values in a fixed order: 13 through writeValue, 4 ints, 2 longs and 3
         * strings. The PetBean constructor reads them back in the same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each writeValue stores a type tag before the value, so an Integer written here reads
            // back as an Integer and a null reads back as null.
            dest.writeValue(pageSize);
            dest.writeValue(currentPage);
            dest.writeValue(total);
            dest.writeValue(petId);
            dest.writeValue(nickname);
            dest.writeValue(size);
            // Primitive writes carry no tag, so the reader must call readInt and readLong in
            // exactly these slots.
            dest.writeInt(tagId);
            dest.writeLong(birthday);
            dest.writeValue(userId);
            dest.writeValue(age);
            dest.writeString(tagName);
            dest.writeInt(casebook);
            dest.writeInt(parentId);
            dest.writeValue(petCase);
            dest.writeLong(homeTime);
            dest.writeValue(publicDisplay);
            dest.writeString(allergyDrugs);
            dest.writeString(medicalHistory);
            dest.writeValue(length);
            dest.writeInt(weight);
            dest.writeValue(headImage);
            dest.writeInt(sex);
            dest.writeValue(lengthType);
        }

        @Override
        public int describeContents() {
            // The written contents include no file descriptors.
            return 0;
        }

        /**
         * Reads 13 tagged values, 5 ints, 2 longs and 3 strings in the writer's order, 23 values
         * in all. PetBean's class loader is passed to readValue so that any tagged Parcelable or
         * Serializable value can have its class resolved.
         */
        protected PetBean(Parcel in) {
            pageSize = in.readValue(PetBean.class.getClassLoader());
            currentPage = in.readValue(PetBean.class.getClassLoader());
            total = in.readValue(PetBean.class.getClassLoader());
            petId = in.readValue(PetBean.class.getClassLoader());
            nickname = in.readValue(PetBean.class.getClassLoader());
            size = in.readValue(PetBean.class.getClassLoader());
            tagId = in.readInt();
            // Must follow the readInt for tagId: a readInt here would take 4 of the 8 bytes
            // writeLong wrote and misalign every later read.
            birthday = in.readLong();
            userId = in.readValue(PetBean.class.getClassLoader());
            age = in.readValue(PetBean.class.getClassLoader());
            tagName = in.readString();
            casebook = in.readInt();
            parentId = in.readInt();
            // Read without a cast, so petCase holds whatever runtime type writeValue tagged when
            // it was written.
            petCase = in.readValue(PetBean.class.getClassLoader());
            homeTime = in.readLong();
            publicDisplay = in.readValue(PetBean.class.getClassLoader());
            allergyDrugs = in.readString();
            medicalHistory = in.readString();
            length = in.readValue(PetBean.class.getClassLoader());
            weight = in.readInt();
            headImage = in.readValue(PetBean.class.getClassLoader());
            sex = in.readInt();
            lengthType = in.readValue(PetBean.class.getClassLoader());
        }

        /**
         * Needed by the outer reader's readParcelable call to rebuild pet; the framework finds it
         * only under the exact name CREATOR.
         */
        public static final Creator<PetBean> CREATOR = new Creator<PetBean>() {
            @Override
            public PetBean createFromParcel(Parcel in) {
                return new PetBean(in);
            }

            @Override
            public PetBean[] newArray(int size) {
                return new PetBean[size];
            }
        };

        /**
         * Leaves ints and longs at zero and Object and String fields null; writeValue and
         * writeString both accept those nulls.
         */
        public PetBean() {
        }
    }
    /**
     * Case record nested in CForPetCases and sent inside the outer parcel as a Java serialization
     * stream. No serialVersionUID is declared, so the runtime computes one from the class shape,
     * and reading a stream written by a class with different fields throws an exception.
     */
    public static class PetCaseBean implements Serializable {

        /**
         * Serialization walks every field, so each Object field must hold null or a Serializable
         * value when the outer parcel is written; otherwise writeValue throws a RuntimeException
         * wrapping the serialization failure.
         */
        private Object pageSize;
        private Object currentPage;
        private Object total;
        /**
         * Primitive fields are serialized by value and stay 0 when never set.
         */
        private int petCaseId;
        private int petId;
        /**
         * length and weight are Strings here, unlike PetBean, where length is an Object and weight
         * an int.
         */
        private String length;
        private String weight;
        private String food;
        private String foodCount;
        private String bathingCount;
        private String isBasin;
        private String sickTime;
        private String temperAture;
        private String humidity;
        private String drug;
        private Object petTemperAture;
        private Object heartbeat;
        private Object breathing;
        private Object isSterilization;
        private Object isVaccine;
        private Object vaccineTime;
        private Object anthelminticTime;
        private Object isViruses;
        private Object basinCount;
        private Object waterCount;
        private Object isChlorine;
        private Object material;
        private Object materialCount;
        /**
         * createTime, birthday and homeTime are the three long fields in this class, all
         * serialized as 64-bit values.
         */
        private long createTime;
        private int userId;
        private int doctorId;
        private Object symptom;
        private Object image;
        private Object payPwd;
        private Object headImage;
        private Object nickName;
        private Object tagName;
        private int leaveOrderId;
        private int otherUserId;
        private Object content;
        private int watchPrice;
        private int isAnonymous;
        private int likesCount;
        private int viewsCount;
        private int type;
        private int orderId;
        private Object foodTime;
        private int event;
        private Object accessToken;
        private int sex;
        private long birthday;
        private long homeTime;
        private String allergyDrugs;
        private String medicalHistory;
        private int tagId;

        public Object getPageSize() {
            return pageSize;
        }

        public void setPageSize(Object pageSize) {
            this.pageSize = pageSize;
        }

        public Object getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(Object currentPage) {
            this.currentPage = currentPage;
        }

        public Object getTotal() {
            return total;
        }

        public void setTotal(Object total) {
            this.total = total;
        }

        public int getPetCaseId() {
            return petCaseId;
        }

        public void setPetCaseId(int petCaseId) {
            this.petCaseId = petCaseId;
        }

        public int getPetId() {
            return petId;
        }

        public void setPetId(int petId) {
            this.petId = petId;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getFood() {
            return food;
        }

        public void setFood(String food) {
            this.food = food;
        }

        public String getFoodCount() {
            return foodCount;
        }

        public void setFoodCount(String foodCount) {
            this.foodCount = foodCount;
        }

        public String getBathingCount() {
            return bathingCount;
        }

        public void setBathingCount(String bathingCount) {
            this.bathingCount = bathingCount;
        }

        public String getIsBasin() {
            return isBasin;
        }

        public void setIsBasin(String isBasin) {
            this.isBasin = isBasin;
        }

        public String getSickTime() {
            return sickTime;
        }

        public void setSickTime(String sickTime) {
            this.sickTime = sickTime;
        }

        public String getTemperAture() {
            return temperAture;
        }

        public void setTemperAture(String temperAture) {
            this.temperAture = temperAture;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public String getDrug() {
            return drug;
        }

        public void setDrug(String drug) {
            this.drug = drug;
        }

        public Object getPetTemperAture() {
            return petTemperAture;
        }

        public void setPetTemperAture(Object petTemperAture) {
            this.petTemperAture = petTemperAture;
        }

        public Object getHeartbeat() {
            return heartbeat;
        }

        public void setHeartbeat(Object heartbeat) {
            this.heartbeat = heartbeat;
        }

        public Object getBreathing() {
            return breathing;
        }

        public void setBreathing(Object breathing) {
            this.breathing = breathing;
        }

        public Object getIsSterilization() {
            return isSterilization;
        }

        public void setIsSterilization(Object isSterilization) {
            this.isSterilization = isSterilization;
        }

        public Object getIsVaccine() {
            return isVaccine;
        }

        public void setIsVaccine(Object isVaccine) {
            this.isVaccine = isVaccine;
        }

        public Object getVaccineTime() {
            return vaccineTime;
        }

        public void setVaccineTime(Object vaccineTime) {
            this.vaccineTime = vaccineTime;
        }

        public Object getAnthelminticTime() {
            return anthelminticTime;
        }

        public void setAnthelminticTime(Object anthelminticTime) {
            this.anthelminticTime = anthelminticTime;
        }

        public Object getIsViruses() {
            return isViruses;
        }

        public void setIsViruses(Object isViruses) {
            this.isViruses = isViruses;
        }

        public Object getBasinCount() {
            return basinCount;
        }

        public void setBasinCount(Object basinCount) {
            this.basinCount = basinCount;
        }

        public Object getWaterCount() {
            return waterCount;
        }

        public void setWaterCount(Object waterCount) {
            this.waterCount = waterCount;
        }

        public Object getIsChlorine() {
            return isChlorine;
        }

        public void setIsChlorine(Object isChlorine) {
            this.isChlorine = isChlorine;
        }

        public Object getMaterial() {
            return material;
        }

        public void setMaterial(Object material) {
            this.material = material;
        }

        public Object getMaterialCount() {
            return materialCount;
        }

        public void setMaterialCount(Object materialCount) {
            this.materialCount = materialCount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(int doctorId) {
            this.doctorId = doctorId;
        }

        public Object getSymptom() {
            return symptom;
        }

        public void setSymptom(Object symptom) {
            this.symptom = symptom;
        }

        public Object getImage() {
            return image;
        }

        public void setImage(Object image) {
            this.image = image;
        }

        public Object getPayPwd() {
            return payPwd;
        }

        public void setPayPwd(Object payPwd) {
            this.payPwd = payPwd;
        }

        public Object getHeadImage() {
            return headImage;
        }

        public void setHeadImage(Object headImage) {
            this.headImage = headImage;
        }

        public Object getNickName() {
            return nickName;
        }

        public void setNickName(Object nickName) {
            this.nickName = nickName;
        }

        /**
         * An Object here but a String in PetBean; values copied between the two need a cast or
         * conversion.
         */
        public Object getTagName() {
            return tagName;
        }

        public void setTagName(Object tagName) {
            this.tagName = tagName;
        }

        public int getLeaveOrderId() {
            return leaveOrderId;
        }

        public void setLeaveOrderId(int leaveOrderId) {
            this.leaveOrderId = leaveOrderId;
        }

        public int getOtherUserId() {
            return otherUserId;
        }

        public void setOtherUserId(int otherUserId) {
            this.otherUserId = otherUserId;
        }

        /**
         * Returns Object, unlike the outer class's String content, so callers must check or cast
         * the runtime type before using it as text.
         */
        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public int getWatchPrice() {
            return watchPrice;
        }

        public void setWatchPrice(int watchPrice) {
            this.watchPrice = watchPrice;
        }

        public int getIsAnonymous() {
            return isAnonymous;
        }

        public void setIsAnonymous(int isAnonymous) {
            this.isAnonymous = isAnonymous;
        }

        public int getLikesCount() {
            return likesCount;
        }

        public void setLikesCount(int likesCount) {
            this.likesCount = likesCount;
        }

        public int getViewsCount() {
            return viewsCount;
        }

        public void setViewsCount(int viewsCount) {
            this.viewsCount = viewsCount;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public Object getFoodTime() {
            return foodTime;
        }

        public void setFoodTime(Object foodTime) {
            this.foodTime = foodTime;
        }

        public int getEvent() {
            return event;
        }

        public void setEvent(int event) {
            this.event = event;
        }

        public Object getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(Object accessToken) {
            this.accessToken = accessToken;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        /**
         * Shares its name and long type with PetBean.birthday, but nothing in this file copies a
         * value from one to the other.
         */
        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public long getHomeTime() {
            return homeTime;
        }

        public void setHomeTime(long homeTime) {
            this.homeTime = homeTime;
        }

        public String getAllergyDrugs() {
            return allergyDrugs;
        }

        public void setAllergyDrugs(String allergyDrugs) {
            this.allergyDrugs = allergyDrugs;
        }

        public String getMedicalHistory() {
            return medicalHistory;
        }

        public void setMedicalHistory(String medicalHistory) {
            this.medicalHistory = medicalHistory;
        }

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }
    }
}
