/*
 * Recently played item that ORMLite stores in the recent_play table through RecentPlayDao. It
 * inherits every SongContent column, with Uid as primary key, and adds the time it was last
 * touched.
 */
package com.garrevio.songtv.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 最近播放
 */
@DatabaseTable(tableName = "recent_play")
public class RecentPlayBean extends SongContent {

    @DatabaseField
    private long lastModifyTime;

    /**
     * No-argument constructor that ORMLite uses to build objects when reading rows.
     */
    public RecentPlayBean() {
    }

    /**
     * Copies all eleven SongContent fields from the given item and stamps the supplied time.
     */
    public RecentPlayBean(SongContent content, long lastModifyTime) {
        setUid(content.getUid());
        setVip(content.getVip());
        setCategoryImage(content.getCategoryImage());
        setCategoryName(content.getCategoryName());
        setCategoryUid(content.getCategoryUid());
        setImageS2Url(content.getImageS2Url());
        setImageS3Url(content.getImageS3Url());
        setImageUrl(content.getImageUrl());
        setName(content.getName());
        setTypeId(content.getTypeId());
        setUrl(content.getUrl());
        setLastModifyTime(lastModifyTime);
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }
}
