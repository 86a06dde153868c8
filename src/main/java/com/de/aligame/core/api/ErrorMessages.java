/*
 * Turns integer result codes into display messages held in a static table, with a fallback text
 * for any code not in it. Most entries are literal strings, while six credit and account entries
 * come from ResourceStrings lookups done once during class initialisation. Codes produced by
 * McConstants' mappers, such as -2202 or -2105, are looked up here.
 */
package com.de.aligame.core.api;

import galritix.ResourceStrings;

import java.util.HashMap;

public class ErrorMessages {

    /**
     * These static fields sit above messages and the static block, so Java's textual
     * initialisation order assigns them before the block inserts them; moving them below would put
     * nulls in the table.
     */
    public static final String CREDIT_NOT_SUPPORTED = ResourceStrings.getString("CTEK_APP_NOT_SUPPORT_CREDIT");
    public static final String USER_EXCESSIVE = ResourceStrings.getString("USER_UNENABLED_EXCESSIVE");
    public static final String LOAN_NOT_ALLOWED = ResourceStrings.getString("USER_CANNT_LOAN");
    public static final String ALIPAY_STATUS_ERROR = ResourceStrings.getString("USER_ALIPAY_STATUS_ERROR");
    public static final String BILL_PERIOD = ResourceStrings.getString("USER_BILL_PERIOD");
    public static final String NOT_BOUND_PAY_ACCOUNT = ResourceStrings.getString("USER_NOT_BOUND_PAY_ACCOUNT");

    /**
     * Codes not in the table fall back to the unknown-error text, the same text stored under
     * -1000.
     */
    public static String getMessage(int getErrorMessageCode) {
        String message = messages.get(getErrorMessageCode);
        if (message == null) {
            message = "未知错误";
        }
        return message;
    }

    /**
     * Package-visible and mutable; it is filled once by the static block below.
     */
    static HashMap<Integer, String> messages = new HashMap<Integer, String>();

    static {
        messages.put(0, "成功");
        messages.put(-1000, "未知错误");
        messages.put(-2005, "访问云服务错误");
        messages.put(-2001, "未绑定本地服务service");
        messages.put(-2004, "此方法暂未实现");
        messages.put(-2003, "未知命令或此命令未实现");
        messages.put(-2002, "未知目的地，请检查包名是否正确或是否绑定本地服务");
        messages.put(-2006, "应用程序没有安装");
        messages.put(-2007, "网络异常");
        // -2210 is inserted again further down, and the later put replaces this text, so
        // getMessage(-2210) returns the second one.
        messages.put(-2210, "未授权");
        messages.put(-2502, "未安装视频通话apk");
        messages.put(-2105, "所有奖品已发完");
        messages.put(-2106, "未绑定支付宝");
        messages.put(-2103, "服务端参数错误");
        messages.put(-2104, "超出策略限制");
        messages.put(-2102, "亲，您的请求出错了哦");
        messages.put(-2107, "超出性能限制");
        // Repeats the -2105 entry above with the same text, so the stored value does not change.
        messages.put(-2105, "所有奖品已发完");
        messages.put(-2101, "未中奖");
        messages.put(-1, "恭喜中奖");

        messages.put(-2200, "授权成功");
        messages.put(-2201, "授权失败网络异常");
        messages.put(-2202, "授权失败用户未登录淘宝账号");
        messages.put(-2203, "授权失败没有绑定授权服务");
        messages.put(-2204, "授权失败客户端包名不存在");
        messages.put(-2205, "授权失败用户在授权界面按返回键");
        messages.put(-2501, "你本次提交的分数不是最高的");

        messages.put(-2151, CREDIT_NOT_SUPPORTED);
        messages.put(-2154, ALIPAY_STATUS_ERROR);
        messages.put(-2155, BILL_PERIOD);
        messages.put(-2153, LOAN_NOT_ALLOWED);
        messages.put(-2156, NOT_BOUND_PAY_ACCOUNT);
        messages.put(-2152, USER_EXCESSIVE);
        messages.put(-2209, "ACCESSTOKEN 过期");
        messages.put(-2503, "初始化绑定账号授权服务失败");
        messages.put(-2008, "非法参数");
        messages.put(-2210, "授权过期");

    }
}
