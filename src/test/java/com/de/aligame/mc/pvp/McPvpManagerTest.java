/*
 * Tests McPvpManager.getInstance().start against the TopGatewayStub values "pvp" and "players",
 * and the WebViewActivity it launches. With "pvp" set to "false", only onNormalMode is expected.
 * With "true", the manager sets the flag back to "false" and opens the page with the players in
 * its URL. The page's "alitv" JavaScript interface then drives the round through to its result.
 * events records each listener call as a word, with a player name or error message after a colon.
 */
package com.de.aligame.mc.pvp;

import static com.de.aligame.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.de.aligame.core.mc.runtime.AppState;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.mc.web.JsBridgeWebview;
import com.de.aligame.mc.web.WebJsInterface;
import com.de.aligame.mc.web.WebViewActivity;
import com.de.aligame.stub.PvpPageStub;
import com.taobao.api.stub.TopGatewayStub;

import galritix.OnPvpActionListener;
import galritix.ResourceHelper;
import galritix.SdkConfig;
import galritix.TopEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The PvP round: McPvpManager's store/query calls through the gateway stand-in, the PvP page in
 * WebViewActivity and the page's JavaScript calls back into McPvpManager.
 */
@RunWith(RobolectricTestRunner.class)
public class McPvpManagerTest {

    private Application app;
    private TopGatewayStub gateway;
    private final List<String> events = new CopyOnWriteArrayList<String>();

    private final OnPvpActionListener listener = new OnPvpActionListener() {
        @Override
        public void onError(String message) {
            events.add("error:" + message);
        }

        @Override
        public void onNormalMode() {
            events.add("normal");
        }

        @Override
        public void onPlayerStart(String playerName) {
            events.add("start:" + playerName);
        }

        @Override
        public void onPvpExit() {
            events.add("exit");
        }

        @Override
        public void onPvpFinish() {
            events.add("finish");
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The url() of this same PvpPageStub is the prefix that the round test expects the page
        // URL to have.
        PvpPageStub.get();
        gateway = TopGatewayStub.get();
        gateway.registerApp("pvp-key", "pvp-secret");
        AppState.setContext(app);
        TopServiceAccessor.getInstance().initialize(TopEnv.fromContext(app).getGatewayUrl(), "pvp-key", "pvp-secret");
        SdkConfig.getInstance().setToken(gateway.addAccount("player", 0, 0));
    }

    @Test
    public void pvpFlagOff_runsInNormalMode() throws Exception {
        gateway.setValue("pvp", "false");
        McPvpManager.getInstance().start(listener);
        waitFor(() -> events.contains("normal"), events);
    }

    @Test
    public void pvpRound_opensThePageAndItsJsCallsReachTheGateway() throws Exception {
        gateway.setValue("pvp", "true");
        // "alice_bob" names both players. alice's start is expected after pvpPlayer1Start, and
        // bob's is checked after the winner action.
        gateway.setValue("players", "alice_bob");
        McPvpManager.getInstance().start(listener);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, events);
        // The flag is read back as "false" once the page has been started.
        assertEquals("false", gateway.value("pvp"));

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, page).setup();
        JsBridgeWebview view = web.get().findViewById(ResourceHelper.getId(app, "jswebview"));
        String url = shadowOf(view).getLastLoadedUrl();
        // The URL is passed as the assert message, so a failure shows which URL was loaded.
        assertTrue(url, url.startsWith(PvpPageStub.get().url()) && url.contains("player=alice_bob"));
        // A 200 response shows that PvpPageStub serves the loaded URL over HTTP.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, conn.getResponseCode());
        conn.disconnect();

        // A DPAD_UP down event reaches the page as the JavaScript call onKeyDown('KEYCODE_UP').
        web.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals("onKeyDown('KEYCODE_UP')", shadowOf(view).getLastEvaluatedJavascript());

        WebJsInterface js = (WebJsInterface) shadowOf(view).getJavascriptInterface("alitv");
        // Player 1's start reports start:alice and leaves the web activity finishing.
        js.pvpPlayer1Start();
        waitFor(() -> events.contains("start:alice"), events);
        assertTrue(web.get().isFinishing());

        // The winner action stores the round result at the gateway and starts an ACTION_VIEW
        // intent whose data wraps the result link in a detail URL.
        js.pvpWinnerAction("alice", "http://127.0.0.1/result/1");
        waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        }, events);
        // The stored result carries the players, state 1 and result 0_0.
        assertEquals("player=alice_bob&state=1&result=0_0", gateway.value("result"));
        assertEquals("yunos_newactivity://detail?url=http://127.0.0.1/result/1",
                shadowOf(app).getNextStartedActivity().getData().toString());
        assertTrue(events.contains("start:bob"));
    }
}
