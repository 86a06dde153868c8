/*
 * Base activity whose initActivity replaces super.onCreate in subclasses. It calls the platform
 * onCreate, then the subclass hooks in a fixed order: preInit before the layout is set, and
 * readIntent before initViews, registerAuthListener and initListeners.
 */
package com.de.aligame.core.ui.common1;

import galritix.LoadingDialog2;
import galritix.ResourceHelper;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity基类，负责加载布局和初始化流程.
 *
 */
public abstract class BaseActivity extends Activity {
	private LoadingDialog2 progressDialog;
	protected boolean dismissOnClose = true;

	protected int getLayoutResId(String pName) {
		return ResourceHelper.getLayoutId(this, pName);
	}

	public abstract void preInit();

	/**
	 * 初始化activity
	 */
	protected void initActivity(String layoutName, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preInit();
		setContentView(getLayoutResId(layoutName));
		// 数据初始化
		readIntent();
		initViews();
		registerAuthListener();
		initListeners();
	}

	public abstract void initViews();

	public abstract void registerAuthListener();

	public abstract void initListeners();

	public abstract void readIntent();

	public void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			// With dismissOnClose false the dialog stays on screen, but the reference is still
			// dropped.
			if(dismissOnClose)
				progressDialog.dismiss();
			progressDialog = null;
		}
	}

}
