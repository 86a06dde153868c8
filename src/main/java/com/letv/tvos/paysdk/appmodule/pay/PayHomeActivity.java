/*
 * Pay centre screen. onCreate reads the order and an optional status from the intent and requests
 * the payment methods, with the reply going to PaymentRequestCallback. Once paymentAdapter holds
 * rows, the first layout picks one row and shows its fragment beside the list. The picked method
 * is also stored in PaySdk for the rest of the payment. Row clicks swap the fragment, fragment
 * focus changes move focusFrame, and the quit and network error dialogs are kept in fields so
 * dismissActivityDialog can close them.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.letv.commons.net.NetManager;
import com.letv.tvos.paysdk.PaySdk;
import com.letv.tvos.paysdk.application.activity.BaseActivity;
import com.letv.tvos.paysdk.application.network.UrlSet;
import com.letv.tvos.paysdk.application.storage.PaymentCache;
import com.letv.tvos.paysdk.appmodule.pay.adapter.PaymentAdapter;
import com.letv.tvos.paysdk.appmodule.pay.adapter.PaymentItemListener;
import com.letv.tvos.paysdk.appmodule.pay.adapter.PaymentViewHolder;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.PaymentModel;
import com.letv.tvos.paysdk.interfaces.OnFragmentListener;
import com.letv.tvos.paysdk.utils.ErrorUtils;
import com.letv.tvos.paysdk.utils.ResUtil;
import com.letv.tvos.paysdk.widget.FocusViewOnDraw;
import com.letv.tvos.paysdk.widget.LoadingDialog3;

/**
 * The pay centre: lists the payment methods the server offers for the order and shows the chosen
 * one's screen beside the list; the method last used by the account is chosen first.
 */
