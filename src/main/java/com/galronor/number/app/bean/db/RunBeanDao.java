/*
 * Maps RunBean to the RUN_BEAN table for greenDAO. createTable fixes the column order, and the
 * Properties ordinals name the same columns. bindValues writes an entity into statement slots 1 to
 * 14, and readEntity reads cursor columns offset+0 to offset+13 back, so all four must agree.
 * Nullable columns (id, the four strings and aimsId) are skipped when null and left as NULL; the
 * primitive columns are NOT NULL and always bound. After an insert, the generated row id is
 * written back into the entity.
 */
package com.galronor.number.app.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galronor.number.app.bean.RunBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps RunBean to the RUN_BEAN table with a Long key on the _id column.
 */
public class RunBeanDao extends AbstractDao<RunBean, Long> {

    /**
     * The same name is also written literally in createTable, so both must change together.
     */
    public static final String TABLENAME = "RUN_BEAN";

    public RunBeanDao(DaoConfig config) {
        super(config);
    }

    public RunBeanDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * Properties of entity RunBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 13 must match the column order in createTable, the bind indexes 1 to 14,
         * and the cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property StartAddress = new Property(2, String.class, "startAddress", false, "START_ADDRESS");
        public final static Property EndAddress = new Property(3, String.class, "endAddress", false, "END_ADDRESS");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        public final static Property StartTime = new Property(5, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(6, long.class, "endTime", false, "END_TIME");
        public final static Property Time = new Property(7, long.class, "time", false, "TIME");
        public final static Property WalkNumber = new Property(8, int.class, "walkNumber", false, "WALK_NUMBER");
        public final static Property AllDistance = new Property(9, double.class, "allDistance", false, "ALL_DISTANCE");
        public final static Property Year = new Property(10, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(11, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(12, int.class, "day", false, "DAY");
        /**
         * aimsId is a Long, so a workout record stores NULL here while a check-in stores its goal
         * id.
         */
        public final static Property AimsId = new Property(13, Long.class, "aimsId", false, "AIMS_ID");
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing if the table already exists; with
        // false, it fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite assign increasing ids and never reuse the id of a deleted
        // row.
        db.execSQL("CREATE TABLE " + constraint + "\"RUN_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"START_ADDRESS\" TEXT," + // 2: startAddress
                "\"END_ADDRESS\" TEXT," + // 3: endAddress
                "\"PATH\" TEXT," + // 4: path
                "\"START_TIME\" INTEGER NOT NULL ," + // 5: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 6: endTime
                "\"TIME\" INTEGER NOT NULL ," + // 7: time
                "\"WALK_NUMBER\" INTEGER NOT NULL ," + // 8: walkNumber
                "\"ALL_DISTANCE\" REAL NOT NULL ," + // 9: allDistance
                "\"YEAR\" INTEGER NOT NULL ," + // 10: year
                "\"MONTH\" INTEGER NOT NULL ," + // 11: month
                "\"DAY\" INTEGER NOT NULL ," + // 12: day
                "\"AIMS_ID\" INTEGER);"); // 13: aimsId
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, RunBean entity) {
        // Clearing first matters because the statement is reused. A null field skips its bind, and
        // without clearing that slot would keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // With a null id, slot 1 stays NULL on insert, so SQLite generates the key.
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String startAddress = entity.getStartAddress();
        if (startAddress != null) {
            stmt.bindString(3, startAddress);
        }

        String endAddress = entity.getEndAddress();
        if (endAddress != null) {
            stmt.bindString(4, endAddress);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }

        stmt.bindLong(6, entity.getStartTime());

        stmt.bindLong(7, entity.getEndTime());

        stmt.bindLong(8, entity.getTime());

        // walkNumber is an int widened to long for binding; year, month and day below are handled
        // the same way.
        stmt.bindLong(9, entity.getWalkNumber());

        stmt.bindDouble(10, entity.getAllDistance());

        stmt.bindLong(11, entity.getYear());

        stmt.bindLong(12, entity.getMonth());

        stmt.bindLong(13, entity.getDay());

        Long aimsId = entity.getAimsId();
        if (aimsId != null) {
            stmt.bindLong(14, aimsId);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload but on a raw SQLiteStatement, so the
     * two must be changed together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, RunBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String startAddress = entity.getStartAddress();
        if (startAddress != null) {
            stmt.bindString(3, startAddress);
        }

        String endAddress = entity.getEndAddress();
        if (endAddress != null) {
            stmt.bindString(4, endAddress);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }

        stmt.bindLong(6, entity.getStartTime());

        stmt.bindLong(7, entity.getEndTime());

        stmt.bindLong(8, entity.getTime());

        stmt.bindLong(9, entity.getWalkNumber());

        stmt.bindDouble(10, entity.getAllDistance());

        stmt.bindLong(11, entity.getYear());

        stmt.bindLong(12, entity.getMonth());

        stmt.bindLong(13, entity.getDay());

        Long aimsId = entity.getAimsId();
        if (aimsId != null) {
            stmt.bindLong(14, aimsId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public RunBean readEntity(Cursor cursor, int offset) {
        // The arguments follow the all-fields RunBean constructor, so its parameter order must
        // match the column order.
        RunBean entity = new RunBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startAddress
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // endAddress
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // path
                cursor.getLong(offset + 5), // startTime
                cursor.getLong(offset + 6), // endTime
                cursor.getLong(offset + 7), // time
                cursor.getInt(offset + 8), // walkNumber
                cursor.getDouble(offset + 9), // allDistance
                cursor.getInt(offset + 10), // year
                cursor.getInt(offset + 11), // month
                cursor.getInt(offset + 12), // day
                cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // aimsId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RunBean entity, int offset) {
        // Refills an existing entity in place, column by column, with the same null handling as
        // the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartTime(cursor.getLong(offset + 5));
        entity.setEndTime(cursor.getLong(offset + 6));
        entity.setTime(cursor.getLong(offset + 7));
        entity.setWalkNumber(cursor.getInt(offset + 8));
        entity.setAllDistance(cursor.getDouble(offset + 9));
        entity.setYear(cursor.getInt(offset + 10));
        entity.setMonth(cursor.getInt(offset + 11));
        entity.setDay(cursor.getInt(offset + 12));
        entity.setAimsId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(RunBean entity, long rowId) {
        // Stores the SQLite row id as the entity's key, so an entity saved with a null id carries
        // its new id afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(RunBean entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RunBean entity) {
        // This is false for an entity made by the app-side RunBean constructors until it has been
        // inserted.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets entities be updated in place by their key.
        return true;
    }
}
