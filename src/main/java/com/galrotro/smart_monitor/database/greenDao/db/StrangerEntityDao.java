/*
 * Maps StrangerEntity objects to rows of the STRANGER_ENTITY table for greenDAO. AbstractDao calls
 * bindValues to fill insert and update statements, readKey and readEntity to turn cursor rows back
 * into entities, and updateKeyAfterInsert to hand the new row id back. The column order must stay
 * the same in four places: the Properties ordinals, the CREATE TABLE statement, the bind indexes
 * (ordinal plus one) and the cursor offsets (offset plus ordinal). A column that is added or moved
 * has to be changed in all four. Apart from the key, every column is nullable TEXT.
 */
package com.galrotro.smart_monitor.database.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galrotro.smart_monitor.bean.StrangerEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "STRANGER_ENTITY".
*/
public class StrangerEntityDao extends AbstractDao<StrangerEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it as a literal
     * instead of using this constant.
     */
    public static final String TABLENAME = "STRANGER_ENTITY";

    /**
     * Properties of entity StrangerEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, used as the cursor offset and, plus one, as
         * the bind index. The boolean marks Id as the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FriendId = new Property(1, String.class, "friendId", false, "FRIEND_ID");
        public final static Property HeadImage = new Property(2, String.class, "headImage", false, "HEAD_IMAGE");
        public final static Property BakNameEn = new Property(3, String.class, "bakNameEn", false, "BAK_NAME_EN");
        public final static Property BckNameEnF = new Property(4, String.class, "bckNameEnF", false, "BCK_NAME_EN_F");
        public final static Property BakName = new Property(5, String.class, "bakName", false, "BAK_NAME");
        public final static Property NickName = new Property(6, String.class, "nickName", false, "NICK_NAME");
        public final static Property Address = new Property(7, String.class, "address", false, "ADDRESS");
        public final static Property Account = new Property(8, String.class, "account", false, "ACCOUNT");
        public final static Property Mobile = new Property(9, String.class, "mobile", false, "MOBILE");
    }


    public StrangerEntityDao(DaoConfig config) {
        super(config);
    }
    
    public StrangerEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite pick a fresh id, never one from a deleted row, whenever _id
        // is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"STRANGER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FRIEND_ID\" TEXT," + // 1: friendId
                "\"HEAD_IMAGE\" TEXT," + // 2: headImage
                "\"BAK_NAME_EN\" TEXT," + // 3: bakNameEn
                "\"BCK_NAME_EN_F\" TEXT," + // 4: bckNameEnF
                "\"BAK_NAME\" TEXT," + // 5: bakName
                "\"NICK_NAME\" TEXT," + // 6: nickName
                "\"ADDRESS\" TEXT," + // 7: address
                "\"ACCOUNT\" TEXT," + // 8: account
                "\"MOBILE\" TEXT);"); // 9: mobile
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STRANGER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StrangerEntity entity) {
        // Clearing resets every index to NULL. If a statement is reused, a field that is null now
        // would otherwise keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // A null id is left unbound, so the insert stores NULL in _id and SQLite assigns the id.
        // For example, id null, friendId "abc" and every other field null binds only index 2.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String friendId = entity.getFriendId();
        if (friendId != null) {
            stmt.bindString(2, friendId);
        }
 
        String headImage = entity.getHeadImage();
        if (headImage != null) {
            stmt.bindString(3, headImage);
        }
 
        String bakNameEn = entity.getBakNameEn();
        if (bakNameEn != null) {
            stmt.bindString(4, bakNameEn);
        }
 
        String bckNameEnF = entity.getBckNameEnF();
        if (bckNameEnF != null) {
            stmt.bindString(5, bckNameEnF);
        }
 
        String bakName = entity.getBakName();
        if (bakName != null) {
            stmt.bindString(6, bakName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(9, account);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(10, mobile);
        }
    }

    /**
     * Binds exactly the same indexes as the DatabaseStatement version, here for a plain Android
     * SQLiteStatement. Both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StrangerEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String friendId = entity.getFriendId();
        if (friendId != null) {
            stmt.bindString(2, friendId);
        }
 
        String headImage = entity.getHeadImage();
        if (headImage != null) {
            stmt.bindString(3, headImage);
        }
 
        String bakNameEn = entity.getBakNameEn();
        if (bakNameEn != null) {
            stmt.bindString(4, bakNameEn);
        }
 
        String bckNameEnF = entity.getBckNameEnF();
        if (bckNameEnF != null) {
            stmt.bindString(5, bckNameEnF);
        }
 
        String bakName = entity.getBakName();
        if (bakName != null) {
            stmt.bindString(6, bakName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(9, account);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(10, mobile);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0. If this entity's columns start at column 3, the
        // id comes from column 3. A NULL gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StrangerEntity readEntity(Cursor cursor, int offset) {
        // Fields are read in ordinal order from offset, so with offset 3 the mobile value comes
        // from column 12. The isNull check keeps a NULL id as null instead of 0.
        StrangerEntity entity = new StrangerEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // friendId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // headImage
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bakNameEn
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bckNameEnF
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bakName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nickName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // address
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // account
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // mobile
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StrangerEntity entity, int offset) {
        // Overwrites every field of an existing entity, including the id, so a field that is NULL
        // in the row is reset to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFriendId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeadImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBakNameEn(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBckNameEnF(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBakName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNickName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAccount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMobile(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StrangerEntity entity, long rowId) {
        // rowId is the id SQLite gave the new row. Storing it makes hasKey true, so later updates
        // and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StrangerEntity entity) {
        // A null entity gives null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StrangerEntity entity) {
        // Unlike getKey, this dereferences entity, so it must not be null.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao change entities of this type in place, as
        // readEntity(Cursor, entity, offset) and updateKeyAfterInsert do.
        return true;
    }
    
}
