/*
 * Drives the payment screen for this payment method. At creation it either sends the open request
 * at once, when the caller passed a SUCCESS vip status, or fetches the user's current status. The
 * status reply arrives in setData, which picks the not-open, capacity-raise, active, overdue or
 * frozen layout. The opened layouts then load product info, which ProductInfoResponse routes back
 * into showProductInfo, and pressing pay submits an order. consumeLottery and finishPaySuccess end
 * a payment: they report it, show the result dialog, cache the payment and call the SDK listener.
 * Each show method sets all three containers, and focusability is switched with them so D-pad
 * focus only reaches visible buttons.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.commons.net.IResponse;
import com.letv.commons.net.NetManager;
import com.letv.commons.net.Url;
import com.letv.commons.net.controller.DataGetController;
import com.letv.commons.net.controller.DataResponse;
import com.letv.commons.utils.DeviceUtil;
import com.letv.tvos.paysdk.PaySdk;
import com.letv.tvos.paysdk.application.activity.BaseActivity;
import com.letv.tvos.paysdk.application.activity.BaseFragment;
import com.letv.tvos.paysdk.application.network.UrlSet;
import com.letv.tvos.paysdk.application.storage.PaymentCache;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.PaymentModel;
import com.letv.tvos.paysdk.appmodule.pay.model.VipParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.WanBeiModel;
import com.letv.tvos.paysdk.appmodule.webview.WebViewActivity;
import com.letv.tvos.paysdk.interfaces.OnFragmentListener;
import com.letv.tvos.paysdk.utils.AppUtil;
import com.letv.tvos.paysdk.utils.BigDecimalUtils;
import com.letv.tvos.paysdk.utils.DateUtil;
import com.letv.tvos.paysdk.utils.ResUtil;
import com.letv.tvos.paysdk.utils.SpannableUtil;
import com.letv.tvos.paysdk.utils.ToastUtil;
import com.letv.tvos.statistics.LetvEventAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 万贝订购支付
 */
public final class WanBeiFragment extends BaseFragment implements View.OnFocusChangeListener, DataResponse {

    /** 理解万贝 */
    private TextView understandText;
    /** 万贝开通布局容器 */
    View wanBeiOpenContainer;
    /** 广告位图 */
    private ImageView advertImage;
    /** 开通万贝 */
    private Button openButton;
    /** 开通机会 */
    private TextView openChanceText;
    /** 《第三方代扣协议》 */
    private TextView contractText;
    /** 《视频会员续费协议》 */
    private TextView protocolText;
    /** 万贝已开通，未过期布局容器 */
    View hasOpenContainer;
    /** 提示 */
    private TextView promptText;
    /** 商品名称 */
    private TextView productNameText;
    /** 商品金额 */
    private TextView productPriceText;
    /** 三方代扣账号 */
    private TextView accountText;
    /** 剩余可用次 */
    private TextView usageQuotaText;
    /** 应付金额 */
    private Button payButton;
    /** 待开通 */
    View waitOpenContainer;

    /**
     * Holds the last status reply. It stays null until one arrives, and until then the click
     * handlers skip opening the explanation and agreement pages.
     */
    private WanBeiModel wanBeiModel;
    /**
     * Order parameters from the arguments. When null, the status, product and pay requests are not
     * sent and finishPaySuccess does nothing; showProductInfo uses quantity 1.
     */
    BaseParamsModel paramsModel;
    /**
     * Payment model from the arguments. It is handed to PaySdk at creation and saved to
     * PaymentCache after a successful payment.
     */
    private PaymentModel paymentModel;
    /** 万贝vip开通状态 */
    private String vipStatus;
    /** 万贝vip是否开通成功 */
    boolean vipOpened;

    /** 监听fragment焦点变化 */
    private OnFragmentListener fragmentListener;

    /**
     * Only message what 1 is used: showWanBeiWaitOpen posts it and onDestroyView removes it.
     */
    Handler handler = new WanBeiHandler(this);

