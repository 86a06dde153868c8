/*
 * Receives the result of the address check started by LotteryConfirmClickListener, and each of its
 * callbacks finishes the lottery result activity. Each one reports the award to the activity's
 * callback using the award info, access amount, lucky flag and total amount from the lucky-draw
 * response. It reaches the activity through the parent listener and that listener's holder.
 */
package galritix;

import com.de.aligame.core.api.PayCallbacks;
import com.de.aligame.core.ui.common.LotteryResultActivity;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.internal.util.a_2;

class LotteryReceiveCallback implements TopServiceAccessor.BooleanCallback {
    final LotteryConfirmClickListener parent;

    LotteryReceiveCallback(LotteryConfirmClickListener parent) {
        this.parent = parent;
    }

    /**
     * Finishing without a boolean result reports code 2, the same code the give-up dialog sends.
     */
    @Override
    public void onFinish() {
        LotteryResultActivity.getCallback().onAwardResult(new PayCallbacks.AwardInfo(LotteryResultActivity.getLuckyDrawResponse(this.parent.holder.activity).getAwardVO()), LotteryResultActivity.getLuckyDrawResponse(this.parent.holder.activity).getAccessAmount(), LotteryResultActivity.getLuckyDrawResponse(this.parent.holder.activity).getIsLucky(), LotteryResultActivity.getLuckyDrawResponse(this.parent.holder.activity).getTotalAmount(), 2);
        this.parent.holder.activity.finish();
    }

    /**
     * A failed check also reports code 2 and closes the screen, so the code alone does not tell it
     * apart from giving up.
     */
    @Override
    public void onFailure(String errCode, String errMsg) {
        LotteryResultActivity.getCallback().onAwardResult(new PayCallbacks.AwardInfo(LotteryResultActivity.getLuckyDrawResponse(this.parent.holder.activity).getAwardVO()), LotteryResultActivity.getLuckyDrawResponse(this.parent.holder.activity).getAccessAmount(), LotteryResultActivity.getLuckyDrawResponse(this.parent.holder.activity).getIsLucky(), LotteryResultActivity.getLuckyDrawResponse(this.parent.holder.activity).getTotalAmount(), 2);
        this.parent.holder.activity.finish();
    }

    /**
     * Any boolean result reports code 1 and closes the screen; the value of result is not checked.
     */
    @Override
    public void onResult(boolean result) {
        a_2.b("LotteryResultActivity", "GroupCode == 2 and RECEIVE_STATUS_SUCCESS");
        LotteryResultActivity.getCallback().onAwardResult(new PayCallbacks.AwardInfo(LotteryResultActivity.getLuckyDrawResponse(this.parent.holder.activity).getAwardVO()), LotteryResultActivity.getLuckyDrawResponse(this.parent.holder.activity).getAccessAmount(), LotteryResultActivity.getLuckyDrawResponse(this.parent.holder.activity).getIsLucky(), LotteryResultActivity.getLuckyDrawResponse(this.parent.holder.activity).getTotalAmount(), 1);
        this.parent.holder.activity.finish();
    }
}
