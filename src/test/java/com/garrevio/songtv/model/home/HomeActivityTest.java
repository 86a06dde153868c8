package com.garrevio.songtv.model.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.garrevio.songtv.R;
import com.garrevio.songtv.TvBox;
import com.garrevio.songtv.model.category.CategoryActivity;
import com.garrevio.songtv.model.more.MoreActivity;
import com.garrevio.songtv.model.personal.PersonalActivity;
import com.garrevio.songtv.model.setting.SettingActivity;
import com.garrevio.songtv.stub.TvResourcesShadow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TvResourcesShadow.class)
public class HomeActivityTest {
    private TvBox host;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        host = new TvBox("DomyTv");
        host.startUser();
        home = host.activities.launch(new Intent(host.app, HomeActivity.class));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private int tileImage(int id) {
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void groupTilesShowTheGroupsImages() throws Exception {
        int[] tiles = {R.id.home_yuanchuang, R.id.home_jingdian, R.id.home_ling, R.id.home_san, R.id.home_shuiqian, R.id.home_zhudike, R.id.home_zhudike_movie};
        host.waitUntil("the group images", () -> {
            for (int tile : tiles)
                if (tileImage(tile) != -1)
                    return false;
            return true;
        });
        assertEquals(R.mipmap.home_recent_play, tileImage(R.id.home_recent_play));
    }

    @Test
    public void aTileOpensItsCategoryAndIsTracked() throws Exception {
        assertTrue(home.findViewById(R.id.home_recent_play).isFocused());
        host.press(KeyEvent.KEYCODE_DPAD_DOWN);
        Activity category = host.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(category instanceof CategoryActivity);
        assertEquals(1, category.getIntent().getIntExtra("category", -1));
        host.waitUntil("the click tracked", () -> !host.server.events().isEmpty());
        assertEquals("我的收藏", host.server.events().get(0)[3]);

        assertEquals(home, host.press(KeyEvent.KEYCODE_BACK));
        host.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        category = host.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(2, category.getIntent().getIntExtra("category", -1));
    }

    @Test
    public void topButtonsOpenMorePersonalAndSetting() throws Exception {
        host.press(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(home.findViewById(R.id.home_setting).isFocused());
        assertTrue(host.press(KeyEvent.KEYCODE_DPAD_CENTER) instanceof SettingActivity);
        host.press(KeyEvent.KEYCODE_BACK);
        host.press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(host.press(KeyEvent.KEYCODE_DPAD_CENTER) instanceof PersonalActivity);
        host.press(KeyEvent.KEYCODE_BACK);
        host.press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(host.press(KeyEvent.KEYCODE_DPAD_CENTER) instanceof MoreActivity);
    }

    @Test
    public void backTwiceExits() throws Exception {
        TvBox.stopExit();
        assertEquals(home, host.press(KeyEvent.KEYCODE_BACK));
        try {
            host.press(KeyEvent.KEYCODE_BACK);
            fail("no exit");
        } catch (TvBox.ExitCalled e) {
            assertTrue(home.isFinishing());
        }
    }
}
