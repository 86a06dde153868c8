/*
 * Shows one category of songs as pages of eight image cards, chosen by the int extra "category":
 * recent plays read from a local DAO, favorites from the shared MyApplication.songs cache or the
 * server, or the songs of one server group. loadData fetches a list and passes it to showSongs,
 * which pads it with null placeholder slots, counts pages, fills the current page through loadPage
 * and rebuilds the page indicator buttons. Turning a page inflates another page layout into
 * content, repoints the card fields at it and animates the old and new page views. Handler
 * messages then swap currentView, show the focus frame again and clear the shared animating flag.
 * A single focus ImageView is moved and resized over whichever card gains focus.
 */
package com.garrevio.songtv.model.category;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.garnolor.ecode.baselib.utils.LogUtil;
import com.garnolor.ecode.baselib.utils.ProgressDialogUtil;
import com.garnolor.ecode.baselib.utils.ScreenUtil;
import com.garnolor.ecode.baselib.utils.ToastUtil;
import com.garrevio.songtv.PayManager;
import com.garrevio.songtv.R;
import com.garrevio.songtv.bean.BaseBean;
import com.garrevio.songtv.bean.GroupBean;
import com.garrevio.songtv.bean.RecentPlayBean;
import com.garrevio.songtv.bean.SongContent;
import com.garrevio.songtv.core.BaseActivity;
import com.garrevio.songtv.core.MyApplication;
import com.garrevio.songtv.dao.RecentPlayDao;
import com.garrevio.songtv.model.player.PlayerActivity;
import com.garrevio.songtv.stats.SongApi;
import com.garrevio.songtv.user.LoginState;
import com.garrevio.songtv.weight.CategoryImageView;
import com.garrevio.songtv.weight.VipRoundedCornerTransform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryActivity extends BaseActivity {

    static final String TAG = CategoryActivity.class.getSimpleName();

    /**
     * applyStyle sets this background per category.
     */
    @BindView(R.id.category_root)
    RelativeLayout root;

    /**
     * Holds the visible page view and, during a slide, the incoming one as well; the child index
     * chosen in addPageView decides which of the two draws on top.
     */
    @BindView(R.id.category_content_root)
    RelativeLayout content;

    /**
     * Not bound by ButterKnife: addPageView reassigns it from every newly inflated page, so
     * applyStyle always styles the newest page's title.
     */
    ImageView titleLeft;

    /**
     * applyStyle gives this an image for categories 2 to 6 and hides it for 0, 1, 7 and 8.
     */
    @BindView(R.id.category_title_top)
    ImageView titleTop;

    /**
     * Like the seven card fields below, addPageView repoints this at the newest page, so loadPage
     * binds data into the incoming page rather than the one sliding out.
     */
    CategoryImageView itemOne;

    CategoryImageView itemTwo;

    CategoryImageView itemThree;

    CategoryImageView itemFour;

    CategoryImageView itemFive;

    CategoryImageView itemSix;

    CategoryImageView itemSeven;

    CategoryImageView itemEight;

    /**
     * One frame shared by all cards; animateFocus moves it over the focused card, and it is hidden
     * while a slide runs and when the list is empty.
     */
    @BindView(R.id.category_focus)
    ImageView focus;

    /**
     * Holds one RadioButton per page; updateIndicators checks the button at currentPage - 1.
     */
    @BindView(R.id.category_point)
    RadioGroup categoryPoint;

    // 当前页索引，从1开始
    int currentPage = 1;

    // 总页数
    int pageCount;

    /**
     * The full list being shown, including the null placeholders that showSongs inserts;
     * PlayerActivity receives it together with the clicked entry's index.
     */
    ArrayList<SongContent> songs = new ArrayList<>();

    /**
     * The eight-entry slice of songs for the page loaded last, null where a slot is empty; bind
     * and click code read it by slot position.
     */
    ArrayList<SongContent> pageItems = new ArrayList<>();

    // 歌曲分类：0播放记录、1收藏、2及以上为分组（按 category - 2 取分组）
    int category;

    /**
     * ButterKnife.bind must run before init because applyStyle writes root and titleTop, and init
     * must run before loadData because loadPage binds into the card fields that addPageView sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category);
        ButterKnife.bind(this);

        category = getIntent().getIntExtra("category", -1);

        init();

        loadData();
    }

    /**
     * 加载歌曲数据
     */
    private void loadData() {
        // Each branch cancels this dialog, either directly, through showSongs, or in its error
        // callback.
        ProgressDialogUtil.showProgressDialog(mContext, true);
        if (category == 0) { // 播放记录
            RecentPlayDao recentPlayDao = new RecentPlayDao(mContext);
            List<RecentPlayBean> recentPlays = recentPlayDao.queryAll();
            // 按最近修改时间倒序
            Collections.sort(recentPlays,
                    (bean, bean1) -> Long.compare(bean1.getLastModifyTime(), bean.getLastModifyTime()));
            // Sorting happens before the cut below, so the 20 entries kept are the most recently
            // modified; modify times 5, 9, 7 come out as 9, 7, 5. An empty list still goes to
            // showSongs, so the grid shows placeholders and the indicators are cleared.
            if (recentPlays == null || recentPlays.size() == 0) {
                ToastUtil.showSingletonToast("没有最近播放记录");
            } else if (recentPlays.size() > 20) { // 只显示20个记录
                // subList is a view of the sorted list; showSongs copies its entries into songs.
                recentPlays = recentPlays.subList(0, 20);
            }
            showSongs(recentPlays);
            ProgressDialogUtil.cancelProgressDialog();
        } else if (category == 1) { // 收藏
            // MyApplication.songs serves as an app-wide favorites cache: null means favorites have
            // not been fetched yet, so the server is asked; otherwise the cached list is reused
            // without a request.
            if (MyApplication.songs == null) {
                SongApi.getFavorites()
                        .subscribe((BaseBean bean) -> {
                            List contents = (List) bean.getContent();
                            List<SongContent> favorites = new ArrayList<>();
                            if (contents != null && contents.size() > 0) {
                                // 只缓存类型为1的收藏
                                for (SongContent song : (List<SongContent>) contents) {
                                    if (song.getTypeId() == 1) {
                                        favorites.add(song);
                                    }
                                }
                                // The cache keeps only entries with type 1, while the grid here
                                // gets the whole server list; later visits and onActivityResult
                                // show the cached, filtered list instead.
                                MyApplication.songs = (ArrayList) favorites;
                                showSongs((List) bean.getContent());
                                ProgressDialogUtil.cancelProgressDialog();
                            } else {
                                // The cache stays null on this path, so the next visit requests
                                // favorites again.
                                ToastUtil.showSingletonToast("没有收藏记录");
                                ProgressDialogUtil.cancelProgressDialog();
                            }
                        }, throwable -> ProgressDialogUtil.cancelProgressDialog());
            } else {
                // An empty cached list is still passed on, so showSongs lays out the placeholder
                // page.
                if (MyApplication.songs.size() == 0) {
                    ToastUtil.showSingletonToast("没有收藏记录");
                }
                showSongs(MyApplication.songs);
                ProgressDialogUtil.cancelProgressDialog();
            }
        } else { // 分组
            // The groups response content is a list of GroupBean, and the entry at category - 2
            // names the group whose songs are requested next; category 4 picks index 2, the third
            // group.
            SongApi.getGroups()
                    .flatMap((BaseBean bean) -> {
                        // 同时刷新收藏缓存
                        SongApi.getFavorites()
                                .subscribe((BaseBean favoritesBean) -> {
                                    List contents = (List) favoritesBean.getContent();
                                    List<SongContent> favorites = new ArrayList<>();
                                    if (contents != null && contents.size() > 0) {
                                        for (SongContent song : (List<SongContent>) contents) {
                                            if (song.getTypeId() == 1) {
                                                favorites.add(song);
                                            }
                                        }
                                    }
                                    MyApplication.songs = (ArrayList) favorites;
                                    LogUtil.d(TAG, "收藏数量：" + (contents == null ? 0 : contents.size()));
                                }, Throwable::printStackTrace);
                        return SongApi.getGroupSongs(
                                ((GroupBean) ((List) bean.getContent()).get(category - 2)).getName());
                    })
                    .subscribe((BaseBean bean) -> {
                        List contents = (List) bean.getContent();
                        for (int i = 0; i < contents.size(); i++) {
                            LogUtil.d(TAG, ((SongContent) contents.get(i)).getImageUrl());
                        }
                        // On this path showSongs is what cancels the progress dialog.
                        showSongs(contents);
                    }, throwable -> ProgressDialogUtil.cancelProgressDialog());
        }
    }

    /**
     * Replaces songs with the given list plus placeholders, recomputes pageCount, keeps
     * currentPage in range, rebinds the current page and rebuilds the indicators; a null list
     * changes nothing. The raw List type lets the recent-play branch pass its
     * List<RecentPlayBean>.
     */
    private void showSongs(List songBeans) {
        if (songBeans != null) {
            // removeAll with the list itself as argument empties it before the new entries are
            // copied in.
            songs.removeAll(songs);
            songs.addAll(songBeans);

            if (songBeans.size() == 0) {
                // No card will be focusable, so message 3 hides the focus frame after 100 ms.
                handler.sendEmptyMessageDelayed(3, 100);
            }

            // 增加空填充对象，保证占位
            switch (category) {
                // Categories 0 and 1 get a null at index 0 and, with at least four real entries,
                // another at index 4. Five entries a to e become [null, a, b, c, null, d, e],
                // seven slots on one page; three entries become [null, a, b, c].
                case 0:
                case 1:
                    songs.add(0, null);
                    if (songBeans.size() >= 4) {
                        songs.add(4, null);
                    }
                    break;
                case 7:
                // Categories 7 and 8 get two nulls in front. Together with 0 and 1, these are the
                // categories for which applyStyle shows titleLeft instead of titleTop.
                case 8:
                    songs.add(0, null);
                    songs.add(0, null);
                    break;
                default:
                    break;
            }

            // Ceiling of size / 8: 17 entries give 2 full pages, then 3 for the remainder. An
            // empty list in categories 2 to 6 gets no padding and yields 0 pages.
            int pageNum = songs.size() / 8;
            if (songs.size() % 8 != 0) {
                pageNum++;
            }
            pageCount = pageNum;

            // Pulls currentPage back when the list has shrunk, e.g. from 3 to 2 when pageCount
            // drops to 2; with pageCount 0 it becomes 0, and loadPage then fills all eight slots
            // with null.
            if (pageCount < currentPage) {
                currentPage = pageCount;
                if (currentPage == 1) { // 还原背景
                    applyStyle();
                }
            }

            loadPage(currentPage);

            // Indicators are rebuilt from scratch; an empty source list leaves none, even when the
            // padding still gives one page.
            clearIndicators();
            if (songBeans.size() != 0) {
                addIndicators();
                updateIndicators();
            }
            ProgressDialogUtil.cancelProgressDialog();
        }
    }

    /**
     * The first page is inflated before styling because applyStyle writes titleLeft, which exists
     * only after addPageView has run.
     */
    private void init() {
        addFirstPage();
        applyStyle();
    }

    /**
     * Categories 0, 1, 7 and 8 show the side title and hide titleTop; 2 to 6 show the top title
     * and hide titleLeft; any other value leaves the views as inflated.
     */
    private void applyStyle() {
        switch (category) {
            case 0:
                root.setBackgroundResource(R.mipmap.recent_collect_bg);
                titleLeft.setImageResource(R.mipmap.title_recent_play);
                titleTop.setVisibility(View.INVISIBLE);
                break;
            case 1:
                root.setBackgroundResource(R.mipmap.recent_collect_bg);
                titleLeft.setImageResource(R.mipmap.title_collect);
                titleTop.setVisibility(View.INVISIBLE);
                break;
            case 2:
                root.setBackgroundResource(R.mipmap.song_bg);
                titleTop.setImageResource(R.mipmap.title_yuanchang);
                titleLeft.setVisibility(View.INVISIBLE);
                break;
            case 3:
                root.setBackgroundResource(R.mipmap.song_bg);
                titleTop.setImageResource(R.mipmap.title_jingdian);
                titleLeft.setVisibility(View.INVISIBLE);
                break;
            case 4:
                root.setBackgroundResource(R.mipmap.song_bg);
                titleTop.setImageResource(R.mipmap.title_ling);
                titleLeft.setVisibility(View.INVISIBLE);
                break;
            case 5:
                root.setBackgroundResource(R.mipmap.song_bg);
                titleTop.setImageResource(R.mipmap.title_san);
                titleLeft.setVisibility(View.INVISIBLE);
                break;
            case 6:
                root.setBackgroundResource(R.mipmap.song_bg);
                titleTop.setImageResource(R.mipmap.title_shuiqian);
                titleLeft.setVisibility(View.INVISIBLE);
                break;
            case 7:
                root.setBackgroundResource(R.mipmap.zhudike_bg1);
                titleLeft.setImageResource(R.mipmap.title_zhudike);
                titleTop.setVisibility(View.INVISIBLE);
                break;
            case 8:
                root.setBackgroundResource(R.mipmap.zhudike_bg1);
                titleLeft.setImageResource(R.mipmap.title_zhudike_movie);
                titleTop.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void addFirstPage() {
        addPageView(0);
    }

    /**
     * The page on screen; null until the first addPageView, and after that replaced only by
     * Handler message 0 once a slide ends.
     */
    private View currentView;
    /**
     * The most recently inflated page; the same as currentView except while a slide is in
     * progress.
     */
    private View newView;

    /**
     * pos is the child index in content: 0 places the new page under the current one, for a
     * next-page slide where the current page moves away, and 1 places it on top, for a
     * previous-page slide where the new page moves in. Every call repoints titleLeft and the eight
     * card fields at the new page.
     */
    private void addPageView(int pos) {
        boolean isInit = currentView == null;
        newView = LayoutInflater.from(mContext).inflate(R.layout.category_six, null);
        content.addView(newView, pos);

        titleLeft = (ImageView) newView.findViewById(R.id.category_title_left);
        // Width scaled from 869 px of a 1920 px wide design: a 1280 px window gives 1280 / 1920 *
        // 869 = 579.3, truncated to 579.
        titleLeft.getLayoutParams().width = (int) (ScreenUtil.getWindowWidth() * 1.0 / 1920 * 869);
        titleLeft.getLayoutParams().height = ScreenUtil.getScreenHeight();
        itemOne = (CategoryImageView) newView.findViewById(R.id.category_item_one);
        itemTwo = (CategoryImageView) newView.findViewById(R.id.category_item_two);
        itemThree = (CategoryImageView) newView.findViewById(R.id.category_item_three);
        itemFour = (CategoryImageView) newView.findViewById(R.id.category_item_four);
        itemFive = (CategoryImageView) newView.findViewById(R.id.category_item_five);
        itemSix = (CategoryImageView) newView.findViewById(R.id.category_item_six);
        itemSeven = (CategoryImageView) newView.findViewById(R.id.category_item_seven);
        itemEight = (CategoryImageView) newView.findViewById(R.id.category_item_eight);

        // Only the first call sets currentView; later calls leave the outgoing page there until
        // message 0 swaps it.
        if (isInit) {
            currentView = newView;
        }
    }

    /**
     * Adds pageCount minus the current button count; showSongs clears the group first, so the full
     * pageCount is added, and a shortfall of zero or less adds nothing.
     */
    private void addIndicators() {
        int childCount = categoryPoint.getChildCount();
        for (int i = 0; i < pageCount - childCount; i++) {
            RadioButton rb = new RadioButton(mContext);
            rb.setWidth(100);
            rb.setHeight(100);
            rb.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.category_point_selector));//去掉按钮默认样式
            rb.setChecked(false);         //默认状态为没有选中

            rb.setFocusable(false); // 防止获取焦点，影响焦点高亮状态
            categoryPoint.addView(rb);
            categoryPoint.requestLayout();
            rb.requestLayout();
        }
    }

    /**
     * Checks the button at currentPage - 1 and unchecks all others; with currentPage 0 the index
     * is -1 and none is checked. Callers run it after currentPage has been changed.
     */
    private void updateIndicators() {
        int index = currentPage - 1;
        int childCount = categoryPoint.getChildCount();
        RadioButton rb;
        for (int i = 0; i < childCount; i++) {
            rb = (RadioButton) categoryPoint.getChildAt(i);
            if (i == index) {
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }
        }
    }

    private void clearIndicators() {
        int childCount = categoryPoint.getChildCount();
        if (childCount > 0) {
            categoryPoint.removeAllViews();
        }
    }

    /**
     * Raises the shared animating flag, advances currentPage and binds its data into newView's
     * cards. It then plays back_start on newView underneath while currentView translates left by
     * its own width over 1000 ms. The end of that translation drives the page swap and the flag
     * reset through the Handler.
     */
    private void slideToNextPage() {
        if (currentView != null) {
            CategoryImageView.setIsAnimating(true);

            loadPage(++currentPage);

            Animation astart = AnimationUtils.loadAnimation(this, R.anim.anim_category_back_start);
            astart.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            newView.startAnimation(astart);

            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, -currentView.getWidth(), // 向左移动一页的宽度
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0
            );
            translateAnimation.setDuration(1000);
            translateAnimation.setFillAfter(true); // 设置为true动画转化结束后被应用
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    LogUtil.d(TAG, "动画开始");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    LogUtil.d(TAG, "动画结束");
                    // Message 0 after 10 ms removes the old page and makes newView current;
                    // message 2 after 510 ms shows the focus frame again and clears the animating
                    // flag.
                    handler.sendEmptyMessageDelayed(0, 10);
                    handler.sendEmptyMessageDelayed(2, 505 + 5);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            currentView.startAnimation(translateAnimation); // 开始动画
        }
    }

    /**
     * Mirrors slideToNextPage: newView sits above the current page and slides in from x -1920 to 0
     * over 1000 ms, while currentView plays back_end. Here the swap and flag reset hang on the end
     * of back_end rather than of the translation, and message 2 follows after 210 ms.
     */
    private void slideToPreviousPage() {
        if (currentView != null) {
            CategoryImageView.setIsAnimating(true);
            loadPage(--currentPage);

            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, -1920f,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0
            );
            translateAnimation.setDuration(1000);
            translateAnimation.setFillAfter(true); // 设置为true动画转化结束后被应用
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    LogUtil.d(TAG, "动画开始");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            newView.startAnimation(translateAnimation); // 开始动画

            Animation aend = AnimationUtils.loadAnimation(this, R.anim.anim_category_back_end);
            aend.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    LogUtil.d(TAG, "动画结束");
                    handler.sendEmptyMessageDelayed(0, 10);
                    handler.sendEmptyMessageDelayed(2, 205 + 5);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            currentView.startAnimation(aend);
        }
    }

    /**
     * Copies the eight songs entries of the 1-based page pageNum into pageItems, with page 2
     * taking indices 8 to 15 and null for any index outside songs, then binds them to the current
     * card fields. The layout listener registered last refreshes the focused card once layout has
     * run.
     */
    private void loadPage(int pageNum) {
        pageItems.removeAll(pageItems);

        for (int i = 8 * (pageNum - 1); i < 8 * pageNum; i++) {
            if (i >= 0 && i < songs.size()) {
                pageItems.add(songs.get(i));
            } else {
                pageItems.add(null);
            }
        }
        bindItem(itemOne, 0);
        bindItem(itemTwo, 1);
        bindItem(itemThree, 2);
        bindItem(itemFour, 3);
        bindItem(itemFive, 4);
        bindItem(itemSix, 5);
        bindItem(itemSeven, 6);
        bindItem(itemEight, 7);

        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * A null entry makes the slot a non-focusable blank. A real entry gets a card sized from a 402
     * by 293 px cell on a 1920 by 1080 design (268 by 195 on a 1280 by 720 screen), an image load,
     * and focus, edge-scroll and click listeners.
     */
    private void bindItem(CategoryImageView item, int pos) {
        if (pageItems.get(pos) == null) {
            item.setFocusable(false);
            item.setImageResource(R.mipmap.category_item_blank_bg);
        } else {
            item.setFocusable(true);
            item.getLayoutParams().width = (int) (ScreenUtil.getWindowWidth() * 1.0 / 1920 * 402);
            item.getLayoutParams().height = (int) (ScreenUtil.getScreenHeight() * 1.0 / 1080 * 293);
            // Glide's preload has no view target, so onResourceReady puts the drawable onto the
            // card itself; both callbacks return false so Glide's own handling still runs. Entries
            // with vip 1 or more get the VIP variant of the rounded-corner transform with radius
            // 12.
            Glide.with(mContext)
                    .load(pageItems.get(pos).getImageUrl())
                    .placeholder(R.mipmap.category_item_sample)
                    .override((int) (ScreenUtil.getWindowWidth() * 1.0 / 1920 * 402), (int) (ScreenUtil.getScreenHeight() * 1.0 / 1080 * 293))
                    .transform(new VipRoundedCornerTransform(mContext, 12, pageItems.get(pos).getVip() >= 1))
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            item.setImageDrawable(resource);
                            if (item.hasFocus()) { // 防止聚焦状态下加载应用聚焦放大动画
                                item.clearAnimation();
                                item.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_scale_start));
                            } else {
                                // An unfocused card only drops any running animation, so only a
                                // focused one replays the zoom.
                                item.clearAnimation();
                            }
                            return false;
                        }
                    })
                    .preload((int) (ScreenUtil.getWindowWidth() * 1.0 / 1920 * 402), (int) (ScreenUtil.getScreenHeight() * 1.0 / 1080 * 293));
            // Only gaining focus moves the frame, sized at 1.05 times the card; losing focus does
            // nothing here.
            item.setOnFocusChange(new CategoryImageView.OnFocusChange() {
                @Override
                public void FocusChange(View view, boolean hasFocused, boolean isClick) {
                    if (hasFocused) {
                        updateFocus(view, 1.05f);
                    }
                }
            });
            // CategoryImageView reports edge navigation through these callbacks; the page-range
            // checks live in scrollPrevious and scrollNext.
            item.setScrollPage(new CategoryImageView.ScrollPageListener() {
                @Override
                public void onScrollLeft() {
                    scrollPrevious();
                }

                @Override
                public void onScrollRight() {
                    scrollNext();
                }
            });
            // pos is captured, but the entry is read from pageItems at click time, so it comes
            // from whichever page was loaded last.
            item.setOnClickListener(view -> {
                // VIP内容且当前用户不是VIP时提示付费
                if (pageItems.get(pos).getVip() >= 1 && !LoginState.isVip(mContext)) {
                    showPayDialog();
                } else {
                    SongApi.logEvent("点击视频", pageItems.get(pos).getName());
                    Intent intent = new Intent(mContext, PlayerActivity.class);
                    // The index counts the null placeholders, since songs itself is passed as the
                    // list; indexOf returns the first equal entry.
                    intent.putExtra("pos", songs.indexOf(pageItems.get(pos)));
                    intent.putExtra("list", songs);
                    // onActivityResult does not check this request code.
                    startActivityForResult(intent, 10001);
                }
            });
        }
    }

    /**
     * 更新焦点状态
     */
    private void updateFocus(View newView, float focusScale) {
        // Computes the frame bounds: the card size times focusScale, shifted left and up by half
        // the growth so it stays centred, then a per-channel y offset and padding, then 20 dp up
        // and left. A card 268 px wide at x 100 with scale 1.05 gives width 281 and x = 100 - 268
        // * 0.05 / 2 = 93.3 before the dp adjustments.
        int width = (int) (newView.getWidth() * focusScale);
        int height = (int) (newView.getHeight() * focusScale);
        int[] location = new int[2];
        newView.getLocationOnScreen(location);
        float x = location[0] - newView.getWidth() * (focusScale - 1) / 2f;
        float y;
        // Two specific values from PayManager.getChannel() get their own y offset and padding;
        // every other channel uses the last branch.
        if (PayManager.getChannel().equals("LeTv")) {
            y = location[1] - newView.getHeight() * (focusScale - 1) / 2f - 3;
            height += ScreenUtil.dp2px(45);
            width += ScreenUtil.dp2px(38);
        } else if (PayManager.getChannel().equals("DomyTv")) {
            y = location[1] - newView.getHeight() * (focusScale - 1) / 2f + 1;
            height += ScreenUtil.dp2px(38);
            width += ScreenUtil.dp2px(40);
        } else {
            y = location[1] - newView.getHeight() * (focusScale - 1) / 2f + 6;
            height += ScreenUtil.dp2px(35);
            width += ScreenUtil.dp2px(38);
        }

        x = x - ScreenUtil.dp2px(20);
        y = y - ScreenUtil.dp2px(20);
        animateFocus(focus, x, y, width, height);
    }

    /**
     * Zero-duration animators apply the values at once. ViewWrapper exposes layout-param width and
     * height as properties for ObjectAnimator, while "x" and "y" go through View's own setters.
     */
    private void animateFocus(View v, float x, float y, int width, int height) {
        ViewWrapper mViewWrapper = new ViewWrapper(v);
        ObjectAnimator.ofInt(mViewWrapper, "width", new int[]{width})
                .setDuration(0).start();
        ObjectAnimator.ofInt(mViewWrapper, "height", new int[]{height})
                .setDuration(0).start();

        ObjectAnimator.ofFloat(v, "x", new float[]{x})
                .setDuration(0).start();
        ObjectAnimator.ofFloat(v, "y", new float[]{y})
                .setDuration(0).start();
    }

    /**
     * Does nothing on page 1. The frame stays hidden until message 2, and the new page goes on top
     * at index 1. applyStyle runs after addPageView, so when returning to page 1 it styles the
     * incoming page's title.
     */
    private void scrollPrevious() {
        if (currentPage > 1) {
            focus.setVisibility(View.INVISIBLE);
            addPageView(1);
            if (currentPage == 2) { // 切换背景
                applyStyle();
            }
            slideToPreviousPage();
            updateIndicators();
        }
    }

    /**
     * Does nothing on the last page. The new page goes under the current one at index 0, and
     * updateIndicators runs after slideToNextPage has advanced currentPage.
     */
    private void scrollNext() {
        if (currentPage < pageCount) {
            focus.setVisibility(View.INVISIBLE);
            addPageView(0);
            slideToNextPage();
            updateIndicators();
        }
    }

    /**
     * Created without a Looper, so messages run on the thread that constructs the activity.
     * Message 0 swaps pages, 2 ends a slide and 3 hides the focus frame.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    content.removeView(currentView);
                    currentView = newView;
                    // Focus is requested on content so that a focusable card in the remaining page
                    // takes it.
                    content.requestFocus();
                    break;
                case 1:
                    newView.startAnimation((Animation) msg.obj);
                    break;
                case 2:
                    focus.setVisibility(View.VISIBLE);
                    CategoryImageView.setIsAnimating(false);
                    break;
                case 3:
                    focus.setVisibility(View.INVISIBLE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    // 布局完成后刷新当前聚焦的条目
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
        // Walks seven levels of focused children from content down to the focused
        // CategoryImageView, so it depends on how deeply the page layout nests. When nothing is
        // focused or the nesting differs, the resulting NullPointerException or ClassCastException
        // is only printed.
        try {
            ((CategoryImageView) ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) content.getFocusedChild())
                    .getFocusedChild()).getFocusedChild()).getFocusedChild()).getFocusedChild()).getFocusedChild())
                    .getFocusedChild()).refreshFocus(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs when the player returns, whatever the request code: recent plays are queried again from
     * the DAO, favorites are redisplayed from the cache, and group pages stay as they are.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (category == 0) { // 播放记录重新加载
            loadData();
        } else if (category == 1) { // 收藏
            showSongs(MyApplication.songs);
        }
    }

    /**
     * Exposes width and height as getter and setter pairs over the target's layout params, so
     * ObjectAnimator can set them by property name; each setter requests a layout pass.
     */
    private static class ViewWrapper {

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
}
