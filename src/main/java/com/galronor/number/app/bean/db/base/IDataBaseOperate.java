/*
 * Declares the storage operations for one table of type T. These save one or many entities, read
 * by id or all, delete by id or by entity, update, insert-or-replace and clear the table, plus a
 * flag that marks the table invalid.
 */
package com.galronor.number.app.bean.db.base;

import java.util.List;

/**
 * 单表的本地存储操作
 */
public interface IDataBaseOperate<T> {

    /**
     * 数据表是否被标记为无效
     */
    boolean isInvalide();

    /**
     * 存一条，返回行 id
     */
    long saveSingleData(T t);

    void saveMultiData(List<T> list);

    T getSingleDataFromCache(Long id);

    List<T> getMultiDataFromCache();

    void clearTable();

    void deleteSingleCache(Long id);

    void deleteSingleCache(T entity);

    void updateSingleData(T entity);

    /**
     * 存一条，主键已存在时覆盖，返回行 id
     */
    long insertOrReplace(T entity);
}
