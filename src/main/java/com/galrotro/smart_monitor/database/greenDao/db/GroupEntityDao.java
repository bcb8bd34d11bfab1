/*
 * Maps GroupEntity objects to rows of the GROUP_ENTITY table for greenDAO's AbstractDao.
 * AbstractDao runs the queries, inserts, updates and deletes and calls back into the methods here.
 * createTable and dropTable manage the schema, the bindValues overloads copy an entity into a
 * prepared statement, and readEntity and readKey copy a cursor row back out. All of them depend on
 * one column order, from _id at position 0 through NEWS_FLAG at 7. That order is repeated in the
 * Properties ordinals, the CREATE TABLE text, the bind indexes and the cursor offsets.
 */
package com.galrotro.smart_monitor.database.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galrotro.smart_monitor.bean.GroupEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GROUP_ENTITY".
*/
public class GroupEntityDao extends AbstractDao<GroupEntity, Long> {

    public static final String TABLENAME = "GROUP_ENTITY";

    /**
     * Properties of entity GroupEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table. Cursor reads use offset plus ordinal
         * and statement binds use ordinal plus one, so reordering or inserting a property means
         * changing all of them together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property RongCloudToken = new Property(2, String.class, "rongCloudToken", false, "RONG_CLOUD_TOKEN");
        public final static Property HeadImage = new Property(3, String.class, "headImage", false, "HEAD_IMAGE");
        public final static Property GroupName = new Property(4, String.class, "groupName", false, "GROUP_NAME");
        public final static Property CreateUser = new Property(5, String.class, "createUser", false, "CREATE_USER");
        /**
         * Type is a primitive int on a NOT NULL column, so it is always bound and read without a
         * null check, and an unset value is stored as 0.
         */
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property NewsFlag = new Property(7, String.class, "newsFlag", false, "NEWS_FLAG");
    }


    public GroupEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GroupEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix also goes on the index statement. With ifNotExists true a repeat call
        // changes nothing; with false it fails if the table or the index already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows. The unique index
        // created next makes a plain insert of a second row with the same groupId fail, while rows
        // with a NULL GROUP_ID do not clash.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"RONG_CLOUD_TOKEN\" TEXT," + // 2: rongCloudToken
                "\"HEAD_IMAGE\" TEXT," + // 3: headImage
                "\"GROUP_NAME\" TEXT," + // 4: groupName
                "\"CREATE_USER\" TEXT," + // 5: createUser
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"NEWS_FLAG\" TEXT);"); // 7: newsFlag
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GROUP_ENTITY_GROUP_ID ON \"GROUP_ENTITY\"" +
                " (\"GROUP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the table's index along with it, so no separate DROP INDEX is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings leaves every parameter NULL, so skipping a null field stores NULL. Example:
     * with id null, groupId "g1" and type 2, only index 2 is bound to "g1" and index 7 to 2. _id
     * stays NULL, so SQLite assigns the row id on insert.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String rongCloudToken = entity.getRongCloudToken();
        if (rongCloudToken != null) {
            stmt.bindString(3, rongCloudToken);
        }
 
        String headImage = entity.getHeadImage();
        if (headImage != null) {
            stmt.bindString(4, headImage);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }
 
        String createUser = entity.getCreateUser();
        if (createUser != null) {
            stmt.bindString(6, createUser);
        }
        stmt.bindLong(7, entity.getType());
 
        String newsFlag = entity.getNewsFlag();
        if (newsFlag != null) {
            stmt.bindString(8, newsFlag);
        }
    }

    /**
     * Binds the same values for Android's SQLiteStatement. AbstractDao picks the overload by
     * statement type, so both bodies must stay identical index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String rongCloudToken = entity.getRongCloudToken();
        if (rongCloudToken != null) {
            stmt.bindString(3, rongCloudToken);
        }
 
        String headImage = entity.getHeadImage();
        if (headImage != null) {
            stmt.bindString(4, headImage);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }
 
        String createUser = entity.getCreateUser();
        if (createUser != null) {
            stmt.bindString(6, createUser);
        }
        stmt.bindLong(7, entity.getType());
 
        String newsFlag = entity.getNewsFlag();
        if (newsFlag != null) {
            stmt.bindString(8, newsFlag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is where this entity's columns start, which is non-zero when they follow other
     * tables' columns in a joined query. The constructor arguments must follow ordinal order.
     */
    @Override
    public GroupEntity readEntity(Cursor cursor, int offset) {
        GroupEntity entity = new GroupEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rongCloudToken
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // headImage
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createUser
            cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // newsFlag
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing object, id included, with the same mapping as the
     * constructor read.
     */
    @Override
    public void readEntity(Cursor cursor, GroupEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRongCloudToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateUser(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setNewsFlag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /**
     * Receives the id SQLite gave the new row and stores it in the entity, so later updates and
     * deletes address that row. For example, after rows up to id 7, inserting with a null id
     * yields 8.
     */
    @Override
    protected final Long updateKeyAfterInsert(GroupEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity, unlike getKey. It is true once an id is set, either by the caller
     * or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(GroupEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao write values such as the new row id back into entity
     * objects.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
