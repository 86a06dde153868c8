/*
 * Plain field holder for one pager item; it has no behaviour of its own.
 */
package com.letv.tvos.paysdk.widget;

final class ItemInfo
{
  Object item;
  int position;
  boolean scrolling;
  float widthFactor;
  float offset;
}
