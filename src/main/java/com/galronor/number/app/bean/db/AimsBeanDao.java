/*
 * Maps AimsBean objects to the AIMS_BEAN SQLite table through greenDAO. The Properties ordinals,
 * the CREATE TABLE column order, the bind indexes (ordinal plus one) and the cursor offsets
 * (offset plus ordinal) all follow one column order, and changing any one means changing all of
 * them. greenDAO calls bindValues to write a row, readEntity and readKey to read one, and
 * updateKeyAfterInsert to copy the generated row id back into the entity. Only id through
 * delete_time are persisted; progress and weekProgress are not columns.
 */
package com.galronor.number.app.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galronor.number.app.bean.AimsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AimsBeanDao extends AbstractDao<AimsBean, Long> {

    /**
     * Table name used by the SQL in createTable and dropTable.
     */
    public static final String TABLENAME = "AIMS_BEAN";

    public AimsBeanDao(DaoConfig config) {
        super(config);
    }

    public AimsBeanDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * Properties of entity AimsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the column ordinal; the key property maps to the _id
         * column and is marked as primary key by the fourth argument.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Condition = new Property(3, String.class, "condition", false, "CONDITION");
        /**
         * Declared as primitive double, so the column is NOT NULL and the value is always bound
         * and read without a null check.
         */
        public final static Property Aims = new Property(4, double.class, "aims", false, "AIMS");
        public final static Property WeekDay = new Property(5, String.class, "weekDay", false, "WEEK_DAY");
        public final static Property Create_time = new Property(6, Long.class, "create_time", false, "CREATE_TIME");
        public final static Property Delete_time = new Property(7, Long.class, "delete_time", false, "DELETE_TIME");
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here is the order readEntity reads by offset and bindValues binds by index.
        db.execSQL("CREATE TABLE " + constraint + "\"AIMS_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"TITLE\" TEXT," + // 2: title
                "\"CONDITION\" TEXT," + // 3: condition
                "\"AIMS\" REAL NOT NULL ," + // 4: aims
                "\"WEEK_DAY\" TEXT," + // 5: weekDay
                "\"CREATE_TIME\" INTEGER," + // 6: create_time
                "\"DELETE_TIME\" INTEGER);"); // 7: delete_time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AIMS_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, AimsBean entity) {
        // Clears earlier values so a field that is null now is not sent with a value left from the
        // statement's last use; unbound parameters are sent as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound so SQLite assigns a new autoincrement key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String condition = entity.getCondition();
        if (condition != null) {
            stmt.bindString(4, condition);
        }
        // aims is bound every time because the primitive cannot be null and the column forbids
        // NULL.
        stmt.bindDouble(5, entity.getAims());

        String weekDay = entity.getWeekDay();
        if (weekDay != null) {
            stmt.bindString(6, weekDay);
        }

        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(7, create_time);
        }

        Long delete_time = entity.getDelete_time();
        if (delete_time != null) {
            stmt.bindLong(8, delete_time);
        }
    }


    /**
     * Same binding as the DatabaseStatement version, for the platform SQLiteStatement type; the
     * two must be kept identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, AimsBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String condition = entity.getCondition();
        if (condition != null) {
            stmt.bindString(4, condition);
        }
        stmt.bindDouble(5, entity.getAims());

        String weekDay = entity.getWeekDay();
        if (weekDay != null) {
            stmt.bindString(6, weekDay);
        }

        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(7, create_time);
        }

        Long delete_time = entity.getDelete_time();
        if (delete_time != null) {
            stmt.bindLong(8, delete_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public AimsBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; for example, with offset 3
        // the id is read from column 3 and aims from column 7.
        AimsBean entity = new AimsBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // condition
                cursor.getDouble(offset + 4), // aims
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // weekDay
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // create_time
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // delete_time
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AimsBean entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping, leaving progress
        // and weekProgress untouched.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCondition(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAims(cursor.getDouble(offset + 4));
        entity.setWeekDay(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreate_time(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDelete_time(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(AimsBean entity, long rowId) {
        // Copies the row id SQLite returned into the entity; because _id is an INTEGER PRIMARY
        // KEY, that row id is the stored key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(AimsBean entity) {
        // A null entity yields a null key instead of a lookup.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AimsBean entity) {
        // An entity whose id is still null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Allows rows of this table to be updated in place.
        return true;
    }
}
