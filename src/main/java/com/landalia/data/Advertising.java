/*
 * Models a nested tree of plain data records: an Advertising root carries a time string, an int
 * rsp_code and a list of RowsBean, and each RowsBean groups eight lists of entry beans. Four of
 * those lists share the element type ListDoctorImgBean, while listXtp, listHf, listJtt and
 * listSqfl each use their own bean class with nearly the same fields. Every class here relies on
 * the implicit no-arg constructor and exposes plain getters and setters, and ListXtpBean alone
 * adds a toString. There is no required call order: any field can be set or read at any time, and
 * no setter validates, converts or copies what it receives. Until set, fields hold Java defaults,
 * so references read as null, ints as 0 and longs as 0L.
 */
package com.landalia.data;

import java.util.List;

/**
 * Root of the tree, created empty and filled through its setters; since no constructor is
 * declared, new Advertising() leaves time and rows null and rsp_code at 0 until something assigns
 * them.
 */
public class Advertising {

    /**
     * Kept as raw text; nothing in this class parses it or checks its format, so any string,
     * including an empty one or null, is accepted and returned unchanged.
     */
    private String time;
    /**
     * A primitive int, so it can never be null; an instance whose code was never set reads 0,
     * which cannot be told apart from an explicit 0.
     */
    private int rsp_code;
    /**
     * Holds the RowsBean entries in whatever order the caller supplies; null until setRows is
     * called, so readers must check for null before iterating.
     */
    private List<RowsBean> rows;


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getRsp_code() {
        return rsp_code;
    }

    public void setRsp_code(int rsp_code) {
        this.rsp_code = rsp_code;
    }

    /**
     * Returns the same list object that was stored, not a copy, so adding to or removing from the
     * returned list changes this instance's contents directly.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Stores the caller's list reference as is; later changes the caller makes to that list remain
     * visible through getRows, and passing null clears the field.
     */
    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static nested class, so it can be created as new Advertising.RowsBean() without any
     * Advertising instance; it owns no data of its own beyond eight list references, each null
     * until its setter runs.
     */
    public static class RowsBean {
        /**
         * This list and the three that follow all use ListDoctorImgBean as their element type, so
         * the same bean shape, with its 43 fields, serves four separate lists.
         */
        private List<ListDoctorImgBean> listEssenceImg;
        private List<ListDoctorImgBean> listCommunityImg;
        private List<ListDoctorImgBean> listDoctorImg;
        private List<ListDoctorImgBean> listLawyerImg;
        /**
         * Unlike the four lists above, this one and the three below each have a distinct element
         * class; those four classes carry 40 fields, lacking publishTime, statu and statuCN, and
         * typing userAccount as Object.
         */
        private List<ListXtpBean> listXtp;
        /**
         * Element type ListHfBean has the same field names and types as ListXtpBean but no
         * toString override, so printing one shows only the default class name and hash.
         */
        private List<ListHfBean> listHf;
        /**
         * ListJttBean elements match ListHfBean in field names and types; only the declaration
         * order differs, which has no effect on any shown getter or setter.
         */
        private List<ListJttBean> listJtt;
        /**
         * ListSqflBean elements repeat the ListJttBean layout field for field, including the same
         * declaration order.
         */
        private List<ListSqflBean> listSqfl;


        /**
         * Returns the stored list reference directly, or null if setListEssenceImg was never
         * called; the same holds for every list getter in this class.
         */
        public List<ListDoctorImgBean> getListEssenceImg() {
            return listEssenceImg;
        }

        /**
         * Keeps the passed list by reference without copying; sharing one list object between two
         * RowsBean instances makes changes through either visible to both.
         */
        public void setListEssenceImg(List<ListDoctorImgBean> listEssenceImg) {
            this.listEssenceImg = listEssenceImg;
        }

        public List<ListDoctorImgBean> getListCommunityImg() {
            return listCommunityImg;
        }

        public void setListCommunityImg(List<ListDoctorImgBean> listCommunityImg) {
            this.listCommunityImg = listCommunityImg;
        }

        public List<ListDoctorImgBean> getListDoctorImg() {
            return listDoctorImg;
        }

        public void setListDoctorImg(List<ListDoctorImgBean> listDoctorImg) {
            this.listDoctorImg = listDoctorImg;
        }

        public List<ListDoctorImgBean> getListLawyerImg() {
            return listLawyerImg;
        }

        public void setListLawyerImg(List<ListDoctorImgBean> listLawyerImg) {
            this.listLawyerImg = listLawyerImg;
        }

        public List<ListXtpBean> getListXtp() {
            return listXtp;
        }

        public void setListXtp(List<ListXtpBean> listXtp) {
            this.listXtp = listXtp;
        }

        public List<ListHfBean> getListHf() {
            return listHf;
        }

        public void setListHf(List<ListHfBean> listHf) {
            this.listHf = listHf;
        }

