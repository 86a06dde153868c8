/*
 * Repaints one dialog button's background and text colours whenever its focus changes, looking
 * both colours up by resource name on each change.
 */
package galritix;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * Colours a dialog button by focus, with the pay buttons' focus colours.
 */
class ButtonFocusListener implements View.OnFocusChangeListener {
	final Button button;
	final Context context;

	ButtonFocusListener(Button button, Context context) {
		this.button = button;
		this.context = context;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// The suffix picks the resource, so a focused button reads
		// ali_de_bd_pay_btn_bg_color_focus and an unfocused one reads the _normal colour.
		String state = hasFocus ? "focus" : "normal";
		this.button.setBackgroundColor(this.context.getResources().getColor(
		        ResourceHelper.getColorRes(this.context, "ali_de_bd_pay_btn_bg_color_" + state)));
		this.button.setTextColor(this.context.getResources().getColor(
		        ResourceHelper.getColorRes(this.context, "ali_de_bd_pay_btn_txt_color_" + state)));
	}
}
