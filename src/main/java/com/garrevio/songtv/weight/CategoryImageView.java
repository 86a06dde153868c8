/*
 * Song tile for a paged grid driven by a TV remote. It reports every focus change to an optional
 * listener. When LEFT or RIGHT is pressed and focus would not land on another tile of this class,
 * it asks a listener to turn the page instead of moving focus. A static flag, shared by all tiles
 * and set from outside through setIsAnimating, swallows the D-pad keys while it is true.
 */
package com.garrevio.songtv.weight;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 分类页歌曲磁贴：焦点变化回调，在页边按左右键翻页，翻页动画期间屏蔽按键
 */
public class CategoryImageView extends ImageView {
    /**
     * Static, so a single flag covers every tile at once.
     */
    private static boolean isAnimating;

    private OnFocusChange onFocusChange;
    private ScrollPageListener scrollPage;

    public interface OnFocusChange {
        void FocusChange(View view, boolean hasFocused, boolean isClick);
    }

    public interface ScrollPageListener {
        void onScrollLeft();

        void onScrollRight();
    }

    public CategoryImageView(Context context) {
        super(context);
    }

    public CategoryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void setIsAnimating(boolean animating) {
        isAnimating = animating;
    }

    public void setOnFocusChange(OnFocusChange onFocusChange) {
        this.onFocusChange = onFocusChange;
    }

    public void setScrollPage(ScrollPageListener scrollPage) {
        this.scrollPage = scrollPage;
    }

    /**
     * 重新通知当前的焦点状态
     */
    public void refreshFocus(boolean hasFocused) {
        if (onFocusChange != null) {
            // Calls from here always pass isClick as false.
            onFocusChange.FocusChange(this, hasFocused, false);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Runs on both gaining and losing focus, so the listener sees every change.
        refreshFocus(gainFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The range from DPAD_UP to DPAD_CENTER covers up, down, left, right and center. Consuming
        // them keeps focus still during the animation.
        if (isAnimating && keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && !hasNeighbour(View.FOCUS_LEFT)) {
            if (scrollPage != null) {
                scrollPage.onScrollLeft();
            }
            // The key is consumed even when no listener is set, so focus never leaves the grid
            // sideways.
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && !hasNeighbour(View.FOCUS_RIGHT)) {
            if (scrollPage != null) {
                scrollPage.onScrollRight();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 该方向上是否还有可聚焦的磁贴（页面上只有当前一页的磁贴）
     */
    private boolean hasNeighbour(int direction) {
        // A null result and a view of any other type both count as no neighbour.
        return focusSearch(direction) instanceof CategoryImageView;
    }
}