        public List<ListJttBean> getListJtt() {
            return listJtt;
        }

        public void setListJtt(List<ListJttBean> listJtt) {
            this.listJtt = listJtt;
        }

        public List<ListSqflBean> getListSqfl() {
            return listSqfl;
        }

        public void setListSqfl(List<ListSqflBean> listSqfl) {
            this.listSqfl = listSqfl;
        }

        /**
         * Static nested element class used by four RowsBean lists; like its siblings it declares
         * no constructor, equals or hashCode, so two instances with equal field values still
         * compare unequal with equals and act as distinct keys in a HashSet.
         */
        public static class ListDoctorImgBean {

            /**
             * A primitive int, defaulting to 0 when unset; nothing here links it to
             * advertisementId or checks either for uniqueness, so duplicates across a list are
             * possible.
             */
            private int invitationId;
            /**
             * Declared as Object, so any value type fits; code reading it must test the runtime
             * type with instanceof before casting, or a ClassCastException follows.
             */
            private Object intitlename;
            private int advertisementId;
            /**
             * Also typed Object rather than String; the same cast caution applies to every Object
             * field in this class.
             */
            private Object name;
            /**
             * An int with no range check; the setter accepts negative values as readily as
             * positive ones.
             */
            private int advertisState;
            private String img;
            private int type;
            /**
             * Stored alongside the int type field, but nothing in this class keeps the two in
             * step, so updating one leaves the other unchanged.
             */
            private String typeCN;
            private String content;
            private int publishMan;
            private Object publishManAccount;
            /**
             * This field, statu and statuCN appear only in ListDoctorImgBean; the four sibling
             * element classes have no such members, so code that handles every list uniformly
             * cannot rely on them.
             */
            private Object publishTime;
            /**
             * Typed Object, like statuCN below it, so neither has an enforced value type.
             */
            private Object statu;
            private Object statuCN;
            /**
             * startTime, endTime and createTime are primitive longs, so an unset time reads 0L
             * rather than null; callers cannot tell a missing value from an explicit zero.
             */
            private long startTime;
            private long endTime;
            private long createTime;
            /**
             * An int paired with the String eventValue; no logic here relates the two, so any
             * combination can be stored.
             */
            private int eventKey;
            private String eventValue;
            /**
             * String here and in all four sibling element classes.
             */
            private String userId;
            /**
             * This class alone types userAccount as String; in ListXtpBean, ListHfBean,
             * ListJttBean and ListSqflBean it is Object, so code copying values between these
             * classes has to convert or cast.
             */
            private String userAccount;
            /**
             * An int, not a boolean, so any integer can be stored; no value is treated specially
             * anywhere in this class.
             */
            private int isDelete;
            /**
             * totalPrice and price are plain ints with no relation enforced between them and no
             * fractional part; each holds values from -2147483648 to 2147483647.
             */
            private int totalPrice;
            private int price;
            /**
             * jumptype and chargetype are Strings stored independently of their jumptypeCN and
             * chargetypeCN companions further down.
             */
            private String jumptype;
            private String chargetype;
            private Object gmname;
            private Object lasttime;
            private Object nick_name;
            /**
             * Differs from endTime only in letter case; endtime is an untyped Object with its own
             * getEndtime and setEndtime, while endTime is a long, and the two are never
             * synchronised.
             */
            private Object endtime;
            /**
             * statime, adstarttime and adendtime are separate Object fields from the long
             * startTime and endTime; writing one set leaves the other unchanged.
             */
            private Object statime;
            private Object adstarttime;
            private Object adendtime;
            private Object adusername;
            private String jumptypeCN;
            private String chargetypeCN;
            private Object infile;
            private Object eventuser;
            /**
             * currentPage, pageSize and total are typed Object on each element, so reading them as
             * numbers needs an instanceof test before casting.
             */
            private Object currentPage;
            private Object pageSize;
            private Object total;
            /**
             * An int state paired with a String stateCN; as with type and typeCN, setting one
             * never updates the other.
             */
            private int state;
            private String stateCN;

            public int getInvitationId() {
                return invitationId;
            }

            public void setInvitationId(int invitationId) {
                this.invitationId = invitationId;
            }

            public Object getIntitlename() {
                return intitlename;
            }

            public void setIntitlename(Object intitlename) {
                this.intitlename = intitlename;
            }

            public int getAdvertisementId() {
                return advertisementId;
            }

            public void setAdvertisementId(int advertisementId) {
                this.advertisementId = advertisementId;
            }

            public Object getName() {
                return name;
            }

            public void setName(Object name) {
                this.name = name;
            }

            public int getAdvertisState() {
                return advertisState;
            }

