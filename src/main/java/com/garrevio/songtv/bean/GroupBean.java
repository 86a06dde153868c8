/*
 * Plain holder for one group's id, name, remark, images and type id. It implements Serializable,
 * so an instance can be put into an Intent extra or a Bundle.
 */
package com.garrevio.songtv.bean;

import java.io.Serializable;

/**
 * 分组
 */
public class GroupBean implements Serializable {

    private String Uid;
    private String Name;
    private String Remark;
    /**
     * Background image for the TV layout, kept separate from ImageUrl. toString prints every field
     * except this one.
     */
    private String TVImageUrl;//电视背景
    private String ImageUrl;
    /**
     * Stored and returned unchanged; nothing here interprets the number.
     */
    private int TypeId;

    public String getTVImageUrl() {
        return TVImageUrl;
    }

    public void setTVImageUrl(String tvImageUrl) {
        this.TVImageUrl = tvImageUrl;
    }

    public void setUid(String uid) {
        this.Uid = uid;
    }

    public String getUid() {
        return Uid;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getName() {
        return Name;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public String getRemark() {
        return Remark;
    }

    public void setImageUrl(String imageUrl) {
        this.ImageUrl = imageUrl;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setTypeId(int typeId) {
        this.TypeId = typeId;
    }

    public int getTypeId() {
        return TypeId;
    }

    @Override
    public String toString() {
        return "GroupBean{" +
                "Uid='" + Uid + '\'' +
                ", Name='" + Name + '\'' +
                ", Remark='" + Remark + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", TypeId=" + TypeId +
                '}';
    }
}