public final class PayHomeActivity extends BaseActivity implements PaymentItemListener, OnFragmentListener,
        ViewTreeObserver.OnGlobalLayoutListener {
    /** the WanBei status a VIP purchase started from the pay centre itself carries */
    static final String STATUS_SELF_START = "SELF_START";

    FocusViewOnDraw focusFrame;
    QuitDialog quitDialog;
    BaseParamsModel paramsModel;
    LoadingDialog3 networkErrorDialog;
    PaymentAdapter paymentAdapter;
    ListView paymentListView;
    ImageView bottomAdView;
    /**
     * The intent's status. "SUCCESS" decides the first row, and SELF_START sets isSelfStart. Both
     * are passed on to each fragment.
     */
    private String wbVipStatus;
    /**
     * True only when the status equals SELF_START. It makes BACK leave without asking and is
     * passed to the fragments.
     */
    private boolean isSelfStart;
    /**
     * Null until a row is shown. Once set, onGlobalLayout no longer changes the choice.
     */
    private PaymentViewHolder selectedHolder;

    /**
     * @param wbVipStatus "SUCCESS" once a VIP bought for WanBei is paid, else null
     */
    public static void a(Context context, BaseParamsModel paramsModel, String wbVipStatus) {
        Intent intent = new Intent(context, PayHomeActivity.class);
        intent.putExtra("key_order_params_model", paramsModel);
        intent.putExtra("key_open_wb_vip_status", wbVipStatus);
        // Android requires NEW_TASK to start an activity from a context that is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "activity_pay_center"));
        this.paymentListView = (ListView) findViewById(ResUtil.getId(this, "listView"));
        // Lets views inside the rows take focus, not only the rows themselves.
        this.paymentListView.setItemsCanFocus(true);
        // The listener stays registered, so onGlobalLayout runs on every layout and guards itself.
        this.paymentListView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        this.bottomAdView = (ImageView) findViewById(ResUtil.getId(this, "iv_advert"));
        this.focusFrame = (FocusViewOnDraw) findViewById(ResUtil.getId(this, "focusViewOnDraw"));
        this.paramsModel = (BaseParamsModel) getIntent().getSerializableExtra("key_order_params_model");
        this.wbVipStatus = getIntent().getStringExtra("key_open_wb_vip_status");
        this.isSelfStart = STATUS_SELF_START.equals(this.wbVipStatus);
        // Without order params nothing is requested, and the list stays empty.
        if (this.paramsModel != null) {
            loadPaymentTypes(this.paramsModel.getSku());
        }
    }

    void loadPaymentTypes(String sku) {
        showLoading();
        // The address depends on isLeProduct, the SKU and the package name. The reply goes to
        // PaymentRequestCallback together with this activity.
        NetManager.getInstance().doRequest(UrlSet.getPaymentUrl(this.paramsModel.isLeProduct(), sku, getPackageName()),
                new PaymentRequestCallback(this, new PaymentResponseTypeToken(this).getType()));
    }

    /**
     * 500 and -1 are network failures; either way the button loads again and cancelling ends the
     * payment with the error code.
     */
    void showErrorDialog(int errorCode, BaseParamsModel paramsModel) {
        // Codes other than 500 and -1 get a message from ErrorUtils. Those two get the dialog's
        // default text.
        if (errorCode != 500 && errorCode != -1) {
            this.networkErrorDialog = new LoadingDialog3(this, new ReloadListener(this, paramsModel),
                    ErrorUtils.convertToLocalErrorMessage(errorCode));
        } else {
            this.networkErrorDialog = new LoadingDialog3(this, new ReloadListener(this, paramsModel));
        }
        // Cancelling passes the same params and error code on to CancelListener.
        this.networkErrorDialog.setOnCancelListener(new CancelListener(this, paramsModel, errorCode));
        // Any exception from show is only printed, so the screen stays open without the dialog.
        try {
            this.networkErrorDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once the list is laid out, opens the method the account used last ("SUCCESS": WanBei),
     * else the first.
     */
    @Override
    public void onGlobalLayout() {
        // The selectedHolder test makes this run its choice once. Later layouts then cannot
        // override a row the user picked.
        if (this.selectedHolder != null || this.paymentAdapter == null || this.paymentAdapter.getHolders().isEmpty()) {
            return;
        }
        PaymentCache.getInstance(this);
        // The last method used is looked up by the account's SSO uid or MAC. Without params it is
        // null.
        PaymentModel last = this.paramsModel == null ? null : PaymentCache.getPaymentModel(this.paramsModel.getSSOUidOrMac());
        PaymentViewHolder chosen = null;
        for (PaymentViewHolder holder : this.paymentAdapter.getHolders()) {
            if (holder.model == null) {
                continue;
            }
            // With status "SUCCESS", only CREDIT_PAYMENT rows count and the last method is
            // ignored. Otherwise, a row counts when its id equals the last method's id.
            boolean wanted = "SUCCESS".equals(this.wbVipStatus) ? "CREDIT_PAYMENT".equals(holder.model.channelCode)
                    : last != null && last.id == holder.model.id;
            // Position 0 is taken first and replaced by any wanted row; with several wanted rows,
            // the last one wins. Example: rows 0, 1, 2 with the last id on row 2 gives row 0, then
            // row 2. With no match, row 0 stays.
            if (wanted || (chosen == null && holder.position == 0)) {
                chosen = holder;
            }
        }
        if (chosen != null) {
            showPayment(chosen);
            // the list gives the focus back to its selected row after each layout
            this.paymentListView.setSelection(chosen.position);
            // Posted so the focus request runs after the current layout pass, which would
            // otherwise move focus back.
            this.paymentListView.post(new FocusRunnable(this, chosen.itemView));
        }
    }

    private void showPayment(PaymentViewHolder holder) {
        // Only one row is marked selected at a time.
        if (this.selectedHolder != null) {
            this.selectedHolder.itemView.setSelected(false);
        }
        this.selectedHolder = holder;
        holder.itemView.setSelected(true);
        PaymentModel payment = holder.model;
        // Stores the chosen method in PaySdk, next to the order params kept there.
        PaySdk.setPaymentModel(payment);
        Fragment fragment;
        // CREDIT_PAYMENT maps to WanBeiFragment, VIRTUAL_CURRENCY to LeCoinPayFragment and
        // SZF_CARD to RechargeCardFragment. Every other code falls back to QrCodeFragment.
        if ("VIRTUAL_CURRENCY".equals(payment.channelCode)) {
            fragment = new LeCoinPayFragment();
        } else if ("SZF_CARD".equals(payment.channelCode)) {
            fragment = new RechargeCardFragment();
        } else if ("CREDIT_PAYMENT".equals(payment.channelCode)) {
            fragment = new WanBeiFragment();
        } else {
            fragment = new QrCodeFragment();
        }
        Bundle args = new Bundle();
        args.putSerializable("key_order_params_model", this.paramsModel);
        args.putSerializable("key_payment_model", payment);
        args.putBoolean("key_is_self_start", this.isSelfStart);
        args.putString("key_open_wb_vip_status", this.wbVipStatus);
        fragment.setArguments(args);
        // commitAllowingStateLoss does not throw when state is already saved, for example during a
        // network callback. The change is then lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(ResUtil.getId(this, "frameLayout"), fragment).commitAllowingStateLoss();
    }

    @Override
    public void onPaymentClick(AdapterView<?> adapterView, View view, int position, long id) {
        PaymentViewHolder holder = (PaymentViewHolder) view.getTag();
        // Clicking the row already shown does not rebuild its fragment. A row whose tag has no
        // holder or model is ignored.
        if (holder != null && holder.model != null && holder != this.selectedHolder) {
            showPayment(holder);
        }
        // The focus frame moves on every click, using style 2, the same value
        // onFragmentFocusChange uses for views that are not buttons.
        this.focusFrame.moveTo(view, 2);
    }

    /**
     * BACK asks whether to leave the payment; a VIP purchase the pay centre started just goes
     * back.
     */
    @Override
    public void onBackPressed() {
        // A purchase started with SELF_START closes with the fade, without the quit dialog.
        if (this.isSelfStart) {
            onFragmentBackPressed();
            return;
        }
        // A new dialog is created on each BACK and kept in quitDialog, so dismissActivityDialog
        // can close it.
        this.quitDialog = QuitDialog.create(this);
        this.quitDialog.setListener(new PayDialogListener(this));
        this.quitDialog.show();
    }

    @Override
    public void onFragmentFocusChange(View view, boolean hasFocus, boolean isButton) {
        if (hasFocus) {
            this.focusFrame.moveTo(view, isButton ? 1 : 2);
        }
    }

    @Override
    public void dismissActivityDialog() {
        // Each dialog is closed only when it exists and is showing.
        if (this.quitDialog != null && this.quitDialog.isShowing()) {
            this.quitDialog.dismiss();
        }
        if (this.networkErrorDialog != null && this.networkErrorDialog.isShowing()) {
            this.networkErrorDialog.dismiss();
        }
    }

    @Override
    public void onFragmentBackPressed() {
        finish();
        // Replaces the default exit animation with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onClickEvent(View v) {
    }
}
