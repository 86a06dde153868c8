package com.de.aligame.core.tv.ut;

/**
 * The pages the SDK tracks; a() is the page name.
 */
public enum UTPage {
    CECEK_PROTOCOL("Page_CecekProtocol"),
    CONFIRM_BACK("Page_ConfirmBack"),
    CONFIRM_PROTOCOL("Page_ConfirmProtocol"),
    QRCODE("Page_Qrcode");

    /**
     * The page name comes from the string exactly as written, not from the constant name.
     */
    private final String id;

    UTPage(String id) {
        this.id = id;
    }

    public String a() {
        return id;
    }
}
