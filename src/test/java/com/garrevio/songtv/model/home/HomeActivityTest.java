/*
 * Checks the home screen through TvBox. TvBox starts a signed-in user on a given channel, launches
 * activities, presses remote keys and hands back the activity then in front, and waits on
 * conditions. The tests cover the group tiles' images and opening categories and the top buttons
 * with the D-pad. They also check that a tile's click is tracked on the box's server, and that a
 * second back press exits, with or without the exit ad. TvResourcesShadow is installed as a
 * Robolectric shadow for every test.
 */
package com.garrevio.songtv.model.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.dalsaria.euthenia.AdsTestSupport;
import com.dalsaria.euthenia.stub.AdServerStub;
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
    private TvBox box;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // The box is built for one channel; the exit-ad test switches channel itself.
        box = new TvBox("DomyTv");
        box.startUser();
        home = box.activities.launch(new Intent(box.app, HomeActivity.class));
    }

    @After
    public void tearDown() {
        box.stop();
    }

    /**
     * getCreatedFromResId gives the resource id the tile's drawable was made from, or -1 when it
     * was not made from a resource.
     */
    private int tileImage(int id) {
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void groupTilesShowTheGroupsImages() throws Exception {
        int[] tiles = {R.id.home_yuanchuang, R.id.home_jingdian, R.id.home_ling, R.id.home_san, R.id.home_shuiqian, R.id.home_zhudike, R.id.home_zhudike_movie};
        // Done once no group tile still shows a resource drawable, that is, once every group tile
        // shows a loaded image.
        box.waitUntil("the group images", () -> {
            for (int tile : tiles)
                if (tileImage(tile) != -1)
                    return false;
            return true;
        });
        // The recent-play tile keeps its own mipmap.
        assertEquals(R.mipmap.home_recent_play, tileImage(R.id.home_recent_play));
    }

    @Test
    public void aTileOpensItsCategoryAndIsTracked() throws Exception {
        assertTrue(home.findViewById(R.id.home_recent_play).isFocused());
        // Down from the recent-play tile reaches the favourites tile, category 1; right of it is
        // category 2.
        box.press(KeyEvent.KEYCODE_DPAD_DOWN);
        Activity category = box.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(category instanceof CategoryActivity);
        assertEquals(1, category.getIntent().getIntExtra("category", -1));
        box.waitUntil("the click tracked", () -> !box.server.events().isEmpty());
        // Element 3 of the tracked event holds the clicked tile's name.
        assertEquals("我的收藏", box.server.events().get(0)[3]);

        // Back returns to the same home instance, not a new one.
        assertEquals(home, box.press(KeyEvent.KEYCODE_BACK));
        box.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        category = box.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(2, category.getIntent().getIntExtra("category", -1));
    }

    @Test
    public void topButtonsOpenMorePersonalAndSetting() throws Exception {
        // Up from the starting tile reaches the settings button; left from there reaches personal,
        // and left again reaches more.
        box.press(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(home.findViewById(R.id.home_setting).isFocused());
        assertTrue(box.press(KeyEvent.KEYCODE_DPAD_CENTER) instanceof SettingActivity);
        box.press(KeyEvent.KEYCODE_BACK);
        box.press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(box.press(KeyEvent.KEYCODE_DPAD_CENTER) instanceof PersonalActivity);
        box.press(KeyEvent.KEYCODE_BACK);
        box.press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(box.press(KeyEvent.KEYCODE_DPAD_CENTER) instanceof MoreActivity);
    }

    @Test
    public void backTwiceExitsAtOnceWithoutAnAd() throws Exception {
        // Set before any key, so the exit surfaces as TvBox.ExitCalled, which the catch below
        // expects.
        TvBox.stopExit();
        // The first back only leaves home in front.
        assertEquals(home, box.press(KeyEvent.KEYCODE_BACK));
        try {
            box.press(KeyEvent.KEYCODE_BACK);
            fail("no exit");
        } catch (TvBox.ExitCalled e) {
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void backTwiceOnDbTvShowsTheExitAdToANonVipThenExits() throws Exception {
        // On this channel a non-VIP sees the exit ad before leaving.
        box.setChannel("DBTv");
        AdServerStub ads = AdsTestSupport.startServer(box.app);
        long pressed = 0;
        try {
            TvBox.stopExit();
            box.press(KeyEvent.KEYCODE_BACK);
            // The clock is read just before the second back, so the gap up to the exit can be
            // measured.
            pressed = SystemClock.uptimeMillis();
            box.press(KeyEvent.KEYCODE_BACK);
            // The condition never holds, so this ends only when the exit is thrown or the wait
            // gives up and fails.
            box.waitUntil("the exit", () -> false);
            fail("no exit");
        } catch (TvBox.ExitCalled e) {
            // At least 6000 ms of clock passed between the second back press and the exit.
            assertTrue(SystemClock.uptimeMillis() - pressed >= 6000);
            assertFalse(ads.materialRequests.isEmpty());
        } finally {
            // Stopped in finally, so a failed assertion leaves no ad server running.
            AdsTestSupport.stopServer(ads);
        }
    }
}
