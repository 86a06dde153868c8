/*
 * When run, passes 0 to ViewPager.access$3000 for the pager, then calls pager.a().
 */
package com.letv.tvos.paysdk.widget;

final class ScrollSettleRunnable implements Runnable {
    final ViewPager pager;

    ScrollSettleRunnable(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        ViewPager.access$3000(pager, 0);
        pager.a();
    }
}
