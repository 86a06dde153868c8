/*
 * Clears a view's animation and does nothing when the view is null.
 */
package com.letv.tvos.paysdk.utils;

import android.view.View;

public class AnimationUtil {

    public static void clearAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }
}
