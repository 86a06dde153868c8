package com.garrevio.songtv.bean;

import com.garnolor.ecode.fulllib.bean.CoreBean;

/**
 * 登录回调
 */
public class LoginBean extends CoreBean {
}
