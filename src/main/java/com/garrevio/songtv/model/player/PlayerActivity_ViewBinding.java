/*
 * Looks up fourteen views in an inflated layout by id and stores each in a field of a
 * PlayerActivity, then nulls those same fields on unbind. The constructor must run before the
 * activity uses any of these fields. Each binding may be unbound only once, following the
 * ButterKnife Unbinder contract.
 */
package com.garrevio.songtv.model.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.songtv.R;
import com.garrevio.songtv.weight.PlayerSeekBar;
import com.garrevio.songtv.weight.TvVideoView;

public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private PlayerActivity activity;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity activity, View source) {
    this.activity = activity;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error message. A failure partway through leaves the fields
    // assigned before it already set.
    activity.playerBottomStatus = Utils.findRequiredViewAsType(source, R.id.player_bottom_status, "field 'playerBottomStatus'", LinearLayout.class);
    activity.playerSeekBar = Utils.findRequiredViewAsType(source, R.id.player_seek_bar, "field 'playerSeekBar'", PlayerSeekBar.class);
    activity.playerSongName = Utils.findRequiredViewAsType(source, R.id.player_song_name, "field 'playerSongName'", TextView.class);
    activity.playerBefore = Utils.findRequiredViewAsType(source, R.id.player_before, "field 'playerBefore'", ImageView.class);
    activity.playerPlayPause = Utils.findRequiredViewAsType(source, R.id.player_play_pause, "field 'playerPlayPause'", ImageView.class);
    activity.playerNext = Utils.findRequiredViewAsType(source, R.id.player_next, "field 'playerNext'", ImageView.class);
    activity.playerPlayMode = Utils.findRequiredViewAsType(source, R.id.player_play_mode, "field 'playerPlayMode'", ImageView.class);
    activity.playerCollect = Utils.findRequiredViewAsType(source, R.id.player_collect, "field 'playerCollect'", ImageView.class);
    activity.playerPlayPauseBig = Utils.findRequiredViewAsType(source, R.id.player_play_pause_big, "field 'playerPlayPauseBig'", ImageView.class);
    activity.videoView = Utils.findRequiredViewAsType(source, R.id.player_video_view, "field 'videoView'", TvVideoView.class);
    activity.loading = Utils.findRequiredViewAsType(source, R.id.player_loading, "field 'loading'", LinearLayout.class);
    activity.reload = Utils.findRequiredViewAsType(source, R.id.player_reload, "field 'reload'", Button.class);
    activity.playerPauseAD = Utils.findRequiredViewAsType(source, R.id.player_pause_ad, "field 'playerPauseAD'", RelativeLayout.class);
    activity.playerRoot = Utils.findRequiredViewAsType(source, R.id.player_root, "field 'playerRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local first lets the method clear this.activity before touching the views, so a
    // second call fails at the check below.
    PlayerActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Dropping each reference means the activity no longer keeps these views reachable; code
    // reading these fields after unbind sees null.
    activity.playerBottomStatus = null;
    activity.playerSeekBar = null;
    activity.playerSongName = null;
    activity.playerBefore = null;
    activity.playerPlayPause = null;
    activity.playerNext = null;
    activity.playerPlayMode = null;
    activity.playerCollect = null;
    activity.playerPlayPauseBig = null;
    activity.videoView = null;
    activity.loading = null;
    activity.reload = null;
    activity.playerPauseAD = null;
    activity.playerRoot = null;
  }
}
