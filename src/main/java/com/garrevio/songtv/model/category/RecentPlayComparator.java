/*
 * Shared stateless Comparator that casts both arguments to RecentPlayBean and uses
 * CategoryActivity.lambda$updateViewRecentPlay$1's result as their order; any other type throws
 * ClassCastException.
 */
package com.garrevio.songtv.model.category;

import com.garrevio.songtv.bean.RecentPlayBean;

import java.util.Comparator;

final class RecentPlayComparator
    implements Comparator {
  private static final RecentPlayComparator INSTANCE = new RecentPlayComparator();

  private RecentPlayComparator() {
  }

  public static Comparator getInstance() {
    return INSTANCE;
  }

  @Override
  public int compare(Object firstObject, Object secondObject) {
    return CategoryActivity.lambda$updateViewRecentPlay$1((RecentPlayBean) firstObject, (RecentPlayBean) secondObject);
  }
}
