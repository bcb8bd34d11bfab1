/*
 * Holds one pet owner's case record as plain fields, each with a getter and a setter, and has no
 * logic, validation or parceling. Values are kept exactly as set: String and Object fields may be
 * null, while int and long fields stay 0 until set. Field types differ even between
 * similar-looking flags, so callers must check each accessor's type before comparing or
 * converting.
 */
package com.galrotro.smart_monitor.entity;

/**
 * 类描述：获取宠主病例信息
 */
public class ForPetCases {

    /**
     * Defaults to 0 when never set, so a 0 here cannot be told apart from a value that was never
     * set.
     */
    private int rsp_code;
    private String Symptom;
    private String tagName;
    private String sex;
    /**
     * Both long times are stored as given, and no unit or time zone is applied or checked here.
     */
    private long birthday;
    private long homeTime;
    private String allergyDrugs;
    private String medicalHistory;
    private int foodCount;
    private int bathingCount;
    /**
     * An int flag, whereas isSterilization below is a String, so the two need different
     * comparisons.
     */
    private int isBasin;
    private int Time;
    /**
     * Temperature, humidity and the pet's readings are Strings, so any arithmetic needs parsing
     * first, and a null or non-numeric value must be handled at that point.
     */
    private String temperature;
    private String humidity;
    private String Drug;
    private String petTemperature;
    private String heartbeat;
    private String Breathing;
    private String isSterilization;
    /**
     * From here to the end of the fields, values are typed Object, so each getter returns whatever
     * was stored. A caller must check with instanceof before casting, or a ClassCastException
     * follows, and null is possible.
     */
    private Object isVaccine;
    private Object vaccineTime;
    private Object anthelminticTime;
    private Object isViruses;
    /**
     * The accessors for this field are getBasincount and setBasincount, which keep its
     * capitalisation, unlike the camel-cased getWaterCount and setWaterCount.
     */
    private Object Basincount;
    private Object waterCount;
    private Object isChlorine;
    private Object material;
    private Object materialCount;

    public int getRsp_code() {
        return rsp_code;
    }

    public void setRsp_code(int rsp_code) {
        this.rsp_code = rsp_code;
    }

    public String getSymptom() {
        return Symptom;
    }

    public void setSymptom(String Symptom) {
        this.Symptom = Symptom;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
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

    public int getFoodCount() {
        return foodCount;
    }

    public void setFoodCount(int foodCount) {
        this.foodCount = foodCount;
    }

    public int getBathingCount() {
        return bathingCount;
    }

    public void setBathingCount(int bathingCount) {
        this.bathingCount = bathingCount;
    }

    public int getIsBasin() {
        return isBasin;
    }

    public void setIsBasin(int isBasin) {
        this.isBasin = isBasin;
    }

    /**
     * Returns the stored int field Time as it is; nothing here converts it to or from a date or
     * clock value.
     */
    public int getTime() {
        return Time;
    }

    public void setTime(int Time) {
        this.Time = Time;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getDrug() {
        return Drug;
    }

    public void setDrug(String Drug) {
        this.Drug = Drug;
    }

    public String getPetTemperature() {
        return petTemperature;
    }

    public void setPetTemperature(String petTemperature) {
        this.petTemperature = petTemperature;
    }

    public String getHeartbeat() {
        return heartbeat;
    }

    public void setHeartbeat(String heartbeat) {
        this.heartbeat = heartbeat;
    }

    public String getBreathing() {
        return Breathing;
    }

    public void setBreathing(String Breathing) {
        this.Breathing = Breathing;
    }

    public String getIsSterilization() {
        return isSterilization;
    }

    public void setIsSterilization(String isSterilization) {
        this.isSterilization = isSterilization;
    }

    /**
     * Returns the stored Object without converting it, so a numeric, string or boolean value
     * reaches the caller in whatever form it was set.
     */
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

    public Object getBasincount() {
        return Basincount;
    }

    public void setBasincount(Object Basincount) {
        this.Basincount = Basincount;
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
}
