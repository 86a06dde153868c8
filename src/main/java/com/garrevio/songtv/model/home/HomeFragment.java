/*
 * Builds the home screen: three top icons and a horizontal two-row grid of nine tiles. ButterKnife
 * binds the views in onCreateView; onViewCreated then runs setupViews, which wires the focus
 * listeners, the grid layout and the adapter. When an icon gains focus, the static handlers hide
 * the shared focus frame and swap in the icon's selected image. When a tile gains focus,
 * scaleFocusOn sizes the frame and places it over the tile at once through zero-length animators.
 */
package com.garrevio.songtv.model.home;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnolor.ecode.baselib.utils.LogUtil;
import com.garnolor.ecode.baselib.utils.ScreenUtil;
import com.garrevio.songtv.R;
import com.garrevio.songtv.weight.ScaleRecyclerView;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * The span lookup reads this list's size at layout time, so the list must hold the same items
     * the adapter shows.
     */
    private ArrayList<Integer> itemIcons = new ArrayList<>();

    @BindView(R.id.home_personal)
    ImageView homePersonal;
    @BindView(R.id.home_setting)
    ImageView homeSetting;
    @BindView(R.id.home_more)
    ImageView homeMore;
    @BindView(R.id.focus)
    ImageView focus;
    @BindView(R.id.home_recycler)
    ScaleRecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_blank, container, false);
        // Binding has to happen here, because onViewCreated and setupViews run after this returns
        // and use the bound fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews();
    }

    private void setupViews() {
        homeMore.setOnFocusChangeListener(HomeFragmentFirstFocusListener.create(this));

        homePersonal.setOnFocusChangeListener(HomeFragmentSecondFocusListener.create(this));

        homeSetting.setOnFocusChangeListener(HomeFragmentThirdFocusListener.create(this));


        // In a horizontal grid, two spans mean two rows: span-1 items stack two per column, and
        // span-2 items fill a whole column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With nine items, positions 0, 1, 7 and 8 span 1, which gives seven columns:
                // [0,1], 2, 3, 4, 5, 6, [7,8].
                return (position == 0 || position == 1 || position == itemIcons.size()-2 || position == itemIcons.size()-1) ? 1 : 2;
            }
        });
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        HomeAdapter adapter = new HomeAdapter(getActivity());

        // The field outlives the view, so clearing stops items from being added twice when the
        // view is created again.
        itemIcons.clear();
        itemIcons.add(R.mipmap.home_recent_play);
        itemIcons.add(R.mipmap.home_collect);
        itemIcons.add(R.mipmap.home_yuanchuang);
        itemIcons.add(R.mipmap.home_jingdian);
        itemIcons.add(R.mipmap.home_ling);
        itemIcons.add(R.mipmap.home_san);
        itemIcons.add(R.mipmap.home_shuiqian);
        itemIcons.add(R.mipmap.home_zhudike);
        itemIcons.add(R.mipmap.home_zhudike_movie);
        adapter.setList(itemIcons);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemFocusListener(HomeFragmentItemFocusListener.create(this));
    }

    /**
     * Gaining focus hides the frame, while losing focus only restores the plain image; the frame
     * stays hidden until a tile takes focus.
     */
    static void onMoreFocusChange(HomeFragment fragment, View view, boolean hasFocus) {
        if (hasFocus) {
            fragment.focus.setVisibility(View.INVISIBLE);
        }
        fragment.homeMore.setImageResource(hasFocus ? R.mipmap.home_more_selected : R.mipmap.home_more);
    }

    static void onPersonalFocusChange(HomeFragment fragment, View view, boolean hasFocus) {
        if (hasFocus) {
            fragment.focus.setVisibility(View.INVISIBLE);
        }
        fragment.homePersonal.setImageResource(hasFocus ? R.mipmap.home_personal_selected : R.mipmap.home_personal);
    }

    static void onSettingFocusChange(HomeFragment fragment, View view, boolean hasFocus) {
        if (hasFocus) {
            fragment.focus.setVisibility(View.INVISIBLE);
        }
        fragment.homeSetting.setImageResource(hasFocus ? R.mipmap.home_setting_selected : R.mipmap.home_setting);
    }

    /**
     * Only gaining focus moves the frame, scaled to 1.05 of the tile.
     */
    static void onItemFocusChange(HomeFragment fragment, View view, boolean hasFocus, int position) {
        if (hasFocus) {
            fragment.scaleFocusOn(fragment.focus, view, 1.05F);
        }
    }

    /**
     * The frame is centred on the focused view: translationX + widthInt/2 is about getX() +
     * getWidth()/2. Its size is 1.1 times the scaled width and 1.05 times the scaled height, each
     * plus 24dp. Example: a tile 427 wide at x=100 gives widthInt 448, translationX 89.3 and a
     * centre near 313.
     */
    final void scaleFocusOn(
            @NonNull View target,
            @NonNull View focusedView,
            float scale) {
        LogUtil.d(TAG, focus.getWidth() + " " + focus.getHeight());
        focus.setVisibility(View.VISIBLE);
        int widthInt = (int) (focusedView.getWidth() * scale);
        int heightInt = (int) (focusedView.getHeight() * scale);
        float translationX = focusedView.getX() - (focusedView.getWidth() * (scale - 1) / 2);
        float translationY = focusedView.getY() - (focusedView.getHeight() * (scale - 1) / 2);
        Log.d("HomeFragment","target.getX():"+focusedView.getX());
        Log.d("HomeFragment","target.getY():"+focusedView.getY());
        Log.d("HomeFragment","target.getWidth():"+focusedView.getWidth());
        Log.d("HomeFragment","target.getHeight():"+focusedView.getHeight());
        Log.d("HomeFragment","(target.getWidth()*(scale-1)/2):"+(focusedView.getWidth()*(scale-1)/2));
        int width = (int) (widthInt * 1.1) + ScreenUtil.dp2px(24);
        int height= (int) (heightInt*1.05) + ScreenUtil.dp2px(24);
        float x = translationX + (widthInt / 2) - width / 2;
        float y = translationY + (heightInt / 2) - height / 2;
        animateFocus(target, x, y, width, height);
    }

    /**
     * A zero duration applies each end value at once. Width and height go through ViewWrapper
     * because they live in the layout params, not in view properties.
     */
    private void animateFocus(final View target, final float targetX, final float targetY,
                              final int targetWidth, final int targetHeight) {
        ViewWrapper wrapper = new ViewWrapper(target);
        ObjectAnimator animWidth = ObjectAnimator.ofInt(wrapper, "width", targetWidth);
        animWidth.setDuration(0);
        animWidth.start();

        ObjectAnimator animHeight = ObjectAnimator.ofInt(wrapper, "height", targetHeight);
        animHeight.setDuration(0);
        animHeight.start();
        ObjectAnimator animX = ObjectAnimator.ofFloat(target, "x", targetX);
        animX.setDuration(0);
        animX.start();
        ObjectAnimator animY = ObjectAnimator.ofFloat(target, "y", targetY);
        animY.setDuration(0);
        animY.start();

    }

    /**
     * Exposes the target's layout-param width and height as getter and setter pairs for
     * ObjectAnimator; the getters give the start value when only an end value is passed. The
     * target must already have layout params.
     */
    private static class ViewWrapper {

        private View mTarget;

        public ViewWrapper(View target) {
            this.mTarget = target;
        }

        public int getWidth() {
            return mTarget.getLayoutParams().width; // 获取宽度
        }

        public void setWidth(int width) {
            this.mTarget.getLayoutParams().width = width; // 设置宽度
            // requestLayout is needed, because changing the layout params alone does not trigger a
            // new measure and layout.
            this.mTarget.requestLayout();
        }

        public int getHeight() {
            return this.mTarget.getLayoutParams().height; // 获取高度
        }

        public void setHeight(int height) {
            this.mTarget.getLayoutParams().height = height; // 设置高度
            this.mTarget.requestLayout();
        }
    }

}
