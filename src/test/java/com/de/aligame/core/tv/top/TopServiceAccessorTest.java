/*
 * Runs each TopServiceAccessor call through the gateway client against TopGatewayStub and checks
 * which callback method the call ends in and with what arguments. callback builds a dynamic proxy
 * for any callback interface and records only the first method invoked into an Answer. await runs
 * the main looper until that answer is set, since replies are delivered there. setUp
 * re-initializes the singleton accessor with the registered key and secret, opens a "tester"
 * account with deposit 500 and a second figure of 1000, and stores its session in SdkConfig, from
 * which the accessor's calls take the session. Orders for the pay tests come from createOrder,
 * which uses its own proxy because the success reply arrives as two callbacks.
 */
package com.de.aligame.core.tv.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.de.aligame.core.mc.runtime.AppState;
import com.de.aligame.core.tv.tvservice.ConsumeType;
import com.taobao.api.ApiRuleException;
import com.taobao.api.domain.CoinChargeOrder;
import com.taobao.api.domain.CoinConsumeOrder;
import com.taobao.api.domain.CoinUserDepositNew;
import com.taobao.api.domain.DeliveryAddressVO;
import com.taobao.api.request.ChargeToConsumeRequest;
import com.taobao.api.response.TvpayAppinfoGetResponse;
import com.taobao.api.response.TvpayOrderQueryResponse;
import com.taobao.api.stub.TopGatewayStub;

import galritix.SdkConfig;
import galritix.TopEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

