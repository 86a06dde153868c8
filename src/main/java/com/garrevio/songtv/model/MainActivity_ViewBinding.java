/*
 * Links MainActivity's videoView and reload fields to the layout views main_video and main_reload,
 * and clears both fields again on unbind.
 */
package com.garrevio.songtv.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.songtv.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type. The string names the field in
    // the error raised when it does not.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.main_video, "field 'videoView'", VideoView.class);
    target.reload = Utils.findRequiredViewAsType(source, R.id.main_reload, "field 'reload'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.reload = null;
  }
}
