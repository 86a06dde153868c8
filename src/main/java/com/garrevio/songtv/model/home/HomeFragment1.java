/*
 * Builds a TV home screen of nine tiles and three top buttons, and moves a decorative frame image
 * onto whichever tile has focus. onCreateView inflates and binds the views; onViewCreated starts
 * loading server images into seven tiles and then sizes the tiles and wires the d-pad handling.
 * Tiles use one of two frames, focusSmall or focusBig, placed with zero-duration animators that
 * change the frame's size and position, and a delayed handler message then redraws the root. A
 * one-shot global layout listener places the first frame once recentPlay has real measurements. A
 * tile click starts CategoryActivity with a category index, but only when the network state is not
 * NONE.
 */
package com.garrevio.songtv.model.home;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.bumptech.glide.Glide;
import com.garnolor.ecode.baselib.receiver.NetWorkUtil;
import com.garnolor.ecode.baselib.utils.LogUtil;
import com.garnolor.ecode.baselib.utils.ScreenUtil;
import com.garnolor.ecode.baselib.utils.ToastUtil;
import com.garrevio.songtv.R;
import com.garrevio.songtv.bean.BaseBean;
import com.garrevio.songtv.bean.GroupBean;
import com.garrevio.songtv.model.category.CategoryActivity;
import com.garrevio.songtv.model.more.MoreActivity;
import com.garrevio.songtv.model.personal.PersonalActivity;
import com.garrevio.songtv.model.setting.SettingActivity;
import com.garrevio.songtv.stats.SongApi;
import com.garrevio.songtv.weight.HomeImageView;

import java.util.List;

/**
 * Implements OnGlobalLayoutListener only so the first frame can be placed after layout;
 * onGlobalLayout removes it again.
 */
