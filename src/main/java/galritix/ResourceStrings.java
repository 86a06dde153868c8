package galritix;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's texts for the gateway's error keys; needs no Context, so ErrorMessages can read it
 * while it loads.
 */
public class ResourceStrings {

    /**
     * Filled once in the static block and never changed here, so readers see the complete map
     * after class initialisation.
     */
    private static final Map<String, String> texts = new HashMap<String, String>();

    static {
        texts.put("CTEK_APP_NOT_SUPPORT_CREDIT", "该应用暂不支持先用后付");
        texts.put("USER_UNENABLED_EXCESSIVE", "先用后付额度不足");
        texts.put("USER_CANNT_LOAN", "您暂时无法使用先用后付");
        texts.put("USER_ALIPAY_STATUS_ERROR", "支付宝账户状态异常");
        texts.put("USER_BILL_PERIOD", "您有未还清的先用后付账单");
        texts.put("USER_NOT_BOUND_PAY_ACCOUNT", "未绑定支付宝账户");
        texts.put("CTEK_NOPAYCHANNEL_ERROR", "没有可用的支付方式");
        texts.put("UNKNOWN_ERROR", "未知错误");
    }

    /** The text of a key; the key itself when there is none. */
    public static String getString(String key) {
        String text = texts.get(key);
        // An unknown key returns the key itself, so a null key returns null.
        return text == null ? key : text;
    }

    /** The text of an error key, or null when the key is unknown. */
    public static String getErrorMessage(String key) {
        // Unlike getString, an unknown key gives null here, which lets callers tell a missing text
        // from a known one.
        return key == null ? null : texts.get(key);
    }
}
