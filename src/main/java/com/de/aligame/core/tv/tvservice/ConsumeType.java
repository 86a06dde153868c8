package com.de.aligame.core.tv.tvservice;

/**
 * The ways to pay a consume: value is the pay-type name the pages use, code the consume type
 * sent to the gateway.
 */
public enum ConsumeType {
    PAY_BTN_TYPE_DEPOSIT("Balance", "1001"),
    PAY_BTN_TYPE_ALIPAY("Alipay", "1002"),
    PAY_BTN_TYPE_LOAN("Loan", "1003"),
    PAY_BTN_TYPE_SNSCOIN("SnSCoin", "1004"),
    PAY_BTN_TYPE_TAMLL_POINT("TmallPoint", "1005"),
    PAY_BTN_TYPE_QR_COD("QrCode", "1006");

    private final String value;
    private final String code;

    ConsumeType(String value, String code) {
        this.value = value;
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    /**
     * The constant's name, as valueOf takes it.
     */
    public String a() {
        // This is the constant's name, for example "PAY_BTN_TYPE_QR_COD", not its value. Renaming
        // a constant changes what this returns.
        return name();
    }

    /**
     * The type whose value equals the given one (ignoring case), or null.
     */
    public static ConsumeType fromValue(String value) {
        for (ConsumeType type : values()) {
            // equalsIgnoreCase(null) is false, so a null value returns null. The first match in
            // declaration order wins, so "balance" gives PAY_BTN_TYPE_DEPOSIT.
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }
}
