/*
 * Sorts ItemInfo by ascending position; for example, positions 2 and 5 compare as -3.
 */
package com.letv.tvos.paysdk.widget;

import java.util.Comparator;

final class PositionComparator
  implements Comparator<ItemInfo>
{
  public final int compare(ItemInfo lhs, ItemInfo rhs)
  {
    return lhs.position - rhs.position;
  }
}
