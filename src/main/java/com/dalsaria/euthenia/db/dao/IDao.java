package com.dalsaria.euthenia.db.dao;

import java.util.List;

/**
 * The table operations of {@link BaseDao}. remove and deleteAll store rows (update by key, else
 * insert); updateAll deletes rows by key.
 */
public interface IDao<T> {

    void remove(T data);

    void deleteAll(List<T> dataList);

    int deleteRows(String where, String[] whereArgs);

    int update2(T data);

    int delete(T data);

    void save(T data);

    int updateAll(List<T> dataList);

    List<T> queryList(String where, String[] whereArgs);

    T queryFirst(String where, String[] whereArgs);
}
