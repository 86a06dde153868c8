/*
 * Tests the QR login, the auto-renew screen, and the settings and more screens, each through a
 * TvBox started on a channel with a signed-in user. The login test reads the QR image off the
 * screen with ZXing, as a phone would, and checks that it leads to the box's server for this user.
 * It then posts the confirmation to that address itself: the screen must stay open until then and
 * close afterwards with the user name stored. The auto-renew test seeds the server and the local
 * client record with an auto-renewing VIP before opening the screen.
 */
package com.garrevio.songtv.model.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevio.songtv.R;
import com.garrevio.songtv.TvBox;
import com.garrevio.songtv.bean.QrcodeLoginBean;
import com.garrevio.songtv.core.MyApplication;
import com.garrevio.songtv.dao.QrcodeLoginDao;
import com.garrevio.songtv.model.more.MoreActivity;
import com.garrevio.songtv.model.setting.SettingActivity;
import com.garrevio.songtv.stub.TvResourcesShadow;
import com.garrevio.songtv.user.LoginState;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TvResourcesShadow.class)
public class UserScreensTest {
    private TvBox box;

    @Before
    public void setUp() throws Exception {
        box = new TvBox("DBTv");
        box.startUser();
    }

    @After
    public void tearDown() {
        box.stop();
    }

    /** What a phone's camera reads off the screen: the code alone, square on its white pad. */
    private static String scan(ImageView image) throws Exception {
        // The drawable must be a BitmapDrawable, so the QR code has to be drawn as a bitmap.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Fills the array row by row, with a stride of one bitmap width, which is the layout
        // RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // PURE_BARCODE makes the reader take the image as the code alone, upright on its pad,
        // rather than search a scene for it.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** The phone confirms the login at the address it read. */
    private static void confirm(String address, String userName) throws Exception {
        // The test posts for the phone: a form body UserName=<name> to the scanned address,
        // expecting HTTP 200.
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The stream is closed before the response code is read, which sends the body.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("UserName=" + userName).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void qrLoginShowsTheCodeAndFinishesOnceThePhoneHasConfirmed() throws Exception {
        Activity login = box.activities.launch(new Intent(box.app, LoginActivity.class));
        ImageView qrcode = login.findViewById(R.id.login_qrcode);
        box.waitUntil("the QR code", () -> qrcode.getDrawable() != null);
        String address = scan(qrcode);
        // The code must lead to the box's server and carry this user's uid at its end.
        assertTrue(address, address.startsWith(box.server.url()) && address.endsWith("Uid=" + MyApplication.userId));

        // Ten seconds pass without a confirmation: the screen keeps waiting and stores no user
        // name.
        box.pass(10_000);
        assertFalse(login.isFinishing());
        assertFalse(LoginState.hasUserName(login));

        confirm(address, "parent");
        box.waitUntil("the login screen closed", login::isFinishing);
        assertTrue(LoginState.hasUserName(login));
        // The nickname is the UserName the phone posted.
        assertEquals("parent", LoginState.getCurrentUser(login).getNickName());
    }

    @Test
    public void managePayShowsAutoRenewAndTurnsItOff() throws Exception {
        // The server and the local record agree on a VIP with auto-renew on, so the screen shows
        // that state whichever it reads.
        box.server.setRepay(MyApplication.userId);
        box.server.setVip(MyApplication.userId, "2030-01-01");
        QrcodeLoginBean user = new QrcodeLoginBean();
        user.setUid(MyApplication.userId);
        user.setVip(2);
        user.setVipTime("2030-01-01");
        // setRepay(1) marks auto-renew as on; after the turn-off, the stored user reads 0.
        user.setRepay(1);
        new QrcodeLoginDao(box.app).insert(user);

        Activity manage = box.activities.launch(new Intent(box.app, ManagerPayActivity.class));
        TextView state = manage.findViewById(R.id.managepay_state);
        assertEquals("已开通自动续费，VIP有效期至2030-01-01", state.getText().toString());

        // The button focused at first turns auto-renew off; the one to its right closes the
        // screen.
        box.press(KeyEvent.KEYCODE_DPAD_CENTER);
        box.waitUntil("auto-renew off", () -> state.getText().toString().equals("未开通自动续费"));
        assertEquals(0, LoginState.getCurrentUser(manage).getRepay());

        box.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        box.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(manage.isFinishing());
    }

    @Test
    public void settingsAndMoreOpenWithTheirTitleAndCloseWithBack() throws Exception {
        Activity setting = box.activities.launch(new Intent(box.app, SettingActivity.class));
        assertEquals("设置", ((TextView) setting.findViewById(R.id.setting_title)).getText().toString());
        // Back closes the screen and nothing is left in front, so press gives null.
        assertNull(box.press(KeyEvent.KEYCODE_BACK));
        assertTrue(setting.isDestroyed());

        Activity more = box.activities.launch(new Intent(box.app, MoreActivity.class));
        assertEquals("更多精彩", ((TextView) more.findViewById(R.id.more_title)).getText().toString());
        assertNull(box.press(KeyEvent.KEYCODE_BACK));
        assertTrue(more.isDestroyed());
    }
}
