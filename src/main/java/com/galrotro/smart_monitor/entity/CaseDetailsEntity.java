/*
 * Groups the details of one case into a plain mutable object. It holds counters, flags, prices,
 * identifiers and text at the top level, a list of image strings, and two nested records, PetBean
 * and PetCaseBean. Every field is private and reached only through a matching getter and setter
 * that read or assign it directly, with no checks, conversions or side effects. Numeric fields are
 * primitives that start at 0, while String, List and Object fields start at null. The nested
 * classes are static, so they can be created without an outer instance.
 */
package com.galrotro.smart_monitor.entity;

import java.util.List;

public class CaseDetailsEntity {


    private String content;
    /**
     * Counts and flags such as likesCount, isAnonymous, isPay and isRead are plain ints. An
     * instance never filled in reads 0 for each of them, and 0 cannot be told apart from a value
     * actually set to 0.
     */
    private int likesCount;
    private String doctorName;
    private int doubleTime;
    /**
     * leaveState, refundStatus, isRefund and payStatus are separate ints that the code never
     * links. Changing one through its setter leaves the others as they were.
     */
    private int leaveState;
    private int price;
    /**
     * startTime is the only long at the top level, so it can hold values past the int range.
     * Casting it to int in a caller would truncate it.
     */
    private long startTime;
    private int lawyerId;
    private int otherUserId;
    /**
     * price and watchPrice are independent ints. Setting one never changes the other, and no
     * method here derives a total from them.
     */
    private int watchPrice;
    private int isAnonymous;
    private int isPay;
    private int viewsCount;
    private int type;
    private int leaveOrderId;
    /**
     * rsp_code keeps its underscore, so its accessors are getRsp_code and setRsp_code. Renaming
     * the field alone would leave those names unchanged.
     */
    private int rsp_code;
    private int refundStatus;
    private int lawyerHistId;
    private int isRead;
    /**
     * img starts as null, not an empty list, so a caller that loops over getImg must check for
     * null first.
     */
    private List<String> img;
    /**
     * pet and petCase are typed by the nested classes below and stay null until set. Reading
     * through them without a null check throws NullPointerException.
     */
    private PetBean pet;
    private int isRefund;
    private PetCaseBean petCase;
    private String diagnoseResult;
    private int isLikes;
    private int payStatus;
    private int userId;
    private int diagnoseCount;
    private int petId;
    private int flag;
    /**
     * diagnoseHistId is an int here and also an int in CaseInfo, so a value can be copied between
     * the two without conversion.
     */
    private int diagnoseHistId;

    /**
     * Returns the stored flag as is. No range is enforced, so any int passed to setFlag comes back
     * unchanged, including negatives.
     */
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

    /**
     * setType accepts any int with no validation. Which numbers are meaningful is decided outside
     * this class.
     */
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

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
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

    public long getStartTime() {
        return startTime;
    }

    /**
     * Accepts any long, including negative values or 0, and stores it without conversion or
     * checking.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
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

    /**
     * Returns the stored PetBean itself, not a copy, so setters called on the result also change
     * this entity's pet.
     */
    public PetBean getPet() {
        return pet;
    }

