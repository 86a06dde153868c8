/*
 * Butter Knife binding for HomeFragment1: the constructor finds the layout's views under source,
 * stores them in the fragment's fields and attaches click and focus handlers to nine tiles, and
 * unbind reverses all of this. Every tile sends clicks to onItemClick, while focus goes to
 * focusSmall for four tiles and to focusBig for five, and each handler receives the view that
 * fired. The nine tile views are also kept in this object's own fields, because unbind has to
 * detach their listeners after the fragment's references are cleared. unbind can succeed only
 * once.
 */
package com.garrevio.songtv.model.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevio.songtv.R;
import com.garrevio.songtv.weight.HomeImageView;

public class HomeFragment1_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means unbind has already run, which
   * unbind checks first.
   */
  private HomeFragment1 target;

  /**
   * This and the next eight fields each hold one tile view that received listeners, kept so unbind
   * can remove those listeners.
   */
  private View recentPlayView;

  private View collectView;

  private View yuanChuangView;

  private View jingDianView;

  private View lingView;

  private View sanView;

  private View shuiQianView;

  private View zhudikeView;

  private View zhudikeMovieView;

  @UiThread
  public HomeFragment1_ViewBinding(final HomeFragment1 target, View source) {
    this.target = target;

    // Reused for every tile: it holds the raw View found by id, which gets the listeners, while
    // the fragment field gets the cast HomeImageView.
    View view;
    target.homeMore = Utils.findRequiredViewAsType(source, R.id.home_more, "field 'homeMore'", ImageView.class);
    target.homeSetting = Utils.findRequiredViewAsType(source, R.id.home_setting, "field 'homeSetting'", ImageView.class);
    target.homePersonal = Utils.findRequiredViewAsType(source, R.id.home_personal, "field 'homePersonal'", ImageView.class);
    // The untyped lookup is used here because the same View must also receive listeners; castView
    // then checks that it is a HomeImageView.
    view = Utils.findRequiredView(source, R.id.home_recent_play, "field 'recentPlay', method 'onItemClick', and method 'focusSmall'");
    target.recentPlay = Utils.castView(view, R.id.home_recent_play, "field 'recentPlay'", HomeImageView.class);
    // Kept so unbind can still reach the view after it has nulled the fragment's recentPlay field.
    recentPlayView = view;
    // Butter Knife's DebouncingOnClickListener ignores clicks that arrive before the main thread
    // has re-enabled it, so two quick clicks on any debounced view call onItemClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    // Not debounced, so every focus gain and loss reaches focusSmall with the tile and its state.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.focusSmall(v,hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_collect, "field 'collect', method 'onItemClick', and method 'focusSmall'");
    target.collect = Utils.castView(view, R.id.home_collect, "field 'collect'", HomeImageView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.focusSmall(v,hasFocus);
      }
    });
    // From this tile through shuiQian, focus is routed to focusBig instead of focusSmall; clicks
    // still all go to onItemClick.
    view = Utils.findRequiredView(source, R.id.home_yuanchuang, "field 'yuanChuang', method 'onItemClick', and method 'focusBig'");
    target.yuanChuang = Utils.castView(view, R.id.home_yuanchuang, "field 'yuanChuang'", HomeImageView.class);
    yuanChuangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.focusBig(v,hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_jingdian, "field 'jingDian', method 'onItemClick', and method 'focusBig'");
    target.jingDian = Utils.castView(view, R.id.home_jingdian, "field 'jingDian'", HomeImageView.class);
    jingDianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.focusBig(v,hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_ling, "field 'ling', method 'onItemClick', and method 'focusBig'");
    target.ling = Utils.castView(view, R.id.home_ling, "field 'ling'", HomeImageView.class);
    lingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.focusBig(v,hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_san, "field 'san', method 'onItemClick', and method 'focusBig'");
    target.san = Utils.castView(view, R.id.home_san, "field 'san'", HomeImageView.class);
    sanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.focusBig(v,hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_shuiqian, "field 'shuiQian', method 'onItemClick', and method 'focusBig'");
    target.shuiQian = Utils.castView(view, R.id.home_shuiqian, "field 'shuiQian'", HomeImageView.class);
    shuiQianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.focusBig(v,hasFocus);
      }
    });
    // The last two tiles go back to focusSmall, which gives four small-focus tiles and five
    // big-focus tiles in total.
    view = Utils.findRequiredView(source, R.id.home_zhudike, "field 'zhudike', method 'onItemClick', and method 'focusSmall'");
    target.zhudike = Utils.castView(view, R.id.home_zhudike, "field 'zhudike'", HomeImageView.class);
    zhudikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.focusSmall(v,hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_zhudike_movie, "field 'zhudikeMovie', method 'onItemClick', and method 'focusSmall'");
    target.zhudikeMovie = Utils.castView(view, R.id.home_zhudike_movie, "field 'zhudikeMovie'", HomeImageView.class);
    zhudikeMovieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.focusSmall(v,hasFocus);
      }
    });
    // These three are bound without listeners, so unbind only nulls them; they share names with
    // the focusSmall and focusBig methods but are ImageView fields.
    target.focusSmall = Utils.findRequiredViewAsType(source, R.id.focus_small, "field 'focusSmall'", ImageView.class);
    target.focusBig = Utils.findRequiredViewAsType(source, R.id.focus_big, "field 'focusBig'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.home_root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the fragment's fields can still be nulled
    // after this.target is set to null.
    HomeFragment1 target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's references lets the views be collected once the layout is gone, even
    // if the fragment instance lives on.
    target.homeMore = null;
    target.homeSetting = null;
    target.homePersonal = null;
    target.recentPlay = null;
    target.collect = null;
    target.yuanChuang = null;
    target.jingDian = null;
    target.ling = null;
    target.san = null;
    target.shuiQian = null;
    target.zhudike = null;
    target.zhudikeMovie = null;
    target.focusSmall = null;
    target.focusBig = null;
    target.root = null;

    // The anonymous listeners capture target, so removing them breaks the link from each view back
    // to the fragment; each view field is nulled right after.
    recentPlayView.setOnClickListener(null);
    recentPlayView.setOnFocusChangeListener(null);
    recentPlayView = null;
    collectView.setOnClickListener(null);
    collectView.setOnFocusChangeListener(null);
    collectView = null;
    yuanChuangView.setOnClickListener(null);
    yuanChuangView.setOnFocusChangeListener(null);
    yuanChuangView = null;
    jingDianView.setOnClickListener(null);
    jingDianView.setOnFocusChangeListener(null);
    jingDianView = null;
    lingView.setOnClickListener(null);
    lingView.setOnFocusChangeListener(null);
    lingView = null;
    sanView.setOnClickListener(null);
    sanView.setOnFocusChangeListener(null);
    sanView = null;
    shuiQianView.setOnClickListener(null);
    shuiQianView.setOnFocusChangeListener(null);
    shuiQianView = null;
    zhudikeView.setOnClickListener(null);
    zhudikeView.setOnFocusChangeListener(null);
    zhudikeView = null;
    zhudikeMovieView.setOnClickListener(null);
    zhudikeMovieView.setOnFocusChangeListener(null);
    zhudikeMovieView = null;
  }
}
