/*
 * Builds Taobao API requests for payment, coin, loan, address, auth-code and key-value operations,
 * and routes each response back to a caller-supplied callback. Each public operation fills a
 * request from its arguments and device data, then passes it to sendRequest or sendRequestNoToken.
 * Those stamp the request with ClockUtil.now(), log it through logRequest and give it to the
 * shared client together with a ResponseCallbackWrapper. The wrapper reposts every response onto
 * the main looper through the shared handler, where a per-operation callback object from galritix
 * receives it along with the caller's TopCallback subtype. initialize must run before any request
 * method, because it creates both the client and the handler.
 */
package com.de.aligame.core.tv.top;

import galritix.AuthCodeCheckCallback;
import galritix.AuthCodeSendCallback;
import galritix.CancelLoanCallback;
import galritix.ChargeToConsumeCallback;
import galritix.CheckAuthCodeLoadCallback;
import galritix.ClockUtil;
import galritix.ConsumePromotionGetCallback;
import galritix.ConsumeResultCallback;
import galritix.DeliveryAddressConfirmCallback;
import galritix.DeliveryAddressGetCallback;
import galritix.DepositGetCallback;
import galritix.DeviceInfo;
import galritix.OpenLoanCallback;
import galritix.OrderPrecreateCallback;
import galritix.RenewalCreateCallback;
import galritix.SdkConfig;
import galritix.SendAuthCodeLoadCallback;
import galritix.TairGetCallback;
import galritix.TairSetCallback;
import galritix.TopAppConfig;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.de.aligame.core.api.McConstants;
import com.de.aligame.core.mc.runtime.AppState;
import com.de.aligame.core.tv.tvservice.ConsumeType;
import com.googlecode.openbeans.BeanInfo;
import com.googlecode.openbeans.Introspector;
import com.googlecode.openbeans.PropertyDescriptor;
import com.taobao.api.TaobaoObject;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.b;
import com.taobao.api.d;
import com.taobao.api.e;
import com.taobao.api.g;
import com.taobao.api.domain.CoinChargeOrder;
import com.taobao.api.domain.CoinConsumeOrder;
import com.taobao.api.domain.CoinUserDepositNew;
import com.taobao.api.domain.DeliveryAddressVO;
import com.taobao.api.internal.util.a_2;
import com.taobao.api.response.TvpayAppinfoGetResponse;
import com.taobao.api.response.TvpayOrderQueryResponse;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton: every operation shares the one client and handler that initialize sets.
 */
public class TopServiceAccessor
{
    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private TopServiceAccessor()
    {
    }

    private static TopServiceAccessor instance;

    /**
     * Synchronized so that two threads racing on the first call cannot each create a separate
     * instance with its own client and handler.
     */
    public static synchronized TopServiceAccessor getInstance()
    {
        if (TopServiceAccessor.instance == null)
        {
            TopServiceAccessor.instance = new TopServiceAccessor();
        }
        return TopServiceAccessor.instance;
    }

    /**
     * Bound to the main looper by initialize; stays null if initialize was never called or Handler
     * creation threw, and postToMain then drops every response.
     */
    private Handler handler;
    /**
     * Created in initialize; any request method called before initialize dereferences this null
     * field.
     */
    private e client;

    // Static access to isRetryCode
    public static boolean isRetryCodeOf(TopServiceAccessor accessor, String code)
    {
        // Delegates to the private check so that code outside the class can test an error code
        // against a given accessor.
        return accessor.isRetryCode(code);
    }

    private boolean isRetryCode(String code)
    {
        // True only for the exact strings "26" and "27"; null or any other code gives false,
        // because equals is called on the literals.
        return "26".equals(code) || "27".equals(code);
    }

    /**
     * Base of every result callback: onFailure takes an error code and message, and each
     * sub-interface adds its own success method.
     */
    public static interface TopCallback
    {
        void onFinish();
        void onFailure(String errCode, String errMessage);
    }

