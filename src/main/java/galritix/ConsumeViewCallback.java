/*
 * Handles the loan and SMS-code outcomes during a ConsumeActivity payment. Success hides the
 * second-confirm view. Error and failure set the payment flag and show the common dialog. A wrong
 * code restarts payment, and code and expiry errors are only tracked.
 */
package galritix;

import com.de.aligame.core.api.CurrencyFormat;
import com.de.aligame.core.ui.common.ConsumeActivity;

public class ConsumeViewCallback implements LoanController.LoanListener {
	final ConsumeActivity activity;

	public ConsumeViewCallback(ConsumeActivity consumeactivity) {
		this.activity = consumeactivity;
	}

	@Override
	public void onSuccess() {
		this.activity.dismissLoadingDialog();
		ConsumeActivity.getSecondConfirmView(this.activity).setVisibility(4);
	}

	@Override
	public void onError(String code, String message) {
		// Unlike onFailure, this path leaves the loading dialog open and shows the server message
		// instead of the fixed "service busy" text.
		ConsumeActivity.setPaymentFlag(this.activity, true);
		ConsumeActivity.getCommonDialogView(this.activity).setVisibility(0);
		ConsumeActivity.getCommonDialogView(this.activity).show(message, "", "我知道了");
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFailure(String code, String message) {
		this.activity.dismissLoadingDialog();
		ConsumeActivity.setPaymentFlag(this.activity, true);
		ConsumeActivity.getCommonDialogView(this.activity).setVisibility(0);
		ConsumeActivity.getCommonDialogView(this.activity).show("亲 服务正忙 请稍后再试", "", "我知道了");
	}

	@Override
	public void onIncorrectCode() {
		// Clears protocol agreement, tracks which protocol choice was made if one is set, and then
		// restarts the pay process with the activity's current pay type.
		ConsumeActivity.setProtocolAgreed(this.activity, false);
		// Only the two known choice strings are tracked; an empty or other choice skips tracking
		// but still restarts payment.
		if (!CurrencyFormat.isEmpty(ConsumeActivity.getProtocolChoice(this.activity))) {
			if (ConsumeActivity.getProtocolChoice(this.activity).equals("confirm_protocol")) {
				UtTracker.trackCreditSale(ConsumeActivity.getTokenInfo(this.activity), "confirm_protocol");
			} else if (ConsumeActivity.getProtocolChoice(this.activity).equals("check_protocol")) {
				UtTracker.trackCreditSale(ConsumeActivity.getTokenInfo(this.activity), "check_protocol");
			}
		}
		this.activity.startPayProcess(ConsumeActivity.getPayType(this.activity), true);
	}

	@Override
	public void onCodeError(String code, String message) {
		// Code errors and expiry are only tracked with the token info; neither changes the screen.
		UtTracker.trackSmsError(ConsumeActivity.getTokenInfo(this.activity), code, message);
	}

	@Override
	public void onExpired(String code, String message) {
		UtTracker.trackSmsError(ConsumeActivity.getTokenInfo(this.activity), code, message);
	}
}