            public void setAdvertisState(int advertisState) {
                this.advertisState = advertisState;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTypeCN() {
                return typeCN;
            }

            public void setTypeCN(String typeCN) {
                this.typeCN = typeCN;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getPublishMan() {
                return publishMan;
            }

            public void setPublishMan(int publishMan) {
                this.publishMan = publishMan;
            }

            public Object getPublishManAccount() {
                return publishManAccount;
            }

            public void setPublishManAccount(Object publishManAccount) {
                this.publishManAccount = publishManAccount;
            }

            public Object getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(Object publishTime) {
                this.publishTime = publishTime;
            }

            public Object getStatu() {
                return statu;
            }

            public void setStatu(Object statu) {
                this.statu = statu;
            }

            public Object getStatuCN() {
                return statuCN;
            }

            public void setStatuCN(Object statuCN) {
                this.statuCN = statuCN;
            }

            /**
             * Returns the long field; compare getStatime, which returns the separate Object field
             * statime.
             */
            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            /**
             * Reads the long endTime; getEndtime, further down, returns a different Object field
             * whose name differs only in case.
             */
            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getEventKey() {
                return eventKey;
            }

            public void setEventKey(int eventKey) {
                this.eventKey = eventKey;
            }

            public String getEventValue() {
                return eventValue;
            }

            public void setEventValue(String eventValue) {
                this.eventValue = eventValue;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserAccount() {
                return userAccount;
            }

            /**
             * Accepts a String in this class only; the same-named setter in the sibling element
             * classes takes Object.
             */
            public void setUserAccount(String userAccount) {
                this.userAccount = userAccount;
            }

            public int getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(int isDelete) {
                this.isDelete = isDelete;
            }

            public int getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(int totalPrice) {
                this.totalPrice = totalPrice;
            }

            /**
             * Returns the int as stored; nothing here derives it from totalPrice or any other
             * field.
             */
            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getJumptype() {
                return jumptype;
            }

            public void setJumptype(String jumptype) {
                this.jumptype = jumptype;
            }

            public String getChargetype() {
                return chargetype;
            }

            public void setChargetype(String chargetype) {
                this.chargetype = chargetype;
            }

            public Object getGmname() {
                return gmname;
            }

            public void setGmname(Object gmname) {
                this.gmname = gmname;
            }

            public Object getLasttime() {
                return lasttime;
            }

            public void setLasttime(Object lasttime) {
                this.lasttime = lasttime;
            }

            public Object getNick_name() {
                return nick_name;
            }

            public void setNick_name(Object nick_name) {
                this.nick_name = nick_name;
            }

            /**
             * Not an alias of getEndTime: it returns the Object endtime, which stays null until
             * setEndtime is called even when endTime holds a value.
             */
            public Object getEndtime() {
                return endtime;
            }

            public void setEndtime(Object endtime) {
                this.endtime = endtime;
            }

            public Object getStatime() {
                return statime;
            }

            public void setStatime(Object statime) {
                this.statime = statime;
            }

            public Object getAdstarttime() {
                return adstarttime;
            }

            public void setAdstarttime(Object adstarttime) {
                this.adstarttime = adstarttime;
            }

            public Object getAdendtime() {
                return adendtime;
            }

            public void setAdendtime(Object adendtime) {
                this.adendtime = adendtime;
            }

            public Object getAdusername() {
                return adusername;
            }

            public void setAdusername(Object adusername) {
                this.adusername = adusername;
            }

            public String getJumptypeCN() {
                return jumptypeCN;
            }

            public void setJumptypeCN(String jumptypeCN) {
                this.jumptypeCN = jumptypeCN;
            }

            public String getChargetypeCN() {
                return chargetypeCN;
            }

            public void setChargetypeCN(String chargetypeCN) {
                this.chargetypeCN = chargetypeCN;
            }

            public Object getInfile() {
                return infile;
            }

            public void setInfile(Object infile) {
                this.infile = infile;
            }

            public Object getEventuser() {
                return eventuser;
            }

            public void setEventuser(Object eventuser) {
                this.eventuser = eventuser;
            }

            public Object getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(Object currentPage) {
                this.currentPage = currentPage;
            }

            public Object getPageSize() {
                return pageSize;
            }

            public void setPageSize(Object pageSize) {
                this.pageSize = pageSize;
            }

            public Object getTotal() {
                return total;
            }

            public void setTotal(Object total) {
                this.total = total;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getStateCN() {
                return stateCN;
            }

            public void setStateCN(String stateCN) {
                this.stateCN = stateCN;
            }
        }

        /**
         * Element type of listXtp, with the same 40 field names as ListHfBean; it is the only
         * class in this tree that overrides toString.
         */
        public static class ListXtpBean {

            private int invitationId;
            private Object intitlename;
            private int advertisementId;
            private Object name;
            private int advertisState;
            private String img;
            private int type;
            private String typeCN;
            private String content;
            private int publishMan;
            private Object publishManAccount;

            /**
             * Summarises seven fields only; the other 33 are left out of the text, so two
             * instances that print identically may still differ.
             */
            @Override
            public String toString() {
                // Builds the text by concatenation, quoting img and eventValue with single quotes;
                // for advertisementId 5, img "a.png", type 1, eventKey 2, eventValue null,
                // advertisState 0, invitationId 3 it yields ListXtpBean{advertisementId=5,
                // img='a.png', type=1, eventKey=2, eventValue='null', advertisState=0,
                // invitationId=3}, so a null string shows as 'null', the same as the literal text
                // null.
                return "ListXtpBean{" +
                        "advertisementId=" + advertisementId +
                        ", img='" + img + '\'' +
                        ", type=" + type +
                        ", eventKey=" + eventKey +
                        ", eventValue='" + eventValue + '\'' +
                        ", advertisState=" + advertisState +
                        ", invitationId=" + invitationId +
                        '}';
            }

            /**
             * Declared after toString, yet toString can still read eventKey and eventValue because
             * Java instance methods see every field of the class regardless of where each is
             * declared.
             */
            private long startTime;
            private long endTime;
            private long createTime;
            private int eventKey;
            private String eventValue;
            private String userId;
            /**
             * Typed Object here, not String as in ListDoctorImgBean; a caller expecting text must
             * check the runtime type before casting.
             */
            private Object userAccount;
            private int isDelete;
            private int totalPrice;
            private int price;
            private String jumptype;
            private String chargetype;
            private Object gmname;
            private Object lasttime;
            private Object nick_name;
            private Object endtime;
            private Object statime;
            private Object adstarttime;
            private Object adendtime;
            private Object adusername;
            private String jumptypeCN;
            private String chargetypeCN;
            private Object infile;
            private Object eventuser;
            private Object currentPage;
            private Object pageSize;
            private Object total;
            private int state;
            private String stateCN;

            public int getInvitationId() {
                return invitationId;
            }

            public void setInvitationId(int invitationId) {
                this.invitationId = invitationId;
            }

            public Object getIntitlename() {
                return intitlename;
            }

            public void setIntitlename(Object intitlename) {
                this.intitlename = intitlename;
            }

            public int getAdvertisementId() {
                return advertisementId;
            }

            public void setAdvertisementId(int advertisementId) {
                this.advertisementId = advertisementId;
            }

            public Object getName() {
                return name;
            }

            public void setName(Object name) {
                this.name = name;
            }

            public int getAdvertisState() {
                return advertisState;
            }

            public void setAdvertisState(int advertisState) {
                this.advertisState = advertisState;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTypeCN() {
                return typeCN;
            }

            public void setTypeCN(String typeCN) {
                this.typeCN = typeCN;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getPublishMan() {
                return publishMan;
            }

            public void setPublishMan(int publishMan) {
                this.publishMan = publishMan;
            }

            public Object getPublishManAccount() {
                return publishManAccount;
            }

            public void setPublishManAccount(Object publishManAccount) {
                this.publishManAccount = publishManAccount;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            /**
             * Returns the primitive endTime, 0L when unset; the separately stored Object endtime
             * is read through getEndtime.
             */
            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getEventKey() {
                return eventKey;
            }

            public void setEventKey(int eventKey) {
                this.eventKey = eventKey;
            }

            public String getEventValue() {
                return eventValue;
            }

            public void setEventValue(String eventValue) {
                this.eventValue = eventValue;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            /**
             * Returns Object, so callers moving this value into a ListDoctorImgBean, whose
             * setUserAccount takes a String, must convert it first.
             */
            public Object getUserAccount() {
                return userAccount;
            }

            public void setUserAccount(Object userAccount) {
                this.userAccount = userAccount;
            }

            public int getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(int isDelete) {
                this.isDelete = isDelete;
            }

            public int getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(int totalPrice) {
                this.totalPrice = totalPrice;
            }

            /**
             * Returns the stored int without any rounding or scaling.
             */
            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getJumptype() {
                return jumptype;
            }

            public void setJumptype(String jumptype) {
                this.jumptype = jumptype;
            }

            public String getChargetype() {
                return chargetype;
            }

            public void setChargetype(String chargetype) {
                this.chargetype = chargetype;
            }

            public Object getGmname() {
                return gmname;
            }

            public void setGmname(Object gmname) {
                this.gmname = gmname;
            }

            public Object getLasttime() {
                return lasttime;
            }

            public void setLasttime(Object lasttime) {
                this.lasttime = lasttime;
            }

            public Object getNick_name() {
                return nick_name;
            }

            public void setNick_name(Object nick_name) {
                this.nick_name = nick_name;
            }

            /**
             * Returns the Object field endtime, which is independent of the long behind
             * getEndTime.
             */
            public Object getEndtime() {
                return endtime;
            }

            public void setEndtime(Object endtime) {
                this.endtime = endtime;
            }

            public Object getStatime() {
                return statime;
            }

            public void setStatime(Object statime) {
                this.statime = statime;
            }

            public Object getAdstarttime() {
                return adstarttime;
            }

            public void setAdstarttime(Object adstarttime) {
                this.adstarttime = adstarttime;
            }

            public Object getAdendtime() {
                return adendtime;
            }

            public void setAdendtime(Object adendtime) {
                this.adendtime = adendtime;
            }

            public Object getAdusername() {
                return adusername;
            }

            public void setAdusername(Object adusername) {
                this.adusername = adusername;
            }

            public String getJumptypeCN() {
                return jumptypeCN;
            }

            public void setJumptypeCN(String jumptypeCN) {
                this.jumptypeCN = jumptypeCN;
            }

            public String getChargetypeCN() {
                return chargetypeCN;
            }

            public void setChargetypeCN(String chargetypeCN) {
                this.chargetypeCN = chargetypeCN;
            }

            public Object getInfile() {
                return infile;
            }

            public void setInfile(Object infile) {
                this.infile = infile;
            }

            public Object getEventuser() {
                return eventuser;
            }

            public void setEventuser(Object eventuser) {
                this.eventuser = eventuser;
            }

            public Object getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(Object currentPage) {
                this.currentPage = currentPage;
            }

            public Object getPageSize() {
                return pageSize;
            }

            public void setPageSize(Object pageSize) {
                this.pageSize = pageSize;
            }

            public Object getTotal() {
                return total;
            }

            public void setTotal(Object total) {
                this.total = total;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getStateCN() {
                return stateCN;
            }

            public void setStateCN(String stateCN) {
                this.stateCN = stateCN;
            }
        }

        /**
         * Element type of listHf; its field names and types match ListXtpBean exactly, but with no
         * toString, printing an instance shows only the default class name and hash code.
         */
        public static class ListHfBean {

            private int invitationId;
            private Object intitlename;
            private int advertisementId;
            private Object name;
            private int advertisState;
            private String img;
            private int type;
            private String typeCN;
            private String content;
            private int publishMan;
            private Object publishManAccount;
            private long startTime;
            private long endTime;
            private long createTime;
            private int eventKey;
            private String eventValue;
            private String userId;
            /**
             * Object, as in the other three non-ListDoctorImgBean element classes, so any value
             * type may be stored.
             */
            private Object userAccount;
            private int isDelete;
            private int totalPrice;
            private int price;
            private String jumptype;
            private String chargetype;
            private Object gmname;
            private Object lasttime;
            private Object nick_name;
            private Object endtime;
            private Object statime;
            private Object adstarttime;
            private Object adendtime;
            private Object adusername;
            private String jumptypeCN;
            private String chargetypeCN;
            private Object infile;
            private Object eventuser;
            private Object currentPage;
            private Object pageSize;
            private Object total;
            private int state;
            private String stateCN;

            public int getInvitationId() {
                return invitationId;
            }

            public void setInvitationId(int invitationId) {
                this.invitationId = invitationId;
            }

            public Object getIntitlename() {
                return intitlename;
            }

            public void setIntitlename(Object intitlename) {
                this.intitlename = intitlename;
            }

            public int getAdvertisementId() {
                return advertisementId;
            }

            public void setAdvertisementId(int advertisementId) {
                this.advertisementId = advertisementId;
            }

            public Object getName() {
                return name;
            }

            public void setName(Object name) {
                this.name = name;
            }

            public int getAdvertisState() {
                return advertisState;
            }

            public void setAdvertisState(int advertisState) {
                this.advertisState = advertisState;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTypeCN() {
                return typeCN;
            }

            public void setTypeCN(String typeCN) {
                this.typeCN = typeCN;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getPublishMan() {
                return publishMan;
            }

            public void setPublishMan(int publishMan) {
                this.publishMan = publishMan;
            }

            public Object getPublishManAccount() {
                return publishManAccount;
            }

            public void setPublishManAccount(Object publishManAccount) {
                this.publishManAccount = publishManAccount;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            /**
             * Long getter, 0L until set; unrelated to getEndtime below, which returns the Object
             * endtime.
             */
            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getEventKey() {
                return eventKey;
            }

            public void setEventKey(int eventKey) {
                this.eventKey = eventKey;
            }

            public String getEventValue() {
                return eventValue;
            }

            public void setEventValue(String eventValue) {
                this.eventValue = eventValue;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            /**
             * Returns the untyped userAccount; no conversion to String happens here.
             */
            public Object getUserAccount() {
                return userAccount;
            }

            public void setUserAccount(Object userAccount) {
                this.userAccount = userAccount;
            }

            public int getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(int isDelete) {
                this.isDelete = isDelete;
            }

            /**
             * The int is returned as stored; no check ties totalPrice to price.
             */
            public int getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(int totalPrice) {
                this.totalPrice = totalPrice;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getJumptype() {
                return jumptype;
            }

            public void setJumptype(String jumptype) {
                this.jumptype = jumptype;
            }

            public String getChargetype() {
                return chargetype;
            }

            public void setChargetype(String chargetype) {
                this.chargetype = chargetype;
            }

            public Object getGmname() {
                return gmname;
            }

            public void setGmname(Object gmname) {
                this.gmname = gmname;
            }

            public Object getLasttime() {
                return lasttime;
            }

            public void setLasttime(Object lasttime) {
                this.lasttime = lasttime;
            }

            public Object getNick_name() {
                return nick_name;
            }

            public void setNick_name(Object nick_name) {
                this.nick_name = nick_name;
            }

            /**
             * Distinct from getEndTime: returns the Object endtime, null unless setEndtime ran.
             */
            public Object getEndtime() {
                return endtime;
            }

            public void setEndtime(Object endtime) {
                this.endtime = endtime;
            }

            public Object getStatime() {
                return statime;
            }

            public void setStatime(Object statime) {
                this.statime = statime;
            }

            public Object getAdstarttime() {
                return adstarttime;
            }

            public void setAdstarttime(Object adstarttime) {
                this.adstarttime = adstarttime;
            }

            public Object getAdendtime() {
                return adendtime;
            }

            public void setAdendtime(Object adendtime) {
                this.adendtime = adendtime;
            }

            public Object getAdusername() {
                return adusername;
            }

            public void setAdusername(Object adusername) {
                this.adusername = adusername;
            }

            public String getJumptypeCN() {
                return jumptypeCN;
            }

            public void setJumptypeCN(String jumptypeCN) {
                this.jumptypeCN = jumptypeCN;
            }

            public String getChargetypeCN() {
                return chargetypeCN;
            }

            public void setChargetypeCN(String chargetypeCN) {
                this.chargetypeCN = chargetypeCN;
            }

            public Object getInfile() {
                return infile;
            }

            public void setInfile(Object infile) {
                this.infile = infile;
            }

            public Object getEventuser() {
                return eventuser;
            }

            public void setEventuser(Object eventuser) {
                this.eventuser = eventuser;
            }

            public Object getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(Object currentPage) {
                this.currentPage = currentPage;
            }

            public Object getPageSize() {
                return pageSize;
            }

            public void setPageSize(Object pageSize) {
                this.pageSize = pageSize;
            }

            public Object getTotal() {
                return total;
            }

            public void setTotal(Object total) {
                this.total = total;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getStateCN() {
                return stateCN;
            }

            public void setStateCN(String stateCN) {
                this.stateCN = stateCN;
            }
        }

        /**
         * Element type of listJtt; it has the same 40 fields and types as ListHfBean, differing
         * only in declaration order.
         */
        public static class ListJttBean {

            private int invitationId;
            private Object intitlename;
            private int advertisementId;
            private Object name;
            private int advertisState;
            private String img;
            private int type;
            private String typeCN;
            private String content;
            private int publishMan;
            private Object publishManAccount;
            /**
             * createTime, state and stateCN come before startTime here, unlike in ListHfBean;
             * since every access goes through named getters and setters, this ordering changes
             * nothing in the shown code.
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
             * Typed Object, matching ListXtpBean and ListHfBean rather than ListDoctorImgBean.
             */
            private Object userAccount;
            private int isDelete;
            private int totalPrice;
            private int price;
            private String jumptype;
            private String chargetype;
            private Object gmname;
            private Object lasttime;
            private Object nick_name;
            private Object endtime;
            private Object statime;
            private Object adstarttime;
            private Object adendtime;
            private Object adusername;
            private String jumptypeCN;
            private String chargetypeCN;
            private Object infile;
            private Object eventuser;
            private Object currentPage;
            private Object pageSize;
            private Object total;

            public int getInvitationId() {
                return invitationId;
            }

            public void setInvitationId(int invitationId) {
                this.invitationId = invitationId;
            }

            public Object getIntitlename() {
                return intitlename;
            }

            public void setIntitlename(Object intitlename) {
                this.intitlename = intitlename;
            }

            public int getAdvertisementId() {
                return advertisementId;
            }

            public void setAdvertisementId(int advertisementId) {
                this.advertisementId = advertisementId;
            }

            public Object getName() {
                return name;
            }

            public void setName(Object name) {
                this.name = name;
            }

            public int getAdvertisState() {
                return advertisState;
            }

            public void setAdvertisState(int advertisState) {
                this.advertisState = advertisState;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTypeCN() {
                return typeCN;
            }

            public void setTypeCN(String typeCN) {
                this.typeCN = typeCN;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getPublishMan() {
                return publishMan;
            }

            public void setPublishMan(int publishMan) {
                this.publishMan = publishMan;
            }

            public Object getPublishManAccount() {
                return publishManAccount;
            }

            public void setPublishManAccount(Object publishManAccount) {
                this.publishManAccount = publishManAccount;
            }

            /**
             * Reads the long createTime, 0L when unset; no other field is derived from it.
             */
            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getStateCN() {
                return stateCN;
            }

            public void setStateCN(String stateCN) {
                this.stateCN = stateCN;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            /**
             * Returns the long endTime; getEndtime, further below, returns the separate Object
             * endtime instead.
             */
            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public int getEventKey() {
                return eventKey;
            }

            public void setEventKey(int eventKey) {
                this.eventKey = eventKey;
            }

            public String getEventValue() {
                return eventValue;
            }

            public void setEventValue(String eventValue) {
                this.eventValue = eventValue;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            /**
             * Returns Object; cast only after checking the runtime type.
             */
            public Object getUserAccount() {
                return userAccount;
            }

            public void setUserAccount(Object userAccount) {
                this.userAccount = userAccount;
            }

            public int getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(int isDelete) {
                this.isDelete = isDelete;
            }

            public int getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(int totalPrice) {
                this.totalPrice = totalPrice;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getJumptype() {
                return jumptype;
            }

            public void setJumptype(String jumptype) {
                this.jumptype = jumptype;
            }

            public String getChargetype() {
                return chargetype;
            }

            public void setChargetype(String chargetype) {
                this.chargetype = chargetype;
            }

            public Object getGmname() {
                return gmname;
            }

            public void setGmname(Object gmname) {
                this.gmname = gmname;
            }

            public Object getLasttime() {
                return lasttime;
            }

            public void setLasttime(Object lasttime) {
                this.lasttime = lasttime;
            }

            public Object getNick_name() {
                return nick_name;
            }

            public void setNick_name(Object nick_name) {
                this.nick_name = nick_name;
            }

            /**
             * Reads the Object endtime, which is not kept in step with the long endTime.
             */
            public Object getEndtime() {
                return endtime;
            }

            public void setEndtime(Object endtime) {
                this.endtime = endtime;
            }

            public Object getStatime() {
                return statime;
            }

            public void setStatime(Object statime) {
                this.statime = statime;
            }

            public Object getAdstarttime() {
                return adstarttime;
            }

            public void setAdstarttime(Object adstarttime) {
                this.adstarttime = adstarttime;
            }

            public Object getAdendtime() {
                return adendtime;
            }

            public void setAdendtime(Object adendtime) {
                this.adendtime = adendtime;
            }

            public Object getAdusername() {
                return adusername;
            }

            public void setAdusername(Object adusername) {
                this.adusername = adusername;
            }

            public String getJumptypeCN() {
                return jumptypeCN;
            }

            public void setJumptypeCN(String jumptypeCN) {
                this.jumptypeCN = jumptypeCN;
            }

            public String getChargetypeCN() {
                return chargetypeCN;
            }

            public void setChargetypeCN(String chargetypeCN) {
                this.chargetypeCN = chargetypeCN;
            }

            public Object getInfile() {
                return infile;
            }

            public void setInfile(Object infile) {
                this.infile = infile;
            }

            public Object getEventuser() {
                return eventuser;
            }

            public void setEventuser(Object eventuser) {
                this.eventuser = eventuser;
            }

            public Object getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(Object currentPage) {
                this.currentPage = currentPage;
            }

            public Object getPageSize() {
                return pageSize;
            }

            public void setPageSize(Object pageSize) {
                this.pageSize = pageSize;
            }

            public Object getTotal() {
                return total;
            }

            public void setTotal(Object total) {
                this.total = total;
            }
        }

        /**
         * Element type of listSqfl; its fields match ListJttBean one for one, in the same order
         * and with the same types.
         */
        public static class ListSqflBean {

            private int invitationId;
            private Object intitlename;
            private int advertisementId;
            private Object name;
            private int advertisState;
            private String img;
            private int type;
            private String typeCN;
            private String content;
            private int publishMan;
            private Object publishManAccount;
            /**
             * As in ListJttBean, createTime, state and stateCN precede startTime; the order
             * affects nothing in the shown accessors.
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
             * Object-typed, as in every element class except ListDoctorImgBean.
             */
            private Object userAccount;
            private int isDelete;
            private int totalPrice;
            private int price;
            private String jumptype;
            private String chargetype;
            private Object gmname;
            private Object lasttime;
            private Object nick_name;
            private Object endtime;
            private Object statime;
            private Object adstarttime;
            private Object adendtime;
            private Object adusername;
            private String jumptypeCN;
            private String chargetypeCN;
            private Object infile;
            private Object eventuser;
            private Object currentPage;
            private Object pageSize;
            private Object total;

            public int getInvitationId() {
                return invitationId;
            }

            public void setInvitationId(int invitationId) {
                this.invitationId = invitationId;
            }

            public Object getIntitlename() {
                return intitlename;
            }

            public void setIntitlename(Object intitlename) {
                this.intitlename = intitlename;
            }

            public int getAdvertisementId() {
                return advertisementId;
            }

            public void setAdvertisementId(int advertisementId) {
                this.advertisementId = advertisementId;
            }

            public Object getName() {
                return name;
            }

            public void setName(Object name) {
                this.name = name;
            }

            public int getAdvertisState() {
                return advertisState;
            }

            public void setAdvertisState(int advertisState) {
                this.advertisState = advertisState;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTypeCN() {
                return typeCN;
            }

            public void setTypeCN(String typeCN) {
                this.typeCN = typeCN;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getPublishMan() {
                return publishMan;
            }

            public void setPublishMan(int publishMan) {
                this.publishMan = publishMan;
            }

            public Object getPublishManAccount() {
                return publishManAccount;
            }

            public void setPublishManAccount(Object publishManAccount) {
                this.publishManAccount = publishManAccount;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            /**
             * Returns the int state; stateCN is read and written separately and is never derived
             * from it.
             */
            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getStateCN() {
                return stateCN;
            }

            public void setStateCN(String stateCN) {
                this.stateCN = stateCN;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            /**
             * Long endTime getter, 0L by default; the Object endtime has its own getter.
             */
            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public int getEventKey() {
                return eventKey;
            }

            public void setEventKey(int eventKey) {
                this.eventKey = eventKey;
            }

            public String getEventValue() {
                return eventValue;
            }

            public void setEventValue(String eventValue) {
                this.eventValue = eventValue;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            /**
             * Returns the untyped value; handing it to ListDoctorImgBean.setUserAccount requires
             * converting it to String first.
             */
            public Object getUserAccount() {
                return userAccount;
            }

            public void setUserAccount(Object userAccount) {
                this.userAccount = userAccount;
            }

            /**
             * An int flag of any value; nothing in this class branches on it.
             */
            public int getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(int isDelete) {
                this.isDelete = isDelete;
            }

            public int getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(int totalPrice) {
                this.totalPrice = totalPrice;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getJumptype() {
                return jumptype;
            }

            public void setJumptype(String jumptype) {
                this.jumptype = jumptype;
            }

            public String getChargetype() {
                return chargetype;
            }

            public void setChargetype(String chargetype) {
                this.chargetype = chargetype;
            }

            public Object getGmname() {
                return gmname;
            }

            public void setGmname(Object gmname) {
                this.gmname = gmname;
            }

            public Object getLasttime() {
                return lasttime;
            }

            public void setLasttime(Object lasttime) {
                this.lasttime = lasttime;
            }

            public Object getNick_name() {
                return nick_name;
            }

            public void setNick_name(Object nick_name) {
                this.nick_name = nick_name;
            }

            /**
             * Returns the Object endtime, separate from the long endTime despite the
             * near-identical name.
             */
            public Object getEndtime() {
                return endtime;
            }

            public void setEndtime(Object endtime) {
                this.endtime = endtime;
            }

            public Object getStatime() {
                return statime;
            }

            public void setStatime(Object statime) {
                this.statime = statime;
            }

            public Object getAdstarttime() {
                return adstarttime;
            }

            public void setAdstarttime(Object adstarttime) {
                this.adstarttime = adstarttime;
            }

            public Object getAdendtime() {
                return adendtime;
            }

            public void setAdendtime(Object adendtime) {
                this.adendtime = adendtime;
            }

            public Object getAdusername() {
                return adusername;
            }

            public void setAdusername(Object adusername) {
                this.adusername = adusername;
            }

            public String getJumptypeCN() {
                return jumptypeCN;
            }

            public void setJumptypeCN(String jumptypeCN) {
                this.jumptypeCN = jumptypeCN;
            }

            public String getChargetypeCN() {
                return chargetypeCN;
            }

            public void setChargetypeCN(String chargetypeCN) {
                this.chargetypeCN = chargetypeCN;
            }

            public Object getInfile() {
                return infile;
            }

            public void setInfile(Object infile) {
                this.infile = infile;
            }

            public Object getEventuser() {
                return eventuser;
            }

            public void setEventuser(Object eventuser) {
                this.eventuser = eventuser;
            }

            public Object getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(Object currentPage) {
                this.currentPage = currentPage;
            }

            public Object getPageSize() {
                return pageSize;
            }

            public void setPageSize(Object pageSize) {
                this.pageSize = pageSize;
            }

            /**
             * Returns the Object total as stored, null until setTotal is called; reading it as a
             * number needs an instanceof check before casting.
             */
            public Object getTotal() {
                return total;
            }

            public void setTotal(Object total) {
                this.total = total;
            }
        }
    }

}
