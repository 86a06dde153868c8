/*
 * Checks how LoginState picks the current user from QrcodeLoginDao rows and the "myUid"
 * preference, starting from an empty store in each test.
 */
package com.garrevio.songtv.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garnolor.ecode.baselib.utils.SPUtils;
import com.garrevio.songtv.bean.QrcodeLoginBean;
import com.garrevio.songtv.dao.QrcodeLoginDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginStateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Inserts one login row and returns the bean, so a test can change it and write it back with
     * update.
     */
    private QrcodeLoginBean store(String uid, int vip, String userName) {
        QrcodeLoginBean bean = new QrcodeLoginBean();
        bean.setUid(uid);
        bean.setVip(vip);
        bean.setUserName(userName);
        new QrcodeLoginDao(app).insert(bean);
        return bean;
    }

    @Test
    public void noRowsMeansNoUser() {
        assertNull(LoginState.getCurrentUser(app));
        assertFalse(LoginState.isVip(app));
        assertFalse(LoginState.hasUserName(app));
    }

    @Test
    public void currentUserIsTheRowOfMyUid() {
        store("U1", 2, "");
        QrcodeLoginBean mine = store("U2", 0, "");

        // no "myUid" saved yet: the first row
        assertEquals("U1", LoginState.getCurrentUser(app).getUid());

        // Once "myUid" names a row, that row wins over the first one, and only its vip value
        // decides isVip.
        SPUtils.put(app, "myUid", "U2");
        assertEquals("U2", LoginState.getCurrentUser(app).getUid());
        assertFalse(LoginState.isVip(app)); // another row's VIP does not count

        mine.setVip(2);
        new QrcodeLoginDao(app).update(mine);
        assertTrue(LoginState.isVip(app));

        // isVip holds for a vip of 2 but not for 1 or 0.
        mine.setVip(1);
        new QrcodeLoginDao(app).update(mine);
        assertFalse(LoginState.isVip(app));
    }

    @Test
    public void hasUserNameWhenAnyRowHasOne() {
        store("U1", 0, "");
        // Empty and null names both count as no name; one named row is enough, whichever uid it
        // belongs to.
        store("U2", 0, null);
        assertFalse(LoginState.hasUserName(app));
        store("U3", 0, "kid@example");
        assertTrue(LoginState.hasUserName(app));
    }
}
