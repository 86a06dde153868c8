/*
 * On click, takes the delivery address at the activity's selected index. It sends that address's
 * sign and the award's serial number to the TOP service's address check, with a
 * LotteryReceiveCallback to handle the outcome.
 */
package galritix;

import android.view.View;

import com.de.aligame.core.ui.common.LotteryResultActivity;
import com.taobao.api.domain.DeliveryAddressVO;
import com.de.aligame.core.tv.top.TopServiceAccessor;

class LotteryConfirmClickListener implements View.OnClickListener {
    final LotteryAwardListener holder;

    LotteryConfirmClickListener(LotteryAwardListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The selected index must lie within the address list, or get throws before any request is
        // sent.
        DeliveryAddressVO address = (DeliveryAddressVO) LotteryResultActivity.getAddressList(this.holder.activity).get(LotteryResultActivity.getAddressIndex(this.holder.activity));
        TopServiceAccessor.getInstance().checkUserAddressList(address.getAddressSign(), LotteryResultActivity.getLuckyDrawResponse(this.holder.activity).getAwardVO().getSerialNumber(), new LotteryReceiveCallback(this));
    }
}
