/*
 * The server's error code and message. ErrorUtils reads the code as a number.
 */
package com.letv.tvos.paysdk.appmodule.pay.model;

public class ErrorModel {
    public String errorCode;
    public String errorMsg;
}
