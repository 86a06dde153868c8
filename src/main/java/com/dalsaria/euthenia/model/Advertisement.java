package com.dalsaria.euthenia.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data Model: Advertisement
 */

public final class Advertisement implements Serializable {

    public Long adId;   //广告id
    public Integer adType;  //广告类型
    public Integer clickable;   //是否可点击
    public String clickParams;  //点击参数
    public Long openDate;   //广告开始时间
    public Long closeDate;  //广告结束时间
    public Integer seconds; //广告播放秒数
    public String settlement;
    public Integer isShowAd;    //是否展示广告
    public Integer skipTime;    //跳过时间
    public String url;  //跳转地址
    public Integer adPosition;  //广告展示位置
    /**
     * The splash view reads only the first entry and throws on an empty list.
     */
    public List<AdContent> contents;
    public String resultUrl;

    /**
     * A missing play time counts as 0, which shows the ad without a countdown.
     */
    public final int getCountdownSeconds() {
        // Guards the auto-unboxing, which would throw on a null seconds.
        return seconds == null ? 0 : seconds;
    }

    public final Integer getAdPosition() {
        return adPosition;
    }

    @Override
    public final String toString() {
        // clickParams, settlement, url and resultUrl are left out of this text.
        return "Advertisement{" +
                "adId=" + adId +
                ", adType=" + adType +
                ", clickable=" + clickable +
                ", openDate=" + openDate +
                ", closeDate=" + closeDate +
                ", seconds=" + seconds +
                ", skipTime=" + skipTime +
                ", adPosition=" + adPosition +
                ", contents=" + contents +
                '}';
    }
}
