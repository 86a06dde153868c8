/*
 * Shows the settings screen by inflating its layout, with no listeners or state added on top of
 * BaseActivity.
 */
package com.garrevio.songtv.model.setting;

import android.os.Bundle;

import com.garrevio.songtv.R;
import com.garrevio.songtv.core.BaseActivity;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
    }
}
