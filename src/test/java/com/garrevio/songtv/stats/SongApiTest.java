/*
 * Checks SongApi's calls against a SongServer started afresh for each test and reached through the
 * "songtv.api.url" property. Each call is subscribed as the screens do, and the main looper is
 * idled until the answer comes; the answer must arrive on the main thread. Most tests first run
 * quickStart, which stores the server's uid in MyApplication.userId and "myUid". getClient and
 * getFavorites then act for whatever uid userId holds.
 */
package com.garrevio.songtv.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.garnolor.ecode.baselib.utils.SPUtils;
import com.garrevio.songtv.bean.BaseBean;
import com.garrevio.songtv.bean.GroupBean;
import com.garrevio.songtv.bean.OrderBean;
import com.garrevio.songtv.bean.QrcodeLoginBean;
import com.garrevio.songtv.bean.QuickStartBean;
import com.garrevio.songtv.bean.SongContent;
import com.garrevio.songtv.core.MyApplication;
import com.garrevio.songtv.dao.QrcodeLoginDao;
import com.garrevio.songtv.stub.SongServer;
import com.garrevio.songtv.user.LoginState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class SongApiTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SongServer server;

    @Before
    public void setUp() throws Exception {
        // The URL is read from the running server, so the property can only be set after start,
        // and a new server each test means it is set again each time.
        server = new SongServer().start();
        System.setProperty("songtv.api.url", server.url());
        // These statics outlive a test in the same JVM. Clearing both keeps one test's uid or
        // token from steering the next, since a token changes the uid quickStart gets back.
        MyApplication.userId = null;
        MyApplication.userToken = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 3000 rounds of a 10 ms sleep, about 30 s. It idles the main looper each round so
     * answers posted to the main thread actually run, and fails with "no answer" if the condition
     * never holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** Subscribes as the screens do (a Consumer on the main thread) and waits for the answer. */
    private static <T> T answer(Observable<T> call) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        call.subscribe(t -> {
            thread.set(Thread.currentThread());
            result.set(t);
        });
        waitFor(() -> result.get() != null);
        // Fails unless the call itself delivers on the main looper's thread, since the test adds
        // no scheduler of its own.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        return result.get();
    }

    /** Quick start as MainActivity.requestQuickStart does: the uid is kept in userId and "myUid". */
    private String quickStart() throws InterruptedException {
        BaseBean<QuickStartBean> bean = answer(SongApi.quickStart());
        // An hResult of 0 is the success answer; anything else fails here before a uid is read.
        assertEquals(0, bean.getHResult());
        MyApplication.userId = bean.getContent().getUid();
        SPUtils.put(app, "myUid", MyApplication.userId);
        return MyApplication.userId;
    }

    @Test
    public void quickStartGivesTheDevicesUid() throws Exception {
        String uid = quickStart();
        assertNotNull(uid);
        // A second quick start from the same device with no token returns the same uid, while
        // setting a token makes the server give a different one.
        assertEquals(uid, quickStart());

        MyApplication.userToken = "le-user-1";
        assertNotEquals(uid, quickStart());
    }

    @Test
    public void getClientGivesTheRecordThatMakesLoginState() throws Exception {
        String uid = quickStart();
        BaseBean<QrcodeLoginBean> bean = answer(SongApi.getClient());
        assertEquals(0, bean.getHResult());
        assertEquals(uid, bean.getContent().getUid());
        assertEquals(0, bean.getContent().getVip());
        // The stored row is what LoginState reads, and with vip 0 it reports no VIP.
        new QrcodeLoginDao(app).insert(bean.getContent());
        assertFalse(LoginState.isVip(app));

        // Once the server marks the uid VIP, getClient carries the VIP date. update rewrites the
        // row inserted above, which getCurrentUser finds through the "myUid" saved by quickStart.
        server.setVip(uid, "2027-01-31");
        QrcodeLoginBean vip = answer(SongApi.getClient()).getContent();
        assertEquals("2027-01-31", vip.getVipTime());
        new QrcodeLoginDao(app).update(vip);
        assertTrue(LoginState.isVip(app));
        assertEquals(uid, LoginState.getCurrentUser(app).getUid());
    }

    @Test
    public void getFavoritesGivesTheUsersSongs() throws Exception {
        String uid = quickStart();
        assertTrue(answer(SongApi.getFavorites()).getContent().isEmpty());

        server.addFavorite(uid, "S202");
        server.addFavorite(uid, "S601");
        // The token switches quickStart to a second uid, which gets S101. userId is then set back,
        // so the next call asks for the first user's favourites only.
        MyApplication.userToken = "someone-else";
        server.addFavorite(quickStart(), "S101");
        MyApplication.userId = uid;

        List<SongContent> songs = answer(SongApi.getFavorites()).getContent();
        // Only the first user's two songs come back, in the order they were added, each with its
        // own typeId and a URL built on the server's address.
        assertEquals(2, songs.size());
        assertEquals("S202", songs.get(0).getUid());
        assertEquals("找朋友", songs.get(0).getName());
        assertEquals(1, songs.get(0).getTypeId());
        assertEquals("经典儿歌", songs.get(0).getCategoryName());
        assertTrue(songs.get(0).getUrl().startsWith(server.url()));
        assertEquals(2, songs.get(1).getTypeId());
    }

    @Test
    public void groupsAndTheirSongsAsCategoryReadsThem() throws Exception {
        quickStart();
        List<GroupBean> groups = answer(SongApi.getGroups()).getContent();
        assertEquals(7, groups.size());
        assertEquals("原创儿歌", groups.get(0).getName());
        assertTrue(groups.get(0).getTVImageUrl().startsWith(server.url()));

        // CategoryActivity, category 3: the group at index 1
        int category = 3;
        // flatMap takes the group name from the live list: category 3 gives index 3 - 2 = 1, the
        // second group, whose songs carry categoryUid "G2". answer checks only the final emission.
        BaseBean<List<SongContent>> bean = answer(SongApi.getGroups()
                .flatMap(groupsBean -> SongApi.getGroupSongs(groupsBean.getContent().get(category - 2).getName())));
        List<SongContent> songs = bean.getContent();
        assertEquals(3, songs.size());
        assertEquals("小兔子乖乖", songs.get(0).getName());
        assertEquals("G2", songs.get(0).getCategoryUid());
        assertEquals(1, songs.get(2).getVip());
        assertTrue(songs.get(2).getImageUrl().startsWith(server.url()));
    }

    @Test
    public void createOrderGivesPriceAndNotifyUrl() throws Exception {
        quickStart();
        BaseBean<OrderBean> bean = answer(SongApi.createOrder("com.garrevio.song.item3"));
        assertEquals(0, bean.getHResult());
        OrderBean order = bean.getContent();
        assertNotNull(order.getOrderId());
        // The order for item3 carries a price of 4000 and 90 days, and each call gets a new order
        // id.
        assertEquals(4000, order.getPrice());
        assertEquals(90, order.getDays());
        assertTrue(order.getNotifyUrl().startsWith(server.url()));
        assertNotEquals(order.getOrderId(), answer(SongApi.createOrder("com.garrevio.song.item3")).getContent().getOrderId());

        // An unknown product comes back as a bean with a non-zero hResult rather than an error,
        // since answer only returns once a value arrives.
        assertNotEquals(0, answer(SongApi.createOrder("com.garrevio.song.none")).getHResult());
    }

    /**
     * Keeps whichever BaseObserver callback fired, so both the result path and the error path can
     * be checked without answer's wait for a value.
     */
    private static class Recorder<T> extends BaseObserver<T> {
        BaseBean<T> result;
        Throwable error;

        @Override
        public void onResult(BaseBean<T> bean) {
            result = bean;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }
    }

    @Test
    public void errorAnswersReachTheObserversErrorPath() throws Exception {
        // This uid was never issued by the server. Through BaseObserver the refusal lands in
        // onError with a message naming the uid, and onResult is not called.
        MyApplication.userId = "U9999"; // never started
        Recorder<QrcodeLoginBean> unknownUser = new Recorder<>();
        SongApi.getClient().subscribe(unknownUser);
        waitFor(() -> unknownUser.error != null || unknownUser.result != null);
        assertNull(unknownUser.result);
        assertTrue(unknownUser.error.getMessage().contains("U9999"));

        Recorder<QuickStartBean> ok = new Recorder<>();
        SongApi.quickStart().subscribe(ok);
        waitFor(() -> ok.error != null || ok.result != null);
        assertNull(ok.error);

        // With the server stopped the request cannot connect, and that failure also arrives at
        // onError.
        server.stop();
        Recorder<QuickStartBean> down = new Recorder<>();
        SongApi.quickStart().subscribe(down);
        waitFor(() -> down.error != null || down.result != null);
        assertNull(down.result);
        assertNotNull(down.error);
    }

    @Test
    public void eventsReachTheServer() throws Exception {
        String uid = quickStart();
        // Neither event call hands back anything to subscribe to, so the test sees them only in
        // the server's record.
        SongApi.trackEvent("点击按扭", "更多精彩");
        SongApi.logEvent("点击视频", "小星星");
        waitFor(() -> server.events().size() == 2);
        List<String[]> events = server.events();
        // The two events may reach the server in either order, so the tracked one is picked by its
        // event name. Each record holds the method, uid, name and value in that order.
        String[] track = events.get(0)[2].equals("点击按扭") ? events.get(0) : events.get(1);
        assertEquals("BI.SongApi.TrackEvent", track[0]);
        assertEquals(uid, track[1]);
        assertEquals("更多精彩", track[3]);
    }
}