    /**
     * Builds a single line from request.c() and the entries of request.d(), then passes it to
     * a_2.b under this class's tag.
     */
    private <T extends TaobaoResponse> void logRequest(g<T> request)
    {
        Map<String, String> map = request.d();

        // The text starts with the value of request.c() followed by ": ", so a request with no
        // entries is written as just that prefix.
        final StringBuilder sb = new StringBuilder(request.c() +": ");

        if (!map.isEmpty()) {
            for (String key : map.keySet()) {
                sb.append(key + "=" + map.get(key) + ", ");
            }
            // Drops the trailing ", " left by the loop, so entries {a=1, b=2} give "...: a=1,
            // b=2"; the guard above keeps this off an empty map, where it would make the length
            // negative.
            sb.setLength(sb.length() - 2);
        }

        a_2.b("TopServiceAccessor", sb.toString());

    }

    /**
     * Same path as sendRequest but never passes the SdkConfig token, even when one is held;
     * queryPayResult and submitCoinOrder go this way.
     */
    private <T extends TaobaoResponse> void sendRequestNoToken(g<T> request, d<T> responseCallback)
    {
        request.a(galritix.ClockUtil.now());
        logRequest(request);
        client.a(request, new ResponseCallbackWrapper<T>(responseCallback));
    }
    /**
     * The timestamp is set before logging, so the logged entries include it, and every outgoing
     * response is wrapped so that it reaches the caller on the main thread.
     */
    private <T extends TaobaoResponse> void sendRequest(g<T> request, d<T> responseCallback)
    {
        //Global add timestamp
        request.a(galritix.ClockUtil.now());

        // The token is read on every call rather than cached, so a token set in SdkConfig later
        // applies to the next request.
        SdkConfig sdkConfig = SdkConfig.getInstance();
        if (sdkConfig.hasToken()) {
            String token = sdkConfig.getToken();
            logRequest(request);
            // The token overload of client.a is chosen only when hasToken is true; otherwise the
            // request goes through the overload without a token.
            client.a(request, token, new ResponseCallbackWrapper<T>(responseCallback));
        }
        else {
            logRequest(request);
            client.a(request, new ResponseCallbackWrapper<T>(responseCallback));
        }
    }

    /**
     * Results posted here run later on the main looper, not inside the caller's stack.
     */
    private void postToMain(Runnable runnable)
    {
        // 确保在主线程中调用业务接口
        if (handler != null) {
            // With a null handler the runnable is silently discarded and the callback never fires.
            handler.post(runnable);
        }
    }

    /**
     * Carries a response together with a message so the two-argument callback method can run on
     * the main thread.
     */
    class ResponseMessageRunnable<T extends TaobaoResponse> implements Runnable {

        private d<T> callback;
        private T response;
        private String msg;

        public ResponseMessageRunnable(d<T> callback, T response, String msg)
        {
            this.callback = callback;
            this.response = response;
            this.msg = msg;
        }

        @Override
        public void run() {
            // Calls the two-argument method of the wrapped callback, the same entry point that
            // failed responses use.
            callback.a(response, msg);
        }

    }

    /**
     * Carries a successful response to the one-argument callback method on the main thread.
     */
    class ResponseRunnable<T extends TaobaoResponse> implements Runnable {

        private d<T> callback;
        private T response;


        public ResponseRunnable(d<T> callback, T response)
        {
            this.callback = callback;
            this.response = response;
        }
        @Override
        public void run() {
            callback.a(response);
        }

    }

    /**
     * Stands between the client and the per-operation callback: it logs each response body and
     * moves delivery onto the main looper through postToMain.
     */
    class ResponseCallbackWrapper<T extends TaobaoResponse> implements d<T> {
        private d<T> callback;

        public ResponseCallbackWrapper(d<T> callback)
        {
            this.callback = callback;
        }

        @Override
        public void a(T response) {
            a_2.b("TopServiceAccessor", "Top response: " + response.getBody());

            // isSuccess decides the branch: success goes to the one-argument method, anything else
            // goes to the two-argument method with the fixed message "TOP Error".
            if (response.isSuccess()) {
                postToMain(new ResponseRunnable<T>(callback, response));
            } else {
                postToMain(new ResponseMessageRunnable<T>(callback, response, "TOP Error"));
            }
        }

