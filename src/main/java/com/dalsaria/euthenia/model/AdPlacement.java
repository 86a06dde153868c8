/*
 * Describes one ad placement and links it to its Advertisement, FreqControl and Monitor entries.
 * freqScope and scopePackageName stay in step through setFreqScope or updateScopePackageName, both
 * of which derive the name from FreqScopeMapper. Assigning freqScope directly leaves the name
 * unchanged until updateScopePackageName runs.
 */
package com.dalsaria.euthenia.model;

import com.dalsaria.euthenia.database.FreqScopeMapper;
import com.dalsaria.euthenia.core.common.exception.FreqLimitException;

import java.io.Serializable;
import java.util.List;

/**
 * Data Model : AdPlacement
 *
 */

public final class AdPlacement implements Serializable {

    public Long rowId;
    public Long placementId;
    public String fromPackageName;  //广告来源
    public Long adId;   //广告id
    public Integer freqScope;
    public String scopePackageName;
    public Long presentationTime;   //展示时间
    public List<Monitor> monitors;
    public Advertisement advertisement; //广告信息
    public FreqControl freqControl; //频控表
    public String adKey;    //广告位标识

    /**
     * Throws FreqLimitException instead of returning null, so an Advertisement must be attached
     * before this is called.
     */
    public final Advertisement getAdvertisement() {
        if (advertisement == null) {
            throw new FreqLimitException("advertisement is null", (byte) 0);
        }
        return advertisement;
    }

    public final void setFreqScope(Integer freqScope) {
        this.freqScope = freqScope;
        this.scopePackageName = FreqScopeMapper.getScopePackageName(freqScope);
    }

    public final void updateScopePackageName() {
        scopePackageName = FreqScopeMapper.getScopePackageName(freqScope);
    }

    @Override
    public final String toString() {
        return "AdPlacement{" +
                ", placementId=" + placementId +
                ", fromPackageName='" + fromPackageName + '\'' +
                ", adId=" + adId +
                ", freqScope=" + freqScope +
                ", scopePackageName='" + scopePackageName + '\'' +
                ", pTime=" + presentationTime +
                ", monitors=" + monitors +
                ", advertisement=" + advertisement +
                ", freqControl=" + freqControl +
                ", adkey=" + adKey +
                '}';
    }
}
