/*
 * Butter Knife binding for HomeFragment that fills five view fields from source in the constructor
 * and clears them in unbind; unlike the HomeFragment1 binding it attaches no listeners, so it
 * keeps no view references of its own.
 */
package com.garrevio.songtv.model.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.songtv.R;
import com.garrevio.songtv.weight.ScaleRecyclerView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing under source or the view is
    // not of the given class.
    target.homeMore = Utils.findRequiredViewAsType(source, R.id.home_more, "field 'homeMore'", ImageView.class);
    target.homeSetting = Utils.findRequiredViewAsType(source, R.id.home_setting, "field 'homeSetting'", ImageView.class);
    target.homePersonal = Utils.findRequiredViewAsType(source, R.id.home_personal, "field 'homePersonal'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_recycler, "field 'recyclerView'", ScaleRecyclerView.class);
    target.focus = Utils.findRequiredViewAsType(source, R.id.focus, "field 'focus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local and cleared before the fields are nulled, so a repeated unbind throws on
    // the null check below.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeMore = null;
    target.homeSetting = null;
    target.homePersonal = null;
    target.recyclerView = null;
    target.focus = null;
  }
}
