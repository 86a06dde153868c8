/*
 * Drives the lucky-draw result page. start keeps the listener in a static field and puts the
 * response into the Intent. BaseActivity runs the overridden hooks through initActivity.
 * onPostInit focuses the button and asks TopServiceAccessor for the user's addresses.
 * AddressCallback sends every outcome to onAddresses, which sets up the button's click listener.
 * The helper listener classes reach the page's private state through the static accessors, and
 * onKeyDown cycles the shown address.
 */
package com.de.aligame.core.ui.common;

import galritix.LotteryAwardListener;
import galritix.LotteryCancelListener;
import galritix.LotteryFocusListener;
import galritix.LotteryGiveUpDialogListener;
import galritix.LotteryPayClickListener;
import galritix.PayGiveUpDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.de.aligame.core.api.PayCallbacks;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.domain.DeliveryAddressVO;
import com.taobao.api.response.DeActivityLuckyDrawResponse;

import java.util.List;

/**
 * The lucky-draw result page: shows the award won; its button asks for the delivery address
 * (D-pad left/right picks one of the user's addresses) and confirms it at the gateway. The
 * listener gets the award with status 1 when it was received, 2 when it was given up or failed.
 */
public class LotteryResultActivity extends BaseActivity {

    /**
     * The Intent key that start writes and initData reads.
     */
    private static final String EXTRA_RESPONSE = "ali_de_lottery_response";

    /**
     * Static and shared by all pages: a second start replaces the listener before the first page
     * reports.
     */
    private static PayCallbacks.LotteryListener callback;

    private DeActivityLuckyDrawResponse luckyDrawResponse;
    private View promptView;
    private TextView promptText;
    private LinearLayout addressLayout;
    private TextView addressView;
    /**
     * Null until onAddresses runs, and null again when the fetch finishes or fails without a list.
     */
    private List<DeliveryAddressVO> addressList;
    /**
     * Zero-based position in addressList of the address shown.
     */
    private int addressIndex;
    /**
     * Set only through setAddressShown by outside helpers; it gates D-pad cycling in onKeyDown.
     */
    private boolean addressShown;

