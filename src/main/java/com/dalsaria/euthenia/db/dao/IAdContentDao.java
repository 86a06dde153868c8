/*
 * Content DAO whose extra operation deletes rows by advertisement id.
 */
package com.dalsaria.euthenia.db.dao;

public interface IAdContentDao extends IDao {

    void deleteByAdid(long adId);
}
