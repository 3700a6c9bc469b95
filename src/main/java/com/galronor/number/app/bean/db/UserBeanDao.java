/*
 * Persists UserBean rows with greenDAO. createTable builds a three-column table. The two
 * bindValues overloads write an entity's id, phone and password into statement slots 1 to 3, and
 * the readEntity overloads read them back from cursor columns offset+0 to offset+2. After an
 * insert, updateKeyAfterInsert stores the new row id on the entity, so getKey and hasKey then see
 * it. The column order in createTable, the Properties ordinals, the bind indexes and the cursor
 * offsets must stay in step; changing one alone swaps phone and password or breaks reads.
 */
package com.galronor.number.app.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galronor.number.app.bean.UserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps UserBean to the USER_BEAN table with a Long key on the _id column.
 */
public class UserBeanDao extends AbstractDao<UserBean, Long> {

    /**
     * Table name for greenDAO; createTable writes the same name literally in its SQL, so a rename
     * must change both places.
     */
    public static final String TABLENAME = "USER_BEAN";

    public UserBeanDao(DaoConfig config) {
        super(config);
    }

    public UserBeanDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 2 must match the column order in createTable, the bind indexes 1 to 3,
         * and the cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Phone = new Property(1, String.class, "phone", false, "PHONE");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "USER_BEAN"
        // (...), so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHONE\" TEXT," + // 1: phone
                "\"PASSWORD\" TEXT);"); // 2: password
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // Clears values left by an earlier entity on a reused statement; without it, a null field
        // here would keep the previous row's value instead of going in as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, that is NULL, so the AUTOINCREMENT column assigns the
        // next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UserBean entity) {
        // Same slots as the DatabaseStatement overload, for the plain Android statement; both
        // overloads must bind identically.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block; a NULL there comes back as a null
        // key, not as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        // offset lets an entity be read from a row whose columns start later, as in a joined
        // query; with offset 0, columns 0, 1 and 2 hold id, phone and password.
        UserBean entity = new UserBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // phone
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // password
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        // Overwrites every field of the given entity, setting null wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(UserBean entity, long rowId) {
        // rowId is the value SQLite gave the _id column; once it is set on the entity, hasKey is
        // true for later updates and deletes of the same object.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(UserBean entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserBean entity) {
        // True once the entity has an id from an insert or a read.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
