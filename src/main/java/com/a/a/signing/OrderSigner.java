package com.a.a.signing;

/**
 * Builds the order text a plug-in pay app is handed and its RSA signature. The merchant's
 * private key is not in the SDK, so getSign() gives null and the pay app is left to refuse an
 * unsigned order.
 */
public class OrderSigner {

    private static final String CHARSET = "UTF-8";

    private String order = "";
    private String privateKey;

    public void setOrderInfo(String partner, String seller, String body, String subject, String totalFee,
            String notifyUrl, String outTradeNo, int paymentType) {
        // Each value is wrapped in double quotes and the fields are joined by "&" in this fixed
        // order. The signature covers exactly this text.
        order = "partner=\"" + partner + "\""
                + "&seller_id=\"" + seller + "\""
                + "&out_trade_no=\"" + outTradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + totalFee + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&payment_type=\"" + paymentType + "\"";
    }

    public String getOrder() {
        return order;
    }

    public String getSign() {
        // Signs the UTF-8 bytes of the order, so non-ASCII values sign as their UTF-8 encoding.
        return privateKey == null ? null : RsaSigner.sign(order, privateKey, CHARSET);
    }
}
