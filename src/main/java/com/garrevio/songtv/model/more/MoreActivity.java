/*
 * Screen that only shows the more layout. Network tracking and payment handling come from
 * BaseActivity.
 */
package com.garrevio.songtv.model.more;

import android.os.Bundle;

import com.garrevio.songtv.R;
import com.garrevio.songtv.core.BaseActivity;

/**
 * 更多精彩
 */
public class MoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more);
    }
}
