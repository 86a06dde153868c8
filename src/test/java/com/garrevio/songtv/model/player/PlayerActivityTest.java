/*
 * Drives PlayerActivity under Robolectric against a song server started per test, opening it with
 * the song list and position CategoryActivity sends. The VideoView's shadow records the address
 * the activity asked it to play. playing waits for a new address in the started state and cuts the
 * song uid out of it. device has a MediaPlayer take that address with a chosen length and carries
 * the VideoView's listeners, so that completion and errors reach the activity as runFor moves the
 * clock. The tests cover which song plays, recent plays, next and previous, play modes, the VIP
 * pay offer, favourites, reload after an error, and download.
 */
package com.garrevio.songtv.model.player;

import static com.garrevio.songtv.model.TvHost.answer;
import static com.garrevio.songtv.model.TvHost.press;
import static com.garrevio.songtv.model.TvHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.garnolor.ecode.baselib.utils.PathUtil;
import com.garrevio.songtv.PayManager;
import com.garrevio.songtv.bean.RecentPlayBean;
import com.garrevio.songtv.bean.SongContent;
import com.garrevio.songtv.core.MyApplication;
import com.garrevio.songtv.dao.RecentPlayDao;
import com.garrevio.songtv.model.TvHost;
import com.garrevio.songtv.stats.SongApi;
import com.garrevio.songtv.stub.SongServer;
import com.garrevio.songtv.user.LoginState;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class PlayerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SongServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        // Static state survives between tests: the pay SDK starts not ready and the favourites
        // cache empty, as in a fresh app.
        PayManager.sdkReady = false;
        server = new SongServer().start();
        // The address is set before the sign-in below, whose SongApi calls need a server to
        // answer.
        System.setProperty("songtv.api.url", server.url());
        MyApplication.songs = null;
        uid = TvHost.signIn(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets VIP on the server, then fetches and saves the client record, so the app's stored user
     * is a VIP too.
     */
    private void becomeVip() throws InterruptedException {
        server.setVip(uid, "2027-12-31"); // the test's own call
        TvHost.saveClient(app);
    }

    /** "原创儿歌": 小星星, 两只老虎, 拔萝卜 (VIP), after the blank title tile, as a favourites page sends it. */
    private ArrayList<SongContent> firstGroupAfterATitleTile() throws InterruptedException {
        // Copied into an ArrayList so that a null can go in at index 0 and the whole list can
        // travel in the intent as Serializable.
        ArrayList<SongContent> list = new ArrayList<>(answer(SongApi.getGroupSongs("原创儿歌")).getContent());
        // With the blank slot at 0, position 1 is the first song (S101), 2 the second (S102) and 3
        // the VIP one (S103).
        list.add(0, null);
        return list;
    }

    /** Opens the player as CategoryActivity does and waits for the song's address. */
    private PlayerActivity open(ArrayList<SongContent> list, int pos) throws InterruptedException {
        Intent intent = new Intent(app, PlayerActivity.class).putExtra("pos", pos).putExtra("list", list);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // The song's address is set asynchronously after the activity starts, so the test waits
        // for it.
        waitFor(() -> video(activity).getVideoPath() != null);
        return activity;
    }

    private static ShadowVideoView video(PlayerActivity activity) {
        return shadowOf(activity.videoView);
    }

    /** The song the VideoView was last told to play, waiting for a new address after `before`. */
    private static String playing(PlayerActivity activity, String before) throws InterruptedException {
        // Both conditions are needed: a changed address and the START state, so neither a stale
        // address nor a start still pending counts as the new song.
        waitFor(() -> !video(activity).getVideoPath().equals(before) && video(activity).getCurrentVideoState() == ShadowVideoView.START);
        String path = video(activity).getVideoPath();
        // The uid runs from just after SongUid= (8 characters) up to the first &; for
        // ...SongUid=S102&x it gives S102.
        return path.substring(path.indexOf("SongUid=") + 8, path.indexOf('&'));
    }

    /** The device's media player takes the VideoView's address: it prepares it, then plays. */
    private static MediaPlayer device(PlayerActivity activity, ShadowMediaPlayer.MediaInfo media) throws Exception {
        ShadowVideoView video = video(activity);
        // The MediaInfo registered for this address gives the media its duration and its
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getVideoPath()), media);
        MediaPlayer player = new MediaPlayer();
        player.setOnCompletionListener(video.getOnCompletionListener());
        // The VideoView's own completion and error listeners go on this player, so its end or its
        // scheduled error calls back into the activity.
        player.setOnErrorListener(video.getOnErrorListener());
        player.setDataSource(video.getVideoPath());
        player.prepare();
        // onPrepared is called by hand, as the VideoView would after preparing; it hides the
        // loading view and sets the seek bar's maximum.
        video.getOnPreparedListener().onPrepared(player);
        // Once started, the shadow player advances with the looper clock, so runFor can reach the
        // end or an error offset.
        player.start();
        return player;
    }

    private static void runFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Scans every stored recent play for the uid; null when none was stored.
     */
    private static RecentPlayBean recentPlay(String songUid) {
        for (RecentPlayBean bean : new RecentPlayDao(RuntimeEnvironment.getApplication()).queryAll()) {
            if (bean.getUid().equals(songUid))
                return bean;
        }
        return null;
    }

    @Test
    public void playsTheGivenPositionAndStoresARecentPlay() throws Exception {
        PlayerActivity activity = open(firstGroupAfterATitleTile(), 2);
        assertEquals("S102", playing(activity, ""));
        assertEquals("两只老虎", activity.playerSongName.getText().toString());
        // Loading stays up until the media player is prepared.
        assertEquals(View.VISIBLE, activity.loading.getVisibility());
        RecentPlayBean recent = recentPlay("S102");
        assertEquals("两只老虎", recent.getName());
        // Starting playback stored exactly one record.
        assertEquals(1, new RecentPlayDao(app).queryAll().size());

        device(activity, new ShadowMediaPlayer.MediaInfo(60000, 0));
        assertEquals(View.GONE, activity.loading.getVisibility());
        // The seek bar's maximum is the media's 60000 ms duration.
        assertEquals(60000, activity.playerSeekBar.getMax());
    }

    @Test
    public void nextAndPreviousWrapAndCompletionGoesOnByPlayMode() throws Exception {
        // As a VIP, the VIP song at position 3 plays without an offer.
        becomeVip();
        PlayerActivity activity = open(firstGroupAfterATitleTile(), 3); // 拔萝卜, the last
        String path = "";
        assertEquals("S103", playing(activity, path));

        press(activity, KeyEvent.KEYCODE_DPAD_DOWN); // the bottom bar, on play/pause
        assertEquals(View.VISIBLE, activity.playerBottomStatus.getVisibility());
        assertTrue(activity.playerPlayPause.isFocused());
        path = video(activity).getVideoPath();
        // Right moves from play/pause to next; from the last song, next wraps to the first, S101,
        // skipping the blank slot.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER); // next
        assertEquals("S101", playing(activity, path));
        path = video(activity).getVideoPath();
        // Two lefts pass play/pause and reach previous; from the first song, previous wraps to the
        // last.
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER); // previous
        assertTrue(activity.playerBefore.isFocused());
        assertEquals("S103", playing(activity, path));

        path = video(activity).getVideoPath();
        // A 1000 ms song, so 1000 ms of clock brings the completion.
        device(activity, new ShadowMediaPlayer.MediaInfo(1000, 0));
        runFor(1000); // the song ends: the next one, from the top
        assertEquals("S101", playing(activity, path));

        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // One press on play mode switches it to single loop.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(activity.playerPlayMode.isFocused());
        assertEquals(PlayerActivity.MODE_SINGLE, activity.playMode);
        // The record's time is kept so the replay shows up as a newer write.
        long firstPlay = recentPlay("S101").getLastModifyTime();
        device(activity, new ShadowMediaPlayer.MediaInfo(1000, 0));
        runFor(1000); // single loop: the same song again
        // The replay has the same address, so it is recognised by the record's newer time.
        waitFor(() -> recentPlay("S101").getLastModifyTime() > firstPlay);
        assertEquals("S101", playing(activity, ""));
        // position reads 0 for S101, one less than its index in the list sent with the blank slot.
        assertEquals(0, activity.position);
    }

    @Test
    public void aVipSongOpensThePayOfferForANonVipAndPlaysOnceTheOfferIsPaid() throws Exception {
        PlayerActivity activity = open(firstGroupAfterATitleTile(), 2);
        assertEquals("S102", playing(activity, ""));
        // Down to the bar, then right to next, which reaches the VIP song S103.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("拔萝卜", activity.playerSongName.getText().toString());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(offer);
        assertTrue(offer.isShowing());
        // The offer stops the load: no loading view and no recent play for S103.
        assertEquals(View.GONE, activity.loading.getVisibility());
        assertTrue(recentPlay("S103") == null);

        // on DBTv the first choice readies the pay SDK; offered again (next, previous), the next pays
        shadowOf(offer).clickOnItem(0);
        String path = video(activity).getVideoPath();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("S101", playing(activity, path));
        // Two lefts to previous and a press go back to S103, so the offer opens again.
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, pay.requestCode);
        String orderId = server.orders().get(0).get("OrderId").getAsString();
        // The order the app created is marked paid on the server before the pay result comes back.
        server.paid(orderId);
        // The result carries the order id in the extra "order".
        shadowOf(activity).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("order", orderId));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The VIP state is stored asynchronously after the toast.
        waitFor(() -> LoginState.isVip(app));

        path = video(activity).getVideoPath();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("S103", playing(activity, path)); // previous, then next: 拔萝卜 plays
        // As a VIP there is no offer this time.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void collectAddsAndRemovesTheFavouriteOnTheServerAndInTheCache() throws Exception {
        PlayerActivity activity = open(firstGroupAfterATitleTile(), 1); // 小星星
        // The player fetches the favourites into MyApplication.songs; this new user has none.
        waitFor(() -> MyApplication.songs != null); // fetched by the player
        assertTrue(MyApplication.songs.isEmpty());

        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(activity.playerCollect.isFocused());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // Collect adds the song both to the cache and on the server.
        waitFor(() -> MyApplication.songs.size() == 1);
        assertEquals("S101", MyApplication.songs.get(0).getUid());
        List<SongContent> favorites = answer(SongApi.getFavorites()).getContent();
        assertEquals(1, favorites.size());
        assertEquals("S101", favorites.get(0).getUid());

        // A second press on collect removes it again from both.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> MyApplication.songs.isEmpty());
        assertTrue(answer(SongApi.getFavorites()).getContent().isEmpty());
    }

    @Test
    public void aPlayErrorShowsReloadAndReloadPlaysAgain() throws Exception {
        PlayerActivity activity = open(firstGroupAfterATitleTile(), 1);
        String path = video(activity).getVideoPath();
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(60000, 0);
        // An I/O error is scheduled 2000 ms into the 60000 ms media.
        media.scheduleErrorAtOffset(2000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        device(activity, media);
        runFor(2000);
        assertEquals(View.VISIBLE, activity.reload.getVisibility());
        assertTrue(activity.reload.isFocused());
        // The error stopped the video and put the focus on reload.
        assertEquals(ShadowVideoView.STOP, video(activity).getCurrentVideoState());

        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, activity.reload.getVisibility());
        assertEquals("S101", playing(activity, ""));
        // Reload plays the same address again.
        assertEquals(path, video(activity).getVideoPath());
        // Focus returns to the video view after reload.
        assertSame(activity.videoView, activity.getWindow().getDecorView().findFocus());
    }

    @Test
    public void downloadSavesTheSongsFile() throws Exception {
        PlayerActivity activity = open(firstGroupAfterATitleTile(), 2);
        // Down to the bar, then up twice to the song name, which starts the download.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(activity.playerSongName.isFocused());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);

        // The file is named after the song, with .mp4, in the download path.
        File file = new File(PathUtil.getInstance().getDownloadPath(), "两只老虎.mp4");
        waitFor(file::exists);
        try (InputStream song = getClass().getClassLoader().getResourceAsStream("app/media/song.mp4")) {
            // The saved file must match the test resource song.mp4 byte for byte.
            assertArrayEquals(song.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        // No .part file is left beside the saved song.
        assertFalse(new File(file.getPath() + ".part").exists());
    }
}
