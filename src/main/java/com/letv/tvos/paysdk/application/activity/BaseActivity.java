/*
 * Base screen for the pay SDK. It runs each subclass full screen without a title bar and keeps a
 * shared list of live instances. It drives one non-cancelable loading dialog at a time and
 * forwards clicks to the abstract onClickEvent. BaseFragment reaches the loading calls through its
 * host activity.
 */
package com.letv.tvos.paysdk.application.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.letv.tvos.paysdk.utils.ToastUtil;
import com.letv.tvos.paysdk.widget.LoadingDialog2;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity基类
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Holds at most one dialog: showLoading replaces it and hideLoading clears it.
	 */
	private DialogFragment loadingDialog;
	/**
	 * Static list shared by all subclasses; an activity stays in it from onCreate until onDestroy.
	 */
	public static List<Activity> activities = new ArrayList<Activity>();

	public final void showLoading() {
		// An earlier dialog is dismissed first, so calling showLoading twice leaves one dialog on
		// screen, not two.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		loadingDialog = LoadingDialog2.newInstance();
		loadingDialog.setCancelable(false);
		// Showing can fail once the window is gone or state is saved; the error is only printed
		// and no dialog appears.
		try {
			loadingDialog.show(getFragmentManager(), "");
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

	public final void showToast(String text) {
		ToastUtil.showToast(this,text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activities.add(this);
		// Both window settings must come before a subclass sets its content view, so subclasses
		// call super.onCreate first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activities.remove(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public final void hideLoading() {
		if (loadingDialog != null) {
			try {
				loadingDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared even when dismiss throws, so later hideLoading calls do nothing.
			loadingDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}

	public abstract void onClickEvent(View v);

}
