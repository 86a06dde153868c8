/*
 * Names the tracking events as enum constants, each holding a fixed event-id string that a()
 * returns. The id is set once in the constructor and does not change after that.
 */
package com.de.aligame.core.tv.ut;

/**
 * The tracking events the SDK sends; a() is the event id.
 */
public enum UTEvent {
    ALIPAY_EXPOSE("Event_AlipayExpose"),
    AUTH_SUCC("Event_AuthSucc"),
    CLICK_ALIPAY_TYPE("Event_ClickAlipayType"),
    CLICK_CHECK_PROTOCOL("Event_ClickCheckProtocol"),
    CLICK_CONFIRM_BACK("Event_ClickConfirmBack"),
    CLICK_CONFIRM_PROTOCOL("Event_ClickConfirmProtocol"),
    IS_SECURITY_LOCK_OPEN("Event_IsSecurityLockOpen"),
    IS_SECURITY_LOCK_SUCC("Event_IsSecurityLockSucc"),
    LOGIN_SUCC("Event_LoginSucc"),
    OPEN_CREDIT_SALE("Event_OpenCreditSale"),
    ORDER_INFO("Event_OrderInfo"),
    SECURITY_LOCK_EXPOSE("Event_SecurityLockExpose"),
    SECURITY_LOCK_SUCC("Event_SecurityLockSucc"),
    SMS_CHECK("Event_SmsCheck"),
    SMS_ERROR("Event_SmsError"),
    UT_EVE_BOOT("Event_UtEveBoot");

    /**
     * Final, and set only by the constructor.
     */
    private final String id;

    UTEvent(String id) {
        this.id = id;
    }

    /**
     * Returns the id string, not name(); for example, AUTH_SUCC gives "Event_AuthSucc".
     */
    public String a() {
        return id;
    }
}