    /**
     * The listener is kept only when the host activity implements OnFragmentListener; otherwise
     * focus changes are not forwarded anywhere.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentListener) {
            fragmentListener = (OnFragmentListener) activity;
        }
    }

    /**
     * Inflates the layout and binds views whose ids are looked up by name through ResUtil. It
     * registers this fragment for clicks and focus on the five interactive views. Every view field
     * is set here, so the show methods must not run before this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(ResUtil.getLayoutId(getActivity(), "fragment_wan_bei"), null);
        understandText = (TextView) layoutView.findViewById(ResUtil.getId(getActivity(), "understand_wb"));
        understandText.setOnClickListener(this);
        understandText.setOnFocusChangeListener(this);

        wanBeiOpenContainer = layoutView.findViewById(ResUtil.getId(getActivity(), "wb_open_container"));
        advertImage = (ImageView) layoutView.findViewById(ResUtil.getId(getActivity(), "advert_wb"));
        openButton = (Button) layoutView.findViewById(ResUtil.getId(getActivity(), "open_wb"));
        openButton.setOnClickListener(this);
        openButton.setOnFocusChangeListener(this);
        openChanceText = (TextView) layoutView.findViewById(ResUtil.getId(getActivity(), "open_chance_wb"));
        contractText = (TextView) layoutView.findViewById(ResUtil.getId(getActivity(), "contract_wb"));
        contractText.setOnClickListener(this);
        contractText.setOnFocusChangeListener(this);
        protocolText = (TextView) layoutView.findViewById(ResUtil.getId(getActivity(), "protocol_wb"));
        protocolText.setOnClickListener(this);
        protocolText.setOnFocusChangeListener(this);

        hasOpenContainer = layoutView.findViewById(ResUtil.getId(getActivity(), "wb_has_open_container"));
        promptText = (TextView) layoutView.findViewById(ResUtil.getId(getActivity(), "wb_prompt"));
        productNameText = (TextView) layoutView.findViewById(ResUtil.getId(getActivity(), "wb_product_name"));
        productPriceText = (TextView) layoutView.findViewById(ResUtil.getId(getActivity(), "wb_product_price"));
        accountText = (TextView) layoutView.findViewById(ResUtil.getId(getActivity(), "wb_account"));
        usageQuotaText = (TextView) layoutView.findViewById(ResUtil.getId(getActivity(), "wb_usage_quota"));
        payButton = (Button) layoutView.findViewById(ResUtil.getId(getActivity(), "wb_pay"));
        payButton.setOnClickListener(this);
        payButton.setOnFocusChangeListener(this);

        waitOpenContainer = layoutView.findViewById(ResUtil.getId(getActivity(), "wb_wait_open_container"));

        // Arguments must be present, since getArguments is dereferenced directly. The models are
        // read before any request is sent, so the requests below can use paramsModel.
        paramsModel = (BaseParamsModel) getArguments().getSerializable("key_order_params_model");
        paymentModel = (PaymentModel) getArguments().getSerializable("key_payment_model");
        vipStatus = getArguments().getString("key_open_wb_vip_status");
        // The payment model is registered with the SDK before any network call is made.
        PaySdk.setPaymentModel(paymentModel);
        // A SUCCESS status skips the status fetch and sends the open request directly, with no
        // loading dialog. vipOpened is read later by setData when an ACTIVE status arrives, to
        // decide whether to show the opening prompt.
        if ("SUCCESS".equals(vipStatus)) {
            vipOpened = true;
            openWanBei(true);
        } else if (paramsModel != null) {
            loadWanBeiStatus(paramsModel.getSSOUidOrMac(), paramsModel.getAccessToken());
        }
        return layoutView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending delayed re-open, so openWanBei is not called after the view is gone.
        handler.removeMessages(1);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 进入万贝界面
        final BaseParamsModel baseParamsModel = paramsModel;
        // Reports an exposure event on every resume, not only the first. Without order parameters,
        // the account falls back to the wired MAC and the payment name to unKnown.
        if (getActivity() != null) {
            Map<String, String> map = new HashMap<String, String>();
            String account;
            String pay_name;
            if (baseParamsModel == null) {
                account = DeviceUtil.getLetvMac();
                pay_name = "unKnown";
            } else {
                account = baseParamsModel.getSSOUidOrMac();
                pay_name = baseParamsModel.getPaymentName();
            }
            map.put("account", account);
            map.put("pay_name", pay_name);
            map.put("wifi_mac", DeviceUtil.getMacAddress(getActivity()));
            map.put("wire_mac", DeviceUtil.getLetvMac());
            map.put("open_time", DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
            map.put("app_key", PaySdk.getAppId());
            map.put("app_name", AppUtil.getAppName(getActivity()));
            map.put("app_package_name", getActivity().getPackageName());
            LetvEventAgent.onEvent(getActivity(), "event_id_wb_exposure", map);
            com.dataeye.channel.tv.b.a("event_id_wb_exposure", map);
        }
    }

    /**
     * Reply to loadWanBeiStatus. It hides the loading dialog first, then stores the entity and
     * picks a layout. The order of checks matters: NOTOPEN wins even when capacityAdjust is set,
     * and a non-null capacityAdjust wins over ACTIVE, OVERDUE and FROZEN. A null entity or any
     * other status leaves the current layout untouched.
     */
    @Override
    public void setData(Object data, Object t) {
        IResponse<WanBeiModel> response = (IResponse<WanBeiModel>) data;
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideLoading();
        }
        wanBeiModel = response.getEntity();
        if (wanBeiModel != null) {
            if ("NOTOPEN".equals(wanBeiModel.status)) {
                // 未开通
                showWanBeiOpenState(wanBeiModel);
                // 开通机会
                if (wanBeiModel.canApply) {
                    // canApply only toggles the open-chance text; INVISIBLE keeps its space in the
                    // layout.
                    openChanceText.setVisibility(View.VISIBLE);
                } else {
                    openChanceText.setVisibility(View.INVISIBLE);
                }

            } else if (wanBeiModel.capacityAdjust != null) {
                // 万贝提额
                showWanBeiAscension(wanBeiModel);

            } else if ("ACTIVE".equals(wanBeiModel.status)) {
                // 正常使用
                showWanBeiState(wanBeiModel, vipOpened);

            } else if ("OVERDUE".equals(wanBeiModel.status)) {
                // 万贝过期
                showWanBeiOverdue(wanBeiModel);

            } else if ("FROZEN".equals(wanBeiModel.status)) {
                // 万贝冻结
                showWanBeiFrozen(wanBeiModel);

            }
        }
    }

    /**
     * On status-request failure it hides the loading dialog and shows an error toast. No layout is
     * chosen, so the containers keep their inflated visibility.
     */
    @Override
    public void failMsg(String msg, int errorFrom) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideLoading();
        }
        ToastUtil.showLoadingErrorToast(getActivity(), msg, false);
    }

    /**
     * 加载万贝状态
     * 
     * @param uidOrMac
     *            用户id或mac
     * @param accessToken
     *            accessToken
     */
    void loadWanBeiStatus(String uidOrMac, String accessToken) {
        // The offline check needs an attached activity; when detached, the request is still sent.
        // When offline, only a toast is shown and no loading dialog appears.
        if (getActivity() != null && !DeviceUtil.isNetDeviceAvailable(getActivity())) {
            String msg = getResources().getString(ResUtil.getStringId(getActivity(), "letv_paysdk_network_error"));
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        } else {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).showLoading();
            }
            // The type matches the cast in setData. This fragment itself is the callback, so the
            // reply lands in setData or failMsg.
            Type type = new WanBeiTypeToken(this).getType();
            
            Url url = UrlSet.getWanBeiStatusUrl(uidOrMac, accessToken);
            new DataGetController<>(url, type, this).loadData();
        }
    }

    /** 万贝未开通 */
    private void showWanBeiOpenState(WanBeiModel wanBeiModel) {
        // Shows only the open container. The pay button is made unfocusable and the understand
        // link points down to the open button, so D-pad navigation stays inside the visible
        // container.
        if (getActivity() == null || wanBeiModel == null) {
            return;
        }
        hasOpenContainer.setVisibility(View.GONE);
        wanBeiOpenContainer.setVisibility(View.VISIBLE);
        waitOpenContainer.setVisibility(View.GONE);

        // 万贝开通容器
        understandText.setNextFocusDownId(ResUtil.getId(getActivity(), "open_wb"));
        openButton.setFocusable(true);
        contractText.setFocusable(true);
        protocolText.setFocusable(true);
        payButton.setFocusable(false);

        // 广告位图
        ImageLoader.getInstance().displayImage(wanBeiModel.picUrl, advertImage);
    }

    /** 万贝待开通，稍后重新开通 */
    void showWanBeiWaitOpen(boolean waiting) {
        // Does nothing when waiting is false. When true, it shows only the waiting container and
        // posts message 1 after 300000 ms (five minutes). WanBeiHandler turns that message into
        // openWanBei(true), a retry of the open request without a loading dialog.
        if (waiting) {
            wanBeiOpenContainer.setVisibility(View.GONE);
            hasOpenContainer.setVisibility(View.GONE);
            waitOpenContainer.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(1, 300000L);
        }
    }

    /** 万贝提额 */
    private void showWanBeiAscension(WanBeiModel wanBeiModel) {
        if (getActivity() == null || wanBeiModel == null) {
            return;
        }
        // capacity is formatted into the prompt. When it is non-null, it is coloured from offset
        // 12 for the length of its text: a capacity of 2000 colours characters 12 to 15. This
        // relies on the template placing the value at offset 12.
        String promptTxt = String.format(getResources().getString(ResUtil.getStringId(getActivity(),
                "wan_bei_ascension_prompt")), wanBeiModel.capacity);
        ForegroundColorSpan foregroundColorSpan = SpannableUtil.getForegroundColorSpan(getActivity(),
                "text_color_password_error");
        SpannableString spannableString = new SpannableString(promptTxt);
        if (wanBeiModel.capacity != null) {
            spannableString = SpannableUtil.setForegroundColorSpan(spannableString, foregroundColorSpan, 12, wanBeiModel.capacity
                    .toString().length() + 12);
        }
        promptText.setText(spannableString);
        // Passes false so showWanBeiState keeps the raise prompt set above instead of replacing
        // it.
        showWanBeiState(wanBeiModel, false);
    }

    /**
     * 万贝已开通
     * 
     * @param showToast
     *            是否显示开通提示
     */
    private void showWanBeiState(WanBeiModel wanBeiModel, boolean showToast) {
        // Shared by the active, raise and overdue cases. It shows the opened container and moves
        // D-pad focus to the pay button. It also restores the selector background that
        // showWanBeiFrozen replaces and shows the remaining count.
        if (getActivity() == null || wanBeiModel == null) {
            return;
        }
        hasOpenContainer.setVisibility(View.VISIBLE);
        wanBeiOpenContainer.setVisibility(View.GONE);
        waitOpenContainer.setVisibility(View.GONE);

        understandText.setNextFocusDownId(ResUtil.getId(getActivity(), "wb_pay"));
        openButton.setFocusable(false);
        contractText.setFocusable(false);
        protocolText.setFocusable(false);
        payButton.setFocusable(true);
        payButton.setBackgroundResource(ResUtil.getDrawableId(getActivity(), "selector_button"));

        // 顶部提示
        if (showToast) {
            // The prompt is rewritten only when showToast is true. The highlight starts at offset
            // 5: a capacity of 800 colours characters 5 to 7.
            String promptTxt = String.format(
                    getResources().getString(ResUtil.getStringId(getActivity(), "wan_bei_open_prompt")), wanBeiModel.capacity);
            ForegroundColorSpan foregroundColorSpan = SpannableUtil.getForegroundColorSpan(getActivity(),
                    "text_color_password_error");
            SpannableString spannableString = new SpannableString(promptTxt);
            if (wanBeiModel.capacity != null) {
                spannableString = SpannableUtil.setForegroundColorSpan(spannableString, foregroundColorSpan, 5,
                        wanBeiModel.capacity.toString().length() + 5);
            }
            promptText.setText(spannableString);
        }

        // 剩余可用次
        usageQuotaText.setText(String.valueOf(wanBeiModel.canUse));

        // Ends by requesting product info from the paramsModel field, which fills the name and
        // price rows.
        loadProductInfo(paramsModel);
    }

    /**
     * 请求产品信息
     * 
     * @param paramsModel
     *            订单参数
     */
    private void loadProductInfo(BaseParamsModel paramsModel) {
        // Without order parameters, the product rows keep their inflated text.
        if (paramsModel == null) {
            return;
        }

        // 是否有可用的sku
        if (paramsModel.isSkuAvailable()) {
            // With a usable sku, the name and price come from the store reply via
            // ProductInfoResponse. Otherwise the else branch shows the local market name and price
            // at once.
            Url url = UrlSet.getProductInfoUrl(paramsModel.isLeProduct(), paramsModel.getSSOUidOrMac(), paramsModel.getAccessToken(), paramsModel.getSku());
            Type type = new ProductPurchaseTypeToken(this).getType();
            new DataGetController<>(url, type, new ProductInfoResponse(this, paramsModel)).loadData();
        } else {
            showProductInfo(paramsModel.getMarketName(), paramsModel.getPrice());
        }
    }

    /**
     * 显示产品信息
     * 
     * @param productName
     *            产品名称
     * @param price
     *            产品单价
     */
    void showProductInfo(String productName, String price) {
        // The shown total comes from BigDecimalUtils.multiplyScale with the price, the order
        // quantity and scale 2; without order parameters the quantity is 1. The account row is
        // filled only when parameters exist. This method is called both locally and from
        // ProductInfoResponse.
        String countPrice;
        if (paramsModel != null) {
            accountText.setText(paramsModel.getNickName());
            countPrice = BigDecimalUtils.multiplyScale(price, paramsModel.getQuantity(), 2);
        } else {
            countPrice = BigDecimalUtils.multiplyScale(price, 1, 2);
        }
        productNameText.setText(productName);
        productPriceText.setText(countPrice + "元");
    }

    /** 万贝过期 */
    private void showWanBeiOverdue(WanBeiModel wanBeiModel) {
        if (getActivity() == null || wanBeiModel == null) {
            return;
        }
        // Overdue uses the opened layout with a fixed prompt. showWanBeiState gets false, so this
        // prompt stays.
        String promptTxt = getResources().getString(ResUtil.getStringId(getActivity(), "wan_bei_overdue_prompt"));
        promptText.setText(promptTxt);

        showWanBeiState(wanBeiModel, false);
    }

    /** 万贝冻结 */
    private void showWanBeiFrozen(WanBeiModel wanBeiModel) {
        if (getActivity() == null || wanBeiModel == null) {
            return;
        }
        // Frozen repeats the opened layout, but the open, contract, protocol and pay views are all
        // unfocusable and the pay button gets the greyed background, so payment cannot be started
        // from here.
        hasOpenContainer.setVisibility(View.VISIBLE);
        wanBeiOpenContainer.setVisibility(View.GONE);
        waitOpenContainer.setVisibility(View.GONE);

        understandText.setNextFocusDownId(ResUtil.getId(getActivity(), "wb_pay"));
        openButton.setFocusable(false);
        contractText.setFocusable(false);
        protocolText.setFocusable(false);
        payButton.setFocusable(false); // 按钮无法获得焦点
        payButton.setBackgroundResource(ResUtil.getDrawableId(getActivity(), "button_focusable_false"));

        // 顶部提示
        String promptTxt = getResources().getString(ResUtil.getStringId(getActivity(), "wan_bei_frozen_prompt"));
        promptText.setText(promptTxt);

        // 剩余可用次
        usageQuotaText.setText(String.valueOf(wanBeiModel.canUse));

        // Product name and price are still loaded and shown while payment is blocked.
        loadProductInfo(paramsModel);
    }

    /**
     * Ids are resolved by name on each call. The open and pay buttons are reported with true as
     * the third argument, and every other view with false. The two agreement links also turn white
     * on focus and back to color_999999 on blur; the blur colour is set only while attached, since
     * it needs resources.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == ResUtil.getId(getActivity(), "open_wb") || v.getId() == ResUtil.getId(getActivity(), "wb_pay")) {
            if (fragmentListener != null) {
                fragmentListener.onFragmentFocusChange(v, hasFocus, true);
            }
        } else if (v.getId() == ResUtil.getId(getActivity(), "contract_wb")) {
            if (hasFocus) {
                contractText.setTextColor(Color.WHITE);
            } else if (getActivity() != null) {
                contractText.setTextColor(getResources().getColor(ResUtil.getColorId(getActivity(), "color_999999")));
            }
            if (fragmentListener != null) {
                fragmentListener.onFragmentFocusChange(v, hasFocus, false);
            }
        } else if (v.getId() == ResUtil.getId(getActivity(), "protocol_wb")) {
            if (hasFocus) {
                protocolText.setTextColor(Color.WHITE);
            } else if (getActivity() != null) {
                protocolText.setTextColor(getResources().getColor(ResUtil.getColorId(getActivity(), "color_999999")));
            }
            if (fragmentListener != null) {
                fragmentListener.onFragmentFocusChange(v, hasFocus, false);
            }
        } else if (fragmentListener != null) {
            fragmentListener.onFragmentFocusChange(v, hasFocus, false);
        }
    }

    /**
     * Each branch logs its click event even when nothing else happens, for example when no status
     * reply has arrived yet and the page address is not known.
     */
    @Override
    public void onClickEvent(View v) {
        if (v.getId() == ResUtil.getId(getActivity(), "understand_wb")) {
            // 理解万贝
            if (wanBeiModel != null) {
                WebViewActivity.start(getActivity(), wanBeiModel.understand);
            }
            // 理解万贝点击统计
            LetvEventAgent.onEvent(getActivity(), "event_id_understand_wan_bei");
            com.dataeye.channel.tv.b.a("event_id_understand_wan_bei");
        } else if (v.getId() == ResUtil.getId(getActivity(), "open_wb")) {
            // 开通万贝
            openWanBei(false);
            // 开通万贝点击统计
            LetvEventAgent.onEvent(getActivity(), "event_id_open_wan_bei");
            com.dataeye.channel.tv.b.a("event_id_open_wan_bei");
        } else if (v.getId() == ResUtil.getId(getActivity(), "contract_wb")) {
            // 《第三方代扣协议》
            if (wanBeiModel != null) {
                WebViewActivity.start(getActivity(), wanBeiModel.contract);
            }
            // 代扣协议点击统计
            LetvEventAgent.onEvent(getActivity(), "event_id_contract_wan_bei");
            com.dataeye.channel.tv.b.a("event_id_contract_wan_bei");
        } else if (v.getId() == ResUtil.getId(getActivity(), "protocol_wb")) {
            // 《视频会员续费协议》
            if (wanBeiModel != null) {
                WebViewActivity.start(getActivity(), wanBeiModel.authorization);
            }
            // 续费协议点击统计
            LetvEventAgent.onEvent(getActivity(), "event_id_protocol_wan_bei");
            com.dataeye.channel.tv.b.a("event_id_protocol_wan_bei");
        } else if (v.getId() == ResUtil.getId(getActivity(), "wb_pay")) {
            // 提交万贝支付
            if (getActivity() != null && !DeviceUtil.isNetDeviceAvailable(getActivity())) {
                String msg = getResources().getString(ResUtil.getStringId(getActivity(), "letv_paysdk_network_error"));
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            } else if (paramsModel != null) {
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).showLoading();
                }
                // The order is sent only when online and when parameters exist, and its reply goes
                // to OrderResponse. The pay click event below is logged whether or not the order
                // is sent, including offline.
                Url url = UrlSet.getPayUrl(paramsModel);
                Type type = new OrderTypeToken(this).getType();
                new DataGetController<>(url, type, new OrderResponse(this)).loadData();
            }

            // 万贝支付点击统计
            LetvEventAgent.onEvent(getActivity(), "event_id_pay_wan_bei");
            com.dataeye.channel.tv.b.a("event_id_pay_wan_bei");
        }
    }

    /**
     * 开通万贝
     * 
     * @param showToast
     *            为true时不显示加载框
     */
    void openWanBei(boolean showToast) {
        // showToast true suppresses the loading dialog, as in the calls from onCreateView and
        // WanBeiHandler. When offline, only a toast appears. The reply goes to WanBeiOpenResponse
        // with the same flag.
        if (getActivity() != null && !DeviceUtil.isNetDeviceAvailable(getActivity())) {
            String msg = getResources().getString(ResUtil.getStringId(getActivity(), "letv_paysdk_network_error"));
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        } else {
            if (!showToast && getActivity() != null) {
                ((BaseActivity) getActivity()).showLoading();
            }
            if (paramsModel != null) {
                Url url = UrlSet.getWanBeiOpenUrl(paramsModel.getSSOUidOrMac(), paramsModel.getAccessToken());
                Type type = new WanBeiOpenTypeToken(this).getType();
                new DataGetController<>(url, type, new WanBeiOpenResponse(this, showToast)).loadData();
            }
        }
    }

    /**
     * 万贝vip开通后提示，并进入会员选择界面
     * 
     * @param model
     *            订单参数
     */
    void showVipChoose(BaseParamsModel model) {
        // The toast needs only an attached activity. Opening the member-choice screen also needs
        // the model, whose uid or MAC, token and nickname are copied into a VipParamsModel. The
        // fade pair applies to that activity start.
        if (getActivity() != null) {
            String msg = getResources().getString(ResUtil.getStringId(getActivity(), "open_wan_bei_vip_toast"));
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        if (model != null && getActivity() != null) {
            VipParamsModel vipParamsModel = new VipParamsModel(model.getSSOUidOrMac(), model.getAccessToken(),
                    model.getNickName());
            VipChooseActivity.start(getActivity(), vipParamsModel, true);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * 消耗抽奖次数，之后完成支付
     * 
     * @param payId
     *            订单号
     */
    void consumeLottery(String payId) {
        // With parameters, it asks the server to consume lottery times for this pay id, and
        // ConsumeLotteryResponse2 calls finishPaySuccess on both success and failure. Without
        // parameters it calls finishPaySuccess directly, which then does nothing.
        if (paramsModel != null) {
            Type type = new ConsumeLotteryTypeToken(this).getType();
            Url url = UrlSet.getConsumeLotteryUrl(paramsModel.getSSOUidOrMac(), paramsModel.getAccessToken(), payId);
            new DataGetController<>(url, type, new ConsumeLotteryResponse2(this, payId)).loadData();
        } else {
            finishPaySuccess(payId);
        }
    }

    /**
     * 支付完成，显示支付完成对话框
     * 
     * @param payId
     *            订单号
     */
    void finishPaySuccess(String payId) {
        // Every step needs paramsModel. The order is: a completion report sent with no callback,
        // the success dialog, the payment cache, the SDK listener, and releaseSdk last.
        if (paramsModel != null) {
            // 下单成功，支付完成后，上报
            NetManager.getInstance().doRequest(UrlSet.getPayCompleteReportUrl(paramsModel.isLeProduct(), payId), null);

            // 显示支付成功/失败对话框
            PaySucessOrFailureDialog.PayType payType = PaySucessOrFailureDialog.PayType.PAY_SUCESS;
            if (getActivity() != null) {
                PaySucessOrFailureDialog dialog = new PaySucessOrFailureDialog();
                // The dialog is not cancelable, so back cannot dismiss it. Any exception from show
                // is caught and printed, so the cache, callback and release still run.
                dialog.setCancelable(false);
                try {
                    dialog.show(getActivity().getSupportFragmentManager(), "", payType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Caching runs only while the fragment is added, since it uses the activity.
            // getInstance is called before the static save.
            if (isAdded()) {
                PaymentCache.getInstance(getActivity());
                PaymentCache.savePaymentModel(paramsModel.getSSOUidOrMac(), paymentModel);
            }
            // 支付成功回调
            if (PaySdk.getPayListener() != null) {
                PaySdk.getPayListener().onPaySuccess(payId, paramsModel);
            }
            PaySdk.releaseSdk();
        }
    }

}
