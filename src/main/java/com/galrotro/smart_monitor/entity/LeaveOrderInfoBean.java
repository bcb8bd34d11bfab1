/*
 * Models one leave order record as a tree of plain mutable objects: the outer bean carries the
 * order's own fields plus a PetBean, a PetCaseBean and lists of image strings and LeaveReplyBean
 * replies. No method validates, copies or computes anything, except that LeaveReplyBean turns its
 * creation time and two Object fields into text in its getters. Because every field starts at its
 * Java default (0, 0L, 0.0f or null), a bean that has only been constructed reports zero ids and
 * null nested objects until some code fills it through the setters. The three nested classes are
 * static, so each can be created and filled on its own.
 */
package com.galrotro.smart_monitor.entity;

import java.util.List;

/**
 * Each setter stores its argument as given: negative ids, null text and null lists are all
 * accepted, and the lists are held by reference, so state put in from outside stays shared with
 * the caller.
 */
public class LeaveOrderInfoBean {
    private String doctorName;
    /**
     * Kept as an int while createTime and endTime are longs, so its range tops out at 2147483647
     * and copying a value from those long fields into it needs an explicit narrowing cast.
     */
    private int startTime;
    private int flag;
    private int petId;
    private int diagnoseCount;
    private int isRead;
    private int refundStatus;
    private int lawyerHistId;
    /**
     * typeCN is stored separately from this number; setting type does not update it, so the two
     * can disagree unless both setters are called.
     */
    private int type;
    private int watchPrice;
    private String content;
    private int likesCount;
    private int doubleTime;
    private int leaveState;
    private float price;
    private int lawyerId;
    private int otherUserId;
    private String image;
    /**
     * isPay and payStatus, like isRefund and refundStatus, are independent ints; no setter keeps
     * either pair consistent with the other.
     */
    private int isPay;
    private String nickName;
    private int rsp_code;
    private String headImage;//头像
    private int viewsCount;
    private String typeCN;
    private int userId;
    private int isAnonymous;//是否匿名
    /**
     * Held as a long and returned unchanged; LeaveReplyBean also stores its own createTime as a
     * long but hands it out as a String.
     */
    private long createTime;
    private int leaveOrderId;
    private int isRefund;
    /**
     * likesCount is not adjusted when isLikes changes; each is set on its own.
     */
    private int isLikes;
    /**
     * Both nested objects stay null until their setters run; nothing here creates them, so reading
     * through getPet or getPetCase on a fresh bean needs a null check first.
     */
    private PetBean pet;
    private PetCaseBean petCase;
    /**
     * endTime is not checked against createTime or startTime; a value earlier than either is
     * stored without complaint.
     */
    private long endTime;
    private int payStatus;
    //复诊
    private int diagnoseHistId;
    /**
     * Kept apart from the single image string above; setting one never changes the other, so code
     * that shows images has to choose which of the two to read.
     */
    private List<String> img;
    /**
     * Holds the replies in the order the list was given; the bean never sorts, filters or copies
     * it.
     */
    private List<LeaveReplyBean> leaveReply;

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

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

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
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

    public float getPrice() {
        return price;
    }

    /**
     * Java widens the int argument to float on assignment, so a price set here is always a whole
     * number, e.g. 25 becomes 25.0f, and above 16777216 a float can no longer hold every int
     * exactly, so 16777217 is stored as 16777216.0f.
     */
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getRsp_code() {
        return rsp_code;
    }

    public void setRsp_code(int rsp_code) {
        this.rsp_code = rsp_code;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getViewsCount() {
        return viewsCount;
    }

    public void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
    }

    public String getTypeCN() {
        return typeCN;
    }

