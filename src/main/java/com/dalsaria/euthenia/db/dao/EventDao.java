package com.dalsaria.euthenia.db.dao;

/**
 * DAO of the monitor links waiting to be sent (monitor_cache).
 */
public interface EventDao extends IDao {
}
