/*
 * Dialog fragment showing a success or failure image and text. Which one is shown depends on the
 * PayType given to show, and it defaults to failure.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.tvos.paysdk.utils.ResUtil;

/**
 * Says whether the payment went through.
 */
public final class PaySucessOrFailureDialog extends DialogFragment {

    public enum PayType {
        PAY_SUCESS, PAY_FAILURE
    }

    /**
     * Shown as a failure when the plain DialogFragment.show without a type is used.
     */
    private PayType payType = PayType.PAY_FAILURE;

    public final void show(FragmentManager manager, String tag, PayType type) {
        // Must be set before super.show, because onCreateView reads it when the view is built.
        this.payType = type;
        super.show(manager, tag);
    }

    public final void showDialog(FragmentManager manager, String tag, PayType type) {
        show(manager, tag, type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle runs before super.onCreate so that the untitled transparent style applies to
        // the dialog being created.
        setStyle(DialogFragment.STYLE_NO_TITLE, ResUtil.getStyleId(getActivity(), "Transparent"));
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResUtil.getLayoutId(getActivity(), "dialog_pay_sucess_or_failure"), container, false);
        ImageView statusImage = (ImageView) root.findViewById(ResUtil.getId(getActivity(), "iv_pay_status"));
        TextView statusText = (TextView) root.findViewById(ResUtil.getId(getActivity(), "tv_pay_status"));
        // The image and the text are both chosen from this one flag, so they always agree.
        boolean success = payType == PayType.PAY_SUCESS;
        statusImage.setImageResource(ResUtil.getDrawableId(getActivity(), success ? "letv_scan_sucess" : "letv_scan_failure"));
        statusText.setText(getResources().getString(ResUtil.getStringId(getActivity(),
                success ? "letv_pay_sdk_tv_pay_sucess" : "letv_pay_sdk_tv_pay_failure")));
        return root;
    }
}
