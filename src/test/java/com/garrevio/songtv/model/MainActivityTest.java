/*
 * Runs the app's start screen end to end inside a TvBox for each channel (DomyTv, AliTv, LeTv,
 * DBTv) and checks that it reaches HomeActivity with the user saved. Each test builds its own box,
 * and tearDown stops it. The channels differ in how they sign in: AliTv through an account that
 * has authorized the app key on the gateway, LeTv through the Game Center, and DBTv adds a splash
 * ad shown only to non-VIP users. The failure tests require the start screen to stay on the reload
 * button rather than load without end.
 */
package com.garrevio.songtv.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.euthenia.AdsTestSupport;
import com.dalsaria.euthenia.stub.AdServerStub;
import com.dalsaria.euthenia.ui.SplashAdContainer;
import com.de.aligame.stub.YunosAccountStub;
import com.garnolor.ecode.baselib.utils.SPUtils;
import com.garrevio.songtv.R;
import com.garrevio.songtv.TvBox;
import com.garrevio.songtv.core.MyApplication;
import com.garrevio.songtv.dao.QrcodeLoginDao;
import com.garrevio.songtv.model.home.HomeActivity;
import com.garrevio.songtv.stub.ActivityHost;
import com.garrevio.songtv.stub.SongServer;
import com.garrevio.songtv.stub.TvResourcesShadow;
import com.letv.tvos.sdk.LetvSdk;
import com.letv.tvos.stub.GameCenterStub;
import com.taobao.api.stub.TopGatewayStub;
import com.tbruyelle.rxpermissions2.RxPermissions;

import galritix.SdkConfig;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TvResourcesShadow.class)
public class MainActivityTest {
    private TvBox box;

    @After
    public void tearDown() {
        box.stop();
    }

    /**
     * Shared end check: home is on top, the start activity is destroyed, the uid is in SPUtils
     * under "myUid", and exactly one login row exists for it. A duplicate row would fail the size
     * check.
     */
    private void reachesHomeWithTheUserStored(Activity main) throws Exception {
        box.waitUntil("the home screen", () -> box.top() instanceof HomeActivity);
        assertTrue(main.isDestroyed());
        assertEquals(MyApplication.userId, SPUtils.get(box.app, "myUid", ""));
        assertEquals(1, new QrcodeLoginDao(box.app).query("Uid", MyApplication.userId).size());
    }

    @Test
    public void domyTvStartReachesHomeWithTheUserStored() throws Exception {
        box = new TvBox("DomyTv");
        reachesHomeWithTheUserStored(box.start());
        // A DomyTv start leaves no user token and no songs in MyApplication.
        assertNull(MyApplication.userToken);
        assertTrue(MyApplication.songs.isEmpty());
    }

