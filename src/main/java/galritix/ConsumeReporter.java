/*
 * Turns a consume result into payment analytics events sent through UtTracker.trackPayment, each
 * with action code 15202. The consume type picks the pay group and pay method labels. Loan and
 * Alipay consumes are split into a deposit part and a credit part, which are reported as two
 * separate events. Every event carries the amount as a decimal string and "success" or "fail".
 */
package galritix;

import android.text.TextUtils;

import com.de.aligame.core.tv.tvservice.ConsumeType;

public class ConsumeReporter {
    private static void sendReport(int actionType, String funcName, String payGroup,
                                   String payResult, String payMethod) {
        UtTracker.trackPayment(actionType, funcName, payGroup, payResult, payMethod);
    }

    private static void reportAlipay(long amount, boolean result) {
        // Deposit and Alipay consumes share this report, labelled with the BAODIAN group and the
        // baodian method.
        sendReport(15202, String.valueOf(amount), "BAODIAN", result ? "success" : "fail", "baodian");
    }

    private static void reportCredit(long amount, boolean result) {
        sendReport(15202, String.valueOf(amount), "BAODIAN", result ? "success" : "fail", "credit");
    }

    private static void reportTaoJinBi(long amount, boolean result) {
        sendReport(15202, String.valueOf(amount), "TaoJinBi", result ? "success" : "fail", "TaoJinBi");
    }

    private static void reportTmPoints(long amount, boolean result) {
        sendReport(15202, String.valueOf(amount), "TMPoints", result ? "success" : "fail", "TMPoints");
    }

    private static void reportDefault(long amount, boolean result) {
        sendReport(15202, String.valueOf(amount), "BAODIAN", result ? "success" : "fail", "default");
    }

    private static void reportByType(ConsumeType type, long amount, boolean result) {
        switch (type) {
            case PAY_BTN_TYPE_LOAN:
                reportCredit(amount, result);
                return;
            case PAY_BTN_TYPE_DEPOSIT:
            case PAY_BTN_TYPE_ALIPAY:
                reportAlipay(amount, result);
                return;
            case PAY_BTN_TYPE_TAMLL_POINT:
                reportTmPoints(amount, result);
                return;
            case PAY_BTN_TYPE_SNSCOIN:
                reportTaoJinBi(amount, result);
                return;
            default:
                reportDefault(amount, result);
                return;
        }
    }

    private static void reportByTypeName(String typeName, long amount, boolean result) {
        // Empty names and zero or negative amounts are dropped here, so a payment fully covered by
        // credit sends no deposit event. A name that valueOf cannot resolve throws, and that
        // exception is swallowed.
        if (!TextUtils.isEmpty(typeName) && amount > 0) {
            try {
                reportByType(ConsumeType.valueOf(typeName), amount, result);
            } catch (Exception e) {
            }
        }
    }

    public static void reportConsume(ConsumeType type, Long amount, Long goldAmount, boolean result) {
        switch (type) {
            case PAY_BTN_TYPE_LOAN:
            case PAY_BTN_TYPE_ALIPAY:
                // The part not covered by the credit amount is reported as a deposit payment
                long baodianAmount = amount > goldAmount ? amount - goldAmount : 0;
                // The string from DEPOSIT's a() is turned back into a ConsumeType by
                // reportByTypeName; if that fails, only the deposit event is lost.
                reportByTypeName(ConsumeType.PAY_BTN_TYPE_DEPOSIT.a(), baodianAmount, result);
                // Example: amount 100 and goldAmount 30 give a deposit report of 70 followed by a
                // report of 30 under the original type. With amount 20 and goldAmount 30 the
                // deposit part is 0 and is skipped. This second report is not filtered, so a
                // goldAmount of 0 is still sent.
                reportByType(type, goldAmount, result);
                return;
            default:
                reportByType(type, amount, result);
                return;
        }
    }
}
