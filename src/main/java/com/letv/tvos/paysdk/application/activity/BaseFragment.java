/*
 * Base fragment that loads its data lazily through loadData2. It loads on first resume and again
 * each time it becomes visible after being hidden. It borrows the host BaseActivity's loading
 * dialog, so the host must be a BaseActivity or those calls throw ClassCastException.
 */
package com.letv.tvos.paysdk.application.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * False until loadData2 has run for the current visit; reset whenever the fragment is hidden.
	 */
	private boolean dataLoaded = false;
	/**
	 * True between onCreateView and onDestroyView, so a visibility change loads data only while a
	 * view exists.
	 */
	private boolean viewCreated = false;

	/**
	 * Empty hook that subclasses override to fetch their data.
	 */
	public void loadData2() {

	}

	public final void showToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	public final void showLoading() {
		if ((BaseActivity) getActivity() != null)
			((BaseActivity) getActivity()).showLoading();
	}

	public final void hideLoading() {
		if (getActivity() != null)
			((BaseActivity) getActivity()).hideLoading();
	}

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}

	public abstract void onClickEvent(View v);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewCreated = true;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewCreated = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!dataLoaded) {
			dataLoaded = true;
			loadData2();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Trace: shown and loaded, then hidden (dataLoaded becomes false), then shown again
			// with the view alive, so loadData2 runs a second time.
			if (!dataLoaded && viewCreated) {
				dataLoaded = true;
				loadData2();
			}
		} else {
			dataLoaded = false;// 当切走Fragment后，刷新数据
		}

	}
}
