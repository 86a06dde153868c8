/*
 * Advertisement DAO adding one bulk deletion of expired rows.
 */
package com.dalsaria.euthenia.db.dao;

public interface IAdvertisementDao extends IDao {

    void deleteExpired();
}