        /**
         * Reached directly with a message rather than a response status; the message is logged and
         * passed through unchanged.
         */
        @Override
        public void a(T response, String message) {
            a_2.b("TopServiceAccessor", "Top response msg: " + message);
            postToMain(new ResponseMessageRunnable<T>(callback, response, message));
        }
    }



    static public class ResultInfo {
        private boolean success;
        private String message;

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * 结果回调。
     */
    public interface DataCallback extends TopCallback {
        public void onResult(TaobaoObject object);
        public void onMapResult(Map<String, String> resultMap);
    }
    /**
     * 扣费回调接口。
     *
     */
    public interface ConsumeCallback extends TopCallback {
        public void onConsume(CoinConsumeOrder obj);
    }

    /**
     * 充值回调接口。
     *
     */
    public interface ChargeOrderCallback extends TopCallback {
        public void onCharge(CoinChargeOrder obj);
    }

    /**
     * 查询结果回调接口
     *
     */
    public interface PayResultCallback extends TopCallback {
        public void onPayResult(CoinConsumeOrder result);
    }

    public interface AddressListCallback extends TopCallback {
        void onAddressList(List<DeliveryAddressVO> list);
    }
    public interface DepositCallback extends TopCallback {
        void onDeposit(CoinUserDepositNew coinUserDeposit);
    }
    public interface PromotionCallback extends TopCallback {
        void onPromotion(CoinConsumeOrder promotionInfo);
    }
    public interface BooleanCallback extends TopCallback {
        void onResult(boolean success);
    }
    public interface LoanEnableCallback extends TopCallback {
        void onEnabled(boolean isEnabled, long loanAmount);
    }
    public interface SendAuthCodeCallback extends TopCallback {
        void onSendAuth(String timestamp, String sign, String agent);
    }
    public interface CheckAuthCallback extends TopCallback {
        void onCheckAuth(String userId, String nick, String agent);
    }
    public interface StoreValueCallback extends TopCallback {
        void onStored(String key, String value);
    }
    public interface QueryValueCallback extends TopCallback {
        void onQueried(String key, String value);
    }
    public interface LoanCancelCallback extends TopCallback {
        void onLoanCancel(String code, String message, String detail);
    }
    public interface OrderQueryCallback extends TopCallback {
        void onOrderQuery(TvpayOrderQueryResponse.TopResultDo obj);
    }
    public interface AppInfoCallback extends TopCallback {
        void onAppInfo(TvpayAppinfoGetResponse.GetAppInfoResultDo obj);
    }

    /**
     * Must be called once before any request; it sets TopAppConfig, the client and the main-thread
     * handler, in that order.
     */
    public void initialize(String ttid, String appKey, String appSecret)
    {
        TopAppConfig.getInstance().init(ttid, appKey, appSecret);
        // Replaces any earlier client, so a second call switches all later requests to the new
        // credentials.
        client = new b(ttid, appKey, appSecret);

        // A Handler creation failure is caught and passed to a_2.c, leaving handler null, so
        // requests still go out but their results are never delivered.
        try {
            handler = new Handler(Looper.getMainLooper());
        } catch (Exception e) {
            a_2.c(e.toString());
        }
    }

