/*
 * An error with an int code and a text message.
 */
package com.letv.tvos.paysdk.appmodule.pay.model;

public class GameCenterErrorModel {
    public int code;
    public String msg;
}
