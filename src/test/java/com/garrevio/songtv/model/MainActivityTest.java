package com.garrevio.songtv.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.garnolor.ecode.baselib.utils.SPUtils;
import com.garrevio.songtv.R;
import com.garrevio.songtv.TvBox;
import com.garrevio.songtv.core.MyApplication;
import com.garrevio.songtv.dao.QrcodeLoginDao;
import com.garrevio.songtv.model.home.HomeActivity;
import com.garrevio.songtv.stub.TvResourcesShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TvResourcesShadow.class)
public class MainActivityTest {
    private TvBox host;

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void domyTvStartReachesHomeWithTheUserStored() throws Exception {
        host = new TvBox("DomyTv");
        Activity main = host.start();
        host.waitUntil("the home screen", () -> host.top() instanceof HomeActivity);
        assertTrue(main.isDestroyed());
        assertEquals(MyApplication.userId, SPUtils.get(host.app, "myUid", ""));
        assertEquals(1, new QrcodeLoginDao(host.app).query("Uid", MyApplication.userId).size());
        assertTrue(MyApplication.songs.isEmpty());
    }

    @Test
    public void noNetworkShowsReloadAfterSixSecondsAndReloadGoesOnOnceItIsBack() throws Exception {
        host = new TvBox("DomyTv");
        host.setNetwork(false);
        Activity main = host.start();
        View reload = main.findViewById(R.id.main_reload);
        host.pass(6000 - TvBox.START_VIDEO_MS - 100);
        assertEquals(View.GONE, reload.getVisibility());
        host.pass(200);
        assertEquals(View.VISIBLE, reload.getVisibility());
        assertTrue(reload.isFocused());

        host.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("请检查网络状态后重试", ShadowToast.getTextOfLatestToast());
        host.pass(5000);
        assertEquals(main, host.top());

        host.setNetwork(true);
        host.press(KeyEvent.KEYCODE_DPAD_CENTER);
        host.waitUntil("the home screen", () -> host.top() instanceof HomeActivity);
        assertEquals(MyApplication.userId, SPUtils.get(host.app, "myUid", ""));
    }
}
