/*
 * Binds the activity's five annotated view fields: the constructor looks each id up in source and
 * casts it, failing if a required view is absent or has the wrong type, and unbind clears the same
 * fields.
 */
package com.garrevio.songtv.model.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.songtv.R;

public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    this.target = target;

    // The card fields and titleLeft are not set here; the activity assigns them from each page it
    // inflates.
    target.root = Utils.findRequiredViewAsType(source, R.id.category_root, "field 'root'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.category_content_root, "field 'content'", RelativeLayout.class);
    target.titleTop = Utils.findRequiredViewAsType(source, R.id.category_title_top, "field 'titleTop'", ImageView.class);
    target.focus = Utils.findRequiredViewAsType(source, R.id.category_focus, "field 'focus'", ImageView.class);
    target.categoryPoint = Utils.findRequiredViewAsType(source, R.id.category_point, "field 'categoryPoint'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.content = null;
    target.titleTop = null;
    target.focus = null;
    target.categoryPoint = null;
  }
}
