/*
 * Holds one ad as a greenDAO entity: each field is a column, the full constructor rebuilds a row
 * read back from the database, and the no-arg constructor with setters builds a row to insert.
 * Several ints are paired with a String of the same stem (type and typeCN, state and stateCN);
 * each is set on its own and nothing here keeps the pairs in step. The shared DaoManager opens the
 * database with DevOpenHelper, which drops and recreates tables when the schema version rises, so
 * stored ads do not survive such a change.
 */
package com.galrotro.smart_monitor.greendao_Entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.Property;

/**
 * An ad kept in the local database (table LIST_XTP_BEAN, see ListXtpBeanDao), one row per advertisementId.
 */
@Entity
public class ListXtpBean {
    /**
     * Null until the first insert, when greenDAO fills it with the SQLite row id; because it is a
     * Long and not a long, null is how an unsaved row is told apart.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * pageSize, currentPage and total are kept as text on each row, copied in when the row is
     * built and never recomputed here.
     */
    private String pageSize;
    private String currentPage;
    private String total;
    /**
     * A plain insert of a second row with an equal advertisementId fails on this unique index,
     * while insertOrReplace overwrites the stored row; nameInDb fixes the column name instead of
     * greenDAO's default ADVERTISEMENT_ID.
     */
    @Index(unique = true)
    @Property(nameInDb = "advertisementId")
    private int advertisementId;
    private String name;
    private String img;
    /**
     * 0 when never set, as for every int and long field below.
     */
    private int type;
    private String typeCN;
    private String content;
    private int publishMan;
    private String publishManAccount;
    /**
     * createTime, startTime and endTime are longs, while the times further down (lasttime,
     * endtime, statime, adstarttime, adendtime) are Strings; nothing in this class converts
     * between them.
     */
    private long createTime;
    private int state;
    private String stateCN;
    private long startTime;
    private long endTime;
    private int eventKey;
    private String eventValue;
    private String userId;
    /**
     * Stored as given; nothing here filters or hides a row by this value.
     */
    private int isDelete;
    /**
     * totalPrice and price are plain ints; this class applies no unit, scale or check that one
     * matches the other.
     */
    private int totalPrice;
    private int price;
    private String userAccount;
    private String jumptype;
    private String chargetype;
    private String gmname;
    private String lasttime;
    private String nick_name;
    /**
     * The String endtime sits beside the long endTime; their accessors, getEndtime and getEndTime,
     * differ only in the case of one letter.
     */
    private String endtime;
    private String statime;
    private String adstarttime;
    private String adendtime;
    private String adusername;
    private String jumptypeCN;
    private String chargetypeCN;
    private String infile;
    private String eventuser;
    private int invitationId;
    private String intitlename;
    private int advertisState;

    /**
     * Arguments follow the field order exactly; greenDAO's DAO calls this constructor when reading
     * a row, so adding, removing or reordering a field means regenerating the DAO and raising the
     * schema version.
     */
    public ListXtpBean(Long id, String pageSize, String currentPage, String total, int advertisementId, String name, String img, int type, String typeCN, String content, int publishMan, String publishManAccount, long createTime, int state, String stateCN, long startTime, long endTime, int eventKey, String eventValue, String userId, int isDelete, int totalPrice, int price, String userAccount, String jumptype, String chargetype, String gmname, String lasttime, String nick_name, String endtime, String statime, String adstarttime, String adendtime, String adusername, String jumptypeCN, String chargetypeCN, String infile, String eventuser, int invitationId, String intitlename, int advertisState) {
        this.id = id;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
        this.total = total;
        this.advertisementId = advertisementId;
        this.name = name;
        this.img = img;
        this.type = type;
        this.typeCN = typeCN;
        this.content = content;
        this.publishMan = publishMan;
        this.publishManAccount = publishManAccount;
        this.createTime = createTime;
        this.state = state;
        this.stateCN = stateCN;
        this.startTime = startTime;
        this.endTime = endTime;
        this.eventKey = eventKey;
        this.eventValue = eventValue;
        this.userId = userId;
        this.isDelete = isDelete;
        this.totalPrice = totalPrice;
        this.price = price;
        this.userAccount = userAccount;
        this.jumptype = jumptype;
        this.chargetype = chargetype;
        this.gmname = gmname;
        this.lasttime = lasttime;
        this.nick_name = nick_name;
        this.endtime = endtime;
        this.statime = statime;
        this.adstarttime = adstarttime;
        this.adendtime = adendtime;
        this.adusername = adusername;
        this.jumptypeCN = jumptypeCN;
        this.chargetypeCN = chargetypeCN;
        this.infile = infile;
        this.eventuser = eventuser;
        this.invitationId = invitationId;
        this.intitlename = intitlename;
        this.advertisState = advertisState;
    }

