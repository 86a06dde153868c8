/*
 * Holds one monitor payload with its retry count and package name, identified by uuid.
 */
package com.dalsaria.euthenia.model;

import com.dalsaria.euthenia.dao.CursorMapper;

import java.io.Serializable;

/**
 * Data Model：MonitorCache
 */

public final class MonitorCache implements Serializable {

    public String uuid = CursorMapper.generateUuid();
    public String monitor;  //监控信息
    public Long placementId;    //广告位id
    public Integer retryCount;  //已经重试次数
    public String packageName;

    /**
     * Equality and the hash use uuid alone. Two caches with the same uuid are equal even when
     * their other fields differ, so sets or maps keep at most one per uuid.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MonitorCache cache = (MonitorCache) o;
        return uuid != null ? uuid.equals(cache.uuid) : cache.uuid == null;

    }

    @Override
    public final int hashCode() {
        return uuid != null ? uuid.hashCode() : 0;
    }

    @Override
    public final String toString() {
        return "MonitorCache{" +
                "uuid=" + uuid +
                ", monitor='" + monitor + '\'' +
                ", placementId=" + placementId +
                ", retryCount=" + retryCount +
                ", packageName='" + packageName + '\'' +
                '}';
    }
}
