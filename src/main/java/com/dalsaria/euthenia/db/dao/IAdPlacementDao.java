/*
 * Placement DAO adding a query of the placements available to an AdRequest, batch timestamp
 * updates and counted deletion by ids.
 */
package com.dalsaria.euthenia.db.dao;

import com.dalsaria.euthenia.core.ad.request.AdRequest;
import com.dalsaria.euthenia.model.AdPlacement;

import java.util.List;

public interface IAdPlacementDao extends IDao {

    void updateTimeStamps(List<AdPlacement> placements);

    List<AdPlacement> queryAvailablePlacements(AdRequest adRequest);

    int deleteByPlacementIds(Long[] ids);
}