    /**
     * Turns the readable String, Boolean and Long properties of a bean into strings keyed by
     * property name, using bean introspection.
     */
    public Map<String, String> beanToMap(Object o) {
        Map<String, String> map = new HashMap<String, String>();

        // A null bean gives an empty map instead of an exception.
        if (o == null) return map;

        try {
            BeanInfo beanInfo = Introspector.getBeanInfo(o.getClass());
            PropertyDescriptor[] pdescs = beanInfo.getPropertyDescriptors();

            for (PropertyDescriptor pd : pdescs) {
                String propertyName = pd.getName();

                // Skips the "class" property that introspection reports for getClass().
                if (propertyName.equals("class")) continue;

                Method readMethod = pd.getReadMethod();
                Log.d("TopServiceAccessor", readMethod.getReturnType().getSimpleName() + " " + String.class.getSimpleName());
                // Matching is by simple type name, so primitive boolean and long getters (names
                // "boolean", "long") and every other type are left out.
                if (readMethod.getReturnType().getSimpleName().equals(String.class.getSimpleName())) {
                    String prop = (String)readMethod.invoke(o);
                    map.put(propertyName, prop);
                } else if (readMethod.getReturnType().getSimpleName().equals(Boolean.class.getSimpleName())) {
                    Boolean prop = (Boolean) readMethod.invoke(o);
                    // Concatenation turns a null Boolean into the text "null"; a bean with
                    // getPaid() returning true and getCount() returning 5L gives paid=true and
                    // count=5.
                    map.put(propertyName, prop + "");
                } else if (readMethod.getReturnType().getSimpleName().equals(Long.class.getSimpleName())) {
                    Long prop = (Long) readMethod.invoke(o);
                    map.put(propertyName, prop + "");
                }
            }
        }
        catch (Exception e) {
            // Any exception, such as a property with no getter, ends the walk; the properties
            // collected before it stay in the returned map.
            Log.d("TopServiceAccessor", "transBean2Map Error " + e);
        }

        return map;
    }

    /**
     * chargeAndConsume：充值到账即消费。
     *
     */
    public void chargeAndConsume(long amount, String consumeToken, String outOrderNo, final ChargeOrderCallback callback)
    {
        a_2.c("TopServiceAccessor", "chargeAndConsume");

        // The caller's outOrderNo travels in the request's OtherMsg field; the amount is boxed
        // into a Long.
        com.taobao.api.request.ChargeToConsumeRequest request = new com.taobao.api.request.ChargeToConsumeRequest();
        request.setAmount(Long.valueOf(amount));
        request.setConsumeToken(consumeToken);
        request.setOtherMsg(outOrderNo);
        // ChargeToConsumeCallback gets this accessor and the caller's callback and handles the
        // response.
        sendRequest(request, new ChargeToConsumeCallback(this, callback));
    }

    public void getConfigInfo(final AppInfoCallback callback)
    {
        a_2.c("TopServiceAccessor", "getConfigInfoNew");

        // Identifies the caller by device ID, app package name and client version.
        com.taobao.api.request.TvpayAppInfoGetRequest appInfoRequest = new com.taobao.api.request.TvpayAppInfoGetRequest();
        appInfoRequest.setDeviceId(DeviceInfo.getDeviceIdOrDefault());
        appInfoRequest.setFrom(AppState.getContext().getPackageName());
        appInfoRequest.setClientVersion(McConstants.getClientVersion(false));

        // Fully qualified because galritix.AppInfoCallback shares its simple name with the nested
        // AppInfoCallback interface.
        sendRequest(appInfoRequest, new galritix.AppInfoCallback(this, callback));
    }
    public void getUserAddressList(final AddressListCallback callback)
    {
        a_2.c("TopServiceAccessor", "getUserAddrList");

        // Sent with no parameters of its own, so only the timestamp and any SdkConfig token
        // identify the user.
        com.taobao.api.request.DeliveryAddrGetRequest deliveryAddrGetRequest = new com.taobao.api.request.DeliveryAddrGetRequest();
        sendRequest(deliveryAddrGetRequest, new DeliveryAddressGetCallback(this, callback));
    }

    public void enableLoan(final LoanEnableCallback callback)
    {
        a_2.c("TopServiceAccessor", "enableLoan");

        // Like the address request, this one carries no fields beyond what sendRequest adds.
        com.taobao.api.request.TopserviceOpenLoanServiceRequest topserviceOpenLoanServiceRequest = new com.taobao.api.request.TopserviceOpenLoanServiceRequest();
        sendRequest(topserviceOpenLoanServiceRequest, new OpenLoanCallback(this, callback));
    }

