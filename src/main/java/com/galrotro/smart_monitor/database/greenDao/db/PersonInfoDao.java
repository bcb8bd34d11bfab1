/*
 * Maps PersonInfo objects to the 33-column PERSON_INFO table for greenDAO's AbstractDao, which
 * drives all queries and writes and calls the methods here. The bindValues overloads copy an
 * entity into a prepared statement, the readEntity methods build or refresh an entity from a
 * cursor row, and createTable and dropTable manage the schema. All of them follow the same column
 * order, from _id at 0 through TAG_NAME at 32. So the Properties ordinals, the CREATE TABLE text,
 * the bind indexes (ordinal plus one) and the cursor offsets must change together. Most columns
 * are nullable TEXT; five are primitive ints on NOT NULL columns and skip the null checks.
 */
package com.galrotro.smart_monitor.database.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galrotro.smart_monitor.bean.PersonInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PERSON_INFO".
*/
public class PersonInfoDao extends AbstractDao<PersonInfo, Long> {

    /**
     * Matches the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "PERSON_INFO";

    /**
     * Properties of entity PersonInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, used as the cursor offset and as the bind
         * index minus one. For example, UserId with ordinal 1 binds at index 2 and reads at offset
         * + 1. Only Id is flagged as the primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
        public final static Property AccountName = new Property(3, String.class, "accountName", false, "ACCOUNT_NAME");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property HeadImage = new Property(5, String.class, "headImage", false, "HEAD_IMAGE");
        public final static Property Sex = new Property(6, String.class, "sex", false, "SEX");
        public final static Property Mobile = new Property(7, String.class, "mobile", false, "MOBILE");
        public final static Property Address = new Property(8, String.class, "address", false, "ADDRESS");
        public final static Property AreaName = new Property(9, String.class, "areaName", false, "AREA_NAME");
        public final static Property AreaCode = new Property(10, String.class, "areaCode", false, "AREA_CODE");
        public final static Property Signature = new Property(11, String.class, "signature", false, "SIGNATURE");
        /**
         * Type here is a String on a TEXT column, so it can be null and is null-checked when
         * bound.
         */
        public final static Property Type = new Property(12, String.class, "type", false, "TYPE");
        public final static Property VipLevel = new Property(13, String.class, "vipLevel", false, "VIP_LEVEL");
        public final static Property GradeUrl = new Property(14, String.class, "gradeUrl", false, "GRADE_URL");
        public final static Property ExperienceUpgrade = new Property(15, String.class, "experienceUpgrade", false, "EXPERIENCE_UPGRADE");
        public final static Property Validated = new Property(16, String.class, "validated", false, "VALIDATED");
        public final static Property Validated_l = new Property(17, String.class, "validated_l", false, "VALIDATED_L");
        public final static Property DoctorName = new Property(18, String.class, "doctorName", false, "DOCTOR_NAME");
        public final static Property LawyerName = new Property(19, String.class, "lawyerName", false, "LAWYER_NAME");
        /**
         * IsMedium, MediumIsStatus, IsPolice, IsPay and Notice are the only int properties. Each
         * is a primitive, so it has no null state and an unset field is 0.
         */
        public final static Property IsMedium = new Property(20, int.class, "isMedium", false, "IS_MEDIUM");
        public final static Property MediumIsStatus = new Property(21, int.class, "mediumIsStatus", false, "MEDIUM_IS_STATUS");
        public final static Property MediumUrl = new Property(22, String.class, "mediumUrl", false, "MEDIUM_URL");
        public final static Property IsPolice = new Property(23, int.class, "isPolice", false, "IS_POLICE");
        public final static Property IsPay = new Property(24, int.class, "isPay", false, "IS_PAY");
        public final static Property PayPwd = new Property(25, String.class, "payPwd", false, "PAY_PWD");
        public final static Property Currency = new Property(26, String.class, "currency", false, "CURRENCY");
        public final static Property Notice = new Property(27, int.class, "notice", false, "NOTICE");
        public final static Property AccessToken = new Property(28, String.class, "accessToken", false, "ACCESS_TOKEN");
        public final static Property RongCloudToken = new Property(29, String.class, "rongCloudToken", false, "RONG_CLOUD_TOKEN");
        public final static Property SceneId = new Property(30, String.class, "sceneId", false, "SCENE_ID");
        public final static Property TagId = new Property(31, String.class, "tagId", false, "TAG_ID");
        /**
         * TagName, at ordinal 32, is the last column. A new property would take ordinal 33 and
         * bind index 34.
         */
        public final static Property TagName = new Property(32, String.class, "tagName", false, "TAG_NAME");
    }


    public PersonInfoDao(DaoConfig config) {
        super(config);
    }
    
    public PersonInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the prefix also goes on the index statement, so a repeat call
        // against an existing schema changes nothing. With false, either statement fails if its
        // object already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows. The unique index
        // created next allows one row per USER_ID. A plain insert of a second PersonInfo with the
        // same userId fails, while an insert-or-replace deletes the old row first. Rows with a
        // NULL USER_ID never clash.
        db.execSQL("CREATE TABLE " + constraint + "\"PERSON_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"ACCOUNT\" TEXT," + // 2: account
                "\"ACCOUNT_NAME\" TEXT," + // 3: accountName
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"HEAD_IMAGE\" TEXT," + // 5: headImage
                "\"SEX\" TEXT," + // 6: sex
                "\"MOBILE\" TEXT," + // 7: mobile
                "\"ADDRESS\" TEXT," + // 8: address
                "\"AREA_NAME\" TEXT," + // 9: areaName
                "\"AREA_CODE\" TEXT," + // 10: areaCode
                "\"SIGNATURE\" TEXT," + // 11: signature
                "\"TYPE\" TEXT," + // 12: type
                "\"VIP_LEVEL\" TEXT," + // 13: vipLevel
                "\"GRADE_URL\" TEXT," + // 14: gradeUrl
                "\"EXPERIENCE_UPGRADE\" TEXT," + // 15: experienceUpgrade
                "\"VALIDATED\" TEXT," + // 16: validated
                "\"VALIDATED_L\" TEXT," + // 17: validated_l
                "\"DOCTOR_NAME\" TEXT," + // 18: doctorName
                "\"LAWYER_NAME\" TEXT," + // 19: lawyerName
                "\"IS_MEDIUM\" INTEGER NOT NULL ," + // 20: isMedium
                "\"MEDIUM_IS_STATUS\" INTEGER NOT NULL ," + // 21: mediumIsStatus
                "\"MEDIUM_URL\" TEXT," + // 22: mediumUrl
                "\"IS_POLICE\" INTEGER NOT NULL ," + // 23: isPolice
                "\"IS_PAY\" INTEGER NOT NULL ," + // 24: isPay
                "\"PAY_PWD\" TEXT," + // 25: payPwd
                "\"CURRENCY\" TEXT," + // 26: currency
                "\"NOTICE\" INTEGER NOT NULL ," + // 27: notice
                "\"ACCESS_TOKEN\" TEXT," + // 28: accessToken
                "\"RONG_CLOUD_TOKEN\" TEXT," + // 29: rongCloudToken
                "\"SCENE_ID\" TEXT," + // 30: sceneId
                "\"TAG_ID\" TEXT," + // 31: tagId
                "\"TAG_NAME\" TEXT);"); // 32: tagName
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PERSON_INFO_USER_ID ON \"PERSON_INFO\"" +
                " (\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops IDX_PERSON_INFO_USER_ID together with the table. With ifExists false the
        // statement fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSON_INFO\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings resets all 33 parameters to NULL, so any nullable field that is null is
     * skipped and stored as NULL. A null id leaves _id NULL, so SQLite assigns the key on insert.
     * Every other field is bound at its ordinal plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PersonInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // userId is bound at index 2. Because of the unique index, this is the value a second
        // plain insert must not repeat.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
 
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(4, accountName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String headImage = entity.getHeadImage();
        if (headImage != null) {
            stmt.bindString(6, headImage);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(8, mobile);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }
 
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(10, areaName);
        }
 
        String areaCode = entity.getAreaCode();
        if (areaCode != null) {
            stmt.bindString(11, areaCode);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(12, signature);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(13, type);
        }
 
        String vipLevel = entity.getVipLevel();
        if (vipLevel != null) {
            stmt.bindString(14, vipLevel);
        }
 
        String gradeUrl = entity.getGradeUrl();
        if (gradeUrl != null) {
            stmt.bindString(15, gradeUrl);
        }
 
        String experienceUpgrade = entity.getExperienceUpgrade();
        if (experienceUpgrade != null) {
            stmt.bindString(16, experienceUpgrade);
        }
 
        String validated = entity.getValidated();
        if (validated != null) {
            stmt.bindString(17, validated);
        }
 
        String validated_l = entity.getValidated_l();
        if (validated_l != null) {
            stmt.bindString(18, validated_l);
        }
 
        String doctorName = entity.getDoctorName();
        if (doctorName != null) {
            stmt.bindString(19, doctorName);
        }
 
        String lawyerName = entity.getLawyerName();
        if (lawyerName != null) {
            stmt.bindString(20, lawyerName);
        }
        // The int fields are bound without a check, so an entity that never set isMedium writes 0,
        // never NULL, as the NOT NULL columns require. For example, isMedium at ordinal 20 goes to
        // index 21, and mediumIsStatus at 21 goes to index 22.
        stmt.bindLong(21, entity.getIsMedium());
        stmt.bindLong(22, entity.getMediumIsStatus());
 
        String mediumUrl = entity.getMediumUrl();
        if (mediumUrl != null) {
            stmt.bindString(23, mediumUrl);
        }
        // isPolice (ordinal 23) and isPay (ordinal 24) go to indexes 24 and 25, again with no null
        // check.
        stmt.bindLong(24, entity.getIsPolice());
        stmt.bindLong(25, entity.getIsPay());
 
        String payPwd = entity.getPayPwd();
        if (payPwd != null) {
            stmt.bindString(26, payPwd);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(27, currency);
        }
        // notice, at ordinal 27, binds at index 28 unconditionally.
        stmt.bindLong(28, entity.getNotice());
 
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(29, accessToken);
        }
 
        String rongCloudToken = entity.getRongCloudToken();
        if (rongCloudToken != null) {
            stmt.bindString(30, rongCloudToken);
        }
 
        String sceneId = entity.getSceneId();
        if (sceneId != null) {
            stmt.bindString(31, sceneId);
        }
 
        String tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindString(32, tagId);
        }
 
        // tagName is the last parameter, at index 33, matching the table's 33 columns.
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(33, tagName);
        }
    }

    /**
     * Binds the same values for Android's SQLiteStatement. AbstractDao uses whichever overload
     * fits the statement it holds, so any change to one body must be copied to the other, index
     * for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PersonInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
 
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(4, accountName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String headImage = entity.getHeadImage();
        if (headImage != null) {
            stmt.bindString(6, headImage);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(8, mobile);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }
 
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(10, areaName);
        }
 
        String areaCode = entity.getAreaCode();
        if (areaCode != null) {
            stmt.bindString(11, areaCode);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(12, signature);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(13, type);
        }
 
        String vipLevel = entity.getVipLevel();
        if (vipLevel != null) {
            stmt.bindString(14, vipLevel);
        }
 
        String gradeUrl = entity.getGradeUrl();
        if (gradeUrl != null) {
            stmt.bindString(15, gradeUrl);
        }
 
        String experienceUpgrade = entity.getExperienceUpgrade();
        if (experienceUpgrade != null) {
            stmt.bindString(16, experienceUpgrade);
        }
 
        String validated = entity.getValidated();
        if (validated != null) {
            stmt.bindString(17, validated);
        }
 
        String validated_l = entity.getValidated_l();
        if (validated_l != null) {
            stmt.bindString(18, validated_l);
        }
 
        String doctorName = entity.getDoctorName();
        if (doctorName != null) {
            stmt.bindString(19, doctorName);
        }
 
        String lawyerName = entity.getLawyerName();
        if (lawyerName != null) {
            stmt.bindString(20, lawyerName);
        }
        // These are the same unconditional int binds as in the other overload, at indexes 21 and
        // 22.
        stmt.bindLong(21, entity.getIsMedium());
        stmt.bindLong(22, entity.getMediumIsStatus());
 
        String mediumUrl = entity.getMediumUrl();
        if (mediumUrl != null) {
            stmt.bindString(23, mediumUrl);
        }
        stmt.bindLong(24, entity.getIsPolice());
        stmt.bindLong(25, entity.getIsPay());
 
        String payPwd = entity.getPayPwd();
        if (payPwd != null) {
            stmt.bindString(26, payPwd);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(27, currency);
        }
        stmt.bindLong(28, entity.getNotice());
 
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(29, accessToken);
        }
 
        String rongCloudToken = entity.getRongCloudToken();
        if (rongCloudToken != null) {
            stmt.bindString(30, rongCloudToken);
        }
 
        String sceneId = entity.getSceneId();
        if (sceneId != null) {
            stmt.bindString(31, sceneId);
        }
 
        String tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindString(32, tagId);
        }
 
        // This is the last bind, index 33, the same as in the DatabaseStatement overload.
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(33, tagName);
        }
    }

    /**
     * Reads only the key from the first of this entity's columns. A NULL _id yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is where PersonInfo's columns begin in the cursor row, which is non-zero when they
     * follow another table's columns in a joined query. The 33 arguments are passed in ordinal
     * order, so the constructor's parameter list must keep that order. Each nullable column is
     * checked with isNull, so a NULL becomes null.
     */
    @Override
    public PersonInfo readEntity(Cursor cursor, int offset) {
        // The five int columns are read with getInt and no isNull check, relying on their NOT NULL
        // constraint.
        PersonInfo entity = new PersonInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // account
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // accountName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headImage
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mobile
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // address
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // areaName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // areaCode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // signature
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // type
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // vipLevel
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // gradeUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // experienceUpgrade
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // validated
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // validated_l
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // doctorName
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // lawyerName
            cursor.getInt(offset + 20), // isMedium
            cursor.getInt(offset + 21), // mediumIsStatus
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // mediumUrl
            cursor.getInt(offset + 23), // isPolice
            cursor.getInt(offset + 24), // isPay
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // payPwd
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // currency
            cursor.getInt(offset + 27), // notice
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // accessToken
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // rongCloudToken
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // sceneId
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // tagId
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32) // tagName
        );
        return entity;
    }
     
    /**
     * Refreshes an existing object in place with the same mapping, overwriting every field, id
     * included. Fields whose column is NULL are set to null, not left as they were.
     */
    @Override
    public void readEntity(Cursor cursor, PersonInfo entity, int offset) {
        // Each setter names its field, so unlike the constructor call the order of these lines
        // does not matter; only the offsets must match the ordinals.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccountName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeadImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSex(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMobile(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAreaName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAreaCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSignature(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVipLevel(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGradeUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExperienceUpgrade(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setValidated(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setValidated_l(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDoctorName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLawyerName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // The int setters take getInt directly, as in the constructor read.
        entity.setIsMedium(cursor.getInt(offset + 20));
        entity.setMediumIsStatus(cursor.getInt(offset + 21));
        entity.setMediumUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIsPolice(cursor.getInt(offset + 23));
        entity.setIsPay(cursor.getInt(offset + 24));
        entity.setPayPwd(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCurrency(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setNotice(cursor.getInt(offset + 27));
        entity.setAccessToken(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setRongCloudToken(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setSceneId(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setTagId(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setTagName(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
     }
    
    /**
     * Called with the row id SQLite returned for an insert; storing it lets the entity later be
     * updated or deleted by key. Example: if the largest id ever used is 12, inserting a
     * PersonInfo with a null id gives row 13, and getId() then returns 13.
     */
    @Override
    protected final Long updateKeyAfterInsert(PersonInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(PersonInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, unlike getKey. It is true when an id is present, whether set by
     * the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(PersonInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao write values such as the new row id back into PersonInfo
     * objects.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
