/*
 * Monitor-link DAO adding deletion of a placement's links by its id.
 */
package com.dalsaria.euthenia.db.dao;

public interface IMonitorDao extends IDao {

    void deleteByPlacementId(long placementId);
}
