/*
 * Recolors a PayButton's root view and its label on focus change, looking up focus and normal
 * color resources by name through ResourceHelper.
 */
package galritix;

import android.view.View;
import android.widget.TextView;

import com.de.aligame.core.mc.runtime.AppState;

class PayButtonFocusListener implements View.OnFocusChangeListener {
	final PayButton owner;
	final TextView label;

	PayButtonFocusListener(PayButton payButton, TextView textview) {
		this.owner = payButton;
		this.label = textview;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Background and text switch together; both colors come from the AppState context rather
		// than the context PayButton was built with, and they are looked up again on every change.
		if (hasFocus) {
			owner.rootView.setBackgroundColor(AppState.getContext().getResources().getColor(
			        ResourceHelper.getColorRes(AppState.getContext(), "ali_de_bd_pay_btn_bg_color_focus")));
			this.label.setTextColor(AppState.getContext().getResources().getColor(
			        ResourceHelper.getColorRes(AppState.getContext(), "ali_de_bd_pay_btn_txt_color_focus")));
		} else {
			owner.rootView.setBackgroundColor(AppState.getContext().getResources().getColor(
			        ResourceHelper.getColorRes(AppState.getContext(), "ali_de_bd_pay_btn_bg_color_normal")));
			this.label.setTextColor(AppState.getContext().getResources().getColor(
			        ResourceHelper.getColorRes(AppState.getContext(), "ali_de_bd_pay_btn_txt_color_normal")));
		}
	}
}
