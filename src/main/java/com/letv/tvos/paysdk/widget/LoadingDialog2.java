/*
 * Shows a borderless loading dialog whose icon rotates for as long as the dialog is started. The
 * style, layout, view ids and text are all resolved by name with getIdentifier against the host
 * package, so resources with those names must exist there. onCreateView caches the icon and text
 * views, onStart builds and starts a fresh rotation animator on the cached icon, and onStop
 * cancels it. The icon field must therefore be set before onStart runs.
 */
package com.letv.tvos.paysdk.widget;

import android.animation.ObjectAnimator;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.tvos.paysdk.utils.AnimationUtil;

public final class LoadingDialog2 extends DialogFragment {
	
	private ImageView loadingIcon;
	private TextView loadingText;
	private ObjectAnimator animator;

	public static LoadingDialog2 newInstance() {
		LoadingDialog2 dialog = new LoadingDialog2();

		return dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme id is resolved at runtime by name. A missing "Transparent" style yields 0, and
		// the default dialog theme is used instead.
		setStyle(STYLE_NO_TITLE, getResources().getIdentifier("Transparent", "style", getActivity().getPackageName()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				getResources().getIdentifier("dialog_loading_pay", "layout", getActivity().getPackageName()),
				container, false);
		loadingIcon = (ImageView) view.findViewById(getResources().getIdentifier("iv_dialog_loading", "id", getActivity().getPackageName()));
		loadingText = (TextView) view.findViewById(getResources().getIdentifier("textView1", "id", getActivity().getPackageName()));
		// The text comes from a string resource found by name rather than being fixed in the
		// layout.
		loadingText.setText(getResources().getString(getResources().getIdentifier("letv_pay_sdk_loading_text", "string", getActivity().getPackageName())));
		return view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Any view animation left on the icon is cleared before the property animator takes over
		// its rotation.
		AnimationUtil.clearAnimation(loadingIcon);

		// A previous animator from an earlier start is cancelled, so only the new one drives the
		// rotation.
		if (animator != null) {
			animator.cancel();
		}
		animator = ObjectAnimator.ofFloat(loadingIcon,
				"rotation", 0f, 360f);
		animator.setRepeatMode(-1);
		animator.setRepeatCount(Integer.MAX_VALUE);
		// The icon makes one full 0 to 360 degree turn every 500 ms, and the linear interpolator
		// keeps the turning speed constant.
		animator.setDuration(500);
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancelling on stop halts the rotation while the dialog is not started; the next onStart
		// builds a new animator.
		if (animator != null) {
			animator.cancel();
		}

	}

}
