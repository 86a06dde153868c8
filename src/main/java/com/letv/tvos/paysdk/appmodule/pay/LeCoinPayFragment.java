/*
 * Pays for a product from the user's coin balance and reports the result to the SDK pay listener.
 * onCreateView takes the order params and payment model from the fragment arguments, shows the
 * price (fetched by SKU when one is available) and loads the balance. The pay button sends the pay
 * request at once, or first opens a PasswordDialog when the balance info says a password is set,
 * with the password coming back through onResult. onPaySuccessful then reports completion, caches
 * the payment model, reloads the balance, notifies the listener and has PayHandler2 release the
 * SDK.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.letv.tvos.paysdk.appmodule.pay.model.PaymentModel;
import com.letv.tvos.paysdk.appmodule.pay.model.UserLeCoinModel;
import com.letv.tvos.paysdk.constant.ErrorEnum;
import com.letv.tvos.paysdk.interfaces.OnFragmentListener;
import com.letv.tvos.paysdk.utils.AppUtil;
import com.letv.tvos.paysdk.utils.BigDecimalUtils;
import com.letv.tvos.paysdk.utils.DateUtil;
import com.letv.tvos.paysdk.utils.ErrorUtils;
import com.letv.tvos.paysdk.utils.LogUtils;
import com.letv.tvos.paysdk.utils.ResUtil;
import com.letv.tvos.paysdk.widget.LoadingDialog3;
import com.letv.tvos.statistics.LetvEventAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public final class LeCoinPayFragment extends BaseFragment implements View.OnFocusChangeListener, StringCallback {
    /**
     * Order params read from the fragment arguments; several methods skip their work when this is
     * null.
     */
    BaseParamsModel params;
    private PaymentModel paymentModel;
    /**
     * PayHandler2 dismisses this dialog and sets it to null before it releases the SDK.
     */
    LoadingDialog3 loadingDialog;
    /**
     * Balance info; when its entity has isSetPass == 1, the pay button asks for a password before
     * paying.
     */
    UserLeCoinModel coinInfo;
    /**
     * Package-visible so that the static showBalance can write to it.
     */
    TextView balanceView;
    /**
     * Total price set by updatePrice; the password dialog displays it.
     */
    private String amount;
    private TextView productNameView;
    private TextView priceView;
    private TextView accountView;
    private ImageView operationImage;
    private PasswordDialog passwordDialog;
    private LeCoinBuySuccessReceiver receiver;
    private OnFragmentListener listener;
    /**
     * Receives message 1 after a successful payment, which leads to the SDK being released.
     */
    private Handler handler = new PayHandler2(this);

    /**
     * Writes the balance rounded to two decimal places, followed by a unit suffix chosen by
     * DeviceUtil.isCIBN(). A null balance leaves the text unchanged. Example: 12.345 is shown as
     * 12.35 followed by the suffix.
     */
    static void showBalance(LeCoinPayFragment fragment, BigDecimal balance) {
        if (balance != null) {
            // rounding mode 4 is half-up
            BigDecimal scaled = balance.setScale(2, 4);
            if (DeviceUtil.isCIBN()) {
                fragment.balanceView.setText(scaled + "金钻");
            } else {
                fragment.balanceView.setText(scaled + "乐钻");
            }
        }
    }

    /**
     * Multiplies the unit price by the params quantity at scale 2, using a quantity of 1 when
     * params is null. The result is kept in amount for the password dialog and shown with the same
     * suffix rule as showBalance.
     */
    final void updatePrice(String productName, String price) {
        String multiply;
        if (this.params != null) {
            multiply = BigDecimalUtils.multiplyScale(price, this.params.getQuantity(), 2);
        } else {
            multiply = BigDecimalUtils.multiplyScale(price, 1, 2);
        }
        this.amount = multiply;
        this.productNameView.setText(productName);
        if (DeviceUtil.isCIBN()) {
            this.priceView.setText(multiply + "金钻");
        } else {
            this.priceView.setText(multiply + "乐钻");
        }
    }

    /**
     * Shows loading and sends the pay request, which OrderCallback2 handles. Null params do
     * nothing, so no loading is shown.
     */
    private void requestPay(BaseParamsModel baseParamsModel) {
        if (baseParamsModel != null) {
            if ((BaseActivity) getActivity() != null) {
                ((BaseActivity) getActivity()).showLoading();
            }
            Url payUrl = UrlSet.getPayUrl(baseParamsModel);
            NetManager.getInstance().doRequest(payUrl, new OrderCallback2(this, new OrderTypeToken2(this).getType()));
        }
    }

    /**
     * With params, sends a consume-lottery request for the paid order; without params it goes
     * straight to onPaySuccessful.
     */
    static void consumeLottery(LeCoinPayFragment fragment, String orderNumber) {
        if (fragment.params != null) {
            Type type = new ConsumeLotteryTypeToken2(fragment).getType();
            Url consumeLotteryUrl = UrlSet.getConsumeLotteryUrl(fragment.params.getSSOUidOrMac(), fragment.params.getAccessToken(), orderNumber);
            new DataGetController<>(consumeLotteryUrl, type, new ConsumeLotteryResponse3(fragment, orderNumber)).loadData();
        } else {
            fragment.onPaySuccessful(orderNumber);
        }
    }

    /**
     * Errors with the CODE_999 code are only logged. Any other code shows a short toast with the
     * local message followed by the code in parentheses, for example "<message>(1001)".
     */
    static void showPayError(LeCoinPayFragment fragment, String code, String message) {
        if (ErrorEnum.CODE_999.getErrorCode().equals(code)) {
            LogUtils.e(code + ":" + message);
        } else {
            String text = ErrorUtils.convertToLocalErrorMessage(code, message) + "(" + code + ")";
            Toast.makeText(fragment.getActivity(), text, 0).show();
        }
    }

    /**
     * Requests the balance for the given account; LeCoinBalanceCallback handles the answer. params
     * must be non-null here.
     */
    final void loadCoinInfo(String str) {
        NetManager.getInstance().doRequest(UrlSet.getCoinInfoUrl(this.params.isLeProduct(), str), new LeCoinBalanceCallback(this, new CoinInfoTypeToken(this).getType()));
    }

    /**
     * Does nothing when params is null. The completion report is sent without a callback, so its
     * outcome is not checked.
     */
    final void onPaySuccessful(String str) {
        if (this.params != null) {
            NetManager.getInstance().doRequest(UrlSet.getPayCompleteReportUrl(this.params.isLeProduct(), str), null);
            PaySucessOrFailureDialog.PayType payType = PaySucessOrFailureDialog.PayType.PAY_SUCESS;
            if (getActivity() != null) {
                PaySucessOrFailureDialog paySucessOrFailureDialog = new PaySucessOrFailureDialog();
                paySucessOrFailureDialog.setCancelable(false);
                // If showing the dialog throws, the error is only printed and the remaining steps
                // still run.
                try {
                    paySucessOrFailureDialog.showDialog(getActivity().getSupportFragmentManager(), "", payType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Caching uses getActivity(), so it runs only while the fragment is attached.
            if (isAdded()) {
                PaymentCache.getInstance(getActivity());
                PaymentCache.savePaymentModel(this.params.getSSOUidOrMac(), this.paymentModel);
            }
            loadCoinInfo(this.params.getSSOUidOrMac());
            if (PaySdk.getPayListener() != null) {
                PaySdk.getPayListener().onPaySuccess(str, this.params);
            }
            // Message 1 makes PayHandler2 dismiss the loading dialog and release the SDK, so this
            // step comes after every other step.
            this.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public final void onClickEvent(View view) {
        if (getActivity() != null) {
            // Without a network connection, either button only shows a toast.
            if (!DeviceUtil.isNetDeviceAvailable(getActivity())) {
                Toast.makeText(getActivity(), getResources().getString(ResUtil.getStringId(getActivity(), "letv_paysdk_network_error")), 0).show();
            } else if (view.getId() == ResUtil.getId(getActivity(), "btn_pay")) {
                // Payment goes straight through unless the balance info has loaded and marks a
                // password as set.
                if (this.coinInfo == null || this.coinInfo.entity == null || this.coinInfo.entity.isSetPass != 1) {
                    requestPay(this.params);
                } else {
                    String str = this.amount;
                    if (getActivity() != null) {
                        this.passwordDialog = PasswordDialog.create(getActivity(), str);
                        // This fragment receives the entered password through onResult.
                        this.passwordDialog.setListener(this);
                        try {
                            this.passwordDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                LetvEventAgent.onEvent(getActivity(), "event_id_pay");
                com.dataeye.channel.tv.b.a("event_id_pay");
            } else if (view.getId() == ResUtil.getId(getActivity(), "btn_recharge")) {
                // When the manifest meta-data LePay_Caller equals GameCenter, the SDK is released
                // before the game center opens.
                if ("GameCenter".equals(AppUtil.getMetaData(getActivity(), "LePay_Caller"))) {
                    PaySdk.releaseSdk();
                }
                PaySdk.openGameCenter(getActivity());
                LetvEventAgent.onEvent(getActivity(), "event_id_coin_recharge");
                com.dataeye.channel.tv.b.a("event_id_coin_recharge");
            }
        }
    }

    /**
     * Password callback: dismisses the dialog, stores the password in params and sends the pay
     * request. It is ignored while the fragment is detached, and with no network the dialog stays
     * open.
     */
    @Override
    public final void onResult(String str) {
        if (isAdded()) {
            if (!DeviceUtil.isNetDeviceAvailable(getActivity())) {
                Toast.makeText(getActivity(), getActivity().getResources().getString(ResUtil.getStringId(getActivity(), "letv_paysdk_network_error")), 0).show();
            } else {
                if (this.passwordDialog != null) {
                    this.passwordDialog.dismiss();
                }
                if (this.params != null) {
                    this.params.setPassword(str);
                    requestPay(this.params);
                }
            }
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentListener) {
            this.listener = (OnFragmentListener) activity;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(ResUtil.getLayoutId(getActivity(), "fragment_coin"), null);
        // The arguments must hold the params and the payment model under these keys.
        this.params = (BaseParamsModel) getArguments().getSerializable("key_order_params_model");
        this.paymentModel = (PaymentModel) getArguments().getSerializable("key_payment_model");
        this.productNameView = (TextView) inflate.findViewById(ResUtil.getId(getActivity(), "tv_product_name"));
        this.priceView = (TextView) inflate.findViewById(ResUtil.getId(getActivity(), "tv_product_price"));
        this.accountView = (TextView) inflate.findViewById(ResUtil.getId(getActivity(), "tv_account"));
        this.balanceView = (TextView) inflate.findViewById(ResUtil.getId(getActivity(), "tv_balance"));
        this.operationImage = (ImageView) inflate.findViewById(ResUtil.getId(getActivity(), "iv_operation"));
        Button button = (Button) inflate.findViewById(ResUtil.getId(getActivity(), "btn_pay"));
        button.setOnClickListener(this);
        button.setOnFocusChangeListener(this);
        button = (Button) inflate.findViewById(ResUtil.getId(getActivity(), "btn_recharge"));
        button.setOnClickListener(this);
        button.setOnFocusChangeListener(this);
        if (DeviceUtil.isCIBN()) {
            button.setText(getResources().getString(ResUtil.getStringId(getActivity(), "letv_paysdk_lecoin_recharge_cibn")));
        }
        this.accountView.setText(this.params.getNickName());
        ImageLoader.getInstance().displayImage(this.paymentModel.rightAdvPic, this.operationImage);
        if (this.params != null) {
            // With a SKU, ProductPurchaseCallback (skipCoinInfo false) sets the price and then
            // loads the balance. Without a SKU, the params price is shown and the balance is
            // loaded directly.
            if (this.params.isSkuAvailable()) {
                BaseParamsModel baseParamsModel = this.params;
                if ((BaseActivity) getActivity() != null) {
                    ((BaseActivity) getActivity()).showLoading();
                }
                NetManager.getInstance().doRequest(UrlSet.getProductInfoUrl(baseParamsModel.isLeProduct(), baseParamsModel.getSSOUidOrMac(), baseParamsModel.getAccessToken(), baseParamsModel.getSku()), new ProductPurchaseCallback(this, new ProductTypeToken(this).getType(), baseParamsModel, false));
            } else {
                updatePrice(this.params.getMarketName(), this.params.getPrice());
                if ((BaseActivity) getActivity() != null) {
                    ((BaseActivity) getActivity()).showLoading();
                }
                loadCoinInfo(this.params.getSSOUidOrMac());
            }
        }
        // The receiver listens for the coin-purchase success broadcast; onDestroy unregisters it.
        this.receiver = getActivity() == null ? null : new LeCoinBuySuccessReceiver(this, (byte) 0);
        if (!(getActivity() == null || this.receiver == null)) {
            getActivity().registerReceiver(this.receiver, new IntentFilter("action.letv.pay.sdk.buy.lecoin.success"));
        }
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LeCoinBuySuccessReceiver leCoinBuySuccessReceiver = this.receiver;
        if (!(getActivity() == null || leCoinBuySuccessReceiver == null)) {
            getActivity().unregisterReceiver(leCoinBuySuccessReceiver);
        }
    }

    /**
     * Forwards focus changes of both buttons to the host activity, if it implements
     * OnFragmentListener.
     */
    @Override
    public final void onFocusChange(View view, boolean z) {
        if (this.listener != null) {
            this.listener.onFragmentFocusChange(view, z, true);
        }
    }

    /**
     * Sends an exposure event on each resume, carrying the account, payment name, both MAC
     * addresses, the time and app details. With null params, the account falls back to the device
     * MAC and pay_name to "unKnown".
     */
    @Override
    public final void onResume() {
        Map hashMap;
        super.onResume();
        BaseParamsModel baseParamsModel = this.params;
        if (getActivity() != null) {
            hashMap = new HashMap();
            if (baseParamsModel == null) {
                hashMap.put("account", DeviceUtil.getLetvMac());
                hashMap.put("pay_name", "unKnown");
            } else {
                hashMap.put("account", baseParamsModel.getSSOUidOrMac());
                hashMap.put("pay_name", baseParamsModel.getPaymentName());
            }
            hashMap.put("wifi_mac", DeviceUtil.getMacAddress(getActivity()));
            hashMap.put("wire_mac", DeviceUtil.getLetvMac());
            hashMap.put("open_time", DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
            hashMap.put("app_key", PaySdk.getAppId());
            hashMap.put("app_name", AppUtil.getAppName(getActivity()));
            hashMap.put("app_package_name", getActivity().getPackageName());
            LetvEventAgent.onEvent(getActivity(), "event_id_coin_exposure", hashMap);
            com.dataeye.channel.tv.b.a("event_id_coin_exposure", hashMap);
        }
    }
}
