package galritix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.de.aligame.core.tv.models.TokenBean;
import com.de.aligame.core.ui.common.ConsumeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers of the consume page: network state, result details with their buttons, the pay
 * choices a consume token allows, dates and two-line button texts.
 */
public class CommonUtils {

    /** Pay choices: 0 none, 1 Alipay, 2 balance, 4 balance or credit, 5 credit. */
    static final int OPTION_ALIPAY = 1;
    /**
     * These are bit flags in the token's option and can combine, e.g. 6 allows balance and credit.
     */
    static final int OPTION_DEPOSIT = 2;
    static final int OPTION_CREDIT = 4;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a connected active network counts; a missing ConnectivityManager counts as no
        // network.
        return info != null && info.isConnected();
    }

    /**
     * A result or second-confirm page: code (200 paid, 202 reward taken, 2007 credit confirm,
     * 2008 coin confirm, others failures), texts, and its buttons: a confirm button on the two
     * confirm pages (with the protocol when withProtocol), else a close button, plus the
     * security-lock offer when withLockOffer.
     */
    public static ConsumeDetail buildResult(final Context context, int code, String title, String subtitle,
            boolean withProtocol, boolean withLockOffer) {
        ConsumeDetail detail = new ConsumeDetail();
        // The result code is carried in the quantity field of ConsumeDetail.
        detail.setQuantity(code);
        detail.setTitle(title);
        detail.setSubtitle(subtitle);
        // page is null when context is not a ConsumeActivity; the close button checks for this
        // before finishing.
        final ConsumeActivity page = context instanceof ConsumeActivity ? (ConsumeActivity) context : null;
        // The two confirm pages (2007 credit, 2008 coin) get a confirm button in place of close;
        // withProtocol adds the protocol viewer after it.
        if (code == 2007 || code == 2008) {
            detail.addItem(new ActivityFinisher("确认支付", null, false, new ActivityFinisher.DialogButtonListener() {
                @Override
                public void onConfirm(String target) {
                    page.onProtocolConfirmed("confirm_protocol");
                }
            }, "confirm_protocol"));
            if (withProtocol) {
                detail.addItem(new ActivityFinisher("查看协议", null, false, new ActivityFinisher.DialogButtonListener() {
                    @Override
                    public void onConfirm(String target) {
                        new ProtocolDialog(page, new ConsumeProtocolListener(page), LoanController.PROTOCOL_URL,
                                "先用后付服务协议", "同意并支付").show();
                    }
                }, "check_protocol"));
            }
        } else {
            detail.addItem(new ActivityFinisher("确定", null, false, new ActivityFinisher.DialogButtonListener() {
                @Override
                public void onConfirm(String target) {
                    if (page != null) {
                        page.finish();
                    }
                }
            }, "close"));
        }
        // The lock offer is added after all other buttons.
        if (withLockOffer) {
            detail.addItem(new ActivityFinisher("设置安全锁", "支付前验证密码", false, new ActivityFinisher.DialogButtonListener() {
                @Override
                public void onConfirm(String target) {
                    UtTracker.trackSecurityLockExpose();
                    ConsumeActivity.setPayInProgress(page, true);
                    page.launchChildLockActivity();
                }
            }, "child_lock"));
        }
        return detail;
    }

    /** The pay choices the token allows. */
    public static int getPayType(TokenBean token) {
        // token must not be null.
        int option = token.getOption();
        // Balance counts only if what is left after det covers the price: deposit 1000, det 200
        // and price 800 allows it, but price 801 does not.
        boolean deposit = (option & OPTION_DEPOSIT) != 0 && token.getDeposit() - token.getDet() >= token.getConsumeQuantity();
        boolean credit = (option & OPTION_CREDIT) != 0;
        // Return codes are 4 for both, 2 for balance only, 5 for credit only, 1 for Alipay only
        // and 0 for none. Alipay is offered only when neither balance nor credit applies.
        if (deposit && credit) {
            return 4;
        }
        if (deposit) {
            return 2;
        }
        if (credit) {
            return 5;
        }
        return (option & OPTION_ALIPAY) != 0 ? 1 : 0;
    }

    /** Whether the user's device account is verified for payments. */
    public static boolean isVerified() {
        return LoginManager.getInstance().isAuthorized();
    }

    public static String formatDate(Long time) {
        // A null time gives an empty string. The date uses the device's default time zone, so 0
        // prints as 1970-01-01 only where the zone is UTC or ahead of it.
        return time == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    public static String buildTitleWithSubtitle(String title, String subtitle) {
        // A null part prints as the text "null".
        return title + "\n" + subtitle;
    }
}
