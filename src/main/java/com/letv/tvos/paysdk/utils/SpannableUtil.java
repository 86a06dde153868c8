/*
 * Colors a range of a SpannableString with a color resource looked up by name.
 */
package com.letv.tvos.paysdk.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class SpannableUtil {

    public static ForegroundColorSpan getForegroundColorSpan(Context context, String colorName) {
        return new ForegroundColorSpan(context.getResources().getColor(ResUtil.getColorId(context, colorName)));
    }

    public static SpannableString setForegroundColorSpan(SpannableString text, ForegroundColorSpan span, int start, int end) {
        // Math.min caps end at the text length, so an end past the text does not make setSpan
        // throw. start is not checked.
        text.setSpan(span, start, Math.min(end, text.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
