package com.garnolor.ecode.fulllib.bean;

import java.io.Serializable;

/**
 * 所有数据库实体的基类，可放入Intent传递
 */
public class CoreBean implements Serializable {
}