    @Test
    public void aRefusedStorageSkipsTheVideoOnlyAndTheStartReachesHome() throws Exception {
        box = new TvBox("DomyTv");
        // Storage is denied before launch, so the permission request at start has to be answered
        // by hand, as below.
        shadowOf(box.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = box.launch();
        // the user refuses, as Android hands the answer to the asking fragment
        ((RxPermissions.PermissionsFragment) main.getFragmentManager().findFragmentByTag("RxPermissions")).onRequestPermissionsResult(
                42, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        reachesHomeWithTheUserStored(main);
    }

    @Test
    public void aliTvStartSignsInWithTheAccountsToken() throws Exception {
        box = new TvBox("AliTv");
        // SdkConfig's token is shared across tests, so it is cleared before the account is
        // installed and authorizes the key, just as GalriTixTest does in setUp.
        TopGatewayStub gateway = TopGatewayStub.get();
        gateway.registerApp("YOUR_ALITV_APP_KEY", "YOUR_ALITV_APP_SECRET");
        SdkConfig.getInstance().setToken(null);
        YunosAccountStub account = YunosAccountStub.install(box.app, gateway, "tester", 800);
        account.authorize("YOUR_ALITV_APP_KEY");

        reachesHomeWithTheUserStored(box.start());
        // The token is the same "UAC" plus gateway userId form that the SDK's user info returns,
        // and it must also be the token stored in the login row.
        assertEquals("UAC" + gateway.account(account.session()).userId, MyApplication.userToken);
        assertEquals(MyApplication.userToken, new QrcodeLoginDao(box.app).query("Uid", MyApplication.userId).get(0).getToken());
    }

    @Test
    public void leTvStartSignsInThroughTheGameCenterAfterTheVideo() throws Exception {
        box = new TvBox("LeTv");
        GameCenterStub.install(3014);
        Activity main = box.start();
        // Advances 1000 ms before the Game Center sign-in, so the sign-in comes after the start
        // video.
        box.pass(1000);
        GameCenterStub.signIn(main);

        reachesHomeWithTheUserStored(main);
        // On LeTv the token is the Game Center account's username.
        assertEquals(LetvSdk.getLetvSDk().getAccountInfo().username, MyApplication.userToken);
        assertNotNull(MyApplication.userToken);
    }

    /**
     * Looks only at the direct children of the content view and returns the first
     * SplashAdContainer, or null if there is none, so a container nested deeper is not found.
     */
    private static SplashAdContainer splashAd(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++)
            if (content.getChildAt(i) instanceof SplashAdContainer)
                return (SplashAdContainer) content.getChildAt(i);
        return null;
    }

    @Test
    public void dbTvShowsTheSplashAdToANonVipOnly() throws Exception {
        box = new TvBox("DBTv");
        AdServerStub ads = AdsTestSupport.startServer(box.app);
        try {
            // the first start fetches the splash materials, the next shows them
            Activity first = box.launch();
            // The first launch only fetches materials; awaitIdle lets the ad work settle before
            // the second launch uses them.
            box.waitUntil("the splash materials", () -> !ads.materialRequests.isEmpty());
            AdsTestSupport.awaitIdle();

            // A second start activity from the same intent is the launch that must show the splash
            // ad.
            Activity second = new ActivityHost().launch(first.getIntent());
            box.waitUntil("the splash ad shown", () -> splashAd(second) != null && splashAd(second).getVisibility() == View.VISIBLE);

            box.startUser();
            box.server.setVip(MyApplication.userId, "2030-01-01");
            box.saveClient();
            // Taking the count before the VIP launch means the equality below proves the VIP start
            // made no new material request and showed no ad.
            int requests = ads.materialRequests.size();
            Activity vip = new ActivityHost().launch(first.getIntent());
            box.pass(1000);
            assertNull(splashAd(vip));
            assertEquals(requests, ads.materialRequests.size());
        } finally {
            AdsTestSupport.stopServer(ads);
        }
    }

    @Test
    public void noNetworkShowsReloadAfterSixSecondsAndReloadGoesOnOnceItIsBack() throws Exception {
        box = new TvBox("DomyTv");
        box.setNetwork(false);
        Activity main = box.start();
        View reload = main.findViewById(R.id.main_reload);
        // Counting START_VIDEO_MS as already spent in start(), this stops 100 ms short of six
        // seconds, and the pass(200) below ends 100 ms past them. So reload must still be hidden
        // here and visible right after.
        box.pass(6000 - TvBox.START_VIDEO_MS - 100);
        assertEquals(View.GONE, reload.getVisibility());
        box.pass(200);
        assertEquals(View.VISIBLE, reload.getVisibility());
        assertTrue(reload.isFocused());

        // Without network, a press only shows the toast; five seconds later the start activity is
        // still on top.
        box.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("请检查网络状态后重试", ShadowToast.getTextOfLatestToast());
        box.pass(5000);
        assertEquals(main, box.top());

        box.setNetwork(true);
        box.press(KeyEvent.KEYCODE_DPAD_CENTER);
        reachesHomeWithTheUserStored(main);
    }

    @Test
    public void aUserTheServerRefusesOrCannotGiveShowsReloadInsteadOfLoadingOnAndOn() throws Exception {
        box = new TvBox("DomyTv");
        // Counts each call of the failing handlers, so the helper below can tell that a press
        // really sent a new request.
        AtomicInteger failures = new AtomicInteger();
        box.server.on("GetClient", form -> {
            failures.incrementAndGet();
            throw new SongServer.Failure(500, "busy");
        });
        Activity main = box.launch();
        View reload = main.findViewById(R.id.main_reload);
        box.waitUntil("the reload button", () -> reload.getVisibility() == View.VISIBLE);
        assertTrue(reload.isFocused());

        // A second kind of failure: the handler throws instead of answering with an error status.
        box.server.on("GetClient", form -> {
            failures.incrementAndGet();
            throw new IllegalStateException("the server breaks off the answer");
        });
        reloadEndsInReloadAgain(main, reload, failures);

        box.server.on("QuickStart", form -> {
            failures.incrementAndGet();
            throw new SongServer.Failure(500, "busy");
        });
        reloadEndsInReloadAgain(main, reload, failures);
    }

    /**
     * Presses reload, takes the newest dialog as the loading dialog that press opened, and waits
     * until a handler has failed since the press and that dialog has closed. Focus must then be
     * back on reload, with the start activity still on top.
     */
    private void reloadEndsInReloadAgain(Activity main, View reload, AtomicInteger failures) throws Exception {
        int before = failures.get();
        box.press(KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog loading = ShadowDialog.getLatestDialog();
        box.waitUntil("the loading dialog closed", () -> failures.get() > before && !loading.isShowing());
        assertTrue(reload.isFocused());
        assertEquals(main, box.top());
    }
}