/**
 * TopServiceAccessor's calls through the real TOP client to the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TopServiceAccessorTest {

    private TopGatewayStub gateway;
    private TopServiceAccessor accessor;
    private String session;
    private Application app;

    /** Records the one callback method a call ends in. */
    static final class Answer {
        /**
         * Name of the first callback method invoked, or null while none has been. await polls this
         * field.
         */
        String method;
        /**
         * Arguments of that first call. Tests cast them to the type that method passes.
         */
        Object[] args;
    }

    /**
     * Object methods such as toString, hashCode and equals are answered locally with "cb", 0 and
     * false, so they are never recorded as the callback. Only the first interface call is kept,
     * and later ones are ignored. Every call returns null, which suits void callback methods.
     */
    @SuppressWarnings("unchecked")
    private static <T> T callback(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("hashCode") ? 0 : m.getName().equals("equals") ? false : "cb";
            }
            if (answer.method == null) {
                answer.method = m.getName();
                answer.args = args;
            }
            return null;
        });
    }

    /**
     * Up to 3000 rounds of running the main looper and sleeping 5 ms, so about 15 s plus idle
     * time. The assertion fails with "no callback" if nothing arrives.
     */
    private static Answer await(Answer answer) throws InterruptedException {
        for (int i = 0; i < 3000 && answer.method == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull("no callback", answer.method);
        return answer;
    }

    @Before
    public void setUp() {
        // The stub comes from a static get(), so its registered apps, accounts and orders can
        // outlive a single test.
        gateway = TopGatewayStub.get();
        gateway.registerApp("test-app-key", "test-app-secret");
        app = RuntimeEnvironment.getApplication();
        // The context is set before initialize, because TopEnv reads the gateway url from the
        // application.
        AppState.setContext(app);
        accessor = TopServiceAccessor.getInstance();
        // Re-initialized in every test, because gatewayErrorReply_reachesOnFailure switches the
        // accessor to a different secret.
        accessor.initialize(TopEnv.fromContext(app).getGatewayUrl(), "test-app-key", "test-app-secret");
        // Deposit 500 is the balance the consume tests spend from. The 1000 reappears as the loan
        // figure asserted in loanOpensOnlyAfterTheSmsCodeAndCancels.
        session = gateway.addAccount("tester", 500, 1000);
        SdkConfig.getInstance().setToken(session);
    }

    @Test
    public void queryUserInfo_returnsTheSignedInAccount() throws Exception {
        Answer a = new Answer();
        accessor.queryUserInfo(callback(TopServiceAccessor.DepositCallback.class, a));
        await(a);
        assertEquals("onDeposit", a.method);
        CoinUserDepositNew user = (CoinUserDepositNew) a.args[0];
        assertEquals("tester", user.getUserNick());
        assertEquals(Long.valueOf(500), user.getDeposit());
        // The gateway logs each method name it served, so the test can check which TOP method the
        // accessor actually used.
        assertTrue(gateway.methods().contains("taobao.baodian.deposit.get.with.sdkversion"));
    }

    @Test
    public void orderPrecreateThenQuery_staysInitUntilPaid() throws Exception {
        // A precreate reply maps code to "success" and returns a qrCode that ends with the new
        // outOrderNo.
        Map<String, String> created = createOrder(300);
        assertEquals("success", created.get("code"));
        String no = created.get("outOrderNo");
        assertTrue(created.get("qrCode").endsWith(no));

        // The order reads INIT until the gateway marks it paid. After that the query's code is
        // "SUCCESS" and the order status is "PAYMENT_SUCCESS".
        assertEquals("INIT", queryOrder(no).getData().getStatus());
        gateway.payOrder(no);
        TvpayOrderQueryResponse.TopResultDo paid = queryOrder(no);
        assertEquals("SUCCESS", paid.getCode());
        assertEquals("PAYMENT_SUCCESS", paid.getData().getStatus());
    }

    /**
     * Creates an order of the given fee through queryTokenInfo and returns the reply map. For
     * example, a fee of 300 sends the JSON {"fee":300}.
     */
    private Map<String, String> createOrder(long fee) throws InterruptedException {
        final Answer map = new Answer();
        // onResult comes first, onMapResult right after; keep the map
        TopServiceAccessor.DataCallback cb = (TopServiceAccessor.DataCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TopServiceAccessor.DataCallback.class}, (p, m, args) -> {
                    // onResult is ignored here. The map arrives in onMapResult, and onFailure is
                    // kept as well, so a failure ends the wait instead of timing out.
                    if (m.getName().equals("onMapResult") || m.getName().equals("onFailure")) {
                        map.method = m.getName();
                        map.args = args;
                    }
                    return null;
                });
        accessor.queryTokenInfo("{\"fee\":" + fee + "}", 0, null, null, 0, cb);
        await(map);
        assertEquals("onMapResult", map.method);
        @SuppressWarnings("unchecked")
        Map<String, String> result = (Map<String, String>) map.args[0];
        return result;
    }

    private TvpayOrderQueryResponse.TopResultDo queryOrder(String no) throws InterruptedException {
        Answer a = new Answer();
        // submitCoinOrder is used as an order query: the fifth argument is the order number, and
        // the reply is the TopResultDo delivered to onOrderQuery.
        accessor.submitCoinOrder(null, "trade", null, "false", no,
                callback(TopServiceAccessor.OrderQueryCallback.class, a));
        await(a);
        assertEquals("onOrderQuery", a.method);
        return (TvpayOrderQueryResponse.TopResultDo) a.args[0];
    }

    @Test
    public void consumeCommon_paysFromDepositAndConsumeResultShowsIt() throws Exception {
        // Paying 200 from the deposit leaves 500 - 200 = 300 on the account. The consume result
        // for the same order then reads "SUCCESS".
        String no = createOrder(200).get("outOrderNo");
        Answer a = new Answer();
        accessor.consumeCommon(no, ConsumeType.PAY_BTN_TYPE_DEPOSIT, "{}",
                callback(TopServiceAccessor.ConsumeCallback.class, a));
        await(a);
        assertEquals("onConsume", a.method);
        assertEquals(Long.valueOf(200), ((CoinConsumeOrder) a.args[0]).getAmount());
        assertEquals(300, gateway.account(session).deposit);

        Answer r = new Answer();
        accessor.queryPayResult(no, callback(TopServiceAccessor.PayResultCallback.class, r));
        await(r);
        assertEquals("onPayResult", r.method);
        assertEquals("SUCCESS", ((CoinConsumeOrder) r.args[0]).getResult());
    }

    @Test
    public void consumeCommon_overTheDepositReachesOnFailureWithTheSubCode() throws Exception {
        // 900 exceeds the deposit of 500. The failure carries the sub code
        // "isv.balance-not-enough", the order stays INIT, and the deposit is unchanged at 500.
        String no = createOrder(900).get("outOrderNo");
        Answer a = new Answer();
        accessor.consumeCommon(no, ConsumeType.PAY_BTN_TYPE_DEPOSIT, "{}",
                callback(TopServiceAccessor.ConsumeCallback.class, a));
        await(a);
        assertEquals("onFailure", a.method);
        assertEquals("isv.balance-not-enough", a.args[0]);
        assertEquals("INIT", gateway.order(no).status);
        assertEquals(500, gateway.account(session).deposit);
    }

    @Test
    public void chargeAndConsume_returnsTheChargeOrderAndLeavesTheOrderUnpaid() throws Exception {
        String no = createOrder(800).get("outOrderNo");
        Answer a = new Answer();
        // A charge that covers the full 800 returns a charge order with a gateway order id, but
        // the target order itself stays INIT.
        accessor.chargeAndConsume(800, no, "{}", callback(TopServiceAccessor.ChargeOrderCallback.class, a));
        await(a);
        assertEquals("onCharge", a.method);
        assertNotNull(((CoinChargeOrder) a.args[0]).getTbOrderId());
        assertEquals("INIT", gateway.order(no).status);
    }

    @Test
    public void storeThenQueryValueByKey_roundTrips() throws Exception {
        Answer set = new Answer();
        // A value stored under a key is read back unchanged, with the key as the first argument
        // and the value as the second.
        accessor.storeValueByKey("pvp", "player=a_b&state=1", callback(TopServiceAccessor.StoreValueCallback.class, set));
        await(set);
        assertEquals("onStored", set.method);

        Answer get = new Answer();
        accessor.queryValueByKey("pvp", callback(TopServiceAccessor.QueryValueCallback.class, get));
        await(get);
        assertEquals("onQueried", get.method);
        assertEquals("pvp", get.args[0]);
        assertEquals("player=a_b&state=1", get.args[1]);
    }

    @Test
    public void authCodeSendAndCheck_acceptsOnlyTheSentCode() throws Exception {
        Answer sent = new Answer();
        accessor.sendAuthCode("consume-token", callback(TopServiceAccessor.SendAuthCodeCallback.class, sent));
        await(sent);
        assertEquals("true", sent.args[0]);
        String code = gateway.smsCode(session, "consume-token");

        Answer wrong = new Answer();
        // The wrong code is picked to differ from the sent one: "111111" if the gateway sent
        // "000000", otherwise "000000". Only the reply value "false" is checked, not which method
        // delivered it.
        accessor.checkAuthCode("consume-token", "000000".equals(code) ? "111111" : "000000",
                callback(TopServiceAccessor.CheckAuthCallback.class, wrong));
        await(wrong);
        assertEquals("false", wrong.args[0]);

        Answer right = new Answer();
        accessor.checkAuthCode("consume-token", code, callback(TopServiceAccessor.CheckAuthCallback.class, right));
        await(right);
        assertEquals("onCheckAuth", right.method);
        assertEquals("true", right.args[0]);
    }

    @Test
    public void deliveryAddressGetAndConfirm() throws Exception {
        // The address sign added here must come back in the list. Confirming a known sign answers
        // TRUE, and an unknown sign answers FALSE.
        gateway.addAddress(session, "addr-1", "1 Road");
        Answer list = new Answer();
        accessor.getUserAddressList(callback(TopServiceAccessor.AddressListCallback.class, list));
        await(list);
        List<?> addresses = (List<?>) list.args[0];
        assertEquals(1, addresses.size());
        String sign = ((DeliveryAddressVO) addresses.get(0)).getAddressSign();
        assertEquals("addr-1", sign);

        Answer ok = new Answer();
        accessor.checkUserAddressList(sign, "SN1", callback(TopServiceAccessor.BooleanCallback.class, ok));
        await(ok);
        assertEquals(Boolean.TRUE, ok.args[0]);

        Answer unknown = new Answer();
        accessor.checkUserAddressList("addr-x", "SN1", callback(TopServiceAccessor.BooleanCallback.class, unknown));
        await(unknown);
        assertEquals(Boolean.FALSE, unknown.args[0]);
    }

    @Test
    public void getConfigInfo_readsTheAppsConfig() throws Exception {
        // The config is stored under the app's package name, and getConfigInfo returns it as its
        // config props string.
        gateway.setAppConfig(app.getPackageName(), "{\"k\":\"v\"}");
        Answer a = new Answer();
        accessor.getConfigInfo(callback(TopServiceAccessor.AppInfoCallback.class, a));
        await(a);
        assertEquals("onAppInfo", a.method);
        assertEquals("{\"k\":\"v\"}",
                ((TvpayAppinfoGetResponse.GetAppInfoResultDo) a.args[0]).getAppConfig().getConfigProps());
    }

    @Test
    public void loanOpensOnlyAfterTheSmsCodeAndCancels() throws Exception {
        // Before any SMS check, enabling the loan answers FALSE.
        Answer early = new Answer();
        accessor.enableLoan(callback(TopServiceAccessor.LoanEnableCallback.class, early));
        await(early);
        assertEquals(Boolean.FALSE, early.args[0]);

        Answer sent = new Answer();
        accessor.sendAuthCodeNoToken(callback(TopServiceAccessor.SendAuthCodeCallback.class, sent));
        await(sent);
        Answer checked = new Answer();
        // The no-token variants use the code the gateway issued for the session alone, without a
        // consume token.
        accessor.checkAuthCodeNoToken(gateway.smsCode(session), callback(TopServiceAccessor.CheckAuthCallback.class, checked));
        await(checked);
        assertEquals("true", checked.args[0]);

        Answer open = new Answer();
        accessor.enableLoan(callback(TopServiceAccessor.LoanEnableCallback.class, open));
        await(open);
        assertEquals("onEnabled", open.method);
        assertEquals(Boolean.TRUE, open.args[0]);
        // Once the code has been checked, the loan opens with the account's 1000 figure.
        // Cancelling then clears the account's loanEnabled flag.
        assertEquals(1000L, open.args[1]);

        Answer cancel = new Answer();
        accessor.sendLoanCancel(callback(TopServiceAccessor.LoanCancelCallback.class, cancel));
        await(cancel);
        assertEquals("onLoanCancel", cancel.method);
        assertEquals("true", cancel.args[0]);
        assertFalse(gateway.account(session).loanEnabled);
    }

    @Test
    public void invalidSession_isASessionErrorThatEndsInOnFinish() throws Exception {
        // An unknown session ends in onFinish rather than onFailure, so session errors take their
        // own path.
        SdkConfig.getInstance().setToken("not-a-session");
        Answer a = new Answer();
        accessor.queryUserInfo(callback(TopServiceAccessor.DepositCallback.class, a));
        await(a);
        assertEquals("onFinish", a.method);
    }

    @Test
    public void transportFailure_reachesOnFailureWithMinusOne() throws Exception {
        // With the gateway down, the transport failure reaches onFailure with the code "-1". The
        // flag is reset in finally so later tests reach the gateway.
        gateway.setDown(true);
        try {
            Answer a = new Answer();
            accessor.queryUserInfo(callback(TopServiceAccessor.DepositCallback.class, a));
            await(a);
            assertEquals("onFailure", a.method);
            assertEquals("-1", a.args[0]);
        } finally {
            gateway.setDown(false);
        }
    }

    @Test
    public void gatewayErrorReply_reachesOnFailure() throws Exception {
        // A config is set, so the only difference from the getConfigInfo success case is the
        // mismatched secret. The gateway's error code "25" is passed through to onFailure.
        gateway.setAppConfig(app.getPackageName(), "{}");
        accessor.initialize(TopEnv.fromContext(app).getGatewayUrl(), "test-app-key", "other-secret");
        Answer a = new Answer();
        accessor.getConfigInfo(callback(TopServiceAccessor.AppInfoCallback.class, a));
        await(a);
        assertEquals("onFailure", a.method);
        assertEquals("25", a.args[0]);
    }

    @Test
    public void missingRequiredField_isRefusedBeforeSending() throws Exception {
        // Counting the served methods first lets the last assertion prove that neither refused
        // request reached the gateway.
        int before = gateway.methods().size();
        // Calling the client directly shows that a ChargeToConsumeRequest without a consume token
        // is rejected locally with an ApiRuleException naming consumeToken.
        com.taobao.api.b client = new com.taobao.api.b(gateway.url(), "test-app-key", "test-app-secret");
        ChargeToConsumeRequest request = new ChargeToConsumeRequest();
        request.setAmount(100L);
        try {
            client.a(request, session);
            fail("sent without consume token");
        } catch (ApiRuleException e) {
            assertTrue(e.getMessage().contains("consumeToken"));
        }
        Answer a = new Answer();
        // Through the accessor, the same missing order number becomes onFailure "-1", and the
        // gateway's method count stays unchanged.
        accessor.chargeAndConsume(100, null, "{}", callback(TopServiceAccessor.ChargeOrderCallback.class, a));
        await(a);
        assertEquals("onFailure", a.method);
        assertEquals("-1", a.args[0]);
        assertEquals(before, gateway.methods().size());
    }
}
