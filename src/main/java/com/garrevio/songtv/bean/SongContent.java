/*
 * One song item: its category, three image URLs, VIP flag and play URL. The fields carry ORMLite
 * column annotations but the class declares no table; RecentPlayBean extends it to store these
 * columns in recent_play. Equality and hashing rest on Uid alone.
 */
package com.garrevio.songtv.bean;

import com.garnolor.ecode.fulllib.bean.CoreBean;
import com.j256.ormlite.field.DatabaseField;

/**
 * 歌曲
 */
public class SongContent extends CoreBean {

    /**
     * Uid is the ORMLite primary key and the sole input to equals and hashCode. Two items with the
     * same Uid but different names or URLs therefore count as the same song in sets, maps and list
     * lookups.
     */
    @DatabaseField(id = true)
    private String Uid;
    @DatabaseField
    private String Name;
    @DatabaseField
    private int TypeId;
    @DatabaseField
    private String CategoryUid;
    @DatabaseField
    private String CategoryName;
    @DatabaseField
    private String CategoryImage;
    @DatabaseField
    private String ImageUrl;
    @DatabaseField
    private String ImageS2Url;
    @DatabaseField
    private String ImageS3Url;
    @DatabaseField
    private int Vip;
    @DatabaseField
    private String Url;

    public String getCategoryImage() {
        return CategoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        CategoryImage = categoryImage;
    }

    public String getImageS2Url() {
        return ImageS2Url;
    }

    public void setImageS2Url(String imageS2Url) {
        ImageS2Url = imageS2Url;
    }

    public String getImageS3Url() {
        return ImageS3Url;
    }

    public void setImageS3Url(String imageS3Url) {
        ImageS3Url = imageS3Url;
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

    public void setTypeId(int typeId) {
        this.TypeId = typeId;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setCategoryUid(String categoryUid) {
        this.CategoryUid = categoryUid;
    }

    public String getCategoryUid() {
        return CategoryUid;
    }

    public void setCategoryName(String categoryName) {
        this.CategoryName = categoryName;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setImageUrl(String imageUrl) {
        this.ImageUrl = imageUrl;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setVip(int vip) {
        this.Vip = vip;
    }

    public int getVip() {
        return Vip;
    }

    public void setUrl(String url) {
        this.Url = url;
    }

    public String getUrl() {
        return Url;
    }

    /**
     * Compares Uid only, after an identity check. Name, URLs and the other fields play no part.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The exact class check means a RecentPlayBean never equals a plain SongContent with the
        // same Uid. This keeps equals symmetric between the two classes.
        if (obj == null || getClass() != obj.getClass()) return false;
        SongContent content = (SongContent) obj;
        return this.Uid.equals(content.Uid);
    }

    /**
     * Consistent with equals: equal Uids give equal hash codes, so items in hash sets and maps are
     * matched by Uid.
     */
    @Override
    public int hashCode() {
        return this.Uid.hashCode();
    }

    @Override
    public String toString() {
        return "SongContent{" +
                "Uid='" + Uid + '\'' +
                ", Name='" + Name + '\'' +
                ", TypeId=" + TypeId +
                ", CategoryUid='" + CategoryUid + '\'' +
                ", CategoryName='" + CategoryName + '\'' +
                ", CategoryImage='" + CategoryImage + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", ImageS2Url='" + ImageS2Url + '\'' +
                ", ImageS3Url='" + ImageS3Url + '\'' +
                ", Vip=" + Vip +
                ", Url='" + Url + '\'' +
                '}';
    }
}
