/*
 * Runs the auto-renewal page. start keeps the listener in a static field and packs the arguments
 * into a String array in the Intent. onPostInit shows a loading dialog and calls queryAppInfo with
 * that array, handing a RenewalResultCallback. The static onRenewalCreated and showError take the
 * page as an argument, so other classes can update it. releaseConsume reports false, and
 * finishPage clears the listener before finishing.
 */
package com.de.aligame.core.ui.common;

import galritix.PayGiveUpDialog;
import galritix.RenewalCancelListener;
import galritix.RenewalConfirmListener;
import galritix.RenewalExitDialogListener;
import galritix.RenewalResultCallback;
import galritix.RenewalRetryListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.response.TvpayRenewalThreadCreateResponse;

/**
 * The auto-renewal page: creates the renewal at the gateway, shows its QR code for the buyer to
 * sign it, and tells its listener whether the renewal was signed, given up or failed.
 */
public class RenewalActivity extends BaseActivity {

    public interface RenewalListener {
        void onResult(boolean signed);

        void onError(String code, String message);
    }

    /**
     * Static and shared: a new start replaces it, and finishPage sets it to null.
     */
    private static RenewalListener renewalListener;

    private String[] params;

    /** Opens the page for a renewal of the subject, price list and interval after the order. */
    public static void start(Context context, String subject, String priceList, String interval, String refOrderNo,
            String description, RenewalListener listener) {
        renewalListener = listener;
        Intent intent = new Intent(context, RenewalActivity.class);
        // The array order differs from the parameter order (subject, refOrderNo, interval,
        // priceList, description). onPostInit passes indexes 0 to 4 in this same order, so both
        // must change together.
        intent.putExtra("renewal", new String[] {subject, refOrderNo, interval, priceList, description});
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static RenewalListener getRenewalListener() {
        return renewalListener;
    }

    public static void onRenewalCreated(RenewalActivity activity, TvpayRenewalThreadCreateResponse.RenewalResultDo data) {
        ((ImageView) activity.findViewById(activity.getIdRes("ali_de_bd_qr_image")))
                .setImageBitmap(QRPaymentActivity.encode(data == null ? "" : data.getQrCode()));
        ((TextView) activity.findViewById(activity.getIdRes("ali_de_bd_qr_status")))
                .setText(activity.getStringText("ali_de_bd_string_renewal_tip"));
        // The confirm button gets its listener only after the renewal has been created.
        activity.findViewById(activity.getIdRes("ali_de_bd_renewal_confirm")).setOnClickListener(new RenewalConfirmListener(activity));
    }

    public static void showError(RenewalActivity activity, String code, String message) {
        // The message becomes the subtitle, with an empty first label and an OK label; the retry
        // listener receives the code and the message.
        PayGiveUpDialog dialog = new PayGiveUpDialog(activity, activity.getStringText("ali_de_bd_string_renewal_fail"),
                message, "", activity.getStringText("ali_de_bd_string_result_ok"));
        dialog.setDialogListener(new RenewalRetryListener(activity, code, message));
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.initActivity("ali_de_bd_renewal", bundle);
    }

    @Override
    public void prepare() {
    }

    @Override
    public void initData() {
        // Null if the extra is missing; onPostInit indexes the array without a check.
        params = getIntent().getStringArrayExtra("renewal");
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onPostInit() {
        // The loading dialog stays until hideLoading is called.
        showLoadingDialog(this, getStringText("ali_de_bd_string_consume_get_userinfo"));
        TopServiceAccessor.getInstance().queryAppInfo(params[0], params[1], params[2], params[3], params[4],
                new RenewalResultCallback(this));
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        PayGiveUpDialog dialog = new PayGiveUpDialog(this, getStringText("ali_de_bd_string_renewal_exit_title"),
                null, null, null);
        dialog.setDialogListener(new RenewalExitDialogListener(this));
        dialog.setOnCancelListener(new RenewalCancelListener(this));
        dialog.show();
    }

    /** The buyer gave the renewal up. */
    public void releaseConsume() {
        // The null check matters because finishPage clears the field, after which a give-up
        // reports nothing.
        if (renewalListener != null) {
            renewalListener.onResult(false);
        }
    }

    public void finishPage() {
        // Cleared before finish, so no later call on this page can reach the old listener.
        renewalListener = null;
        finish();
    }
}
