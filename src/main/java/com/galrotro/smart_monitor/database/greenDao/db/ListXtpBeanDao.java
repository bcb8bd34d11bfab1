/*
 * Maps ListXtpBean objects to and from rows of the SQLite table LIST_XTP_BEAN through greenDAO's
 * AbstractDao, keyed by a nullable Long id held in the _id column. createTable and dropTable build
 * and remove the schema, and Properties names each of the 41 columns. The two bindValues overloads
 * write an entity into a statement, and readKey and both readEntity methods turn a cursor row back
 * into an entity. All of these share one fixed column order, 0 for _id through 40 for
 * ADVERTIS_STATE. Adding, removing or moving a column therefore means changing the CREATE TABLE
 * text, Properties, both bindValues bodies and both readEntity bodies together. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.galrotro.smart_monitor.database.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galrotro.smart_monitor.greendao_Entity.ListXtpBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LIST_XTP_BEAN".
*/
public class ListXtpBeanDao extends AbstractDao<ListXtpBean, Long> {

    /**
     * Table name for this DAO; createTable and dropTable repeat it as a quoted literal, so a
     * rename has to change those strings as well.
     */
    public static final String TABLENAME = "LIST_XTP_BEAN";

    /**
     * Properties of entity ListXtpBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, the Java type, the entity field name, whether it is the
         * primary key, and the column name. The ordinal is also the column index that readEntity
         * reads relative to offset, so Id at ordinal 0 is read from offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The Java type here matches how the rest of the DAO treats the column: String and Long
         * properties are nullable columns read through isNull, while int and long properties are
         * NOT NULL columns read without a null check.
         */
        public final static Property PageSize = new Property(1, String.class, "pageSize", false, "PAGE_SIZE");
        public final static Property CurrentPage = new Property(2, String.class, "currentPage", false, "CURRENT_PAGE");
        public final static Property Total = new Property(3, String.class, "total", false, "TOTAL");
        /**
         * The column name is spelled exactly advertisementId, not in the upper-case underscore
         * form of the other columns, so raw SQL must quote that spelling; this is also the column
         * that carries the unique index created in createTable.
         */
        public final static Property AdvertisementId = new Property(4, int.class, "advertisementId", false, "advertisementId");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Img = new Property(6, String.class, "img", false, "IMG");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property TypeCN = new Property(8, String.class, "typeCN", false, "TYPE_CN");
        public final static Property Content = new Property(9, String.class, "content", false, "CONTENT");
        public final static Property PublishMan = new Property(10, int.class, "publishMan", false, "PUBLISH_MAN");
        public final static Property PublishManAccount = new Property(11, String.class, "publishManAccount", false, "PUBLISH_MAN_ACCOUNT");
        /**
         * CreateTime is a Java long stored as INTEGER NOT NULL and read with getLong, so values
         * beyond the int range survive the round trip.
         */
        public final static Property CreateTime = new Property(12, long.class, "createTime", false, "CREATE_TIME");
        public final static Property State = new Property(13, int.class, "state", false, "STATE");
        public final static Property StateCN = new Property(14, String.class, "stateCN", false, "STATE_CN");
        public final static Property StartTime = new Property(15, long.class, "startTime", false, "START_TIME");
        /**
         * EndTime at ordinal 16 maps to END_TIME (INTEGER NOT NULL); it is a different column from
         * Endtime at ordinal 29, which maps to the TEXT column ENDTIME.
         */
        public final static Property EndTime = new Property(16, long.class, "endTime", false, "END_TIME");
        public final static Property EventKey = new Property(17, int.class, "eventKey", false, "EVENT_KEY");
        public final static Property EventValue = new Property(18, String.class, "eventValue", false, "EVENT_VALUE");
        public final static Property UserId = new Property(19, String.class, "userId", false, "USER_ID");
        public final static Property IsDelete = new Property(20, int.class, "isDelete", false, "IS_DELETE");
        public final static Property TotalPrice = new Property(21, int.class, "totalPrice", false, "TOTAL_PRICE");
        public final static Property Price = new Property(22, int.class, "price", false, "PRICE");
        public final static Property UserAccount = new Property(23, String.class, "userAccount", false, "USER_ACCOUNT");
        public final static Property Jumptype = new Property(24, String.class, "jumptype", false, "JUMPTYPE");
        public final static Property Chargetype = new Property(25, String.class, "chargetype", false, "CHARGETYPE");
        public final static Property Gmname = new Property(26, String.class, "gmname", false, "GMNAME");
        public final static Property Lasttime = new Property(27, String.class, "lasttime", false, "LASTTIME");
        public final static Property Nick_name = new Property(28, String.class, "nick_name", false, "NICK_NAME");
        /**
         * Endtime maps to ENDTIME, a nullable TEXT column distinct from END_TIME above; picking
         * the wrong one of the two in a query compares against the other column without any error.
         */
        public final static Property Endtime = new Property(29, String.class, "endtime", false, "ENDTIME");
        public final static Property Statime = new Property(30, String.class, "statime", false, "STATIME");
        public final static Property Adstarttime = new Property(31, String.class, "adstarttime", false, "ADSTARTTIME");
        public final static Property Adendtime = new Property(32, String.class, "adendtime", false, "ADENDTIME");
        public final static Property Adusername = new Property(33, String.class, "adusername", false, "ADUSERNAME");
        public final static Property JumptypeCN = new Property(34, String.class, "jumptypeCN", false, "JUMPTYPE_CN");
        public final static Property ChargetypeCN = new Property(35, String.class, "chargetypeCN", false, "CHARGETYPE_CN");
        public final static Property Infile = new Property(36, String.class, "infile", false, "INFILE");
        public final static Property Eventuser = new Property(37, String.class, "eventuser", false, "EVENTUSER");
        public final static Property InvitationId = new Property(38, int.class, "invitationId", false, "INVITATION_ID");
        public final static Property Intitlename = new Property(39, String.class, "intitlename", false, "INTITLENAME");
        /**
         * Last ordinal is 40, so the table has 41 columns and bindValues uses parameter positions
         * 1 through 41.
         */
        public final static Property AdvertisState = new Property(40, int.class, "advertisState", false, "ADVERTIS_STATE");
    }


    /**
     * Builds the DAO from a DaoConfig alone, passing it straight to AbstractDao.
     */
    public ListXtpBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but also hands the DaoSession to AbstractDao.
     */
    public ListXtpBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the prefix IF NOT EXISTS is spliced into both the CREATE TABLE
        // and the CREATE UNIQUE INDEX statements, so a repeat call on a database that already has
        // them does nothing. With false, a second call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table is created before the index that refers to it. _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so a row inserted with a NULL id gets a rowid higher than any used
        // before. String fields become nullable TEXT and primitive fields become INTEGER NOT NULL.
        // Because the index on advertisementId is unique, SQLite rejects a second row carrying an
        // advertisementId that is already stored.
        db.execSQL("CREATE TABLE " + constraint + "\"LIST_XTP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PAGE_SIZE\" TEXT," + // 1: pageSize
                "\"CURRENT_PAGE\" TEXT," + // 2: currentPage
                "\"TOTAL\" TEXT," + // 3: total
                "\"advertisementId\" INTEGER NOT NULL ," + // 4: advertisementId
                "\"NAME\" TEXT," + // 5: name
                "\"IMG\" TEXT," + // 6: img
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"TYPE_CN\" TEXT," + // 8: typeCN
                "\"CONTENT\" TEXT," + // 9: content
                "\"PUBLISH_MAN\" INTEGER NOT NULL ," + // 10: publishMan
                "\"PUBLISH_MAN_ACCOUNT\" TEXT," + // 11: publishManAccount
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 12: createTime
                "\"STATE\" INTEGER NOT NULL ," + // 13: state
                "\"STATE_CN\" TEXT," + // 14: stateCN
                "\"START_TIME\" INTEGER NOT NULL ," + // 15: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 16: endTime
                "\"EVENT_KEY\" INTEGER NOT NULL ," + // 17: eventKey
                "\"EVENT_VALUE\" TEXT," + // 18: eventValue
                "\"USER_ID\" TEXT," + // 19: userId
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 20: isDelete
                "\"TOTAL_PRICE\" INTEGER NOT NULL ," + // 21: totalPrice
                "\"PRICE\" INTEGER NOT NULL ," + // 22: price
                "\"USER_ACCOUNT\" TEXT," + // 23: userAccount
                "\"JUMPTYPE\" TEXT," + // 24: jumptype
                "\"CHARGETYPE\" TEXT," + // 25: chargetype
                "\"GMNAME\" TEXT," + // 26: gmname
                "\"LASTTIME\" TEXT," + // 27: lasttime
                "\"NICK_NAME\" TEXT," + // 28: nick_name
                "\"ENDTIME\" TEXT," + // 29: endtime
                "\"STATIME\" TEXT," + // 30: statime
                "\"ADSTARTTIME\" TEXT," + // 31: adstarttime
                "\"ADENDTIME\" TEXT," + // 32: adendtime
                "\"ADUSERNAME\" TEXT," + // 33: adusername
                "\"JUMPTYPE_CN\" TEXT," + // 34: jumptypeCN
                "\"CHARGETYPE_CN\" TEXT," + // 35: chargetypeCN
                "\"INFILE\" TEXT," + // 36: infile
                "\"EVENTUSER\" TEXT," + // 37: eventuser
                "\"INVITATION_ID\" INTEGER NOT NULL ," + // 38: invitationId
                "\"INTITLENAME\" TEXT," + // 39: intitlename
                "\"ADVERTIS_STATE\" INTEGER NOT NULL );"); // 40: advertisState
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LIST_XTP_BEAN_advertisementId ON \"LIST_XTP_BEAN\"" +
                " (\"advertisementId\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table fails; in SQLite, dropping the table also
        // removes the IDX_LIST_XTP_BEAN_advertisementId index built on it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIST_XTP_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field of entity into stmt for insert and update statements. Reference and
     * String fields are bound only when non-null and otherwise stay NULL after clearBindings; int
     * and long fields are always bound. This overload works on greenDAO's DatabaseStatement and
     * must bind exactly as the SQLiteStatement overload below does.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ListXtpBean entity) {
        // Removes values bound for an earlier entity when the statement is reused; without this, a
        // null field would keep the previous entity's value instead of being written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so _id receives NULL and SQLite assigns the next AUTOINCREMENT
        // value; a non-null id is written as given, and an insert with an id that already exists
        // violates the primary key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each bind position is the Property ordinal plus one, because SQLite parameters are
        // numbered from 1; PageSize, ordinal 1, goes to position 2.
        String pageSize = entity.getPageSize();
        if (pageSize != null) {
            stmt.bindString(2, pageSize);
        }
 
        String currentPage = entity.getCurrentPage();
        if (currentPage != null) {
            stmt.bindString(3, currentPage);
        }
 
        String total = entity.getTotal();
        if (total != null) {
            stmt.bindString(4, total);
        }
        // advertisementId is an int widened to long and bound unconditionally; with the unique
        // index, two entities with the same value cannot both be inserted.
        stmt.bindLong(5, entity.getAdvertisementId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(7, img);
        }
        stmt.bindLong(8, entity.getType());
 
        String typeCN = entity.getTypeCN();
        if (typeCN != null) {
            stmt.bindString(9, typeCN);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
        stmt.bindLong(11, entity.getPublishMan());
 
        String publishManAccount = entity.getPublishManAccount();
        if (publishManAccount != null) {
            stmt.bindString(12, publishManAccount);
        }
        // createTime, startTime and endTime are Java longs bound to the INTEGER NOT NULL columns
        // at positions 13, 16 and 17; the TEXT columns ENDTIME and STATIME further down are
        // separate fields.
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getState());
 
        String stateCN = entity.getStateCN();
        if (stateCN != null) {
            stmt.bindString(15, stateCN);
        }
        stmt.bindLong(16, entity.getStartTime());
        stmt.bindLong(17, entity.getEndTime());
        stmt.bindLong(18, entity.getEventKey());
 
        String eventValue = entity.getEventValue();
        if (eventValue != null) {
            stmt.bindString(19, eventValue);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(20, userId);
        }
        // isDelete, totalPrice and price are ints and are always written, which keeps their NOT
        // NULL columns satisfied for every insert.
        stmt.bindLong(21, entity.getIsDelete());
        stmt.bindLong(22, entity.getTotalPrice());
        stmt.bindLong(23, entity.getPrice());
 
        String userAccount = entity.getUserAccount();
        if (userAccount != null) {
            stmt.bindString(24, userAccount);
        }
 
        String jumptype = entity.getJumptype();
        if (jumptype != null) {
            stmt.bindString(25, jumptype);
        }
 
        String chargetype = entity.getChargetype();
        if (chargetype != null) {
            stmt.bindString(26, chargetype);
        }
 
        String gmname = entity.getGmname();
        if (gmname != null) {
            stmt.bindString(27, gmname);
        }
 
        String lasttime = entity.getLasttime();
        if (lasttime != null) {
            stmt.bindString(28, lasttime);
        }
 
        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(29, nick_name);
        }
 
        String endtime = entity.getEndtime();
        if (endtime != null) {
            stmt.bindString(30, endtime);
        }
 
        String statime = entity.getStatime();
        if (statime != null) {
            stmt.bindString(31, statime);
        }
 
        String adstarttime = entity.getAdstarttime();
        if (adstarttime != null) {
            stmt.bindString(32, adstarttime);
        }
 
        String adendtime = entity.getAdendtime();
        if (adendtime != null) {
            stmt.bindString(33, adendtime);
        }
 
        String adusername = entity.getAdusername();
        if (adusername != null) {
            stmt.bindString(34, adusername);
        }
 
        String jumptypeCN = entity.getJumptypeCN();
        if (jumptypeCN != null) {
            stmt.bindString(35, jumptypeCN);
        }
 
        String chargetypeCN = entity.getChargetypeCN();
        if (chargetypeCN != null) {
            stmt.bindString(36, chargetypeCN);
        }
 
        String infile = entity.getInfile();
        if (infile != null) {
            stmt.bindString(37, infile);
        }
 
        String eventuser = entity.getEventuser();
        if (eventuser != null) {
            stmt.bindString(38, eventuser);
        }
        // invitationId is bound unconditionally at 39, between the nullable eventuser and
        // intitlename strings, matching the column order in createTable.
        stmt.bindLong(39, entity.getInvitationId());
 
        String intitlename = entity.getIntitlename();
        if (intitlename != null) {
            stmt.bindString(40, intitlename);
        }
        // Position 41 is the last one, for ADVERTIS_STATE at ordinal 40.
        stmt.bindLong(41, entity.getAdvertisState());
    }

    /**
     * Same field-to-position mapping as the DatabaseStatement overload above, written against
     * Android's SQLiteStatement; a field added to one overload must be added to the other at the
     * same position.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ListXtpBean entity) {
        // Clears bindings for the same reason as in the overload above, so nulls are not replaced
        // by a previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pageSize = entity.getPageSize();
        if (pageSize != null) {
            stmt.bindString(2, pageSize);
        }
 
        String currentPage = entity.getCurrentPage();
        if (currentPage != null) {
            stmt.bindString(3, currentPage);
        }
 
        String total = entity.getTotal();
        if (total != null) {
            stmt.bindString(4, total);
        }
        stmt.bindLong(5, entity.getAdvertisementId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(7, img);
        }
        stmt.bindLong(8, entity.getType());
 
        String typeCN = entity.getTypeCN();
        if (typeCN != null) {
            stmt.bindString(9, typeCN);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
        stmt.bindLong(11, entity.getPublishMan());
 
        String publishManAccount = entity.getPublishManAccount();
        if (publishManAccount != null) {
            stmt.bindString(12, publishManAccount);
        }
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getState());
 
        String stateCN = entity.getStateCN();
        if (stateCN != null) {
            stmt.bindString(15, stateCN);
        }
        stmt.bindLong(16, entity.getStartTime());
        stmt.bindLong(17, entity.getEndTime());
        stmt.bindLong(18, entity.getEventKey());
 
        String eventValue = entity.getEventValue();
        if (eventValue != null) {
            stmt.bindString(19, eventValue);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(20, userId);
        }
        stmt.bindLong(21, entity.getIsDelete());
        stmt.bindLong(22, entity.getTotalPrice());
        stmt.bindLong(23, entity.getPrice());
 
        String userAccount = entity.getUserAccount();
        if (userAccount != null) {
            stmt.bindString(24, userAccount);
        }
 
        String jumptype = entity.getJumptype();
        if (jumptype != null) {
            stmt.bindString(25, jumptype);
        }
 
        String chargetype = entity.getChargetype();
        if (chargetype != null) {
            stmt.bindString(26, chargetype);
        }
 
        String gmname = entity.getGmname();
        if (gmname != null) {
            stmt.bindString(27, gmname);
        }
 
        String lasttime = entity.getLasttime();
        if (lasttime != null) {
            stmt.bindString(28, lasttime);
        }
 
        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(29, nick_name);
        }
 
        String endtime = entity.getEndtime();
        if (endtime != null) {
            stmt.bindString(30, endtime);
        }
 
        String statime = entity.getStatime();
        if (statime != null) {
            stmt.bindString(31, statime);
        }
 
        String adstarttime = entity.getAdstarttime();
        if (adstarttime != null) {
            stmt.bindString(32, adstarttime);
        }
 
        String adendtime = entity.getAdendtime();
        if (adendtime != null) {
            stmt.bindString(33, adendtime);
        }
 
        String adusername = entity.getAdusername();
        if (adusername != null) {
            stmt.bindString(34, adusername);
        }
 
        String jumptypeCN = entity.getJumptypeCN();
        if (jumptypeCN != null) {
            stmt.bindString(35, jumptypeCN);
        }
 
        String chargetypeCN = entity.getChargetypeCN();
        if (chargetypeCN != null) {
            stmt.bindString(36, chargetypeCN);
        }
 
        String infile = entity.getInfile();
        if (infile != null) {
            stmt.bindString(37, infile);
        }
 
        String eventuser = entity.getEventuser();
        if (eventuser != null) {
            stmt.bindString(38, eventuser);
        }
        stmt.bindLong(39, entity.getInvitationId());
 
        String intitlename = entity.getIntitlename();
        if (intitlename != null) {
            stmt.bindString(40, intitlename);
        }
        // Ends at position 41; a new column needs its bind call here and in the overload above.
        stmt.bindLong(41, entity.getAdvertisState());
    }

    /**
     * Reads the primary key from the first entity column at offset, checking isNull first so a
     * NULL _id gives a null key rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ListXtpBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 41 columns starting at offset and passes them to the
        // ListXtpBean constructor in ordinal order, so that constructor's parameter order must
        // match the Properties ordinals. Nullable columns go through isNull and become null;
        // primitive columns are read directly with getInt or getLong. For example, with offset 0
        // advertisementId comes from cursor column 4; with offset 10 it comes from column 14.
        ListXtpBean entity = new ListXtpBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pageSize
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // currentPage
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // total
            cursor.getInt(offset + 4), // advertisementId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // img
            cursor.getInt(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // typeCN
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // content
            cursor.getInt(offset + 10), // publishMan
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // publishManAccount
            cursor.getLong(offset + 12), // createTime
            cursor.getInt(offset + 13), // state
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // stateCN
            cursor.getLong(offset + 15), // startTime
            cursor.getLong(offset + 16), // endTime
            cursor.getInt(offset + 17), // eventKey
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // eventValue
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // userId
            cursor.getInt(offset + 20), // isDelete
            cursor.getInt(offset + 21), // totalPrice
            cursor.getInt(offset + 22), // price
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // userAccount
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // jumptype
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // chargetype
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // gmname
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // lasttime
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // nick_name
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // endtime
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // statime
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // adstarttime
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // adendtime
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // adusername
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // jumptypeCN
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // chargetypeCN
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // infile
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // eventuser
            cursor.getInt(offset + 38), // invitationId
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // intitlename
            cursor.getInt(offset + 40) // advertisState
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ListXtpBean entity, int offset) {
        // Refills an existing entity in place through setters, using the same column for each
        // field as the constructor-based readEntity; the two methods must stay in agreement.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPageSize(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCurrentPage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTotal(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Primitive fields such as advertisementId are read with getInt without an isNull check;
        // the NOT NULL columns in createTable keep them from holding NULL.
        entity.setAdvertisementId(cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setTypeCN(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPublishMan(cursor.getInt(offset + 10));
        entity.setPublishManAccount(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // The three long fields use getLong, since getInt would truncate values outside the int
        // range.
        entity.setCreateTime(cursor.getLong(offset + 12));
        entity.setState(cursor.getInt(offset + 13));
        entity.setStateCN(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStartTime(cursor.getLong(offset + 15));
        entity.setEndTime(cursor.getLong(offset + 16));
        entity.setEventKey(cursor.getInt(offset + 17));
        entity.setEventValue(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUserId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsDelete(cursor.getInt(offset + 20));
        entity.setTotalPrice(cursor.getInt(offset + 21));
        entity.setPrice(cursor.getInt(offset + 22));
        entity.setUserAccount(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setJumptype(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setChargetype(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setGmname(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setLasttime(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setNick_name(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setEndtime(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setStatime(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setAdstarttime(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setAdendtime(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setAdusername(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setJumptypeCN(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setChargetypeCN(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setInfile(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setEventuser(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setInvitationId(cursor.getInt(offset + 38));
        entity.setIntitlename(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setAdvertisState(cursor.getInt(offset + 40));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ListXtpBean entity, long rowId) {
        // Called after an insert with the row id SQLite returned. Because _id is declared INTEGER
        // PRIMARY KEY, that row id is the _id value, so storing it gives the entity the key of its
        // stored row. For example, inserting an entity with a null id when the highest _id ever
        // used is 7 gives rowId 8, which becomes entity.getId().
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ListXtpBean entity) {
        // Accepts a null entity and returns a null key; an entity whose id is still null also
        // yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ListXtpBean entity) {
        // Unlike getKey, this needs a non-null entity; it reports false while the id is null, for
        // example until updateKeyAfterInsert fills it in.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true marks these entities as changeable by the DAO itself, which the code here
        // relies on, since updateKeyAfterInsert and the setter-based readEntity both modify an
        // existing entity.
        return true;
    }
    
}
