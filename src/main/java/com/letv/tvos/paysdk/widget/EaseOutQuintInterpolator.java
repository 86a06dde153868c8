/*
 * Quintic ease-out: progress rises fast, then slows.
 */
package com.letv.tvos.paysdk.widget;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator
  implements Interpolator
{
  public final float getInterpolation(float input)
  {
    float f = input - 1.0F;
    // For example, input 0.5 gives 1 + (-0.5)^5 = 0.96875.
    return 1.0F + f * (f * f * f * f);
  }
}
