/*
 * Splits a list of VIP plans into pages of four and gives each page a grid view backed by its own
 * VipAdapter. getCount both computes the page count and fills the pages map, and instantiateItem
 * reads that map, so a page exists only after getCount has run for the current list. Page views
 * are added to and removed from the pager container directly, and each view serves as its own page
 * key.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.letv.tvos.paysdk.appmodule.pay.model.VipModel;
import com.letv.tvos.paysdk.utils.ResUtil;
import com.letv.tvos.paysdk.widget.GridViewTV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class VipPagerAdapter extends PagerAdapter {
    private VipListener listener;
    /**
     * Maps each page index to the plans on that page; each getCount call rewrites it.
     */
    private Map<Integer, List<VipModel>> pages = new HashMap();
    private List<VipModel> vips;

    public VipPagerAdapter(List<VipModel> list, VipListener vipListener) {
        this.vips = list;
        this.listener = vipListener;
    }

    @Override // android.support.v4.view.PagerAdapter
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Removes the page view itself, so child order does not matter.
        viewGroup.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        int i;
        if (this.vips == null || this.vips.isEmpty()) {
            i = 0;
        } else {
            // Rounds up: 9 plans give 9 / 4 = 2 with remainder 1, so there are 3 pages holding
            // plans 0–3, 4–7 and 8.
            i = this.vips.size() / 4;
            if (this.vips.size() % 4 != 0) {
                i++;
            }
        }
        // split the list into pages of four items
        for (int page = 0; page < i; page++) {
            ArrayList arrayList = new ArrayList();
            for (int offset = 0; offset < 4; offset++) {
                int index = (page * 4) + offset;
                // The last page holds only the plans that remain.
                if (index < this.vips.size()) {
                    arrayList.add(this.vips.get(index));
                }
            }
            this.pages.put(Integer.valueOf(page), arrayList);
        }
        return i;
    }

    @Override // android.support.v4.view.PagerAdapter
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(ResUtil.getLayoutId(viewGroup.getContext(), "item_vip_page"), (ViewGroup) null);
        GridViewTV gridViewTV = (GridViewTV) inflate.findViewById(ResUtil.getId(viewGroup.getContext(), "gridViewTV"));
        gridViewTV.setPageIndex(i);
        gridViewTV.setGridAdapter(new VipAdapter(this.pages.get(Integer.valueOf(i)), this.listener));
        viewGroup.addView(inflate);
        return inflate;
    }

    @Override // android.support.v4.view.PagerAdapter
    public final boolean isViewFromObject(View view, Object obj) {
        // The page key is the inflated view that instantiateItem returns.
        return view == obj;
    }
}