    public void setTypeCN(String typeCN) {
        this.typeCN = typeCN;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getLeaveOrderId() {
        return leaveOrderId;
    }

    /**
     * Distinct from PetCaseBean's own leaveOrderId; this setter does not pass its value down to
     * petCase, so the two are only equal if both are set.
     */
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

    public void setPetCase(PetCaseBean petCase) {
        this.petCase = petCase;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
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

    /**
     * Returns the held list itself, so adding or removing entries through the result changes this
     * bean's state, and it is null whenever setImg was never called or was given null.
     */
    public List<String> getImg() {
        return img;
    }

    /**
     * Stores the caller's list reference; later changes the caller makes to that list show up
     * here.
     */
    public void setImg(List<String> img) {
        this.img = img;
    }

    /**
     * Same reference rules as getImg: the returned list is the stored one, and it is null until
     * setLeaveReply runs.
     */
    public List<LeaveReplyBean> getLeaveReply() {
        return leaveReply;
    }

    public void setLeaveReply(List<LeaveReplyBean> leaveReply) {
        this.leaveReply = leaveReply;
    }

    /**
     * Holds the pet case details attached to the order. Measurements, counts and the fields whose
     * names start with is are all kept as Strings, while ids and times are numbers and several
     * fields are plain Object, so a reader must parse or type-check before doing arithmetic or
     * casting.
     */
    public static class PetCaseBean {

        private long createTime;
        private int userId;
        private int doctorId;
        /**
         * Declared as Object, so whatever value is assigned is kept as is; reading it back as text
         * or a number needs an instanceof check before any cast, or a ClassCastException follows.
         */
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
        /**
         * birthday and homeTime are longs here, while vaccineTime, anthelminticTime and sickTime
         * below are Strings, so comparing one kind of time with the other requires a conversion
         * first.
         */
        private long birthday;
        private long homeTime;
        private String allergyDrugs;
        private String medicalHistory;
        private int tagId;
        private int userType;
        private int petCaseId;
        private int petId;
        /**
         * Numeric-looking values such as length and weight are stored as Strings; a null or
         * non-numeric value must be handled before parsing, since Float.parseFloat or
         * Integer.parseInt would throw on it.
         */
        private String length;
        private String weight;
        private String food;
        private String foodCount;
        private String bathingCount;
        /**
         * This and the other is-prefixed fields of this class are Strings, unlike the int
         * is-prefixed fields of the outer bean, so checking them means comparing text, not
         * numbers.
         */
        private String isBasin;
        private String sickTime;
        /**
         * These String fields have no unit or range enforced; any text, including empty or null,
         * is stored as given.
         */
        private String temperAture;
        private String humidity;
        private String drug;
        private String petTemperAture;
        private String heartbeat;
        private String breathing;
        private String isSterilization;
        private String isVaccine;
        private String vaccineTime;
        private String anthelminticTime;
        private String isViruses;
        private String basinCount;
        private String waterCount;
        private String isChlorine;
        private String material;
        private String materialCount;
        /**
         * The same pageSize, currentPage and total trio, all typed Object, appears in each nested
         * class; no method here derives or checks them, so their values are only what the setters
         * put in.
         */
        private Object pageSize;
        private Object currentPage;
        private Object total;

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

        public String getPetTemperAture() {
            return petTemperAture;
        }

        public void setPetTemperAture(String petTemperAture) {
            this.petTemperAture = petTemperAture;
        }

        public String getHeartbeat() {
            return heartbeat;
        }

        public void setHeartbeat(String heartbeat) {
            this.heartbeat = heartbeat;
        }

        public String getBreathing() {
            return breathing;
        }

        public void setBreathing(String breathing) {
            this.breathing = breathing;
        }

        public String getIsSterilization() {
            return isSterilization;
        }

        public void setIsSterilization(String isSterilization) {
            this.isSterilization = isSterilization;
        }

        public String getIsVaccine() {
            return isVaccine;
        }

        public void setIsVaccine(String isVaccine) {
            this.isVaccine = isVaccine;
        }

        public String getVaccineTime() {
            return vaccineTime;
        }

        public void setVaccineTime(String vaccineTime) {
            this.vaccineTime = vaccineTime;
        }

        public String getAnthelminticTime() {
            return anthelminticTime;
        }

        public void setAnthelminticTime(String anthelminticTime) {
            this.anthelminticTime = anthelminticTime;
        }

        public String getIsViruses() {
            return isViruses;
        }

        public void setIsViruses(String isViruses) {
            this.isViruses = isViruses;
        }

        public String getBasinCount() {
            return basinCount;
        }

        public void setBasinCount(String basinCount) {
            this.basinCount = basinCount;
        }

        public String getWaterCount() {
            return waterCount;
        }

        public void setWaterCount(String waterCount) {
            this.waterCount = waterCount;
        }

        public String getIsChlorine() {
            return isChlorine;
        }

        public void setIsChlorine(String isChlorine) {
            this.isChlorine = isChlorine;
        }

        public String getMaterial() {
            return material;
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        public String getMaterialCount() {
            return materialCount;
        }

        public void setMaterialCount(String materialCount) {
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

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }

    /**
     * Holds the pet attached to the order. Several fields repeat ones in PetCaseBean with a
     * different Java type, so values cannot be copied between the two classes without conversion.
     */
    public static class PetBean {

        private Object pageSize;
        private Object currentPage;
        private Object total;

        /**
         * petId and userId are Object here but int in PetCaseBean and the outer bean, so comparing
         * them with those ids needs an unboxing or parse step first, and == on two Objects
         * compares references, not values.
         */
        private Object petId;
        private Object userId;
        private int parentId;
        private int tagId;
        private String tagName;
        private int sex;
        /**
         * age is Object and nothing here derives it from birthday, so the two can disagree.
         */
        private Object age;
        private long homeTime;
        private long birthday;
        private String medicalHistory;
        private String allergyDrugs;
        /**
         * An int here but a String in PetCaseBean; likewise length is Object here and a String
         * there.
         */
        private int weight;
        private Object length;
        private Object headImage;
        /**
         * Typed Object rather than PetCaseBean, so it is not the same kind of value as the outer
         * bean's petCase field and needs a type check before use.
         */
        private Object petCase;
        private int casebook;
        private Object size;
        private Object publicDisplay;
        private Object nickname;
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

        /**
         * Accepts any object, so a number, a numeric String or null all pass; code reading it back
         * must handle each form.
         */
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
    }

    /**
     * Holds one reply in the order's reply list. Unlike the other nested classes, three of its
     * getters return a String built from a differently typed field, so those getters' return types
     * do not match the argument types of their setters.
     */
    public static class LeaveReplyBean {

        private int id;
        private int userId;
        private String content;
        private long createTime;
        /**
         * Its getter and setter carry the same leavrOrderId name; it is not linked to the outer
         * bean's leaveOrderId field and nothing keeps the two equal.
         */
        private int leavrOrderId;
        /**
         * img and image are both Object, so they may hold a list, a string or anything else; their
         * getters below turn whatever is held into text.
         */
        private Object img;
        private int flag;
        private Object image;
        private String headImage;
        private String nickName;
        private Object pageSize;
        private Object currentPage;
        private Object total;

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Builds the text by string concatenation, so the long is rendered in decimal: a
         * createTime of 1600000000000 gives "1600000000000", and an unset field gives "0", never
         * null.
         */
        public String getCreateTime() {
            return createTime + "";
        }

        /**
         * Takes a long while getCreateTime hands back a String, so a value cannot be copied
         * straight from getter to setter without Long.parseLong.
         */
        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getLeavrOrderId() {
            return leavrOrderId;
        }

        public void setLeavrOrderId(int leavrOrderId) {
            this.leavrOrderId = leavrOrderId;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * String.valueOf returns the text "null" when image is null, so this getter never returns
         * null and callers must test for that text instead; any other held object is rendered by
         * its toString, so a list would come back as bracketed, comma-separated text.
         */
        public String getImage() {
            return String.valueOf(image);
        }

        public void setImage(Object image) {
            this.image = image;
        }

        /**
         * Same conversion as getImage, applied to img: an unset value gives the text "null" and a
         * held object gives its toString result.
         */
        public String getImg() {
            return String.valueOf(img);
        }

        /**
         * Accepts any object, including null; the value is kept unchanged and only converted to
         * text when getImg is called.
         */
        public void setImg(Object img) {
            this.img = img;
        }
    }
}
