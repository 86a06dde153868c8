/*
 * Drives the AliTv SDK the way the app does, under Robolectric, and checks init, sign-in, user
 * info, account broadcasts, config refresh and the loading screen. Every SDK callback appends a
 * string to the shared events list, so each test asserts on what arrived and in what order, and on
 * the token held by SdkConfig. setUp registers the key pair with the gateway and clears the token.
 * Most tests then call initSdk, which installs a device account and returns once "init" is
 * recorded. Later results can arrive after that, so tests poll with waitFor before asserting.
 */
package com.de.aligame.api;

import static com.de.aligame.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.de.aligame.core.api.b;
import com.de.aligame.core.tv.appconfig.ConfigManager;
import com.de.aligame.core.ui.common.AuthWrapperActivity;
import com.de.aligame.core.ui.common.LoadingActivity;
import com.de.aligame.stub.YunosAccountStub;
import com.taobao.api.stub.TopGatewayStub;

import galritix.ResourceHelper;
import galritix.SdkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The AliTv SDK's init, sign-in and user info, from the app's own calls (MainActivity's shape).
 */
@RunWith(RobolectricTestRunner.class)
public class GalriTixTest {

    /**
     * The same pair is registered with the gateway in setUp, passed to the SDK at init, and KEY
     * alone is what the account authorizes in initSdk.
     */
    private static final String KEY = "YOUR_ALITV_APP_KEY";
    private static final String SECRET = "YOUR_ALITV_APP_SECRET";

    private Application app;
    private TopGatewayStub gateway;
    /**
     * A copy-on-write list, so waitFor conditions and events.toString() can read it while
     * callbacks append without a ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();

    /**
     * Records "init" on success or "initError:" plus the message, so a failed init shows up in the
     * event dump instead of leaving the wait unanswered.
     */
    private final b.d init = new b.d() {
        @Override
        public void d() {
            events.add("init");
        }

        @Override
        public void a(String message) {
            events.add("initError:" + message);
        }
    };

    /**
     * Encodes each callback's arguments in its string, so tests can tell the paths apart. For
     * example, init on an authorized device records "auth:-9999", a finished AuthWrapperActivity
     * records "auth:0", and the login broadcast records "auth:-9998".
     */
    private final b.b_2 auth = new b.b_2() {
        @Override
        public void a(int from) {
            events.add("auth:" + from);
        }

        @Override
        public void a(int code, String message) {
            events.add("authError:" + code + ":" + message);
        }

        @Override
        public void d_() {
            events.add("logout");
        }

        @Override
        public void c_() {
            events.add("cancel");
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        gateway = TopGatewayStub.get();
        gateway.registerApp(KEY, SECRET);
        // SdkConfig is reached through getInstance, so its token outlives a test; clearing it lets
        // tests such as the sign-in ones assert null before anything signs in.
        SdkConfig.getInstance().setToken(null);
    }

    /**
     * Installs the "tester" account with 800, which the user-info test later reads back as e().
     * The flag decides whether KEY is authorized before init, and so whether init alone leads to
     * an auth callback. Only "init" is awaited here, so any auth event may still be on its way
     * when this returns.
     */
    private YunosAccountStub initSdk(boolean authorizedBefore) throws InterruptedException {
        YunosAccountStub account = YunosAccountStub.install(app, gateway, "tester", 800);
        if (authorizedBefore) {
            account.authorize(KEY);
        }
        GalriTix.a(true);
        GalriTix.a(app, KEY, SECRET, init, auth);
        waitFor(() -> events.contains("init"), events);
        return account;
    }

    @Test
    public void init_onAnAuthorizedDevice_finishesAndAuthorizes() throws Exception {
        YunosAccountStub account = initSdk(true);
        // initSdk waited for "init" only, so this waits for the second event before checking the
        // order.
        waitFor(() -> events.size() >= 2, events);
        assertEquals("init", events.get(0));
        assertEquals("auth:-9999", events.get(1));
        assertEquals(account.session(), SdkConfig.getInstance().getToken());
    }

    @Test
    public void signIn_runsThroughAuthWrapperActivityToTheTestAccount() throws Exception {
        YunosAccountStub account = initSdk(false);
        assertNull(SdkConfig.getInstance().getToken());

        GalriTix.a.b();
        // Robolectric records started activities without launching them, so the intent is read
        // here and AuthWrapperActivity is built by hand below.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthWrapperActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<AuthWrapperActivity> wrapper = Robolectric.buildActivity(AuthWrapperActivity.class, started).setup();
        waitFor(() -> events.contains("auth:0"), events);
        // The wrapper must finish after the auth callback, otherwise it would stay on top of the
        // app.
        waitFor(() -> wrapper.get().isFinishing(), events);
        assertEquals(account.session(), SdkConfig.getInstance().getToken());
    }

    @Test
    public void refusedSignIn_reachesTheAuthError() throws Exception {
        YunosAccountStub account = initSdk(false);
        // With acceptance off, the sign-in ends in error -2205 with the recorded message, and the
        // token stays null.
        account.setAccepts(false);
        GalriTix.a.b();
        Robolectric.buildActivity(AuthWrapperActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("authError:")), events);
        // events.toString() as the message shows every recorded event if the expected error is
        // missing.
        assertTrue(events.toString(), events.contains("authError:-2205:授权失败用户在授权界面按返回键"));
        assertNull(SdkConfig.getInstance().getToken());
    }

    @Test
    public void userInfo_comesFromTheGatewayIntoBk() throws Exception {
        YunosAccountStub account = initSdk(true);
        waitFor(() -> events.contains("auth:-9999"), events);
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals but still needs to hand back the result.
        final b.k[] user = new b.k[1];
        GalriTix.a.a(new b.c() {
            @Override
            public void a(b.k k) {
                user[0] = k;
            }

            @Override
            public void a(int code) {
                events.add("userError:" + code);
            }
        });
        // Also stops waiting on an error, so the assertNotNull below fails at once with the event
        // dump.
        waitFor(() -> user[0] != null || events.stream().anyMatch(e -> e.startsWith("userError")), events);
        assertNotNull(events.toString(), user[0]);
        assertEquals("tester", user[0].b());
        // The id is "UAC" followed by the gateway's userId for this account's session.
        assertEquals("UAC" + gateway.account(account.session()).userId, user[0].a());
        assertEquals(Long.valueOf(800), user[0].e());
    }

    @Test
    public void userInfo_whenNotSignedIn_failsWithUnauthorized() throws Exception {
        initSdk(false);
        // 0 marks "no answer yet", so a callback that passed 0 would never end the wait below.
        final int[] code = new int[1];
        GalriTix.a.a(new b.c() {
            @Override
            public void a(b.k k) {
                events.add("user");
            }

            @Override
            public void a(int c) {
                code[0] = c;
            }
        });
        waitFor(() -> code[0] != 0, events);
        assertEquals(-2210, code[0]);
    }

    @Test
    public void unsupportedDevice_endsInitWithAuthError() throws Exception {
        // No account is installed and initSdk is skipped, so the device has no account to sign in
        // with.
        GalriTix.a(app, KEY, SECRET, init, auth);
        // Moves the paused main looper's clock on by 11 seconds, so tasks posted with delays in
        // that span run without real waiting. Init must then be followed by error -1009.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        waitFor(() -> events.size() >= 2, events);
        assertEquals("init", events.get(0));
        assertEquals("authError:-1009:设备不支持登录授权", events.get(1));
    }

    @Test
    public void mcReceiver_loginBroadcastAuthorizesAndDeleteAccountSignsOut() throws Exception {
        YunosAccountStub account = initSdk(false);
        Intent login = new Intent("com.aliyun.xiaoyunmi.action.AYUN_LOGIN_BROADCAST");
        login.putExtra("aliyun_account_login_success", true);
        // The broadcast names the app's own package as its sender.
        login.putExtra("from", app.getPackageName());
        app.sendBroadcast(login);
        waitFor(() -> events.contains("auth:-9998"), events);
        assertEquals(account.session(), SdkConfig.getInstance().getToken());

        // Deleting the account must reach the logout callback and leave SdkConfig without a token.
        app.sendBroadcast(new Intent("com.aliyun.xiaoyunmi.action.DELETE_ACCOUNT"));
        waitFor(() -> events.contains("logout"), events);
        assertFalse(SdkConfig.getInstance().hasToken());
    }

    @Test
    public void configRefresh_readsTheAppConfig() throws Exception {
        // set before init, whose own refresh could otherwise answer "no config" after the forced one
        gateway.setAppConfig(app.getPackageName(), "{\"pay\":\"on\"}");
        initSdk(true);
        // The forced refresh leaves the status at 0 when the call returns; it only turns to 1
        // later, which is why the assert comes before the wait.
        ConfigManager.getInstance().refresh(true);
        assertEquals(0, ConfigManager.getStatus());
        waitFor(() -> ConfigManager.getStatus() == 1, events);
        assertTrue(ConfigManager.getInstance().isLoaded());
    }

    @Test
    public void loadingActivity_showsAndHidesItsText() throws Exception {
        initSdk(true);
        LoadingActivity.showLoading("正在获取消费信息");
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<LoadingActivity> page = Robolectric.buildActivity(LoadingActivity.class, started).setup();
        // showLoading only starts the activity; the dialog appears once the activity is built, and
        // the newest dialog is taken as its dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title's id is looked up by resource name at run time through ResourceHelper.
        TextView title = dialog.findViewById(ResourceHelper.getId(app, "ali_de_bd_progress_title"));
        assertEquals("正在获取消费信息", title.getText().toString());

        LoadingActivity.hideLoading();
        // Idling runs whatever hideLoading posted, after which the dialog must be dismissed and
        // the activity finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(page.get().isFinishing());
    }
}