    public void queryUserInfo(final DepositCallback callback)
    {
        a_2.c("TopServiceAccessor", "queryUserInfoAsync");

        // Filled with the full device model, the device ID and the client version before sending.
        com.taobao.api.request.DepositGetRequest legoUserDepositGetRequest = new com.taobao.api.request.DepositGetRequest();
        legoUserDepositGetRequest.setDeviceModel(DeviceInfo.getDeviceModelFull());
        legoUserDepositGetRequest.setUuid(DeviceInfo.getDeviceIdOrDefault());
        legoUserDepositGetRequest.setSdkVersion(McConstants.getClientVersion(false));

        // DepositGetCallback passes the result on to the caller's DepositCallback.
        sendRequest(legoUserDepositGetRequest, new DepositGetCallback(this, callback));
    }
    public void sendAuthCodeNoToken(final SendAuthCodeCallback callback)
    {
        a_2.c("TopServiceAccessor", "sendAuthCode without token");

        // Sent through sendRequest, so a token is attached whenever SdkConfig holds one.
        com.taobao.api.request.TopserviceSendLoadAuthCodeRequest topserviceSendLoadAuthCodeRequest = new com.taobao.api.request.TopserviceSendLoadAuthCodeRequest();
        sendRequest(topserviceSendLoadAuthCodeRequest, new SendAuthCodeLoadCallback(this, callback));
    }

    public void sendLoanCancel(final LoanCancelCallback callback)
    {
        a_2.c("TopServiceAccessor", "sendLoanCancel");

        // Has no parameters of its own; CancelLoanCallback delivers the outcome.
        com.taobao.api.request.LoanCancelRequest loanCancelRequest = new com.taobao.api.request.LoanCancelRequest();

        sendRequest(loanCancelRequest, new CancelLoanCallback(this, callback));
    }
    public void queryTokenInfo(String orderType, int payType, String physicsItemList, String saleOrderNo, int payDirection, final DataCallback callback)
    {
        // The orderType string is sent as the request's data payload, together with the device ID
        // and package name.
        com.taobao.api.request.TvpayOrderPrecreateRequest tvpayOrderPrecreateRequest = new com.taobao.api.request.TvpayOrderPrecreateRequest();
        tvpayOrderPrecreateRequest.setData(orderType);
        tvpayOrderPrecreateRequest.setDeviceId(DeviceInfo.getDeviceIdOrDefault());
        tvpayOrderPrecreateRequest.setFrom(AppState.getContext().getPackageName());

        // Uses the same pre-create request and callback as createOrder, so both report through the
        // same DataCallback methods.
        sendRequest(tvpayOrderPrecreateRequest, new OrderPrecreateCallback(this, callback));
    }

    /**
     * Pre-creates a TV pay order for the goods, order number, fee (cents) and notify URL; the
     * order's QR code and number come back through onMapResult.
     */
    public void createOrder(String goodCode, String outOrderCode, String fee, String ext, int payDirection, final DataCallback callback)
    {
        a_2.c("TopServiceAccessor", "createOrder");
        // A HashMap is used, so the order of the keys in the JSON text is not fixed.
        Map<String, String> data = new HashMap<String, String>();
        data.put("subject", goodCode);
        data.put("outOrderNo", outOrderCode);
        data.put("fee", fee);
        data.put("notifyUrl", ext);
        com.taobao.api.request.TvpayOrderPrecreateRequest request = new com.taobao.api.request.TvpayOrderPrecreateRequest();
        // Gson serializes the four entries into one JSON object that becomes the data field, e.g.
        // {"subject":"g1","outOrderNo":"o1","fee":"100","notifyUrl":"..."}.
        request.setData(new com.google.gson.Gson().toJson(data));
        request.setDeviceId(DeviceInfo.getDeviceIdOrDefault());
        request.setFrom(AppState.getContext().getPackageName());
        sendRequest(request, new OrderPrecreateCallback(this, callback));
    }

