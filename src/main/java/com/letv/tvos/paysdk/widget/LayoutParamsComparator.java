/*
 * Orders pager child views by their layout params: views whose flag a is false sort before views
 * where it is true, then by ascending e.
 */
package com.letv.tvos.paysdk.widget;

import android.view.View;

import java.util.Comparator;

final class LayoutParamsComparator
  implements Comparator<View>
{
  public final int compare(View lhs, View rhs)
  {
    final ViewPager.LayoutParams lp1 = (ViewPager.LayoutParams) lhs.getLayoutParams();
    final ViewPager.LayoutParams lp2 = (ViewPager.LayoutParams) rhs.getLayoutParams();
    if (lp1.a != lp2.a)
    {
      int i;
      if (lp1.a)
        i = 1;
      else
        i = -1;
      return i;
    }
    return lp1.e - lp2.e;
  }
}
