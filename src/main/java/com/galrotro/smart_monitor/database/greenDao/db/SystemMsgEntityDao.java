/*
 * Maps SystemMsgEntity objects to the SYSTEM_MSG_ENTITY table for greenDAO's AbstractDao.
 * AbstractDao calls bindValues to fill insert and update statements, readKey and readEntity to
 * build entities from cursor rows, and updateKeyAfterInsert to return the assigned row id. The
 * Properties ordinals, the CREATE TABLE column order, the bind indexes (ordinal plus one) and the
 * cursor offsets (offset plus ordinal) must stay aligned. The three text columns are nullable,
 * while type and redState are plain ints stored in NOT NULL columns.
 */
package com.galrotro.smart_monitor.database.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galrotro.smart_monitor.bean.SystemMsgEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SYSTEM_MSG_ENTITY".
*/
public class SystemMsgEntityDao extends AbstractDao<SystemMsgEntity, Long> {

    public static final String TABLENAME = "SYSTEM_MSG_ENTITY";

    /**
     * Properties of entity SystemMsgEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TargetId = new Property(1, String.class, "targetId", false, "TARGET_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Extra = new Property(3, String.class, "extra", false, "EXTRA");
        /**
         * int.class rather than Integer.class: these two properties can never be null, which
         * matches their NOT NULL columns.
         */
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property RedState = new Property(5, int.class, "redState", false, "RED_STATE");
    }


    public SystemMsgEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SystemMsgEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TYPE and RED_STATE are NOT NULL, so an insert that left them as NULL would fail the
        // constraint. bindValues therefore binds them every time.
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_MSG_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TARGET_ID\" TEXT," + // 1: targetId
                "\"CONTENT\" TEXT," + // 2: content
                "\"EXTRA\" TEXT," + // 3: extra
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"RED_STATE\" INTEGER NOT NULL );"); // 5: redState
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_MSG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemMsgEntity entity) {
        // clearBindings resets every index to NULL. A null targetId, content or extra then cannot
        // keep the value bound for a previous entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(4, extra);
        }
        // The int values are widened to long and bound without a null check, because primitives
        // have no null. A type never set is stored as 0, not NULL.
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getRedState());
    }

    /**
     * Must bind the same indexes as the DatabaseStatement version above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemMsgEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(4, extra);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getRedState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SystemMsgEntity readEntity(Cursor cursor, int offset) {
        // type and redState are read with getInt and no isNull check, since their columns cannot
        // hold NULL. With offset 2, redState comes from column 7.
        SystemMsgEntity entity = new SystemMsgEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // extra
            cursor.getInt(offset + 4), // type
            cursor.getInt(offset + 5) // redState
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SystemMsgEntity entity, int offset) {
        // Refreshes an existing entity in place, overwriting all six fields including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTargetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExtra(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setRedState(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SystemMsgEntity entity, long rowId) {
        // Copies the id that SQLite chose for a NULL _id into the entity, so hasKey returns true
        // after the insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SystemMsgEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SystemMsgEntity entity) {
        // entity must not be null here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