    /** Opens the page for the award of a lucky draw. */
    public static void start(Context context, DeActivityLuckyDrawResponse response, PayCallbacks.LotteryListener listener) {
        callback = listener;
        Intent intent = new Intent(context, LotteryResultActivity.class);
        intent.putExtra(EXTRA_RESPONSE, response);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static PayCallbacks.LotteryListener getCallback() {
        return callback;
    }

    /**
     * These static accessors expose private state to the helper listener classes that take this
     * page as an argument.
     */
    public static DeActivityLuckyDrawResponse getLuckyDrawResponse(LotteryResultActivity activity) {
        return activity.luckyDrawResponse;
    }

    public static View getPromptView(LotteryResultActivity activity) {
        return activity.promptView;
    }

    public static List<DeliveryAddressVO> getAddressList(LotteryResultActivity activity) {
        return activity.addressList;
    }

    public static int getAddressIndex(LotteryResultActivity activity) {
        return activity.addressIndex;
    }

    public static void setAddressShown(LotteryResultActivity activity, boolean shown) {
        activity.addressShown = shown;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.initActivity("ali_de_bd_lottery_result", bundle);
    }

    @Override
    public void prepare() {
    }

    @Override
    public void initData() {
        // initViews dereferences getAwardVO() on this value, so start must be given a non-null
        // response.
        luckyDrawResponse = (DeActivityLuckyDrawResponse) getIntent().getSerializableExtra(EXTRA_RESPONSE);
    }

    @Override
    public void initViews() {
        promptView = findViewById(getIdRes("ali_de_bd_lottery_prompt"));
        promptText = (TextView) findViewById(getIdRes("ali_de_bd_lottery_prompt_text"));
        addressLayout = (LinearLayout) findViewById(getIdRes("ali_de_bd_lottery_address_layout"));
        addressView = (TextView) findViewById(getIdRes("ali_de_bd_lottery_address"));
        ((TextView) findViewById(getIdRes("ali_de_bd_lottery_title"))).setText(
                String.format(getStringText("ali_de_bd_string_lottery_title"), luckyDrawResponse.getAwardVO().getName()));
        ((TextView) findViewById(getIdRes("ali_de_bd_lottery_desc"))).setText(luckyDrawResponse.getAwardVO().getFullDesc());
    }

    @Override
    public void initListeners() {
        // The focus listener is given promptText so it can change the button's text.
        promptView.setOnFocusChangeListener(new LotteryFocusListener(this, promptText));
    }

    @Override
    public void onPostInit() {
        // Focus goes to the button first, then the address request starts; the click listener is
        // added only when the answer arrives.
        promptView.requestFocus();
        TopServiceAccessor.getInstance().getUserAddressList(new AddressCallback());
    }

    /** The user's addresses arrived: with none, the button only marks them shown. */
    private void onAddresses(List<DeliveryAddressVO> list) {
        // Resets the index to 0 on each answer; list may be null.
        addressList = list;
        addressIndex = 0;
        LotteryAwardListener awardListener = null;
        // A non-empty list builds the award listener and shows the first address. Otherwise the
        // no-address text is shown and awardListener stays null for the click listener.
        if (list != null && !list.isEmpty()) {
            awardListener = new LotteryAwardListener(this, addressLayout,
                    (ImageView) findViewById(getIdRes("ali_de_bd_lottery_award_pic")),
                    (ImageView) findViewById(getIdRes("ali_de_bd_lottery_close")), promptText);
            showAddress();
        } else {
            addressView.setText(getStringText("ali_de_bd_string_lottery_no_address"));
            addressLayout.setVisibility(View.VISIBLE);
        }
        // The only place the button gets a click listener, so clicks before the addresses arrive
        // have no handler from this class.
        promptView.setOnClickListener(new LotteryPayClickListener(this, awardListener));
    }

    private void showAddress() {
        // Fills the format with the address, a one-based position and the total; index 1 of 3
        // shows position 2 of 3.
        addressView.setText(String.format(getStringText("ali_de_bd_string_lottery_address"),
                addressList.get(addressIndex).getAddress(), addressIndex + 1, addressList.size()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Cycling needs addressShown and a non-empty list; any other key goes to the default
        // handling.
        if (addressShown && addressList != null && !addressList.isEmpty()
                && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            // LEFT adds size-1, which acts as minus 1 under the modulo without going negative.
            // With 3 addresses at index 0, LEFT gives (0+2)%3 = 2, and RIGHT from 2 gives 0.
            int step = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : addressList.size() - 1;
            addressIndex = (addressIndex + step) % addressList.size();
            showAddress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // BACK only opens the give-up dialog with continue and give-up labels; its two listeners
        // decide what happens next.
        PayGiveUpDialog dialog = new PayGiveUpDialog(this, getStringText("ali_de_bd_string_lottery_exit_title"), null,
                getStringText("ali_de_bd_string_lottery_exit_continue"), getStringText("ali_de_bd_string_lottery_exit_giveup"));
        dialog.setDialogListener(new LotteryGiveUpDialogListener(this));
        dialog.setOnCancelListener(new LotteryCancelListener(this));
        dialog.show();
    }

    /**
     * Every outcome ends in onAddresses; a finish or a failure is treated as having no addresses.
     */
    private class AddressCallback implements TopServiceAccessor.AddressListCallback {
        @Override
        public void onAddressList(List<DeliveryAddressVO> list) {
            onAddresses(list);
        }

        @Override
        public void onFinish() {
            onAddresses(null);
        }

        @Override
        public void onFailure(String errCode, String errMessage) {
            onAddresses(null);
        }
    }
}