    public void checkAuthCodeNoToken(String timestamp, final CheckAuthCallback callback)
    {
        a_2.c("TopServiceAccessor", "checkAuthCode without token");

        com.taobao.api.request.TopserviceCheckAuthCodeRequest topserviceCheckAuthCodeRequest = new com.taobao.api.request.TopserviceCheckAuthCodeRequest();
        // The timestamp argument is sent as the auth code.
        topserviceCheckAuthCodeRequest.setAuthCode(timestamp);
        sendRequest(topserviceCheckAuthCodeRequest, new CheckAuthCodeLoadCallback(this, callback));
    }

    public void getConsumePromotion(String token, final PromotionCallback callback) {
        a_2.c("TopServiceAccessor", "getGetConsumePromotion");

        // The token sent here is the consume token of the order whose promotion is being fetched.
        com.taobao.api.request.ConsumePromotionGetRequest consumePromotionGetRequest = new com.taobao.api.request.ConsumePromotionGetRequest();
        consumePromotionGetRequest.setConsumeToken(token);
        sendRequest(consumePromotionGetRequest, new ConsumePromotionGetCallback(this, callback));
    }

    public void queryPayResult(String payToken, final PayResultCallback callback) {
        a_2.c("TopServiceAccessor", "queryPayResult");
        com.taobao.api.request.ConsumeResultGetRequest consumeResultGetRequest = new com.taobao.api.request.ConsumeResultGetRequest();
        consumeResultGetRequest.setConsumeToken(payToken);
        // Always sent without the SdkConfig token, unlike most operations.
        sendRequestNoToken(consumeResultGetRequest, new ConsumeResultCallback(this, callback));
    }

    /**
     * 从key-value存储中获取key的value
     */
    public void queryValueByKey(String k, final QueryValueCallback callback) {
        a_2.c("TopServiceAccessor", "queryValueByKey, key=\"" + k +"\"");

        // The key is sent as given; no empty or null check happens here.
        com.taobao.api.request.TopserviceGetVFromTairRequest topserviceGetVFromTairRequest = new com.taobao.api.request.TopserviceGetVFromTairRequest();
        topserviceGetVFromTairRequest.setKey(k);
        // The key is also handed to TairGetCallback, so the callback can report it next to the
        // fetched value.
        sendRequest(topserviceGetVFromTairRequest, new TairGetCallback(this, callback, k));
    }

    /**
     * 发送授权码。
     */
    public void sendAuthCode(String userInfo, final SendAuthCodeCallback callback)
    {
        a_2.c("TopServiceAccessor", "sendAuthCode");

        // The userInfo argument is sent as the request's token field.
        com.taobao.api.request.AuthcodeSendRequest authcodeSendRequest = new com.taobao.api.request.AuthcodeSendRequest();
        authcodeSendRequest.setToken(userInfo);
        sendRequest(authcodeSendRequest, new AuthCodeSendCallback(this, callback));
    }

    public void consumeCommon(String consumeToken, ConsumeType consumeType, String outOrderNo, final ConsumeCallback callback)
    {
        a_2.c("TopServiceAccessor", "consumeCommon");

        com.taobao.api.request.CommonConsumeRequest commonConsumeRequest = new com.taobao.api.request.CommonConsumeRequest();
        commonConsumeRequest.setConsumeToken(consumeToken);
        // The enum is sent as its code, while the enum itself goes to the callback.
        commonConsumeRequest.setConsumeType(consumeType.getCode());
        commonConsumeRequest.setOtherMsg(outOrderNo);
        // Fully qualified because galritix.ConsumeCallback shares its simple name with the nested
        // ConsumeCallback interface; the consume type lets it treat results per type.
        sendRequest(commonConsumeRequest, new galritix.ConsumeCallback(this, consumeType, callback));
    }

    public void checkUserAddressList(String addrId, String jumpUrl, final BooleanCallback callback)
    {
        a_2.c("TopServiceAccessor", "checkUserAddrList");

        // addrId is sent as the address sign and jumpUrl as the serial number.
        com.taobao.api.request.DeliveryAddrConfirmRequest deliveryAddrConfirmRequest = new com.taobao.api.request.DeliveryAddrConfirmRequest();
        deliveryAddrConfirmRequest.setAddressSign(addrId);
        deliveryAddrConfirmRequest.setSerialNumber(jumpUrl);
        sendRequest(deliveryAddrConfirmRequest, new DeliveryAddressConfirmCallback(this, callback));
    }

