/*
 * Generic greenDAO-backed store. Each subclass supplies its DAO through getDao, and the insert,
 * load, list, delete and update operations here all delegate to that DAO. Every subclass shares
 * one static helper for the "run_app_db" database. The session getters build a new DaoMaster and
 * session over the writable database on each call.
 */
package com.galronor.number.app.bean.db.base;

import android.database.sqlite.SQLiteDatabase;

import com.galronor.number.app.base.BaseApplication;
import com.galronor.number.app.bean.db.DaoMaster;
import com.galronor.number.app.bean.db.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public abstract class CommonCacheImpl<T, D extends AbstractDao> implements IDataBaseOperate<T> {
    /**
     * One helper is created when this class is first loaded, so every subclass's table lives in
     * the same database file.
     */
    private static final UpDBHelper sUpDBHelper = new UpDBHelper(BaseApplication.getContext(), "run_app_db");

    public abstract D getDao();

    /**
     * 數據表被標記為無效，全部進行解析
     */
    @Override
    public boolean isInvalide() {
        // The default answer is that the table is never marked invalid, unless a subclass
        // overrides this.
        return false;
    }

    /**
     * 获取读库
     */
    public SQLiteDatabase getReadableDatabase() {
        return sUpDBHelper.getReadableDatabase();
    }

    /**
     * 获取写库
     */
    public SQLiteDatabase getWritableDatabase() {
        return sUpDBHelper.getWritableDatabase();
    }


    public DaoMaster getWDaoMaster() {
        return new DaoMaster(getWritableDatabase());
    }

    public DaoSession getWDaoSession() {
        return getWDaoMaster().newSession();
    }

    public DaoMaster getRDaoMaster() {
        return new DaoMaster(getWritableDatabase());
    }

    public DaoSession getRDaoSession() {
        return getRDaoMaster().newSession();
    }


    @Override
    public long saveSingleData(T t) {
        // Returns the new row id. A plain insert fails on an existing key, unlike insertOrReplace
        // below.
        return getDao().insert(t);
    }

    @Override
    public void saveMultiData(List<T> list) {
        // The whole list is written in one transaction, and rows whose key already exists are
        // overwritten.
        getDao().insertOrReplaceInTx(list);
    }

    @Override
    public T getSingleDataFromCache(Long id) {
        // The cast is needed because D is the raw AbstractDao type. The result is null when no row
        // has this key.
        return (T) getDao().load(id);
    }

    @Override
    public List<T> getMultiDataFromCache() {
        return (List<T>) getDao().queryBuilder().list();
    }

    @Override
    public void clearTable() {
        getDao().deleteAll();
    }

    @Override
    public void deleteSingleCache(Long id) {
        getDao().deleteByKey(id);
    }

    @Override
    public void deleteSingleCache(T entity) {
        getDao().delete(entity);
    }

    @Override
    public void updateSingleData(T entity) {
        getDao().update(entity);
    }

    @Override
    public long insertOrReplace(T entity){
        return getDao().insertOrReplace(entity);
    }

}
