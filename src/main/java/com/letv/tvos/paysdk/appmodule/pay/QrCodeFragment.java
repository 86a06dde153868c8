/*
 * Shows a QR code for paying one order and follows that order's status. onCreateView reads the
 * params, payment model and self-start flag from the arguments, then requests the pay URL.
 * QrOrderCallback stores the resulting order, fills the labels, loads the QR image and calls
 * startPolling, which pairs a Timer task with a delayed message on timerHandler. consumeLottery
 * always ends in onPaySuccess2, which caches the payment model, tells the SDK listener and
 * schedules message 1. errorDialog and loadingDialog are shared state: whichever one is showing
 * decides what the next error or retry call does.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.commons.net.NetManager;
import com.letv.commons.net.Url;
import com.letv.commons.net.controller.DataGetController;
import com.letv.commons.utils.DeviceUtil;
import com.letv.tvos.paysdk.PaySdk;
import com.letv.tvos.paysdk.application.activity.BaseActivity;
import com.letv.tvos.paysdk.application.activity.BaseFragment;
import com.letv.tvos.paysdk.application.network.UrlSet;
import com.letv.tvos.paysdk.application.storage.PaymentCache;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.OrderModel;
import com.letv.tvos.paysdk.appmodule.pay.model.PaymentModel;
import com.letv.tvos.paysdk.interfaces.OnFragmentListener;
import com.letv.tvos.paysdk.utils.AppUtil;
import com.letv.tvos.paysdk.utils.DateUtil;
import com.letv.tvos.paysdk.utils.ErrorUtils;
import com.letv.tvos.paysdk.utils.ResUtil;
import com.letv.tvos.paysdk.widget.LoadingDialog3;
import com.letv.tvos.statistics.LetvEventAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public final class QrCodeFragment extends BaseFragment {
    TextView accountView;
    TextView orderNumberView;
    TextView productNameView;
    TextView priceView;
    TextView promptView;
    ImageView qrCodeView;

    BaseParamsModel paramsModel;
    OrderModel orderModel;
    PaymentModel paymentModel;
    /**
     * Created by startPolling; onDestroyView cancels it and sets it back to null.
     */
    Timer pollTimer;
    OnFragmentListener fragmentListener;
    /**
     * Retry dialog built by showRetryDialog; while it is visible, showErrorDialog shows nothing.
     */
    RetryOrPollDialog loadingDialog;
    /**
     * Last dialog built by showErrorDialog. PayFailureReloadListener dismisses it, and
     * showRetryDialog restarts polling directly while it is showing.
     */
    LoadingDialog3 errorDialog;

    /**
     * Built in onCreateView with this fragment. It receives the delayed status messages (this
     * class sends codes 0 and 1) and is paused and resumed with the fragment.
     */
    private PayHandler timerHandler;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    Handler uiHandler;
    boolean destroyed;
    boolean isSelfStart;

    @Override
    public final void onClickEvent(View v) {
    }

    public QrCodeFragment() {
        this.uiHandler = new Handler();
    }

    /**
     * Keeps the activity as fragmentListener only when it implements OnFragmentListener. Otherwise
     * the field stays null, and showRetryDialog then skips dismissing the activity dialog.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentListener) {
            this.fragmentListener = (OnFragmentListener) activity;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means no container layout params are applied to the root
        // view.
        View rootView = inflater.inflate(ResUtil.getLayoutId(getActivity(), "fragment_qrcode"), null);
        // getArguments must be set before the view is created, otherwise this line throws.
        this.paramsModel = (BaseParamsModel) getArguments().getSerializable("key_order_params_model");
        this.paymentModel = (PaymentModel) getArguments().getSerializable("key_payment_model");
        this.isSelfStart = getArguments().getBoolean("key_is_self_start");
        this.accountView = (TextView) rootView.findViewById(ResUtil.getId(getActivity(), "tv_account"));
        this.orderNumberView = (TextView) rootView.findViewById(ResUtil.getId(getActivity(), "tv_order_number"));
        this.productNameView = (TextView) rootView.findViewById(ResUtil.getId(getActivity(), "tv_product_name"));
        this.priceView = (TextView) rootView.findViewById(ResUtil.getId(getActivity(), "tv_product_price"));
        this.promptView = (TextView) rootView.findViewById(ResUtil.getId(getActivity(), "tv_prompt"));
        this.qrCodeView = (ImageView) rootView.findViewById(ResUtil.getId(getActivity(), "iv_qrcode"));
        // The handler must exist before requestPayUrl. The reply path ends in startPolling, and
        // sendDelayedMessage drops the timeout message while timerHandler is null.
        this.timerHandler = new PayHandler(this, (byte) 0);
        requestPayUrl(this.paramsModel);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Stops further poll tasks and removes pending messages 0, 1 and 2, so no delayed step
        // runs after the view is gone.
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
            this.pollTimer = null;
        }
        if (this.timerHandler != null) {
            this.timerHandler.removeMessages(1);
            this.timerHandler.removeMessages(2);
            this.timerHandler.removeMessages(0);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The handler is paused here and resumed in onResume, so its pausing follows the
        // fragment's foreground state.
        if (this.timerHandler != null) {
            this.timerHandler.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.timerHandler != null) {
            this.timerHandler.resume();
        }
        // Each resume records a QR code exposure event. Without params, the account falls back to
        // the wired MAC and the pay name to unKnown.
        BaseParamsModel paramsModel = this.paramsModel;
        if (getActivity() != null) {
            Map<String, String> param = new HashMap<>();
            if (paramsModel == null) {
                param.put("account", DeviceUtil.getLetvMac());
                param.put("pay_name", "unKnown");
            } else {
                param.put("account", paramsModel.getSSOUidOrMac());
                param.put("pay_name", paramsModel.getPaymentName());
            }
            param.put("wifi_mac", DeviceUtil.getMacAddress(getActivity()));
            param.put("wire_mac", DeviceUtil.getLetvMac());
            param.put("open_time", DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
            param.put("app_key", PaySdk.getAppId());
            param.put("app_name", AppUtil.getAppName(getActivity()));
            param.put("app_package_name", getActivity().getPackageName());
            LetvEventAgent.onEvent(getActivity(), "event_id_qrcode_exposure", param);
            com.dataeye.channel.tv.b.a("event_id_qrcode_exposure", param);
        }
    }

    /**
     * Null params send nothing, so no order is created and no loading indicator appears. The
     * callback keeps the params it was given, which can differ from the paramsModel field.
     */
    void requestPayUrl(BaseParamsModel paramsModel) {
        if (paramsModel != null) {
            if (((BaseActivity) getActivity()) != null) {
                ((BaseActivity) getActivity()).showLoading();
            }
            Url payUrl = UrlSet.getPayUrl(paramsModel);
            NetManager.getInstance().doRequest(payUrl, new QrOrderCallback(this, new QrOrderTypeToken(this).getType(), paramsModel));
        }
    }

    /**
     * The status code travels as the message's what and the params as its obj. For example,
     * (params, 1, 3000) posts what=1 three seconds later. With no handler the message is dropped.
     */
    final void sendDelayedMessage(BaseParamsModel paramsModel, int orderStatus, int delayMill) {
        Message message = new Message();
        message.what = orderStatus;
        message.obj = paramsModel;
        if (this.timerHandler != null) {
            this.timerHandler.sendMessageDelayed(message, delayMill);
        }
    }

    void showErrorDialog(int errorCode, BaseParamsModel paramsModel) {
        // Nothing is shown while the fragment is detached or the retry dialog is visible.
        if (getActivity() != null && (this.loadingDialog == null || !this.loadingDialog.isVisible())) {
            // 500 and -1 are network failures and offer a reload; other codes end the payment
            if (errorCode != 500 && errorCode != -1) {
                this.errorDialog = new LoadingDialog3(getActivity(), new PayFailureReloadListener(this, paramsModel, errorCode),
                        ErrorUtils.convertToLocalErrorMessage(errorCode));
                // This terminal dialog cannot be cancelled, so the user must take its action,
                // which reports the failure and releases the SDK.
                this.errorDialog.setCancelable(false);
            } else {
                this.errorDialog = new LoadingDialog3(getActivity(), new NetworkReloadListener(this, paramsModel));
                // The network dialog stays cancellable, and a cancel is routed to
                // PayCancelListener.
                this.errorDialog.setOnCancelListener(new PayCancelListener(this));
            }
            // Any exception from show is only logged, and the dialog stays unshown.
            try {
                this.errorDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the success or failure dialog for the given type through the activity's support
     * fragment manager, with an empty tag. Exceptions are only logged.
     */
    void showPayResultDialog(PaySucessOrFailureDialog.PayType type) {
        if (getActivity() != null) {
            PaySucessOrFailureDialog dialog = new PaySucessOrFailureDialog();
            dialog.setCancelable(false);
            try {
                dialog.showDialog(getActivity().getSupportFragmentManager(), "", type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a status query for exactly one order: the list holds only orderModel.orderNumber.
     * Activity, params and order must all be present, or nothing is sent. showResult is passed to
     * OrderStateCallback unchanged.
     */
    void queryOrderStatus(BaseParamsModel paramsModel, OrderModel orderModel, boolean showResult) {
        if (getActivity() != null && paramsModel != null && orderModel != null) {
            List<String> orderNumbers = new ArrayList<>();
            orderNumbers.add(orderModel.orderNumber);
            Url orderStatusUrl = UrlSet.getOrderStatusUrl(paramsModel.isLeProduct(), orderNumbers, paramsModel.getSSOUidOrMac(),
                    paramsModel.getAccessToken(), paramsModel.getMaster());
            Type type = new OrderStateTypeToken(this).getType();
            NetManager.getInstance().doRequest(orderStatusUrl, new OrderStateCallback(this, type, showResult, paramsModel, orderModel));
        }
    }

    /**
     * Without params the lottery request is skipped and the payment completes at once. With
     * params, both success and failure of the request end in onPaySuccess2.
     */
    void consumeLottery(String orderNumber) {
        if (this.paramsModel != null) {
            Type type = new QrConsumeLotteryTypeToken(this).getType();
            Url consumeLotteryUrl = UrlSet.getConsumeLotteryUrl(this.paramsModel.getSSOUidOrMac(), this.paramsModel.getAccessToken(), orderNumber);
            new DataGetController<>(consumeLotteryUrl, type, new QrConsumeLotteryResponse(this, orderNumber)).loadData();
        } else {
            onPaySuccess2(orderNumber);
        }
    }

    /**
     * With an icon URL the code waits for the icon to load first; without one the plain generator
     * task starts only while the fragment is visible.
     */
    void loadQrCode(String iconUrl, String qrCode) {
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.getInstance().loadImage(iconUrl, new PayQrImageLoadListener(this, qrCode));
        } else if (isVisible()) {
            new Thread(new QrCodeTask(this, qrCode)).start();
        }
    }

    /**
     * Labels are filled only while the fragment is attached and an order is stored. The price gets
     * the currency character appended, so 9.9 is shown as 9.9元.
     */
    void showOrderInfo(String productName, String price, String orderNumber) {
        if (isAdded() && this.orderModel != null) {
            this.accountView.setText(this.paramsModel.getNickName());
            this.orderNumberView.setText(orderNumber);
            this.productNameView.setText(productName);
            this.priceView.setText(price + "元");
            // Only the ALI_CLIENT channel replaces the prompt text; other channels keep the
            // layout's default.
            if (this.paymentModel != null && "ALI_CLIENT".equals(this.paymentModel.channelCode)) {
                this.promptView.setText(getResources().getString(ResUtil.getStringId(getActivity(), "alipay_tips")));
            }
        }
    }

    void startPolling(BaseParamsModel paramsModel) {
        // query the order status every 15 seconds, with a timeout message after two minutes
        this.pollTimer = new Timer();
        // A start delay of 0 makes the first status query run at once.
        this.pollTimer.schedule(new OrderPollTask(this, paramsModel), 0, 15000);
        sendDelayedMessage(paramsModel, 0, 120000);
    }

    /**
     * Dismisses the activity's own dialog first. If an error dialog is showing, polling restarts
     * without asking. Otherwise a non-cancellable retry dialog opens, and PayDialogCallbackImpl
     * receives the choice along with these params.
     */
    void showRetryDialog(BaseParamsModel paramsModel) {
        if (this.fragmentListener != null) {
            this.fragmentListener.dismissActivityDialog();
        }
        if (this.errorDialog != null && this.errorDialog.isShowing()) {
            startPolling(paramsModel);
        } else {
            this.loadingDialog = new RetryOrPollDialog();
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.showDialog(getActivity().getSupportFragmentManager(), "", new PayDialogCallbackImpl(this, paramsModel));
        }
    }

    /**
     * Caches the payment model under the account's SSO uid or MAC and reports success to the SDK
     * listener when one is set. It then posts message 1 three seconds later.
     */
    void onPaySuccess2(String orderNumber) {
        PaymentCache.getInstance(getActivity());
        PaymentCache.savePaymentModel(this.paramsModel.getSSOUidOrMac(), this.paymentModel);
        if (PaySdk.getPayListener() != null) {
            PaySdk.getPayListener().onPaySuccess(orderNumber, this.paramsModel);
        }
        sendDelayedMessage(this.paramsModel, 1, 3000);
    }
}
