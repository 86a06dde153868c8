/*
 * Key listener with no fragment attached: each event goes to HomeFragment1's static access$3100
 * with only the view, the key code and the event.
 */
package com.garrevio.songtv.model.home;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

final class HomeFragment1StaticKeyListener implements OnKeyListener {
  // Stateless, so a single shared instance is handed out.
  private static final HomeFragment1StaticKeyListener INSTANCE = new HomeFragment1StaticKeyListener();

  private HomeFragment1StaticKeyListener() {}

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event) {
    // The result decides whether Android treats the key event as consumed.
    return HomeFragment1.access$3100(view, keyCode, event);
  }

  public static OnKeyListener create() {
    return INSTANCE;
  }
}
