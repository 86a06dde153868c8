package com.garrevio.songtv;
import static org.junit.Assert.*;
import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
@RunWith(RobolectricTestRunner.class)

public class SanityTest {
  @Test public void res() {
    Application a = RuntimeEnvironment.getApplication();
    assertEquals("儿歌TV", a.getString(R.string.app_name));
    android.support.v7.widget.RecyclerView rv = new android.support.v7.widget.RecyclerView(a);
    assertNotNull(rv);
  }
}
