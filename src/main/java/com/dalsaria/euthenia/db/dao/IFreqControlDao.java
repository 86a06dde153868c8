/*
 * Frequency-cap DAO adding a count update keyed by placement id.
 */
package com.dalsaria.euthenia.db.dao;

public interface IFreqControlDao extends IDao {

    void updateFreqControlCount(Long placementId);
}
