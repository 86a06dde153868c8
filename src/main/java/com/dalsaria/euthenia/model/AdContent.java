/*
 * Holds one ad media entry. Its uuid starts as a fresh random value and is replaced by the stored
 * one when CursorMapper.parseAdContent builds it from a row.
 */
package com.dalsaria.euthenia.model;

import com.dalsaria.euthenia.dao.CursorMapper;

import java.io.Serializable;

/**
 * AdContent
 */

public final class AdContent implements Serializable {

    public String uuid = CursorMapper.generateUuid();
    public Long adId;
    public String adMediaUrl;
    public String md5;
    public Integer adType;

    @Override
    public final String toString() {
        return "AdContent{" +
                "uuid=" + uuid +
                ", adId=" + adId +
                ", adMediaUrl='" + adMediaUrl + '\'' +
                ", md5='" + md5 + '\'' +
                ", adType=" + adType +
                '}';
    }
}
