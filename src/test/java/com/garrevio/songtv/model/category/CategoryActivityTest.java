/*
 * Drives CategoryActivity under Robolectric on a 1920x1080 television configuration, against a
 * song server that each test starts itself. The Choreographer is paused, so frames come only when
 * TvHost moves the main looper's clock. setUp resets the static state the screen reads: the
 * favourites cache, the tile animation flag and the pay SDK flag. It then signs in, so the uid is
 * stored before any activity is built. open builds the screen the way the home screen does and
 * waits for its first page; page, checkedDot and focused then read back what is shown after keys
 * are pressed, the player returns or a dialog opens.
 */
package com.garrevio.songtv.model.category;

import static com.garrevio.songtv.model.TvHost.finishAnimations;
import static com.garrevio.songtv.model.TvHost.frame;
import static com.garrevio.songtv.model.TvHost.press;
import static com.garrevio.songtv.model.TvHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.garrevio.songtv.PayManager;
import com.garrevio.songtv.bean.RecentPlayBean;
import com.garrevio.songtv.bean.SongContent;
import com.garrevio.songtv.core.MyApplication;
import com.garrevio.songtv.dao.RecentPlayDao;
import com.garrevio.songtv.model.TvHost;
import com.garrevio.songtv.model.player.PlayerActivity;
import com.garrevio.songtv.stub.SongServer;
import com.garrevio.songtv.weight.CategoryImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The qualifiers fix a 1920 by 1080 pixel screen at mdpi, the bounds that
 * assertSongTilesOnTheScreen checks each tile against.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class CategoryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built and started in setUp and stopped in tearDown, so favourites, VIP state and tracked
     * events start empty on each new instance.
     */
    private SongServer server;
    /**
     * The uid the sign-in got back; the server's favourite and VIP calls in the tests are made for
     * it.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = new SongServer().start();
        // The address is set before the sign-in below, because its SongApi calls need a server to
        // answer.
        System.setProperty("songtv.api.url", server.url());
        // CategoryActivity lays its page out again on every frame while a tile has the focus:
        // frames come only as the clock moves
        ShadowChoreographer.setPaused(true);
        // These statics live on across tests in one JVM; clearing the cache makes the favourites
        // page fetch from the server again.
        MyApplication.songs = null;
        CategoryImageView.setIsAnimating(false);
        PayManager.sdkReady = false;
        // Stores the uid in MyApplication.userId and the preferences and saves the client record,
        // all before any activity is built.
        uid = TvHost.signIn(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the category as HomeFragment1 does and waits until its songs are shown. */
    private CategoryActivity open(int category) throws InterruptedException {
        // In these tests category 0 is the recent plays and 1 the favourites; group n is category
        // n + 1, so 3 is the second group and 8 the seventh.
        Intent intent = new Intent(app, CategoryActivity.class).putExtra("category", category);
        // setup() runs the activity through create, start, resume and visible, so its load has
        // begun when this returns.
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        // pageCount becomes positive once the songs arrive. waitFor sleeps 10 ms and then steps
        // one 16 ms frame on each try, up to 3000 tries, so an answer from another thread can
        // land.
        waitFor(() -> activity.pageCount > 0);
        // One more frame lays out the filled page, since no frame comes unless the clock moves.
        TvHost.frame();
        return activity;
    }

    /**
     * Maps the eight slots of the current page to names. A null marks a blank tile: a title tile,
     * or a slot past the last song.
     */
    private static List<String> page(CategoryActivity activity) {
        List<String> names = new ArrayList<>();
        for (SongContent song : activity.pageItems)
            names.add(song == null ? null : song.getName());
        return names;
    }

    /** Laid out with their sizes (as when their covers come), the page's song tiles lie inside the screen. */
    private static void assertSongTilesOnTheScreen(CategoryActivity activity) {
        View screen = activity.getWindow().getDecorView();
        List<View> tiles = new ArrayList<>();
        View[] items = {activity.itemOne, activity.itemTwo, activity.itemThree, activity.itemFour,
                activity.itemFive, activity.itemSix, activity.itemSeven, activity.itemEight};
        // Only slots that hold a song are checked; blank tiles may sit anywhere.
        for (int i = 0; i < items.length; i++) {
            if (activity.pageItems.get(i) != null)
                tiles.add(items[i]);
        }
        for (View tile : tiles)
            tile.requestLayout(); // a cover that comes lays its tile out
        // The paused Choreographer lays nothing out until this frame runs the requested layouts.
        frame();
        for (View tile : tiles) {
            int[] at = new int[2];
            tile.getLocationOnScreen(at);
            // The width check shows the tile took its set size. The location checks keep the whole
            // tile inside the decor view: on the 1920-pixel screen, a tile w wide at x passes only
            // if x + w <= 1920.
            assertTrue("a tile at " + at[0] + "," + at[1], tile.getWidth() == tile.getLayoutParams().width && at[0] >= 0 && at[1] >= 0
                    && at[0] + tile.getWidth() <= screen.getWidth() && at[1] + tile.getHeight() <= screen.getHeight());
        }
    }

    /**
     * categoryPoint holds one RadioButton per page; the result is the index of the checked one,
     * counted from 0, or -1 if none is checked.
     */
    private static int checkedDot(CategoryActivity activity) {
        for (int i = 0; i < activity.categoryPoint.getChildCount(); i++) {
            if (((RadioButton) activity.categoryPoint.getChildAt(i)).isChecked())
                return i;
        }
        return -1;
    }

    private static View focused(Activity activity) {
        return activity.getWindow().getDecorView().findFocus();
    }

    /** Plays the song of the second tile and comes back from the player. */
    private static void playSecondTileAndReturn(CategoryActivity activity) {
        // The second slot holds the first song on both the recent and the favourites pages,
        // because the title tile takes slot 0.
        activity.itemTwo.requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The click starts the player for a result; handing that result back runs the activity's
        // result handling, which is what refreshes the page.
        Intent player = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(player, Activity.RESULT_OK, null);
        frame();
    }

    /**
     * Builds a record with uid R<i>, name song<i> and time 1000 * i ms, so a higher i is newer:
     * recent(21), at 21000, is listed before recent(20).
     */
    private static RecentPlayBean recent(int i) {
        SongContent song = new SongContent();
        song.setUid("R" + i);
        song.setName("song" + i);
        return new RecentPlayBean(song, 1000L * i);
    }

    @Test
    public void aGroupCategoryShowsThatGroupsSongsFromTheServer() throws Exception {
        CategoryActivity activity = open(3); // the second group
        assertEquals(Arrays.asList("小兔子乖乖", "找朋友", "世上只有妈妈好", null, null, null, null, null), page(activity));
        assertEquals(1, activity.pageCount);
        // Focusability follows the slot: the third slot holds a song, the fourth is blank.
        assertTrue(activity.itemThree.isFocusable());
        assertFalse(activity.itemFour.isFocusable());
        // Three songs fit on one page of eight, so there is a single dot.
        assertEquals(1, activity.categoryPoint.getChildCount());
        assertEquals(View.VISIBLE, activity.focus.getVisibility()); // the frame on the chosen tile
        assertSongTilesOnTheScreen(activity);

        activity = open(8); // the seventh group, after two blank tiles
        assertEquals(Arrays.asList(null, null, "猪迪克动画片 第1集", "猪迪克动画片 第2集", null, null, null, null), page(activity));
        // The seventh group's page opens on two blank tiles, so the first tile takes no focus.
        assertFalse(activity.itemOne.isFocusable());
        assertSongTilesOnTheScreen(activity);
    }

    @Test
    public void recentPlaysShowTheNewest20PageByPageAndTheEdgeKeysTurnThePage() throws Exception {
        RecentPlayDao dao = new RecentPlayDao(app);
        // Of the 22 records only the newest 20 are listed, so song1 and song0 drop out.
        for (int i = 0; i < 22; i++)
            dao.insert(recent(i));
        CategoryActivity activity = open(0);

        // blank title tile at 0 and 4; 20 songs + 2 blanks = 3 pages
        assertEquals(Arrays.asList(null, "song21", "song20", "song19", null, "song18", "song17", "song16"), page(activity));
        // 22 slots on pages of eight make three pages: 6 songs, then 8, then 6 (song7 to song2).
        assertEquals(3, activity.pageCount);
        assertEquals(3, activity.categoryPoint.getChildCount());
        assertEquals(0, checkedDot(activity));

        activity.itemTwo.requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT); // inside the page
        assertSame(activity.itemFour, focused(activity));
        // currentPage counts from 1 while the dots count from 0, so page one is dot 0.
        assertEquals(1, activity.currentPage);

        // The fourth tile closes its row, so a further right turns the page instead of moving the
        // focus.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT); // at the right edge
        assertEquals(2, activity.currentPage);
        assertEquals(Arrays.asList("song15", "song14", "song13", "song12", "song11", "song10", "song9", "song8"), page(activity));
        assertEquals(1, checkedDot(activity));
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT); // ignored while the page slides
        assertEquals(2, activity.currentPage);
        // The slide must end before keys are taken again; this runs the animation frames to their
        // end and then one second more.
        finishAnimations(activity.getWindow().getDecorView());

        CategoryImageView focused = (CategoryImageView) focused(activity);
        assertNotNull(focused);
        // Once the slide has ended, content holds a single page view.
        assertEquals(1, activity.content.getChildCount());
        activity.itemOne.requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT); // at the left edge
        assertEquals(1, activity.currentPage);
        // Back on page one, slot 1 again holds the newest song.
        assertEquals("song21", page(activity).get(1));
        assertEquals(0, checkedDot(activity));
        finishAnimations(activity.getWindow().getDecorView());
        assertTrue(activity.itemTwo.requestFocus()); // the blank title tile left of it takes no focus
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT); // no page before the first
        assertSame(activity.itemTwo, focused(activity));
        assertEquals(1, activity.currentPage);
    }

    @Test
    public void aGroupOrTheFavouritesTheServerCannotGiveCloseTheLoadingDialog() throws Exception {
        // With the server down, every load fails. The test checks that the loading dialog is up at
        // once and is then closed.
        server.stop();
        for (int category : new int[]{1, 2}) {
            // setup() returns with the load still pending, so the latest dialog at that moment is
            // the loading one.
            Robolectric.buildActivity(CategoryActivity.class, new Intent(app, CategoryActivity.class).putExtra("category", category)).setup();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void favouritesComeFromTheServerThenFromTheCacheOnReturnFromThePlayer() throws Exception {
        // Favourites are stored per user on the server, so they are added under the signed-in uid.
        server.addFavorite(uid, "S202");
        server.addFavorite(uid, "S601"); // a story (TypeId 2): shown, not cached
        CategoryActivity activity = open(1);
        assertEquals(Arrays.asList(null, "找朋友", "猪迪克故事 第1集", null, null, null, null, null), page(activity));
        // The cache got the song but not the story, so it holds one entry.
        assertEquals(1, MyApplication.songs.size());

        // the player changed the cache; back from it the page shows the cache
        MyApplication.songs.remove(0);
        // The cache now holds only the story, taken from slot 2 of the activity's list.
        MyApplication.songs.add(activity.songs.get(2));
        playSecondTileAndReturn(activity);
        // The page is rebuilt from the changed cache; the server still lists both favourites, yet
        // only the story is shown.
        assertEquals(Arrays.asList(null, "猪迪克故事 第1集", null, null, null, null, null, null), page(activity));
    }

    @Test
    public void recentPlaysReloadOnReturnFromThePlayer() throws Exception {
        RecentPlayDao dao = new RecentPlayDao(app);
        dao.insert(recent(1));
        CategoryActivity activity = open(0);
        assertEquals("song1", page(activity).get(1));

        // A record written while the player is open can only appear if the page reads the store
        // again on return.
        dao.insert(recent(2));
        playSecondTileAndReturn(activity);
        // Newest first: song2, at 2000 ms, comes before song1, at 1000 ms.
        assertEquals(Arrays.asList(null, "song2", "song1", null, null, null, null, null), page(activity));
    }

    @Test
    public void aVipSongOpensThePayOfferForANonVipAndPlaysForAVip() throws Exception {
        CategoryActivity activity = open(2); // 小星星, 两只老虎, 拔萝卜 (VIP)
        ShadowActivity shadow = shadowOf(activity);
        activity.itemThree.requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // A non-VIP who presses the VIP song gets a three-item offer, and no activity is started.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(offer);
        assertTrue(offer.isShowing());
        assertEquals(3, offer.getListView().getCount());
        assertNull(shadow.getNextStartedActivity());
        // an offer leads to PayManager.pay: on DBTv the first readies the SDK, the next pays
        shadowOf(offer).clickOnItem(0);
        assertTrue(PayManager.isSdkReady());
        // Pressing again opens the offer once more, now with the SDK ready.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // The pay screen is started later, off the click, so the test waits for it.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
        // In this test the pay screen is started with request code 7 and the player with 10001.
        assertEquals(7, pay.requestCode);
        // The PID extra carries the product of the item clicked at index 2.
        assertEquals("com.garrevio.song.item12", pay.intent.getStringExtra("PID"));
        // The offer is dismissed so that the next key reaches the activity and not the dialog.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        server.setVip(uid, "2027-12-31"); // the test's own call
        // Fetching the client record again makes the app's saved user a VIP before the press.
        TvHost.saveClient(app);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(10001, started.requestCode);
        assertEquals(PlayerActivity.class.getName(), started.intent.getComponent().getClassName());
        // pos is the pressed tile's slot (itemThree is slot 2), and the list holds the songs in
        // slot order.
        assertEquals(2, started.intent.getIntExtra("pos", -1));
        List<?> list = (List<?>) started.intent.getSerializableExtra("list");
        assertEquals("拔萝卜", ((SongContent) list.get(2)).getName());
        // The play is tracked on the server; element 3 of the event carries the song's name.
        waitFor(() -> server.events().size() == 1);
        assertEquals("拔萝卜", server.events().get(0)[3]);
    }
}