    public void setPet(PetBean pet) {
        this.pet = pet;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getDiagnoseResult() {
        return diagnoseResult;
    }

    public void setDiagnoseResult(String diagnoseResult) {
        this.diagnoseResult = diagnoseResult;
    }

    /**
     * Returns whatever int was last set, or 0 if setRsp_code was never called.
     */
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

    /**
     * Returns the stored PetCaseBean reference, so edits through it are visible on this entity. It
     * returns null until setPetCase is called.
     */
    public PetCaseBean getPetCase() {
        return petCase;
    }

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

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes entries
     * changes this entity's list.
     */
    public List<String> getImg() {
        return img;
    }

    /**
     * Keeps the given list reference by plain assignment, so later changes the caller makes to
     * that list show through getImg. Passing null clears it.
     */
    public void setImg(List<String> img) {
        this.img = img;
    }

    /**
     * Nested record for a pet. Only tagId, casebook, parentId, weight and sex are ints, birthday
     * and homeTime are longs, and tagName, allergyDrugs and medicalHistory are strings. Every
     * other field is typed Object, so it holds whatever value was assigned, and callers must test
     * or cast the result before using it as a number or string.
     */
    public static class PetBean {

        /**
         * Because pageSize is Object, setPageSize(10) stores an Integer 10 through autoboxing.
         * getPageSize then returns it as Object, which must be cast back to Integer before
         * arithmetic.
         */
        private Object pageSize;
        private Object currentPage;
        private Object total;
        /**
         * petId is Object here, while both the outer entity and PetCaseBean declare petId as int.
         * Comparing them needs an unboxing or cast step first.
         */
        private Object petId;
        private Object nickname;
        private Object size;
        private int tagId;
        /**
         * birthday and homeTime are longs. The code attaches no unit to them, and they read 0 when
         * never set.
         */
        private long birthday;
        private Object userId;
        private Object age;
        private String tagName;
        private int casebook;
        private int parentId;
        /**
         * Unlike the outer entity's petCase, which is a PetCaseBean, this field is an untyped
         * Object. A PetCaseBean stored here comes back as Object and needs a cast.
         */
        private Object petCase;
        private long homeTime;
        private Object publicDisplay;
        private String allergyDrugs;
        private String medicalHistory;
        private Object length;
        /**
         * weight is an int in PetBean but an Object in PetCaseBean, so moving a value between the
         * two needs a conversion.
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

        /**
         * setUserId accepts any Object, so a String "5" and an Integer 5 can both be stored. These
         * two are not equal under equals, so comparisons depend on which type the caller used.
         */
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

        /**
         * lengthType and length are both Object and are not tied together in code. Setting one
         * leaves the other unchanged.
         */
        public Object getLengthType() {
            return lengthType;
        }

        public void setLengthType(Object lengthType) {
            this.lengthType = lengthType;
        }
    }

    /**
     * Nested record for a pet case and the largest field set here. As in PetBean, most fields are
     * Object and need a cast on read, while ids, counts, prices and flags are ints and createTime,
     * birthday and homeTime are longs. Several fields repeat names found in the outer entity or in
     * PetBean, such as leaveOrderId, otherUserId, watchPrice, likesCount, viewsCount, allergyDrugs
     * and medicalHistory. Each copy is stored separately, so updating one never updates another.
     */
    public static class PetCaseBean {

        private Object pageSize;
        private Object currentPage;
        private Object total;
        private int petCaseId;
        private int petId;
        private Object length;
        private Object weight;
        private Object food;
        private Object foodCount;
        private Object bathingCount;
        private Object isBasin;
        private Object sickTime;
        /**
         * temperAture and petTemperAture keep their mixed case, which fixes the accessor names as
         * getTemperAture and getPetTemperAture. Renaming a field alone does not rename them.
         */
        private Object temperAture;
        private Object humidity;
        private Object drug;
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
         * createTime is a long that reads 0 until setCreateTime is called. Like the other setters,
         * that method stores any value without checks.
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
        /**
         * content is Object here but String in the outer entity, so copying between them needs a
         * cast or toString. Calling toString on a null content throws NullPointerException.
         */
        private Object content;
        private int watchPrice;
        private int isAnonymous;
        private int likesCount;
        private int viewsCount;
        private int type;
        private int orderId;
        private Object foodTime;
        /**
         * event, type and orderId are ints with no range check. Any value passed to their setters
         * is kept unchanged.
         */
        private int event;
        private Object accessToken;
        private int sex;
        private long birthday;
        private long homeTime;
        private String allergyDrugs;
        private String medicalHistory;
        /**
         * tagId is an int in both PetCaseBean and PetBean, but tagName is Object here and String
         * in PetBean, so copying it needs a cast.
         */
        private int tagId;
        private int userType;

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

        public Object getLength() {
            return length;
        }

        public void setLength(Object length) {
            this.length = length;
        }

        public Object getWeight() {
            return weight;
        }

        public void setWeight(Object weight) {
            this.weight = weight;
        }

        public Object getFood() {
            return food;
        }

        public void setFood(Object food) {
            this.food = food;
        }

        public Object getFoodCount() {
            return foodCount;
        }

        public void setFoodCount(Object foodCount) {
            this.foodCount = foodCount;
        }

        public Object getBathingCount() {
            return bathingCount;
        }

        public void setBathingCount(Object bathingCount) {
            this.bathingCount = bathingCount;
        }

        public Object getIsBasin() {
            return isBasin;
        }

        public void setIsBasin(Object isBasin) {
            this.isBasin = isBasin;
        }

        public Object getSickTime() {
            return sickTime;
        }

        public void setSickTime(Object sickTime) {
            this.sickTime = sickTime;
        }

        public Object getTemperAture() {
            return temperAture;
        }

        public void setTemperAture(Object temperAture) {
            this.temperAture = temperAture;
        }

        public Object getHumidity() {
            return humidity;
        }

        public void setHumidity(Object humidity) {
            this.humidity = humidity;
        }

        public Object getDrug() {
            return drug;
        }

        public void setDrug(Object drug) {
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

        /**
         * Stores the given Object without conversion. Symptom text set here stays typed as Object,
         * while CaseInfo keeps symptom as a String.
         */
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

        /**
         * Returns the last int passed to setUserType, or 0 if that setter was never called.
         */
        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }


}
