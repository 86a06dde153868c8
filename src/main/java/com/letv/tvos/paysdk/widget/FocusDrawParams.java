package com.letv.tvos.paysdk.widget;

/**
 * A mutable holder of bounds, start point and size, tied to one owner.
 */
final class FocusDrawParams {
  final FocusViewOnDraw owner;
  int left;
  int top;
  int right;
  int bottom;
  int startX;
  int startY;
  int drawWidth;
  int drawHeight;

  private FocusDrawParams(FocusViewOnDraw focusViewOnDraw) {
    owner = focusViewOnDraw;
  }

  // The byte argument is unused; it only makes this constructor reachable from the owner.
  FocusDrawParams(FocusViewOnDraw focusViewOnDraw, byte unused) {
    this(focusViewOnDraw);
  }
}