    /**
     * 验证授权码。
     */
    public void checkAuthCode(String userId, String timestamp, final CheckAuthCallback callback)
    {
        a_2.c("TopServiceAccessor", "checkAuthCode");

        // userId goes into the token field and timestamp into the auth code field.
        com.taobao.api.request.AuthcodeCheckRequest authcodeCheckRequest = new com.taobao.api.request.AuthcodeCheckRequest();
        authcodeCheckRequest.setToken(userId);
        authcodeCheckRequest.setAuthCode(timestamp);
        sendRequest(authcodeCheckRequest, new AuthCodeCheckCallback(this, callback));
    }

    /**
     * 向key-value存储中存入key和value
     */
    public void storeValueByKey(String k, String v, final StoreValueCallback callback) {
        a_2.c("TopServiceAccessor", "storeValueByKey, key=\"" + k +"\", value=\"" + v + "\"");

        // Key and value are sent as given; both are also written to the log in full above.
        com.taobao.api.request.TopserviceSetValueToTairRequest topserviceSetValueToTairRequest = new com.taobao.api.request.TopserviceSetValueToTairRequest();
        topserviceSetValueToTairRequest.setKey(k);
        topserviceSetValueToTairRequest.setValue(v);
        // TairSetCallback receives the key and value so onStored can echo them to the caller.
        sendRequest(topserviceSetValueToTairRequest, new TairSetCallback(this, callback, k, v));
    }

    public void submitCoinOrder(String outOrderNo, String channelId, String aliPayUrlScheme, String chargeMethod, String payType, final OrderQueryCallback callback)
    {
        // Each argument is copied into a request field alongside the device ID and package name.
        com.taobao.api.request.TvpayOrderQueryRequest tvpayOrderQueryRequest = new com.taobao.api.request.TvpayOrderQueryRequest();
        tvpayOrderQueryRequest.setDeviceId(DeviceInfo.getDeviceIdOrDefault());
        tvpayOrderQueryRequest.setFrom(AppState.getContext().getPackageName());
        tvpayOrderQueryRequest.setOrderNo(outOrderNo);
        tvpayOrderQueryRequest.setOrderType(channelId);
        tvpayOrderQueryRequest.setOutOrderNo(payType);
        tvpayOrderQueryRequest.setBizOrderId(aliPayUrlScheme);
        // Boolean.parseBoolean gives true only for "true" in any letter case; null or any other
        // text gives false.
        tvpayOrderQueryRequest.setIsTao(Boolean.parseBoolean(chargeMethod));

        // Sent through the no-token path and answered through galritix.OrderQueryCallback.
        sendRequestNoToken(tvpayOrderQueryRequest, new galritix.OrderQueryCallback(this, callback));
    }

    public void queryAppInfo(String appType, String configKey, String desc, String configValue, String strategy, final DataCallback callback)
    {
        // Each string argument is copied into one field of the renewal request, together with the
        // device ID and package name.
        com.taobao.api.request.TvpayRenewalThreadCreateRequest tvpayRenewalThreadCreateRequest = new com.taobao.api.request.TvpayRenewalThreadCreateRequest();
        tvpayRenewalThreadCreateRequest.setSubject(appType);
        tvpayRenewalThreadCreateRequest.setDescription(strategy);
        tvpayRenewalThreadCreateRequest.setInterval(desc);
        tvpayRenewalThreadCreateRequest.setPriceList(configValue);
        tvpayRenewalThreadCreateRequest.setRefOrderNo(configKey);
        tvpayRenewalThreadCreateRequest.setDeviceId(DeviceInfo.getDeviceIdOrDefault());
        tvpayRenewalThreadCreateRequest.setFrom(AppState.getContext().getPackageName());
        // RenewalCreateCallback delivers the outcome through the caller's DataCallback.
        sendRequest(tvpayRenewalThreadCreateRequest, new RenewalCreateCallback(this, callback));
    }
}
