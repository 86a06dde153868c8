/*
 * A focus-driven two-choice dialog, opened through showDialog, that hands the user's pick to a
 * RetryPollListener and records it as an event. Layout, strings, style, dimension and ids are all
 * looked up by name through ResUtil at run time. When a button gains focus its text turns white
 * and a selection image slides under it; losing focus turns the text grey.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.letv.tvos.paysdk.utils.ResUtil;
import com.letv.tvos.statistics.LetvEventAgent;

public final class RetryOrPollDialog extends DialogFragment implements View.OnClickListener, View.OnFocusChangeListener {

    private TextView tipText;

    private RadioButton retryButton;

    private RadioButton pollButton;

    private ObjectAnimator animator;

    private ImageView selectImage;

    private RetryPollListener listener;

    /**
     * The listener must be set before show, since onCreate dismisses the dialog when it is still
     * null and onClick calls it without a check.
     */
    public final void showDialog(FragmentManager manager, String tag, final RetryPollListener listener) {
        this.listener = listener;
        super.show(manager, tag);
    }

    @Override
    public final void onClick(View view) {
        // Ids are resolved by name on each click and compared with the clicked view; a view that
        // matches neither id does nothing.
        if (ResUtil.getId(getActivity(), "button_retry") == view.getId()) {
            listener.onRetry();
            // The listener runs first; the matching event name is then passed to both recording
            // calls.
            LetvEventAgent.onEvent(getActivity(), "event_id_pay_complete_yes");
            com.dataeye.channel.tv.b.a("event_id_pay_complete_yes");
        } else if (ResUtil.getId(getActivity(), "button_poll") == view.getId()) {
            listener.onPoll();
            LetvEventAgent.onEvent(getActivity(), "event_id_pay_complete_no");
            com.dataeye.channel.tv.b.a("event_id_pay_complete_no");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // setStyle runs before the dialog is created, which is when the untitled Transparent style
        // takes effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, ResUtil.getStyleId(getActivity(), "Transparent"));
        super.onCreate(savedInstanceState);
        // Brought back from saved state, the dialog has no listener to answer to, so it closes.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View root = inflater.inflate(ResUtil.getLayoutId(getActivity(), "dialog_retry_or_poll"), container, false);
        selectImage = (ImageView) root.findViewById(ResUtil.getId(getActivity(), "iv_select"));
        tipText = (TextView) root.findViewById(ResUtil.getId(getActivity(), "autopay_textView1"));
        tipText.setText(getResources().getString(ResUtil.getStringId(getActivity(), "letv_pay_sdk_is_continue_pay")));
        retryButton = (RadioButton) root.findViewById(ResUtil.getId(getActivity(), "button_retry"));
        retryButton.setText(getResources().getString(ResUtil.getStringId(getActivity(), "letv_pay_sdk_retry_pay")));
        // Retry is asked for focus before its focus listener is attached, so this request does not
        // run the slide animation.
        retryButton.requestFocus();
        retryButton.setOnFocusChangeListener(this);
        retryButton.setOnClickListener(this);
        pollButton = (RadioButton) root.findViewById(ResUtil.getId(getActivity(), "button_poll"));
        pollButton.setText(getResources().getString(ResUtil.getStringId(getActivity(), "letv_pay_sdk_continue_pay")));
        pollButton.setOnClickListener(this);
        pollButton.setOnFocusChangeListener(this);
        return root;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The image is placed leftMargin pixels left of the focused button's x, taken from the
        // s_10 dimension; for example, a button at x=300 with a margin of 10 puts the image at
        // 290.
        int leftMargin = getResources().getDimensionPixelSize(ResUtil.getDimenId(getActivity(), "s_10"));
        if (hasFocus) {
            if (ResUtil.getId(getActivity(), "button_retry") == view.getId()) {
                retryButton.setTextColor(Color.WHITE);
                // The animation starts from the image's current x, so a focus change mid-slide
                // continues from wherever the image is, over 200 ms and slowing toward the end.
                animator = ObjectAnimator.ofFloat(selectImage, "x", selectImage.getX(), retryButton.getX() - leftMargin);
                animator.setDuration(200);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.start();
            } else if (ResUtil.getId(getActivity(), "button_poll") == view.getId()) {
                pollButton.setTextColor(Color.WHITE);
                animator = ObjectAnimator.ofFloat(selectImage, "x", selectImage.getX(), pollButton.getX() - leftMargin);
                animator.setDuration(200);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.start();
            }
        } else {
            if (ResUtil.getId(getActivity(), "button_retry") == view.getId()) {
                retryButton.setTextColor(Color.GRAY);
            } else if (ResUtil.getId(getActivity(), "button_poll") == view.getId()) {
                pollButton.setTextColor(Color.GRAY);
            }
        }
    }

}
