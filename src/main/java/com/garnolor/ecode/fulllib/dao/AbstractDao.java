/*
 * Base for ORMLite data access objects. A subclass names its entity as the type argument, the
 * constructor reads that type, creates the table if needed and gets an ORMLite Dao from the shared
 * DbHelper. Each query and write catches SQLException and logs it, then returns a fallback value
 * (null for queries, 0 for writes) instead of throwing.
 */
package com.garnolor.ecode.fulllib.dao;

import android.content.Context;

import com.garnolor.ecode.baselib.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.List;

/**
 * 数据库访问基类，T为带@DatabaseTable注解的实体，表不存在时按注解创建
 */
public abstract class AbstractDao<T> {
    private static final String TAG = AbstractDao.class.getSimpleName();
    private Dao<T, ?> dao;

    @SuppressWarnings("unchecked")
    public AbstractDao(Context context) {
        // Reads T from the direct superclass's type argument, so a subclass must extend
        // AbstractDao with a concrete type, such as AbstractDao<SomeBean>. For a raw subclass,
        // getGenericSuperclass returns a plain Class and this cast throws ClassCastException.
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        DbHelper helper = DbHelper.getInstance(context);
        try {
            // Runs on every construction. A table that already exists is left unchanged.
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), clazz);
            dao = helper.getDao(clazz);
        } catch (SQLException e) {
            // On failure the error is only logged and dao stays null.
            LogUtil.e(TAG, e.toString());
        }
    }

    /**
     * 全部记录，出错时为null
     */
    public List<T> queryAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            LogUtil.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * 列column等于value的记录，出错时为null
     */
    public List<T> query(String column, String value) {
        try {
            return dao.queryForEq(column, value);
        } catch (SQLException e) {
            LogUtil.e(TAG, e.toString());
            return null;
        }
    }

    public int insert(T bean) {
        try {
            // Returns the number of rows created, normally 1, or 0 after an error.
            return dao.create(bean);
        } catch (SQLException e) {
            LogUtil.e(TAG, e.toString());
            return 0;
        }
    }

    public int update(T bean) {
        try {
            return dao.update(bean);
        } catch (SQLException e) {
            LogUtil.e(TAG, e.toString());
            return 0;
        }
    }

    /**
     * 按主键保存：已有该记录时更新，否则插入
     */
    public int save(T bean) {
        try {
            // createOrUpdate inserts when the id is unset or not found, and updates otherwise.
            // Either way the changed-row count is returned, and 0 means an error.
            return dao.createOrUpdate(bean).getNumLinesChanged();
        } catch (SQLException e) {
            LogUtil.e(TAG, e.toString());
            return 0;
        }
    }
}
