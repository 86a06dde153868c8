/*
 * Holds a pending request with its ad key, placement, display and close times, retry count and
 * result URL, identified by uuid.
 */
package com.dalsaria.euthenia.model;

import com.dalsaria.euthenia.dao.CursorMapper;

import java.io.Serializable;
import java.util.List;

/**
 * Data Model：TransmitRequest
 */

public final class TransmitRequest implements Serializable {

    public String uuid = CursorMapper.generateUuid();
    public String appVersion;   //app 版本
    public String adKey;    //广告位标识
    public Long placementId;    //广告位id
    public Long displayTime;    //广告开始显示时间
    public Integer retryCount;  //已重试次数
    public String packageName;
    public Integer isTriggered;
    public Long closeDate;
    private List<String> monitors;
    public String resultUrl;

    /**
     * Equality and hashCode depend only on uuid. A copy reread from the database with the same
     * uuid equals the in-memory original even after retryCount or other fields change, and a null
     * uuid equals only another null uuid.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TransmitRequest that = (TransmitRequest) o;
        return uuid != null ? uuid.equals(that.uuid) : that.uuid == null;
    }

    @Override
    public final int hashCode() {
        return uuid != null ? uuid.hashCode() : 0;
    }

    @Override
    public final String toString() {
        return "TransmitRequest{" +
                "uuid=" + uuid +
                ", appVersion='" + appVersion + '\'' +
                ", adKey='" + adKey + '\'' +
                ", placementId=" + placementId +
                ", displayTime=" + displayTime +
                ", retryCount=" + retryCount +
                ", packageName='" + packageName + '\'' +
                ", monitors=" + monitors +
                ", isTriggered=" + isTriggered +
                ", resultUrl=" + resultUrl +
                '}';
    }

}
