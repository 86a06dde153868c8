/*
 * Generic server reply: HResult carries the status code, Content the typed payload and Exception
 * an error text. OrderCallback treats HResult 0 as success before reading Content. toString leaves
 * Content out.
 */
package com.garrevio.songtv.bean;

import com.garnolor.ecode.fulllib.bean.CoreBean;

/**
 * 基础Bean
 */
public class BaseBean<T> extends CoreBean {

    private T Content;
    private int HResult;
    private String Exception;

    public T getContent() {
        return Content;
    }

    public void setContent(T Content) {
        this.Content = Content;
    }

    public void setHResult(int HResult) {
        this.HResult = HResult;
    }

    public int getHResult() {
        return HResult;
    }

    public void setException(String Exception) {
        this.Exception = Exception;
    }

    public String getException() {
        return Exception;
    }

    @Override
    public String toString() {
        return "BaseBean{" + "HResult=" + HResult +
                ", Exception='" + Exception + '\'' +
                '}';
    }
}
