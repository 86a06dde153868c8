/*
 * Holds a placement's view and click URLs. Its uuid starts random and is replaced by the stored
 * value when the monitor is parsed from a row.
 */
package com.dalsaria.euthenia.model;

import com.dalsaria.euthenia.dao.CursorMapper;

import java.io.Serializable;

/**
 * Data Model: Monitor
 *
 */

public final class Monitor implements Serializable {
    public String uuid = CursorMapper.generateUuid();
    public Long placementId;
    public String viewUrl;  //曝光URL
    public String clickUrl; //点击URL

    @Override
    public final String toString() {
        return "Monitor{" +
                "uuid=" + uuid +
                ", placementId=" + placementId +
                ", viewUrl='" + viewUrl + '\'' +
                ", clickUrl='" + clickUrl + '\'' +
                '}';
    }
}