    /**
     * Leaves id null, every int and long 0 and every String null; an unset advertisementId of 0 on
     * two new rows makes the second insert break the unique index.
     */
    public ListXtpBean() {
    }

    /**
     * Returns null for a row never inserted, so callers must not unbox it to long before saving.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * A non-null id set before insert becomes the row id; update and delete find the row by this
     * value.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getCurrentPage() {
        return this.currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getTotal() {
        return this.total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getAdvertisementId() {
        return this.advertisementId;
    }

    /**
     * Changing this on a stored row and then updating fails if another row already holds the new
     * value.
     */
    public void setAdvertisementId(int advertisementId) {
        this.advertisementId = advertisementId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeCN() {
        return this.typeCN;
    }

    /**
     * Sets only the text; type is left as it was.
     */
    public void setTypeCN(String typeCN) {
        this.typeCN = typeCN;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPublishMan() {
        return this.publishMan;
    }

    public void setPublishMan(int publishMan) {
        this.publishMan = publishMan;
    }

    public String getPublishManAccount() {
        return this.publishManAccount;
    }

    public void setPublishManAccount(String publishManAccount) {
        this.publishManAccount = publishManAccount;
    }

    /**
     * Returns 0 for a row built without a creation time, not the current time.
     */
    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getState() {
        return this.state;
    }

    /**
     * Sets only the int; stateCN keeps its old text.
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getStateCN() {
        return this.stateCN;
    }

    public void setStateCN(String stateCN) {
        this.stateCN = stateCN;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    /**
     * Sets the long field; setEndtime sets the String endtime instead.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getEventKey() {
        return this.eventKey;
    }

    public void setEventKey(int eventKey) {
        this.eventKey = eventKey;
    }

    public String getEventValue() {
        return this.eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsDelete() {
        return this.isDelete;
    }

    /**
     * Stored as given; changing it does not remove the row.
     */
    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getTotalPrice() {
        return this.totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getPrice() {
        return this.price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getUserAccount() {
        return this.userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getJumptype() {
        return this.jumptype;
    }

    public void setJumptype(String jumptype) {
        this.jumptype = jumptype;
    }

    public String getChargetype() {
        return this.chargetype;
    }

    public void setChargetype(String chargetype) {
        this.chargetype = chargetype;
    }

    public String getGmname() {
        return this.gmname;
    }

    public void setGmname(String gmname) {
        this.gmname = gmname;
    }

    public String getLasttime() {
        return this.lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public String getNick_name() {
        return this.nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getEndtime() {
        return this.endtime;
    }

    /**
     * Not the long endTime, which setEndTime sets.
     */
    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStatime() {
        return this.statime;
    }

    public void setStatime(String statime) {
        this.statime = statime;
    }

    public String getAdstarttime() {
        return this.adstarttime;
    }

    public void setAdstarttime(String adstarttime) {
        this.adstarttime = adstarttime;
    }

    public String getAdendtime() {
        return this.adendtime;
    }

    public void setAdendtime(String adendtime) {
        this.adendtime = adendtime;
    }

    public String getAdusername() {
        return this.adusername;
    }

    public void setAdusername(String adusername) {
        this.adusername = adusername;
    }

    public String getJumptypeCN() {
        return this.jumptypeCN;
    }

    /**
     * Sets only this text; jumptype is left unchanged.
     */
    public void setJumptypeCN(String jumptypeCN) {
        this.jumptypeCN = jumptypeCN;
    }

    public String getChargetypeCN() {
        return this.chargetypeCN;
    }

    /**
     * Sets only this text; chargetype is left unchanged.
     */
    public void setChargetypeCN(String chargetypeCN) {
        this.chargetypeCN = chargetypeCN;
    }

    public String getInfile() {
        return this.infile;
    }

    public void setInfile(String infile) {
        this.infile = infile;
    }

    public String getEventuser() {
        return this.eventuser;
    }

    public void setEventuser(String eventuser) {
        this.eventuser = eventuser;
    }

    public int getInvitationId() {
        return this.invitationId;
    }

    public void setInvitationId(int invitationId) {
        this.invitationId = invitationId;
    }

    public String getIntitlename() {
        return this.intitlename;
    }

    public void setIntitlename(String intitlename) {
        this.intitlename = intitlename;
    }

    public int getAdvertisState() {
        return this.advertisState;
    }

    /**
     * Set on its own; state and stateCN are not touched.
     */
    public void setAdvertisState(int advertisState) {
        this.advertisState = advertisState;
    }
}
