/*
 * Describes one button of the pay pages through plain public fields that anyone can change after
 * construction. Factory methods build the four built-in pay buttons, each with its two texts and
 * the matching ConsumeType value as payTarget. Plug-in buttons get a name only, with no subtitle
 * and no reward mark. The listener's onConfirm takes a string target.
 */
package galritix;

import android.content.Context;

import com.de.aligame.core.api.CurrencyFormat;
import com.de.aligame.core.tv.tvservice.ConsumeType;

import java.util.Arrays;
import java.util.List;

/**
 * A button of the pay pages: its texts, whether it shows the reward mark, the listener it calls
 * and the value it passes (a pay type, or an action on a result page).
 */
public class ActivityFinisher {

    public interface DialogButtonListener {
        void onConfirm(String target);
    }

    /** The pay types the consume page pays with itself. */
    public static final List<String> SUPPORTED_PAY_TYPES = Arrays.asList(
            ConsumeType.PAY_BTN_TYPE_ALIPAY.getValue(), ConsumeType.PAY_BTN_TYPE_DEPOSIT.getValue(),
            ConsumeType.PAY_BTN_TYPE_LOAN.getValue(), ConsumeType.PAY_BTN_TYPE_SNSCOIN.getValue());

    public String title;
    public String subtitle;
    public boolean reward;
    public DialogButtonListener listener;
    public String payTarget;

    public ActivityFinisher(String title, String subtitle, boolean reward, DialogButtonListener listener, String payTarget) {
        this.title = title;
        this.subtitle = subtitle;
        this.reward = reward;
        this.listener = listener;
        this.payTarget = payTarget;
    }

    public static ActivityFinisher createAlipayButton(Context context, DialogButtonListener l, boolean reward) {
        return new ActivityFinisher("支付宝支付", "扫码充值并支付", reward, l, ConsumeType.PAY_BTN_TYPE_ALIPAY.getValue());
    }

    public static ActivityFinisher createBalanceButton(Context context, int remain, DialogButtonListener l, boolean reward) {
        // remain is a shortfall in cents. Any value above zero shows the missing amount through
        // CurrencyFormat.formatCents. Zero or a negative number, for example 0 or -5, shows the
        // balance-sufficient text instead.
        String subtitle = remain > 0 ? "还差" + CurrencyFormat.formatCents(remain) + "元" : "余额充足";
        return new ActivityFinisher("余额支付", subtitle, reward, l, ConsumeType.PAY_BTN_TYPE_DEPOSIT.getValue());
    }

    public static ActivityFinisher createCreditButton(Context context, long payAmount, int det, DialogButtonListener l, boolean reward) {
        // A negative payAmount is clamped first, so -100 is formatted as formatCents(0).
        return new ActivityFinisher("先用后付", "本次使用" + CurrencyFormat.formatCents(Math.max(payAmount, 0)) + "元额度", reward, l,
                ConsumeType.PAY_BTN_TYPE_LOAN.getValue());
    }

    public static ActivityFinisher createTaoCoinButton(Context context, int coins, DialogButtonListener l, boolean reward) {
        return new ActivityFinisher("淘金币支付", coins + "淘金币", reward, l, ConsumeType.PAY_BTN_TYPE_SNSCOIN.getValue());
    }

    /**
     * payType comes from the plug-in rather than from ConsumeType, so it need not appear in
     * SUPPORTED_PAY_TYPES.
     */
    public static ActivityFinisher createPluginButton(Context context, String name, String payType, DialogButtonListener l) {
        return new ActivityFinisher(name, null, false, l, payType);
    }
}
