/*
 * Click handler for a PayButton: on each click it copies the item's listener into the button and,
 * if non-null, calls onConfirm with the item's payTarget.
 */
package galritix;

import android.view.View;

import com.taobao.api.internal.util.a_2;

class PayButtonClickListener implements View.OnClickListener {
	final PayButton owner;

	PayButtonClickListener(PayButton payButton) {
		this.owner = payButton;
	}

	@Override
	public void onClick(View view) {
		a_2.b("mPayButton::onClick");
		owner.payListener = owner.item.listener;
		if (owner.payListener != null) {
			owner.payListener.onConfirm(owner.item.payTarget);
		}
	}
}
