/*
 * Answers sign-in questions from the rows in the qrcode_login table. Each method builds a fresh
 * QrcodeLoginDao, reads all rows and caches nothing, so results always reflect the stored data.
 */
package com.garrevio.songtv.user;

import android.content.Context;

import com.garnolor.ecode.baselib.utils.SPUtils;
import com.garrevio.songtv.bean.QrcodeLoginBean;
import com.garrevio.songtv.dao.QrcodeLoginDao;

import java.util.List;

/**
 * 登录状态
 */
public class LoginState {

    /**
     * 是否登录
     */
    public static boolean hasUserName(Context context) {
        List<QrcodeLoginBean> list = new QrcodeLoginDao(context).queryAll();
        if (list != null && list.size() > 0) {
            for (QrcodeLoginBean q : list) {
                if (q.getUserName() != null && !q.getUserName().equals("")) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 是否VIP
     */
    public static boolean isVip(Context context) {
        List<QrcodeLoginBean> list = new QrcodeLoginDao(context).queryAll();
        if (list != null && list.size() > 0) {
            // getCurrentUser runs the query again and returns the matching or first row. Only Vip
            // 2 counts as VIP.
            QrcodeLoginBean q = LoginState.getCurrentUser(context);
            return q.getVip() == 2;
        }
        return false;
    }

    /**
     * 获取当前用户
     */
    public static QrcodeLoginBean getCurrentUser(Context context) {
        List<QrcodeLoginBean> list = new QrcodeLoginDao(context).queryAll();
        if (list != null && list.size() > 0) {
            for (QrcodeLoginBean q : list) {
                // The row whose Uid equals the myUid preference is chosen. With no match the first
                // row from queryAll is used, and with no rows the result is null.
                if (q.getUid().equals(SPUtils.get(context, "myUid", ""))) {
                    return q;
                }
            }
            return list.get(0);
        }
        return null;
    }
}
