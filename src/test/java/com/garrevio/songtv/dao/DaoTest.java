/*
 * Tests the two DAOs against the app's database. An update-or-insert keyed on Uid keeps one row
 * per uid holding the latest values. Recent plays, sorted newest first by lastModifyTime and cut
 * to twenty, start with the latest song and keep its stored fields.
 */
package com.garrevio.songtv.dao;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.garrevio.songtv.bean.QrcodeLoginBean;
import com.garrevio.songtv.bean.RecentPlayBean;
import com.garrevio.songtv.bean.SongContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    /**
     * Separate DAO instances on this application see the same rows within a test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static QrcodeLoginBean client(String uid, int vip) {
        QrcodeLoginBean bean = new QrcodeLoginBean();
        bean.setUid(uid);
        // The nickname is derived from the uid, so the test can check that an update keeps it.
        bean.setNickName("n" + uid);
        bean.setVip(vip);
        return bean;
    }

    /** The upsert of MainActivity.requestQuickStart, keyed on Uid. */
    private void upsert(QrcodeLoginBean content) {
        QrcodeLoginDao qrcodeLoginDao = new QrcodeLoginDao(app);
        List<QrcodeLoginBean> list = qrcodeLoginDao.query("Uid", content.getUid());
        // A null or empty query result means the uid is new and the bean is inserted.
        if (list != null && list.size() > 0) {
            qrcodeLoginDao.update(content);
        } else {
            qrcodeLoginDao.insert(content);
        }
    }

    @Test
    public void qrcodeLoginUpsertsByUid() {
        upsert(client("U1", 0));
        upsert(client("U2", 0));
        // This second write for U1 updates its vip from 0 to 2, so the table still holds two rows.
        upsert(client("U1", 2));

        List<QrcodeLoginBean> rows = new QrcodeLoginDao(app).queryAll();
        assertEquals(2, rows.size());
        List<QrcodeLoginBean> u1 = new QrcodeLoginDao(app).query("Uid", "U1");
        assertEquals(1, u1.size());
        assertEquals(2, u1.get(0).getVip());
        assertEquals("nU1", u1.get(0).getNickName());
        assertEquals(0, new QrcodeLoginDao(app).query("Uid", "U2").get(0).getVip());
    }

    @Test
    public void recentPlayGivesNewestTwentyAsCategoryReadsThem() {
        RecentPlayDao dao = new RecentPlayDao(app);
        for (int i = 0; i < 25; i++) {
            // 7 and 25 share no factor, so every n from 0 to 24 is stored exactly once, in the
            // order 0, 7, 14, 21, 3 and so on.
            int n = (i * 7) % 25; // stored out of time order
            SongContent song = new SongContent();
            song.setUid("S" + n);
            song.setName("song " + n);
            song.setUrl("http://media/" + n + ".mp4");
            song.setVip(n % 2);
            // The time is 1000 plus n, so S24 at 1024 is the newest.
            dao.insert(new RecentPlayBean(song, 1000L + n));
        }

        // CategoryActivity.loadData, category 0
        List<RecentPlayBean> recentPlays = new RecentPlayDao(app).queryAll();
        // The arguments are compared in reverse order, which sorts by time in descending order.
        Collections.sort(recentPlays,
                (bean, bean1) -> Long.compare(bean1.getLastModifyTime(), bean.getLastModifyTime()));
        assertEquals(25, recentPlays.size());
        // The first twenty rows are n from 24 down to 5, so index 19 is S5.
        recentPlays = recentPlays.subList(0, 20);

        assertEquals("S24", recentPlays.get(0).getUid());
        assertEquals("song 24", recentPlays.get(0).getName());
        assertEquals("http://media/24.mp4", recentPlays.get(0).getUrl());
        // The vip is n % 2, which is 0 for n = 24.
        assertEquals(0, recentPlays.get(0).getVip());
        assertEquals(1024L, recentPlays.get(0).getLastModifyTime());
        assertEquals("S5", recentPlays.get(19).getUid());
    }
}
