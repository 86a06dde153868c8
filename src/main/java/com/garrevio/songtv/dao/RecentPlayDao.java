/*
 * Data access object for RecentPlayBean rows, with all of its operations inherited from
 * AbstractDao.
 */
package com.garrevio.songtv.dao;

import android.content.Context;

import com.garnolor.ecode.fulllib.dao.AbstractDao;
import com.garrevio.songtv.bean.RecentPlayBean;

/**
 * 最近播放
 */
public class RecentPlayDao extends AbstractDao<RecentPlayBean> {

    public RecentPlayDao(Context context) {
        super(context);
    }
}
