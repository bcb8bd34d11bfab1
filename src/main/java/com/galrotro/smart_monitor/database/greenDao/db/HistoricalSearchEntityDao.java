/*
 * Stores HistoricalSearchEntity objects, an id and a name, in the HISTORICAL_SEARCH_ENTITY table
 * through greenDAO's AbstractDao. _id is at position 0 and NAME at 1 in the schema, the bind
 * indexes and the cursor reads alike. A null id on insert lets SQLite choose the key, which
 * updateKeyAfterInsert then copies into the entity.
 */
package com.galrotro.smart_monitor.database.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galrotro.smart_monitor.ui.activity.mall.entity.HistoricalSearchEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HISTORICAL_SEARCH_ENTITY".
*/
public class HistoricalSearchEntityDao extends AbstractDao<HistoricalSearchEntity, Long> {

    public static final String TABLENAME = "HISTORICAL_SEARCH_ENTITY";

    /**
     * Properties of entity HistoricalSearchEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals double as cursor offsets, and bind indexes are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }


    public HistoricalSearchEntityDao(DaoConfig config) {
        super(config);
    }
    
    public HistoricalSearchEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index on NAME created next makes a plain insert of the same name twice fail.
        // An insert-or-replace instead deletes the old row and inserts the new one. Several NULL
        // names are still allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORICAL_SEARCH_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_HISTORICAL_SEARCH_ENTITY_NAME ON \"HISTORICAL_SEARCH_ENTITY\"" +
                " (\"NAME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORICAL_SEARCH_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * After clearBindings, a null id or name leaves that parameter NULL. A null id lets SQLite
     * pick the row id on insert.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoricalSearchEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    /**
     * Must match the DatabaseStatement overload exactly, since AbstractDao uses whichever one fits
     * its statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoricalSearchEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is the first column of this entity in the cursor row, which is non-zero in joined
     * queries. A NULL column becomes null.
     */
    @Override
    public HistoricalSearchEntity readEntity(Cursor cursor, int offset) {
        HistoricalSearchEntity entity = new HistoricalSearchEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HistoricalSearchEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /**
     * Copies the new row id into the entity, so the saved search can later be updated or deleted
     * by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(HistoricalSearchEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HistoricalSearchEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity, unlike getKey. It is true once an id has been set.
     */
    @Override
    public boolean hasKey(HistoricalSearchEntity entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
