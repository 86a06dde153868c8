/*
 * Adapter over drawable resource ids, each shown in a HomeImageView. bindData sizes every image by
 * its position: the first two and the last two items are short tiles stacked in pairs, and all the
 * others are tall tiles. Each image gets a HolderFocusListener built from the holder and its
 * position. notifyFocusChange passes focus changes to the OnItemFocusListener set on the adapter,
 * if there is one.
 */
package com.garrevio.songtv.model.home;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnolor.ecode.baselib.adapter.BaseRecycleAdapter;
import com.garnolor.ecode.baselib.adapter.BaseViewHolder;
import com.garnolor.ecode.baselib.utils.ScreenUtil;
import com.garrevio.songtv.R;
import com.garrevio.songtv.weight.HomeImageView;

public class HomeAdapter extends BaseRecycleAdapter<Integer>{

  /**
   * Five sixths of the screen height, read once when the adapter is built; for example, 1080 gives
   * 900.
   */
  private int itemBaseHeight = (int) (ScreenUtil.getScreenHeight() * 1.0 / 6.0 * 5.0);

  public HomeAdapter(Context mContext) {
    super(mContext);
  }

  @Override
  public BaseViewHolder createHolder(ViewGroup viewGroup, int i) {
    return new HomeViewHolder(mContext, viewGroup, R.layout.home_recyclerview_item);
  }

  private OnItemFocusListener focusListener;

  public void setOnItemFocusListener(OnItemFocusListener listener) {
    this.focusListener = listener;
  }

  public class HomeViewHolder extends BaseViewHolder<Integer> {

    @BindView(R.id.home_recycler_item_img)
    HomeImageView img;

    public HomeViewHolder(Context context, ViewGroup root, @LayoutRes int resId) {
      super(context, root, resId);
      ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindData(Integer data, int position, @Nullable OnItemClickListener clickListener) {
      img.setImageResource(data);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      // Positions 0 and size-2 are the upper tile of a stacked pair, so they get a large top
      // margin. With itemBaseHeight 900: padding 36, height 360, width (int)(360/75*89) = 427, top
      // 77, bottom 18.
      if (position == 0 || position == (list.size() - 2)) {
        int padding = itemBaseHeight / 25;
        params.height = padding * 10;
        params.width = (int) (params.height * 1.0 / 75.0 * 89.0);
        params.setMargins(15, padding * 2 + 5, 15, padding / 2);
      } else if (position == 1 || position == (list.size() - 1)) {
        int padding = itemBaseHeight / 25;
        params.height = padding * 10;
        params.width = (int) (params.height * 1.0 / 75.0 * 89.0);
        params.setMargins(15, padding / 2, 15, padding * 2);
      } else {
        // Tall tiles: with 900, padding is 75, height 750, width (int)(750/157*89) = 425, about
        // the width of the short tiles, and margins 75 above and below.
        int padding = itemBaseHeight / 12;
        params.height = padding * 10;
        params.width = (int) (params.height * 1.0 / 157.0 * 89.0);
        params.setMargins(15, padding, 15, padding);
      }
      img.setLayoutParams(params);
      // A new listener is set on each bind, so a recycled holder reports its current position.
      img.setOnFocusChangeListener(HolderFocusListener.create(this, position));
    }

    /**
     * If no focus listener is set, focus changes are dropped.
     */
    void notifyFocusChange(HomeViewHolder holder, int position, View view, boolean hasFocus) {
      if(holder.getAdapter().focusListener != null) {
        holder.getAdapter().focusListener.onItemFocusChange(view, hasFocus, position);
      }

    }

    /**
     * Gives the inner holder its enclosing adapter, whose focusListener can be set at any time
     * after binding.
     */
    private HomeAdapter getAdapter() {
      return HomeAdapter.this;
    }

  }

  /**
   * Callback for focus changes on an item image, with the item's adapter position.
   */
  public interface OnItemFocusListener {

    void onItemFocusChange(View view, boolean hasFocus, int position);
  }
}
