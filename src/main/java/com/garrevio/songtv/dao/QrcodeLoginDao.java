/*
 * Data access object for QrcodeLoginBean rows. LoginState creates a new one for each query and
 * calls queryAll.
 */
package com.garrevio.songtv.dao;

import android.content.Context;

import com.garnolor.ecode.fulllib.dao.AbstractDao;
import com.garrevio.songtv.bean.QrcodeLoginBean;

/**
 * 扫码登录
 */
public class QrcodeLoginDao extends AbstractDao<QrcodeLoginBean> {

    public QrcodeLoginDao(Context context) {
        super(context);
    }
}
