/*
 * Reacts to a loan cancel request on a ConsumeActivity by changing the close view and the common
 * dialog.
 */
package galritix;

import com.de.aligame.core.ui.common.ConsumeActivity;

public class ConsumeLoadingCallback implements LoanController.CancelLoanListener {
	final ConsumeActivity activity;

	public ConsumeLoadingCallback(ConsumeActivity consumeactivity) {
		this.activity = consumeactivity;
	}

	@Override
	public void onSuccess() {
		// 4 is View.INVISIBLE; on failure the close view gets 8 (GONE) and the dialog gets 0
		// (VISIBLE) with a fixed "service busy" text.
		ConsumeActivity.getCloseView(this.activity).setVisibility(4);
	}

	@Override
	public void onError(String code, String message) {
	}

	@Override
	public void onCancelled() {
		ConsumeActivity.setProtocolShown(this.activity, false);
		ConsumeActivity.getCloseView(this.activity).refresh();
	}

	@Override
	public void onFailure(String code, String message) {
		ConsumeActivity.setProtocolShown(this.activity, false);
		ConsumeActivity.getCloseView(this.activity).setVisibility(8);
		ConsumeActivity.getCommonDialogView(this.activity).setVisibility(0);
		ConsumeActivity.getCommonDialogView(this.activity).show("亲 服务正忙 请稍后再试", "", "我知道了");
	}
}
