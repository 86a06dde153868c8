/*
 * Recolors the lottery prompt button when focus moves. Gaining focus sets the prompt view's
 * background and this button's text to the focus colors, and losing focus restores the normal
 * colors. Colors are looked up by resource name through ResourceHelper, using the application
 * context from AppState, so each named color resource must exist.
 */
package galritix;

import android.view.View;
import android.widget.TextView;

import com.de.aligame.core.mc.runtime.AppState;
import com.de.aligame.core.ui.common.LotteryResultActivity;

public class LotteryFocusListener implements View.OnFocusChangeListener {
    final LotteryResultActivity activity;
    final TextView button;

    public LotteryFocusListener(LotteryResultActivity activity, TextView button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            LotteryResultActivity.getPromptView(this.activity).setBackgroundColor(AppState.getContext().getResources().getColor(ResourceHelper.getColorId(AppState.getContext(), "ali_de_bd_pay_btn_bg_color_focus")));
            this.button.setTextColor(AppState.getContext().getResources().getColor(ResourceHelper.getColorId(AppState.getContext(), "ali_de_bd_pay_btn_txt_color_focus")));
            return;
        }
        // Reached only on focus loss, because the focused branch returns early.
        LotteryResultActivity.getPromptView(this.activity).setBackgroundColor(AppState.getContext().getResources().getColor(ResourceHelper.getColorId(AppState.getContext(), "ali_de_bd_pay_btn_bg_color_normal")));
        this.button.setTextColor(AppState.getContext().getResources().getColor(ResourceHelper.getColorId(AppState.getContext(), "ali_de_bd_pay_btn_txt_color_normal")));
    }
}