public class HomeFragment1 extends Fragment implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = HomeFragment1.class.getSimpleName();

    @BindView(R.id.home_root)
    LinearLayout root;
    /**
     * focusSmall frames the four 440x380 tiles and focusBig frames the five 450x790 tiles; at most
     * one of the two is visible at a time.
     */
    @BindView(R.id.focus_small)
    ImageView focusSmall;
    @BindView(R.id.focus_big)
    ImageView focusBig;
    @BindView(R.id.home_more)
    ImageView homeMore;
    @BindView(R.id.home_personal)
    ImageView homePersonal;
    @BindView(R.id.home_setting)
    ImageView homeSetting;

    @BindView(R.id.home_recent_play)
    HomeImageView recentPlay;
    @BindView(R.id.home_zhudike)
    HomeImageView zhudike;
    @BindView(R.id.home_zhudike_movie)
    HomeImageView zhudikeMovie;
    @BindView(R.id.home_collect)
    HomeImageView collect;

    /**
     * These five tall tiles plus zhudike and zhudikeMovie get their images from the group list in
     * showGroupImages.
     */
    @BindView(R.id.home_yuanchuang)
    HomeImageView yuanChuang;
    @BindView(R.id.home_jingdian)
    HomeImageView jingDian;
    @BindView(R.id.home_ling)
    HomeImageView ling;
    @BindView(R.id.home_san)
    HomeImageView san;
    @BindView(R.id.home_shuiqian)
    HomeImageView shuiQian;

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the fragment. Only message 0 is handled; any other what value is ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // Redraws the root 100 ms after a frame move, so the newly sized and placed
                    // frame is shown.
                    root.postInvalidate();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_blank1, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadGroups();
        setupViews();
    }

    /**
     * 加载网络数据
     */
    private void loadGroups() {
        // Errors are only printed, so on failure the tiles keep their layout images.
        SongApi.getGroups()
                .subscribe(this::showGroupImages, Throwable::printStackTrace);
    }

    /**
     * Only an hResult of 0 is handled. The content is read as a list of at least seven GroupBean
     * in a fixed order: index 0 to yuanChuang through index 6 to zhudikeMovie. A shorter list or a
     * non-GroupBean entry throws inside the try, and tiles before the failing index still have
     * their loads started.
     */
    private void showGroupImages(BaseBean bean) {
        if (bean.getHResult() == 0) {
            try {
                List content = (List) bean.getContent();
                Glide.with(getActivity()).load(((GroupBean) content.get(0)).getTVImageUrl())
                        .placeholder(R.mipmap.home_yuanchuang).into(yuanChuang);
                Glide.with(getActivity()).load(((GroupBean) content.get(1)).getTVImageUrl())
                        .placeholder(R.mipmap.home_jingdian).into(jingDian);
                Glide.with(getActivity()).load(((GroupBean) content.get(2)).getTVImageUrl())
                        .placeholder(R.mipmap.home_ling).into(ling);
                Glide.with(getActivity()).load(((GroupBean) content.get(3)).getTVImageUrl())
                        .placeholder(R.mipmap.home_san).into(san);
                Glide.with(getActivity()).load(((GroupBean) content.get(4)).getTVImageUrl())
                        .placeholder(R.mipmap.home_shuiqian).into(shuiQian);
                Glide.with(getActivity()).load(((GroupBean) content.get(5)).getTVImageUrl())
                        .placeholder(R.mipmap.home_zhudike).into(zhudike);
                Glide.with(getActivity()).load(((GroupBean) content.get(6)).getTVImageUrl())
                        .placeholder(R.mipmap.home_zhudike_movie).into(zhudikeMovie);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setupViews() {
        // Gives recentPlay the starting focus; its frame is drawn later, in onGlobalLayout.
        recentPlay.requestFocus();
        // Scales the design sizes to the screen height against a 1080-pixel design. For a
        // 720-pixel screen bili is 0.667, so small tiles become 293x253 and tall tiles 300x526,
        // with fractions truncated by the int casts.
        double bili = ScreenUtil.getScreenHeight() * 1.0 / 1080;
        // Layout params are changed before the first layout pass, so that pass applies them
        // without a requestLayout call.
        recentPlay.getLayoutParams().width = (int) (bili * 440);
        recentPlay.getLayoutParams().height = (int) (bili * 380);
        collect.getLayoutParams().width = (int) (bili * 440);
        collect.getLayoutParams().height = (int) (bili * 380);
        zhudike.getLayoutParams().width = (int) (bili * 440);
        zhudike.getLayoutParams().height = (int) (bili * 380);
        zhudikeMovie.getLayoutParams().width = (int) (bili * 440);
        zhudikeMovie.getLayoutParams().height = (int) (bili * 380);

        yuanChuang.getLayoutParams().width = (int) (bili * 450);
        yuanChuang.getLayoutParams().height = (int) (bili * 790);
        jingDian.getLayoutParams().width = (int) (bili * 450);
        jingDian.getLayoutParams().height = (int) (bili * 790);
        ling.getLayoutParams().width = (int) (bili * 450);
        ling.getLayoutParams().height = (int) (bili * 790);
        san.getLayoutParams().width = (int) (bili * 450);
        san.getLayoutParams().height = (int) (bili * 790);
        shuiQian.getLayoutParams().width = (int) (bili * 450);
        shuiQian.getLayoutParams().height = (int) (bili * 790);

        // Each top button hides both frames on any focus change, gaining or losing, so no tile
        // frame stays visible while a button is focused; a tile's own focus handler shows a frame
        // again when focus returns to a tile.
        homeMore.setOnFocusChangeListener((v, hasFocus) -> {
            hideFocus();
            homeMore.setImageResource(hasFocus ? R.mipmap.home_more_selected : R.mipmap.home_more);
        });
        // Consumes only the key-down of DPAD_LEFT, so focus cannot move left out of homeMore;
        // other keys keep their default handling.
        homeMore.setOnKeyListener((v, keyCode, event) ->
                keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN);
        homeMore.setOnClickListener(v -> {
            SongApi.trackEvent("点击按扭", "更多精彩");
            startActivity(new Intent(getActivity(), MoreActivity.class));
        });

        homePersonal.setOnFocusChangeListener((v, hasFocus) -> {
            hideFocus();
            homePersonal.setImageResource(hasFocus ? R.mipmap.home_personal_selected : R.mipmap.home_personal);
        });
        homePersonal.setOnClickListener(v -> {
            SongApi.trackEvent("点击按扭", "个人中心");
            startActivity(new Intent(getActivity(), PersonalActivity.class));
        });

        homeSetting.setOnFocusChangeListener((v, hasFocus) -> {
            hideFocus();
            homeSetting.setImageResource(hasFocus ? R.mipmap.home_setting_selected : R.mipmap.home_setting);
        });
        // 在设置按钮上拦截右键
        homeSetting.setOnKeyListener((v, keyCode, event) -> keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
        homeSetting.setOnClickListener(v -> {
            SongApi.trackEvent("点击按扭", "设置按钮");
            startActivity(new Intent(getActivity(), SettingActivity.class));
        });

        // 按上键时焦点移到设置按钮
        recentPlay.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                homeSetting.requestFocus();
                return true;
            }
            return false;
        });
        // Every tile except collect and zhudikeMovie gets the same up-key redirect; those two use
        // the default focus search.
        yuanChuang.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                homeSetting.requestFocus();
                return true;
            }
            return false;
        });
        jingDian.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                homeSetting.requestFocus();
                return true;
            }
            return false;
        });
        ling.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                homeSetting.requestFocus();
                return true;
            }
            return false;
        });
        san.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                homeSetting.requestFocus();
                return true;
            }
            return false;
        });
        shuiQian.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                homeSetting.requestFocus();
                return true;
            }
            return false;
        });
        zhudike.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                homeSetting.requestFocus();
                return true;
            }
            return false;
        });

        // Registered on recentPlay's tree so onGlobalLayout runs after the sizes above have been
        // laid out.
        recentPlay.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }


    @Override
    public void onGlobalLayout() {
        // 第一次进入APP获取焦点
        focusSmall(recentPlay, true);
        // Removing the listener inside the callback keeps this a one-time step. Otherwise every
        // later layout, including those caused by ViewWrapper.requestLayout, would move the frame
        // back onto recentPlay.
        recentPlay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Maps each bound tile id to a category from 0 to 8 and sends it as the int extra "category".
     * The starting value of -1 remains only if the switch matches no case.
     */
    @OnClick({R.id.home_recent_play, R.id.home_collect, R.id.home_yuanchuang, R.id.home_jingdian, R.id.home_ling, R.id.home_san, R.id.home_shuiqian, R.id.home_zhudike, R.id.home_zhudike_movie})
    public void onItemClick(View view) {
        int category = -1;
        switch (view.getId()) {
            case R.id.home_recent_play:
                category = 0;
                SongApi.trackEvent("点击标签","最近播放");
                break;
            case R.id.home_collect:
                SongApi.trackEvent("点击标签","我的收藏");
                category = 1;
                break;
            case R.id.home_yuanchuang:
                SongApi.trackEvent("点击标签","原创儿歌");
                category = 2;
                break;
            case R.id.home_jingdian:
                SongApi.trackEvent("点击标签","经典儿歌");
                category = 3;
                break;
            case R.id.home_ling:
                SongApi.trackEvent("点击标签","0-3岁儿歌");
                category = 4;
                break;
            case R.id.home_san:
                SongApi.trackEvent("点击标签","3-6岁儿歌");
                category = 5;
                break;
            case R.id.home_shuiqian:
                SongApi.trackEvent("点击标签","睡前儿歌");
                category = 6;
                break;
            case R.id.home_zhudike:
                SongApi.trackEvent("点击标签","猪迪克故事");
                category = 7;
                break;
            case R.id.home_zhudike_movie:
                SongApi.trackEvent("点击标签","猪迪克动画片");
                category = 8;
                break;
        }
        // The tracking event above is sent even when there is no network and only the toast is
        // shown.
        if (NetWorkUtil.checkNetWorkState() != NetWorkUtil.NetWorkState.NONE) {
            Intent intent = new Intent(getActivity(), CategoryActivity.class);
            intent.putExtra("category", category);
            startActivity(intent);
        }else {
            ToastUtil.showSingletonToast("请检查网络状态后重试");
        }
    }


    /**
     * Places the small frame around v as if v were enlarged by scale. Example: a 293x253 tile at
     * screen (100, 200) with scale 1.05 gives 307x265, with x = 100 - 293*0.05/2 = 92.675 and y =
     * 200 - 253*0.05/2 = 193.675.
     */
    private void showSmallFocus(View v, float scale) {
        // 同时focusSmall,focusBig存在的情况下
        focusBig.setVisibility(View.GONE);
        focusSmall.setVisibility(View.VISIBLE);
        LogUtil.d(TAG,focusSmall.getWidth()+" "+focusSmall.getHeight());

        int width = (int) (v.getWidth() * scale);
        int height = (int) (v.getHeight() * scale);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        float x = location[0] - v.getWidth() * (scale - 1) / 2;
        float y = location[1] - v.getHeight() * (scale - 1) / 2;

        // Widens the frame by dp2px(45f) and shifts it left by dp2px(23f), about half of that, so
        // the margin is nearly even on both sides; height and y follow the same pattern with 38
        // and 18.
        width = width + ScreenUtil.dp2px(45f);
        height = height + ScreenUtil.dp2px(38f);
        x = x - ScreenUtil.dp2px(23f);
        y = y - ScreenUtil.dp2px(18f);
        animateFocus(focusSmall, x, y, width, height);
        // The frame's new size only appears after the requested layout, so the root is invalidated
        // 100 ms later through the handler.
        handler.sendEmptyMessageDelayed(0,100);
    }

    private void showBigFocus(View v, float scale) {
        // 同时focusSmall,focusBig存在的情况下
        focusSmall.setVisibility(View.GONE);
        focusBig.setVisibility(View.VISIBLE);
        LogUtil.d(TAG,focusBig.getWidth()+" "+focusBig.getHeight());

        int width = (int) (v.getWidth() * scale);
        int height = (int) (v.getHeight() * scale);
        int[] location = new int[2];

        v.getLocationOnScreen(location);
        float x = location[0] - v.getWidth() * (scale - 1) / 2;
        float y = location[1] - v.getHeight() * (scale - 1) / 2;

        // Uses the same placement as showSmallFocus with the big frame's own margins: 44 and 22
        // horizontally, 43 and 22 vertically.
        width = width + ScreenUtil.dp2px(44f);
        height = height + ScreenUtil.dp2px(43f);
        x = x - ScreenUtil.dp2px(22f);
        y = y - ScreenUtil.dp2px(22f);
        animateFocus(focusBig, x, y, width, height);
        handler.sendEmptyMessageDelayed(0,100);
    }

    /**
     * Duration 0 makes each animator jump straight to its end value. Width and height go through
     * ViewWrapper because ObjectAnimator looks up setWidth/setHeight by property name, and View
     * has no such setters that change layout size. x and y use View's own setters directly.
     */
    private void animateFocus(View focus, float x, float y, int width, int height) {
        ViewWrapper viewWrapper = new ViewWrapper(focus);
        ObjectAnimator.ofInt(viewWrapper, "width", width).setDuration(0).start();
        ObjectAnimator.ofInt(viewWrapper, "height", height).setDuration(0).start();
        ObjectAnimator.ofFloat(focus, "x", x).setDuration(0).start();
        ObjectAnimator.ofFloat(focus, "y", y).setDuration(0).start();

    }

    /**
     * 用于动画
     */
    private static class ViewWrapper {
        /**
         * Wraps the frame so its size can be read and written as layout params, with requestLayout
         * after each write so the new size is measured.
         */
        private View mTarget;

        public ViewWrapper(View target) {
            mTarget = target;
        }

        public int getWidth() {
            return mTarget.getLayoutParams().width;
        }

        public void setWidth(int width) {
            mTarget.getLayoutParams().width = width;
            mTarget.requestLayout();
        }

        public int getHeight() {
            return mTarget.getLayoutParams().height;
        }

        public void setHeight(int height) {
            mTarget.getLayoutParams().height = height;
            mTarget.requestLayout();
        }
    }

    /**
     * Only gaining focus shows the big frame. On loss nothing happens, so the frame is replaced by
     * the next tile's frame or hidden by a top button's hideFocus.
     */
    @OnFocusChange({R.id.home_ling, R.id.home_yuanchuang, R.id.home_jingdian, R.id.home_shuiqian, R.id.home_san})
    public void focusBig(View view, boolean hasFocus) {
        if (hasFocus)
            this.showBigFocus(view, 1.05f);
    }

    @OnFocusChange({R.id.home_zhudike_movie, R.id.home_zhudike, R.id.home_collect, R.id.home_recent_play})
    public void focusSmall(View view, boolean hasFocus) {
        if (hasFocus)
            this.showSmallFocus(view, 1.05f);
    }

    /**
     * Hides both frames; the top buttons' focus listeners call it on every focus change.
     */
    final void hideFocus() {
        focusBig.setVisibility(View.GONE);
        focusSmall.setVisibility(View.GONE);
    }
}
