/*
 * Holds the frequency-control counters for one ad: the daily and total limits beside their running
 * counts, plus the timestamp read through getDailyFreqTime. scopePackageName is derived from
 * freqScope by FreqScopeMapper whenever setFreqScope or updateScopePackageName runs.
 */
package com.dalsaria.euthenia.model;

import com.dalsaria.euthenia.database.FreqScopeMapper;

import java.io.Serializable;

/**
 * Data Model: FreqControl
 */

public final class FreqControl implements Serializable {

    public Long adId;   //广告id
    public String scopePackageName;
    public Integer freqScope;
    public Integer dailyFreq;   //单天单个广告限制的频次
    public Integer totalFreq;
    public Integer dailyFreqCount;  //单天单个广告的实际显示次数
    public Integer totalFreqCount;  //该广告总共展示过的次数
    public Long dailyFreqTime;  //用于判断是否为同一天的时间戳

    public final void updateScopePackageName() {
        scopePackageName = FreqScopeMapper.getScopePackageName(freqScope);
    }

    public final void setFreqScope(Integer freqScope) {
        this.freqScope = freqScope;
        updateScopePackageName();
    }

    /**
     * An unset timestamp reads as 0, so callers get a primitive long and need no null check.
     */
    public final long getDailyFreqTime() {
        return dailyFreqTime == null ? 0L : dailyFreqTime;
    }

    @Override
    public final String toString() {
        return "FreqControl{" +
                ", adId=" + adId +
                ", scopePackageName='" + scopePackageName + '\'' +
                ", freqScope=" + freqScope +
                ", dailyFreq=" + dailyFreq +
                ", totalFreq=" + totalFreq +
                ", dailyFreqCount=" + dailyFreqCount +
                ", totalFreqCount=" + totalFreqCount +
                ", dailyFreqTime=" + dailyFreqTime +
                '}';
    }
}
