/*
 * Reply from the quick-start sign-in, carrying only the issued user id, which toString prints.
 */
package com.garrevio.songtv.bean;

import com.garnolor.ecode.fulllib.bean.CoreBean;

/**
 * 快速登录
 */
public class QuickStartBean extends CoreBean {

    private String Uid;

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    @Override
    public String toString() {
        return "QuickStartBean{" +
                "Uid='" + Uid + '\'' +
                '}';
    }
}
