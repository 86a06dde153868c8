/*
 * Generic SQLite access to one table per subclass, using the shared database from
 * DatabasePathConfig. Subclasses map rows to and from ContentValues and name the key columns
 * through toKeyValues. buildKeyWhere turns those keys into a "col = ?" clause that update2, delete
 * and removeExisting use to find rows. Writes go through insertRow, updateRows and deleteRows, or
 * save for one row. Each joins the current transaction when this thread already holds the database
 * lock and otherwise opens its own, always synchronized on the DAO instance.
 */
package com.dalsaria.euthenia.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.database.DatabasePathConfig;
import com.dalsaria.euthenia.sdk.base.db.helper.DbCall;
import com.dalsaria.euthenia.sdk.base.db.query.WhereClause;
import com.dalsaria.euthenia.dao.CursorMapper;
import com.dalsaria.euthenia.util.ListUtils;
import com.dalsaria.euthenia.util.func.Action;
import com.dalsaria.euthenia.util.func.ResultCallable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T> implements IDao<T> {

    private static final String TAG = BaseDao.class.getSimpleName();

    /**
     * The lock is the DAO itself, so writes through one instance are serialized, and any other
     * code that synchronizes on the instance contends with them.
     */
    private final Object lock = this;

    /**
     * Marks the transaction successful only after the callable returns and ends it in finally. If
     * call throws, endTransaction rolls back and the exception propagates to the caller.
     */
    public static <R> R runInTransaction(@NonNull ResultCallable<R> callable) {
        SQLiteDatabase db = DatabasePathConfig.getInstance().database;
        R result;
        db.beginTransaction();
        try {
            result = callable.call();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    @NonNull
    protected abstract ContentValues toContentValues(T data);

    @NonNull
    protected abstract ContentValues toUpdateValues(T data);

    @Nullable
    protected abstract ContentValues toKeyValues(T data);

    protected abstract T fromCursor(Cursor cursor);

    @NonNull
    protected abstract String getTableName();

    private int updateInternal(String table, @Nullable ContentValues values, @Nullable String where, @Nullable String[] whereArgs) {
        DbCall<Integer> call = new DbCall<>(new ResultCallable<Integer>() {

            @Override
            public Integer call() {
                return DatabasePathConfig.getInstance().database.update(table, values, where, whereArgs);
            }
        });
        return call.execute();
    }

    private long insertInternal(String table, @Nullable ContentValues values) {
        DbCall<Long> call = new DbCall<>(new ResultCallable<Long>() {

            @Override
            public Long call() {
                // insertOrThrow throws on failure, such as a constraint violation, instead of
                // returning -1.
                return DatabasePathConfig.getInstance().database.insertOrThrow(table, null, values);
            }
        });
        return call.execute();
    }

    /**
     * Unlike the insert and update helpers, this calls the database directly without a DbCall
     * wrapper.
     */
    private static int deleteInternal(String table, @Nullable String where, @Nullable String[] whereArgs) {
        return DatabasePathConfig.getInstance().database.delete(table, where, whereArgs);
    }

    /**
     * Acts as an update-or-pass-through step. When the key clause matches at least one row, those
     * rows get toUpdateValues and null is returned. When there is no clause or no match, data
     * itself is returned so the caller inserts it. Null data yields null.
     */
    @Nullable
    private T removeExisting(T data) {
        WhereClause clause;
        String where, whereArgs[];
        if (data == null) {
            return null;
        }
        clause = buildKeyWhere(data);
        if (clause != null) {
            where = clause.selection;
            whereArgs = clause.selectionArgs;
            if (!queryList(where, whereArgs).isEmpty()) {
                updateRows(getTableName(), toUpdateValues(data), where, whereArgs);
                return null;
            }
        }
        return data;
    }

    /**
     * Example: keys {id=5, type="a"} give " id = ?  and type = ? " with args ["5","a"], in the key
     * set's order. Returns null for null data, no keys, or any null key value, and callers then
     * skip the update or delete.
     */
    @Nullable
    private WhereClause buildKeyWhere(T data) {
        if (data != null) {
            ContentValues keyValues = toKeyValues(data);
            if (keyValues != null && keyValues.size() > 0) {
                StringBuilder builder = new StringBuilder();
                String[] whereArgs = new String[keyValues.size()];
                boolean isLoopAhead = true;
                int i = 0;
                for (String col : keyValues.keySet()) {
                    if (isLoopAhead) {
                        builder.append(' ').append(col).append(" = ? ");
                        isLoopAhead = false;
                    } else {
                        builder.append(" and ").append(col).append(" = ? ");
                    }
                    whereArgs[i] = keyValues.getAsString(col);
                    // A null key value cannot be bound as an argument, so the whole clause is
                    // abandoned rather than matching on the remaining keys.
                    if (whereArgs[i] == null) {
                        return null;
                    }
                    i++;
                }
                return new WhereClause(builder.toString(), whereArgs);
            }
        }
        return null;
    }

    /**
     * Stores data rather than deleting it: the matching row is updated when one exists, and
     * otherwise the item is inserted through save.
     */
    @Override
    public final void remove(T data) {
        if (data != null) {
            T d = removeExisting(data);
            if (d != null) {
                save(d);
            }
        }
    }

    /**
     * Runs the same update-or-insert step for each item. Items with no matching row are collected
     * and inserted together in a single transaction by insertAll.
     */
    @Override
    public final void deleteAll(List<T> dataList) {
        if (!ListUtils.isEmpty(dataList)) {
            List<T> notExisted = null;
            for (T data : dataList) {
                if (removeExisting(data) != null) {
                    if (notExisted == null) {
                        notExisted = new ArrayList<>();
                    }
                    notExisted.add(data);
                }
            }
            if (notExisted != null && !notExisted.isEmpty()) {
                insertAll(notExisted);
            }
        }
    }

    /**
     * Nothing happens for a null or empty list. The count of rows with id > 0 is computed but
     * discarded.
     */
    public void insertAll(final List<T> dataList) {
        if (dataList != null) {
            final int size = dataList.size();
            if (size > 0) {
                final ContentValues[] valuesArray = new ContentValues[size];
                for (int i = 0; i < size; i++) {
                    valuesArray[i] = toContentValues(dataList.get(i));
                }
                final String tableName = getTableName();
                // The values are built before the transaction opens, so toContentValues does not
                // run while the database is locked.
                runInTransaction(new ResultCallable<Integer>() {

                    @Override
                    public Integer call() {
                        int i = 0;
                        for (ContentValues values : valuesArray) {
                            // A throw from insertOrThrow leaves the callable, so runInTransaction
                            // rolls back every row of the batch.
                            long id = insertRow(tableName, values);
                            if (id > 0) {
                                ++i;
                            }
                        }
                        return i;
                    }
                });
            }
        }
    }
    
    /**
     * When this thread holds the database lock it is inside a transaction, so the insert runs
     * directly and joins it. Otherwise the single insert gets its own transaction.
     */
    public final long insertRow(final String tableName, @Nullable final ContentValues values) {
        if (DatabasePathConfig.getInstance().database.isDbLockedByCurrentThread()) {
            synchronized (lock) {
                return insertInternal(tableName, values);
            }
        }
        return runInTransaction(new ResultCallable<Long>() {

            private Long runInsert() {
                synchronized (lock) {
                    return insertInternal(tableName, values);
                }
            }

            @Override
            public Long call() {
                return runInsert();
            }
        });
    }

    /**
     * Uses the same join-or-open transaction pattern as insertRow and returns the number of rows
     * updated.
     */
    public final int updateRows(final String tableName, @Nullable final ContentValues values, @Nullable final String where, @Nullable final String[] whereArgs) {
        if (DatabasePathConfig.getInstance().database.isDbLockedByCurrentThread()) {
            synchronized (lock) {
                return updateInternal(tableName, values, where, whereArgs);
            }
        }
        return runInTransaction(new ResultCallable<Integer>() {

            private Integer runUpdate() {
                synchronized (lock) {
                    return updateInternal(tableName, values, where, whereArgs);
                }
            }

            @Override
            public Integer call() {
                return runUpdate();
            }
        });
    }

    /**
     * Uses the same pattern on this DAO's table; a null where deletes every row.
     */
    @Override
    public final int deleteRows(@Nullable final String where, @Nullable final String[] whereArgs) {
        if (DatabasePathConfig.getInstance().database.isDbLockedByCurrentThread()) {
            synchronized (lock) {
                return deleteInternal(getTableName(), where, whereArgs);
            }
        }
        return runInTransaction(new ResultCallable<Integer>() {

            private Integer runDelete() {
                synchronized (lock) {
                    return deleteInternal(getTableName(), where, whereArgs);
                }
            }

            @Override
            public Integer call() {
                return runDelete();
            }
        });
    }

    /**
     * Updates the rows matching data's key columns with toUpdateValues. Returns 0 without touching
     * the database when data is null or no key clause can be built.
     */
    @Override
    public final int update2(T data) {
        ContentValues values;
        WhereClause clause;
        if (data != null) {
            values = this.toUpdateValues(data);
            clause = this.buildKeyWhere(data);
            if (clause != null) {
                return updateRows(this.getTableName(), values, clause.selection, clause.selectionArgs);
            }
        }
        return 0;
    }

    /**
     * Returns 0 when buildKeyWhere yields null, which includes null data.
     */
    @Override
    public final int delete(T data) {
        WhereClause clause;
        clause = buildKeyWhere(data);
        if (clause != null) {
            return deleteRows(clause.selection, clause.selectionArgs);
        }
        return 0;
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public static Cursor rawQuery(String sql, String[] whereArgs) {
        return DatabasePathConfig.getInstance().database.rawQuery(sql, whereArgs);
    }

    /**
     * Inserts one row from toContentValues, joining the caller's transaction or opening its own;
     * null data is ignored. Unlike insertRow it is not final, so subclasses may override it. An
     * insert failure rolls back and propagates.
     */
    @Override
    public void save(T data) {
        final ContentValues values;
        SQLiteDatabase db;
        if (data != null) {
            values = toContentValues(data);
            db = DatabasePathConfig.getInstance().database;
            if (db.isDbLockedByCurrentThread()) {
                synchronized (lock) {
                    insertInternal(getTableName(), values);
                }
            } else {
                Action task = new Action() {

                    @Override
                    public void run() {
                        synchronized (lock) {
                            insertInternal(getTableName(), values);
                        }
                    }
                };
                db.beginTransaction();
                try {
                    task.run();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Deletes each item by its key inside one transaction and returns the total rows deleted. A
     * throw from any delete rolls back all of them, and a null list throws NullPointerException.
     */
    @Override
    public final int updateAll(List<T> dataList) {
        return runInTransaction(new ResultCallable<Integer>() {

            @Override
            public Integer call() {
                int count = 0;
                for (T data : dataList) {
                    count += delete(data);
                }
                return count;
            }
        });
    }

    /**
     * Reads all columns of the matching rows (a null where means every row) into a new list and
     * closes the cursor even on error. Returns an empty list when nothing matches.
     */
    @Override
    public List<T> queryList(@Nullable String where, @Nullable String[] whereArgs) {
        List<T> dataList = new ArrayList<>();
        Cursor cursor = null;
        String tableName = getTableName();
        try {
            cursor = DatabasePathConfig.getInstance().database.query(tableName, null, where, whereArgs, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    T data = fromCursor(cursor);
                    dataList.add(data);
                }
            }
        } finally {
            CursorMapper.closeQuietly(cursor);
        }
        return dataList;
    }

    /**
     * The query has no limit, so every match is mapped before the first one is returned; null
     * means no match.
     */
    @Override
    public final T queryFirst(@Nullable String where, @Nullable String[] whereArgs) {
        List<T> dataList = queryList(where, whereArgs);
        return dataList.isEmpty() ? null : dataList.get(0);
    }

}
