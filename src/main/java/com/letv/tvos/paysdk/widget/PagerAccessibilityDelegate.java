/*
 * Describes the custom ViewPager to accessibility services and performs their scroll requests.
 * Events and node info both report ViewPager's class name. The node is marked scrollable only when
 * pager.h is non-null and its getCount() is above 1. Forward and backward scroll actions are
 * offered and performed only when canScrollHorizontally allows that direction, and a performed
 * action calls pager.a with pager.i plus or minus one.
 */
package com.letv.tvos.paysdk.widget;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    final ViewPager pager;

    PagerAccessibilityDelegate(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(ViewPager.class.getName());
        final AccessibilityRecordCompat recordCompat = AccessibilityRecordCompat.obtain();
        recordCompat.setScrollable(pager.h != null && pager.h.getCount() > 1);
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED
                && pager.h != null) {
            recordCompat.setItemCount(pager.h.getCount());
            recordCompat.setFromIndex(pager.i);
            recordCompat.setToIndex(pager.i);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host,
            AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(ViewPager.class.getName());
        info.setScrollable(pager.h != null && pager.h.getCount() > 1);
        // Direction 1 checks forward and -1 checks backward. Each check adds its action
        // independently, so both actions can be offered at once.
        if (pager.canScrollHorizontally(1)) {
          info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        }
        if (pager.canScrollHorizontally(-1)) {
          info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action,
            Bundle args) {
        // The base delegate gets the first chance; only actions it leaves unhandled reach the
        // scroll cases.
        if (super.performAccessibilityAction(host, action, args)) {
          return true;
        }
        switch (action) {
          case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {
            // Each scroll case checks canScrollHorizontally again. A request in a direction that
            // cannot scroll returns false and leaves the pager unchanged.
            if (pager.canScrollHorizontally(1)) {
              pager.a(pager.i + 1);
              return true;
            }
          } return false;
          case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: {
            if (pager.canScrollHorizontally(-1)) {
              pager.a(pager.i - 1);
              return true;
            }
          } return false;
        }
        // Any other action id is reported as not handled.
        return false;
    }
}
