/*
 * Signed-in user record that ORMLite stores in the qrcode_login table through QrcodeLoginDao.
 * LoginState reads these rows to decide whether anyone is signed in, who the current user is and
 * whether that user is a VIP.
 */
package com.garrevio.songtv.bean;

import com.garnolor.ecode.fulllib.bean.CoreBean;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 扫码登录
 */
@DatabaseTable(tableName = "qrcode_login")
public class QrcodeLoginBean extends CoreBean {

    /**
     * A fixed serialVersionUID keeps Java serialization from computing the version from the class
     * shape, so adding fields does not change it.
     */
    private static final long serialVersionUID = 1L;
    @DatabaseField
    private String UserName;
    @DatabaseField
    private String Birth;
    @DatabaseField
    private String ImageUrl;
    @DatabaseField
    private String Sex;
    @DatabaseField
    private int Repay;
    /**
     * Uid is the primary key, so the table holds at most one row per user id.
     * LoginState.getCurrentUser matches it against the myUid preference.
     */
    @DatabaseField(id = true)
    private String Uid;
    @DatabaseField
    private String NickName;
    @DatabaseField
    private String Token;
    /**
     * LoginState.isVip treats only the value 2 as VIP; every other value, 0 included, means not
     * VIP.
     */
    @DatabaseField
    private int Vip;
    @DatabaseField
    private String VipTime;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getBirth() {
        return Birth;
    }

    public void setBirth(String birth) {
        Birth = birth;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public int getRepay() {
        return Repay;
    }

    public void setRepay(int repay) {
        Repay = repay;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public int getVip() {
        return Vip;
    }

    public void setVip(int vip) {
        Vip = vip;
    }

    public String getVipTime() {
        return VipTime;
    }

    public void setVipTime(String vipTime) {
        VipTime = vipTime;
    }

    @Override
    public String toString() {
        return "QrcodeLoginBean{" +
                "Uid='" + Uid + '\'' +
                ", NickName='" + NickName + '\'' +
                ", Birth='" + Birth + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", Sex='" + Sex + '\'' +
                ", Token='" + Token + '\'' +
                ", Vip=" + Vip +
                ", Repay=" + Repay +
                ", VipTime='" + VipTime + '\'' +
                ", UserName='" + UserName + '\'' +
                '}';
    }
}
