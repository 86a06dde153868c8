/*
 * Holds the views of a lottery result screen and switches it into award-claim mode when a dialog
 * confirms. The layout and award image become visible, the close image is hidden, and the button
 * reads "确认领奖". The prompt view then gets a click listener that submits the chosen address, and
 * that listener reaches the activity back through this holder.
 */
package galritix;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.de.aligame.core.ui.common.LotteryResultActivity;

public class LotteryAwardListener implements ActivityFinisher.DialogButtonListener {
    final LotteryResultActivity activity;
    final ImageView awardImage;
    final ImageView closeImage;
    final TextView confirmText;
    final LinearLayout layout;

    public LotteryAwardListener(LotteryResultActivity activity, LinearLayout layout, ImageView awardImage, ImageView closeImage, TextView confirmText) {
        this.activity = activity;
        this.layout = layout;
        this.awardImage = awardImage;
        this.closeImage = closeImage;
        this.confirmText = confirmText;
    }

    @Override
    public void onConfirm(String methodId) {
        this.layout.setVisibility(View.VISIBLE);
        this.awardImage.setVisibility(View.VISIBLE);
        this.closeImage.setVisibility(View.GONE);
        this.confirmText.setText("确认领奖");
        LotteryResultActivity.getPromptView(this.activity).setOnClickListener(new LotteryConfirmClickListener(this));
    }
}
