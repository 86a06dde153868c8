/*
 * Fragment for paying with a recharge card on a remote-driven screen. On attach it reads the
 * payment and order parameter models from its arguments. Building the view wires up two grids and
 * two inputs, then requests card subtypes; that callback fills the grids and loads product info
 * into the order summary. The confirm action validates the card type, denomination, card number
 * and password, copies them into the order parameters and requests an order. On success,
 * consumeLottery and handlePaySuccess report completion, show the result dialog, cache the payment
 * model, notify the SDK listener and release the SDK.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.letv.tvos.paysdk.appmodule.pay.adapter.CardDenominationListener;
import com.letv.tvos.paysdk.appmodule.pay.adapter.GridSpacingItemDecoration;
import com.letv.tvos.paysdk.appmodule.pay.adapter.RechargeCardListener;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.PaymentChildModel;
import com.letv.tvos.paysdk.appmodule.pay.model.PaymentModel;
import com.letv.tvos.paysdk.constant.ErrorEnum;
import com.letv.tvos.paysdk.interfaces.OnFragmentListener;
import com.letv.tvos.paysdk.recycler.GridLayoutConfig;
import com.letv.tvos.paysdk.recycler.RecyclerViewTV;
import com.letv.tvos.paysdk.utils.AppUtil;
import com.letv.tvos.paysdk.utils.BigDecimalUtils;
import com.letv.tvos.paysdk.utils.DateUtil;
import com.letv.tvos.paysdk.utils.ErrorUtils;
import com.letv.tvos.paysdk.utils.LogUtils;
import com.letv.tvos.paysdk.utils.ResUtil;
import com.letv.tvos.paysdk.widget.LoadingDialog3;
import com.letv.tvos.statistics.LetvEventAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 充值卡充值
 */
