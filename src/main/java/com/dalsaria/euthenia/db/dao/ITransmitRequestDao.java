/*
 * Result-report DAO adding one bulk deletion of expired reports.
 */
package com.dalsaria.euthenia.db.dao;

public interface ITransmitRequestDao extends IDao {

    void deleteExpired();
}
