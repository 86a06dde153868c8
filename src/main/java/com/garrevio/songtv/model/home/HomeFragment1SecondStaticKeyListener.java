/*
 * Key listener with no fragment attached: each event goes to HomeFragment1's static access$3600
 * with only the view, the key code and the event.
 */
package com.garrevio.songtv.model.home;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

final class HomeFragment1SecondStaticKeyListener implements OnKeyListener {
  // Stateless, so a single shared instance is handed out.
  private static final HomeFragment1SecondStaticKeyListener INSTANCE = new HomeFragment1SecondStaticKeyListener();

  private HomeFragment1SecondStaticKeyListener() {}

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event) {
    // The result decides whether Android treats the key event as consumed.
    return HomeFragment1.access$3600(view, keyCode, event);
  }

  public static OnKeyListener create() {
    return INSTANCE;
  }
}