public final class RechargeCardFragment extends BaseFragment implements TextWatcher, View.OnFocusChangeListener,
        View.OnKeyListener, CardDenominationListener, RechargeCardListener {

    private TextView accountView;
    private TextView orderNumberView;
    private TextView productNameView;
    private TextView productPriceView;
    private TextView cardTypeTitle;
    /**
     * Package-visible so that ChildTypesCallback can set its adapter once the card subtypes
     * arrive.
     */
    RecyclerViewTV cardTypeList;
    private TextView cardNumberTitle;
    private EditText cardNumberInput;
    private TextView passwordTitle;
    private EditText passwordInput;
    private TextView denominationTitle;
    /**
     * Package-visible so that ChildTypesCallback can attach the denomination adapter.
     */
    RecyclerViewTV denominationList;
    /**
     * Inline error line: a failed check in onClickEvent shows it, and any selection or text change
     * hides it again.
     */
    TextView errorText;
    /**
     * Set only when the network error dialog is created; the reload listener dismisses it before
     * retrying.
     */
    LoadingDialog3 loadingDialog;
    /**
     * Order parameters from the arguments; onClickEvent writes the card details into this same
     * object before the order request.
     */
    BaseParamsModel paramsModel;
    /**
     * Payment channel from the arguments; its id selects the subtype list, and it is cached after
     * success.
     */
    PaymentModel paymentModel;
    /**
     * Null until a card type is picked in the grid; onClickEvent refuses to continue while it is
     * null.
     */
    private PaymentChildModel selectedCardType;
    /**
     * Zero means no denomination has been chosen yet, which onClickEvent treats as missing.
     */
    private int selectedDenomination;
    /**
     * Null when the host activity does not implement OnFragmentListener; focus changes are then
     * not forwarded.
     */
    private OnFragmentListener fragmentListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentListener) {
            fragmentListener = (OnFragmentListener) activity;
        }
        // Both models must be in the arguments, because onCreateView reads paymentModel.id right
        // away.
        paymentModel = (PaymentModel) getArguments().getSerializable("key_payment_model");
        paramsModel = (BaseParamsModel) getArguments().getSerializable("key_order_params_model");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResUtil.getLayoutId(getActivity(), "fragment_recharge_card"), null);
        accountView = (TextView) root.findViewById(ResUtil.getId(getActivity(), "tv_account"));
        orderNumberView = (TextView) root.findViewById(ResUtil.getId(getActivity(), "tv_order_number"));
        productNameView = (TextView) root.findViewById(ResUtil.getId(getActivity(), "tv_product_name"));
        productPriceView = (TextView) root.findViewById(ResUtil.getId(getActivity(), "tv_product_price"));
        cardTypeTitle = (TextView) root.findViewById(ResUtil.getId(getActivity(), "tv_card_type_title"));
        cardTypeList = (RecyclerViewTV) root.findViewById(ResUtil.getId(getActivity(), "rv_card"));
        // Card types are laid out three per row, with the s_20 dimension as the spacing between
        // cells.
        GridLayoutConfig layoutManager = new GridLayoutConfig(getActivity(), 3);
        layoutManager.setOrientation(1);
        cardTypeList.setLayoutManager(layoutManager);
        cardTypeList.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(
                ResUtil.getDimenId(getActivity(), "s_20"))));
        cardNumberTitle = (TextView) root.findViewById(ResUtil.getId(getActivity(), "tv_card_number_title"));
        cardNumberInput = (EditText) root.findViewById(ResUtil.getId(getActivity(), "et_card_number"));
        // The card number field uses this fragment as its focus, text and key listener, so typing
        // here also clears the password through onTextChanged.
        cardNumberInput.setOnFocusChangeListener(this);
        cardNumberInput.addTextChangedListener(this);
        cardNumberInput.setOnKeyListener(this);
        passwordTitle = (TextView) root.findViewById(ResUtil.getId(getActivity(), "tv_card_password_title"));
        passwordInput = (EditText) root.findViewById(ResUtil.getId(getActivity(), "et_card_password"));
        passwordInput.setOnFocusChangeListener(this);
        // The password field uses a separate watcher that only hides the error, so typing a
        // password clears nothing.
        passwordInput.addTextChangedListener(new CardPasswordWatcher(this));
        passwordInput.setOnKeyListener(this);
        denominationTitle = (TextView) root.findViewById(ResUtil.getId(getActivity(), "tv_card_denomination_title"));
        denominationList = (RecyclerViewTV) root.findViewById(ResUtil.getId(getActivity(), "rv_card_denomination"));
        errorText = (TextView) root.findViewById(ResUtil.getId(getActivity(), "tv_card_error"));
        // Denominations are laid out four per row.
        GridLayoutConfig layoutManager1 = new GridLayoutConfig(getActivity(), 4);
        layoutManager1.setOrientation(1);
        denominationList.setLayoutManager(layoutManager1);
        denominationList.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(
                ResUtil.getDimenId(getActivity(), "s_20"))));
        Button confirm = (Button) root.findViewById(ResUtil.getId(getActivity(), "button"));
        // Clicks and focus on the confirm button go to this fragment; the click ends up in the
        // onClickEvent validation.
        confirm.setOnClickListener(this);
        confirm.setOnFocusChangeListener(this);
        // The subtype request starts as soon as the view is built, and the grids stay without
        // adapters until it answers.
        loadPaymentChildTypes(paymentModel.id);
        return root;
    }

    /**
     * 获取充值卡子类型列表
     */
    void loadPaymentChildTypes(int payType) {
        // ChildTypesCallback hides this loading indicator again in both of its outcomes.
        if ((BaseActivity) getActivity() != null) {
            ((BaseActivity) getActivity()).showLoading();
        }
        Url payUrl = UrlSet.getPaymentChildTypesUrl(paramsModel.isLeProduct(), payType);
        // The token subclass lets Gson recover the generic List element type that erasure would
        // otherwise lose.
        Type payType1 = new PaymentChildListToken(this).getType();
        NetManager.getInstance().doRequest(payUrl, new ChildTypesCallback(this, payType1));
    }

    /**
     * 显示网络错误对话框
     */
    void showNetworkErrorDialog() {
        // Skipped while detached, so no dialog is built without an activity.
        if (getActivity() != null) {
            // Each call builds a new dialog and overwrites loadingDialog. Reload retries the
            // subtype request, and cancel reports a failure and releases the SDK.
            loadingDialog = new LoadingDialog3(getActivity(), new NetworkReloadListener2(this));
            loadingDialog.setOnCancelListener(new PayCancelListener2(this));
            // Any exception from show is only printed, and the page then stays without a dialog.
            try {
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载商品信息
     */
    void loadProductInfo(BaseParamsModel paramsModel) {
        if (paramsModel != null) {
            // With a SKU, the summary waits for the product request; without one, it is filled at
            // once from the order parameters. A null argument leaves the summary empty.
            if (paramsModel.isSkuAvailable()) {
                Url payUrl = UrlSet.getProductInfoUrl(paramsModel.isLeProduct(), paramsModel.getSSOUidOrMac(),
                        paramsModel.getAccessToken(), paramsModel.getSku());
                Type payType = new ProductPurchaseToken(this).getType();
                NetManager.getInstance().doRequest(payUrl, new ProductInfoCallback(this, payType, paramsModel));
            } else {
                showOrderInfo(paramsModel.getMarketName(), paramsModel.getPrice(), paramsModel.getOrderNumber());
            }
        }
    }

    /**
     * 支付成功后消耗乐享豆，没有订单参数时直接处理支付成功
     */
    void consumeLottery(String orderNumber) {
        if (paramsModel != null) {
            // DataGetController loads the consume URL and passes the parsed IResponse to
            // ConsumeLotteryResponse, which calls handlePaySuccess on success and on failure
            // alike.
            Type type = new ConsumeLotteryToken(this).getType();
            Url consumeLotteryUrl = UrlSet.getConsumeLotteryUrl(paramsModel.getSSOUidOrMac(),
                    paramsModel.getAccessToken(), orderNumber);
            new DataGetController<>(consumeLotteryUrl, type, new ConsumeLotteryResponse(this, orderNumber)).loadData();
        } else {
            handlePaySuccess(orderNumber);
        }
    }

    /**
     * 显示支付错误信息，999 错误只记录日志
     */
    void showPayError(String errorCode, String errorMessage) {
        // A code equal to CODE_999's code is only logged. Any other code, for example "1001",
        // shows the converted message with "(1001)" appended in a short toast.
        if (ErrorEnum.CODE_999.getErrorCode().equals(errorCode)) {
            LogUtils.e(errorCode + ":" + errorMessage);
        } else {
            String msg = ErrorUtils.convertToLocalErrorMessage(errorCode, errorMessage) + "(" + errorCode + ")";
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示订单信息
     */
    void showOrderInfo(String name, String price, String orderNumber) {
        accountView.setText(paramsModel.getNickName());
        orderNumberView.setText(orderNumber);
        productNameView.setText(name);
        String priceStr = null;
        if (paramsModel != null) {
            // The shown amount is the price string passed to multiplyScale with the order quantity
            // and scale argument 2; a unit character is appended when it is displayed.
            priceStr = BigDecimalUtils.multiplyScale(price, paramsModel.getQuantity(), 2);
        } else {
            // With no order parameters, the quantity is taken as 1.
            priceStr = BigDecimalUtils.multiplyScale(price, 1, 2);
        }
        productPriceView.setText(priceStr + "个");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the two inputs are styled here, matched by view ids resolved by name; other views,
        // such as the confirm button, go straight to the forwarding below.
        if (isAdded() && v.getId() == ResUtil.getId(getActivity(), "et_card_number")) {
            if (hasFocus) {
                cardNumberTitle.setTextColor(Color.WHITE);
                // Moving the cursor to the end means remote input appends rather than inserting
                // mid-text.
                cardNumberInput.setSelection(cardNumberInput.getText().length());
            } else {
                // Losing focus dims the title to the white_45percent_not_alpha colour.
                cardNumberTitle.setTextColor(getResources().getColor(
                        ResUtil.getColorId(getActivity(), "white_45percent_not_alpha")));
            }
        } else if (isAdded() && v.getId() == ResUtil.getId(getActivity(), "et_card_password")) {
            if (hasFocus) {
                passwordTitle.setTextColor(Color.WHITE);
                passwordInput.setSelection(passwordInput.getText().length());
            } else {
                passwordTitle.setTextColor(getResources().getColor(
                        ResUtil.getColorId(getActivity(), "white_45percent_not_alpha")));
            }
        }
        // The third argument is true for the inputs and the confirm button; both grid focus
        // handlers pass false.
        if (fragmentListener != null) {
            fragmentListener.onFragmentFocusChange(v, hasFocus, true);
        }
    }

    @Override
    public void onFocusChange2(View v, boolean hasFocus) {
        // The card type grid's focus callback. The isAdded check guards getResources, which needs
        // an attached fragment.
        if (isAdded()) {
            if (hasFocus) {
                cardTypeTitle.setTextColor(Color.WHITE);
            } else {
                cardTypeTitle.setTextColor(getResources().getColor(
                        ResUtil.getColorId(getActivity(), "white_45percent_not_alpha")));
            }
        }
        if (fragmentListener != null) {
            fragmentListener.onFragmentFocusChange(v, hasFocus, false);
        }
    }

    @Override
    public void onClickEvent(View v) {
        // The checks run in a fixed order and stop at the first problem: card type, denomination,
        // card number, then password. Each failure shows both a toast and the inline error.
        if (isAdded()) {
            if (selectedCardType == null) {
                String msg = getResources().getString(
                        ResUtil.getStringId(getActivity(), "select_correct_card_type"));
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                errorText.setText(getResources().getString(
                        ResUtil.getStringId(getActivity(), "select_correct_card_type")));
                errorText.setVisibility(View.VISIBLE);
                return;
            }
            // This rejects only the initial zero, so any nonzero value from onDenominationSelected
            // passes.
            if (selectedDenomination == 0) {
                String msg = getResources().getString(
                        ResUtil.getStringId(getActivity(), "select_correct_card_denomination"));
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                errorText.setText(getResources().getString(
                        ResUtil.getStringId(getActivity(), "select_correct_card_denomination")));
                errorText.setVisibility(View.VISIBLE);
                return;
            }
            if (TextUtils.isEmpty(cardNumberInput.getText())) {
                String msg = getResources().getString(
                        ResUtil.getStringId(getActivity(), "enter_correct_card_number"));
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                errorText.setText(getResources().getString(
                        ResUtil.getStringId(getActivity(), "enter_correct_card_number")));
                errorText.setVisibility(View.VISIBLE);
                return;
            }
            if (TextUtils.isEmpty(passwordInput.getText())) {
                String msg = getResources().getString(
                        ResUtil.getStringId(getActivity(), "enter_card_password"));
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                errorText.setText(getResources().getString(
                        ResUtil.getStringId(getActivity(), "enter_card_password")));
                errorText.setVisibility(View.VISIBLE);
                return;
            }
            // The number and password are trimmed before they are stored. The denomination is
            // stored as its decimal string (50 becomes "50"), and the card type is stored by its
            // id.
            if (paramsModel != null) {
                paramsModel.setSn(cardNumberInput.getText().toString().trim());
                paramsModel.setCardMoney(String.valueOf(selectedDenomination));
                paramsModel.setCardTypeCombine(selectedCardType.id);
                paramsModel.setPassword(passwordInput.getText().toString().trim());
            }
            // pay is called even when paramsModel is null; in that case it does nothing beyond the
            // network check.
            pay(paramsModel);
            // The confirm event is recorded after the order request is started, whatever the
            // request's outcome.
            LetvEventAgent.onEvent(getActivity(), "event_id_confirm_rechage_card");
            com.dataeye.channel.tv.b.a("event_id_confirm_rechage_card");
        }
    }

    /**
     * 请求生成订单
     */
    private void pay(final BaseParamsModel paramsModel) {
        if (getActivity() != null) {
            // Without a network, only a toast appears and no request is sent; when the activity is
            // null, this check is skipped.
            if (!DeviceUtil.isNetDeviceAvailable(getActivity())) {
                String netError = getResources().getString(
                        ResUtil.getStringId(getActivity(), "letv_paysdk_network_error"));
                Toast.makeText(getActivity(), netError, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (paramsModel != null) {
            if ((BaseActivity) getActivity() != null) {
                ((BaseActivity) getActivity()).showLoading();
            }
            // The order URL is built from the parameters filled in by onClickEvent.
            Url payUrl = UrlSet.getPayUrl(paramsModel);
            Type type = new OrderToken(this).getType();
            // The order response goes to OrderCallback, parsed as OrderModel through OrderToken.
            NetManager.getInstance().doRequest(payUrl, new OrderCallback(this, type));
        }
    }

    @Override
    public void onCardSelected(PaymentChildModel paymentChildModel) {
        // Changing the card type clears both inputs. Clearing the number also fires onTextChanged,
        // which empties the password again.
        selectedCardType = paymentChildModel;
        if (errorText.isShown()) {
            errorText.setVisibility(View.INVISIBLE);
        }
        cardNumberInput.setText(null);
        passwordInput.setText(null);
    }

    @Override
    public void onDenominationFocusChange(View v, boolean hasFocus) {
        // The same title dimming as the other focus handlers, applied to the denomination title.
        if (isAdded()) {
            if (hasFocus) {
                denominationTitle.setTextColor(Color.WHITE);
            } else {
                denominationTitle.setTextColor(getResources().getColor(
                        ResUtil.getColorId(getActivity(), "white_45percent_not_alpha")));
            }
        }
        if (fragmentListener != null) {
            fragmentListener.onFragmentFocusChange(v, hasFocus, false);
        }
    }

    @Override
    public void onDenominationSelected(int denomination) {
        // The previous denomination is replaced and the inputs are cleared, just as when a card
        // type is selected.
        selectedDenomination = denomination;
        if (errorText.isShown()) {
            errorText.setVisibility(View.INVISIBLE);
        }
        cardNumberInput.setText(null);
        passwordInput.setText(null);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of D-pad up is handled: from the number field it jumps to the
        // denomination grid, and from the password field to the number field. Returning true
        // consumes the key, and every other key keeps default navigation.
        if (isAdded() && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (v.getId() == ResUtil.getId(getActivity(), "et_card_number")) {
                    denominationList.requestFocus();
                    return true;
                } else if (v.getId() == ResUtil.getId(getActivity(), "et_card_password")) {
                    cardNumberInput.requestFocus();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires for the card number field only. Any change, including the clearing done by the
        // selection callbacks, hides the error and empties the password, so a password never
        // outlives its card number.
        if (s != null) {
            if (errorText.isShown()) {
                errorText.setVisibility(View.INVISIBLE);
            }
            // Clearing the password fires only CardPasswordWatcher, which does not touch the
            // number, so no loop arises.
            passwordInput.setText(null);
        }
    }

    /**
     * 充值卡充值逻辑处理
     */
    void handlePaySuccess(String orderNumber) {
        // Does nothing when paramsModel is null.
        if (paramsModel != null) {
            Url url = UrlSet.getPayCompleteReportUrl(paramsModel.isLeProduct(), orderNumber);
            // The completion report is sent without a callback, so its reply is not handled here.
            NetManager.getInstance().doRequest(url, null);
            PaySucessOrFailureDialog.PayType type = PaySucessOrFailureDialog.PayType.PAY_SUCESS;
            if (getActivity() != null) {
                PaySucessOrFailureDialog dialog = new PaySucessOrFailureDialog();
                // The result dialog is not cancelable, so back cannot dismiss it.
                dialog.setCancelable(false);
                try {
                    // Any exception from showing the dialog is only printed, and the steps below
                    // still run.
                    dialog.show(getActivity().getSupportFragmentManager(), "", type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Caching needs an attached fragment for the activity context: getInstance is called
            // first, then savePaymentModel stores the channel under the user id or MAC.
            if (isAdded()) {
                PaymentCache.getInstance(getActivity());
                PaymentCache.savePaymentModel(paramsModel.getSSOUidOrMac(), paymentModel);
            }
            if (PaySdk.getPayListener() != null) {
                PaySdk.getPayListener().onPaySuccess(orderNumber, paramsModel);
            }
            // The SDK is released last, after the listener has been told about the success.
            PaySdk.releaseSdk();
        }
    }

    @Override
    public void loadData2() {
        super.loadData2();
        BaseParamsModel baseParamsModel = paramsModel;
        Map<String, String> data = new HashMap<String, String>();
        // Without order parameters, account falls back to the device MAC and pay_name to
        // "unKnown".
        if (baseParamsModel == null) {
            data.put("account", DeviceUtil.getLetvMac());
            data.put("pay_name", "unKnown");
        } else {
            data.put("account", baseParamsModel.getSSOUidOrMac());
            data.put("pay_name", baseParamsModel.getPaymentName());
        }
        data.put("wifi_mac", DeviceUtil.getMacAddress(this.getActivity()));
        data.put("wire_mac", DeviceUtil.getLetvMac());
        // open_time is the current time formatted by DateUtil.
        data.put("open_time", DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
        data.put("app_key", PaySdk.getAppId());
        data.put("app_name", AppUtil.getAppName(getActivity()));
        data.put("app_package_name", getActivity().getPackageName());
        // Records the exposure event with the collected map.
        LetvEventAgent.onEvent(getActivity(), "event_id_recharge_card_exposure", data);
        com.dataeye.channel.tv.b.a("event_id_recharge_card_exposure", data);
    }
}
