/*
 * Copies ten views from a layout root into fields of a PersonalActivity and later clears them. The
 * constructor looks up each id under the given source view and assigns it to the matching target
 * field. unbind sets every one of those fields back to null and drops the target, so a second
 * unbind fails. The two methods share only the target reference, which is non-null from
 * construction until the first unbind.
 */
package com.garrevio.songtv.model.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.songtv.R;
import com.garrevio.songtv.weight.HomeImageView;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.personalHeadimg = Utils.findRequiredViewAsType(source, R.id.personal_headimg, "field 'personalHeadimg'", ImageView.class);
    target.personalHeadimgImg = Utils.findRequiredViewAsType(source, R.id.personal_headimg_img, "field 'personalHeadimgImg'", ImageView.class);
    target.personalNickname = Utils.findRequiredViewAsType(source, R.id.personal_nickname, "field 'personalNickname'", TextView.class);
    target.personalTip = Utils.findRequiredViewAsType(source, R.id.personal_tip, "field 'personalTip'", TextView.class);
    target.personalManagePay = Utils.findRequiredViewAsType(source, R.id.personal_manage_pay, "field 'personalManagePay'", ImageView.class);
    target.personalPayFirst = Utils.findRequiredViewAsType(source, R.id.personal_pay_first, "field 'personalPayFirst'", HomeImageView.class);
    target.personalPaySecond = Utils.findRequiredViewAsType(source, R.id.personal_pay_second, "field 'personalPaySecond'", HomeImageView.class);
    target.personalPayThird = Utils.findRequiredViewAsType(source, R.id.personal_pay_third, "field 'personalPayThird'", HomeImageView.class);
    target.personalPayFourth = Utils.findRequiredViewAsType(source, R.id.personal_pay_fourth, "field 'personalPayFourth'", HomeImageView.class);
    target.personalFocus = Utils.findRequiredViewAsType(source, R.id.personal_focus, "field 'personalFocus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding on to the views after unbind.
    target.personalHeadimg = null;
    target.personalHeadimgImg = null;
    target.personalNickname = null;
    target.personalTip = null;
    target.personalManagePay = null;
    target.personalPayFirst = null;
    target.personalPaySecond = null;
    target.personalPayThird = null;
    target.personalPayFourth = null;
    target.personalFocus = null;
  }
}
